// Stand-in for the loader's class net.neoforged.neoforge.client.event.RenderPlayerEvent: posted around drawing a
// player; cancelling Pre skips it.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * Extends Event directly and carries no buffer source or packed light, unlike the loader's class,
 * which extends PlayerEvent and has both.
 */
public abstract class RenderPlayerEvent extends Event {
	private final Player player;
	private final PlayerRenderer renderer;
	private final float partialTick;
	private final PoseStack poseStack;

	protected RenderPlayerEvent(Player player, PlayerRenderer renderer, float partialTick, PoseStack poseStack) {
		this.player = player;
		this.renderer = renderer;
		this.partialTick = partialTick;
		this.poseStack = poseStack;
	}

	public Player getEntity() {
		return player;
	}

	public PlayerRenderer getRenderer() {
		return renderer;
	}

	public float getPartialTick() {
		return partialTick;
	}

	public PoseStack getPoseStack() {
		return poseStack;
	}

	public static class Pre extends RenderPlayerEvent implements ICancellableEvent {
		public Pre(Player player, PlayerRenderer renderer, float partialTick, PoseStack poseStack) {
			super(player, renderer, partialTick, poseStack);
		}
	}

	public static class Post extends RenderPlayerEvent {
		public Post(Player player, PlayerRenderer renderer, float partialTick, PoseStack poseStack) {
			super(player, renderer, partialTick, poseStack);
		}
	}
}
