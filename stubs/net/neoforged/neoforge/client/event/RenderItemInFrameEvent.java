// Stand-in for the loader's class net.neoforged.neoforge.client.event.RenderItemInFrameEvent: posted before the item
// in an item frame is drawn; cancelling it skips the item.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class RenderItemInFrameEvent extends Event implements ICancellableEvent {
	private final ItemStack itemStack;
	private final Entity itemFrameEntity;
	private final PoseStack poseStack;
	private final MultiBufferSource multiBufferSource;
	private final int packedLight;

	/**
	 * The stack is passed in beside the frame, while NeoForge reads it from the frame itself and
	 * types the frame as ItemFrame rather than Entity.
	 */
	public RenderItemInFrameEvent(Entity itemFrame, ItemStack itemStack, PoseStack poseStack, MultiBufferSource multiBufferSource, int packedLight) {
		this.itemStack = itemStack;
		this.itemFrameEntity = itemFrame;
		this.poseStack = poseStack;
		this.multiBufferSource = multiBufferSource;
		this.packedLight = packedLight;
	}

	public ItemStack getItemStack() {
		return itemStack;
	}

	public Entity getItemFrameEntity() {
		return itemFrameEntity;
	}

	public PoseStack getPoseStack() {
		return poseStack;
	}

	public MultiBufferSource getMultiBufferSource() {
		return multiBufferSource;
	}

	public int getPackedLight() {
		return packedLight;
	}
}
