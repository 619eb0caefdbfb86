// Stand-in for the loader's class net.neoforged.neoforge.client.event.RenderLivingEvent: posted around drawing a
// living entity; cancelling Pre skips it.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * Carries no pose stack, buffer source or packed light, and getEntity returns LivingEntity, where
 * the loader's class gives T.
 */
public abstract class RenderLivingEvent<T extends LivingEntity, M extends EntityModel<T>> extends Event {
	private final LivingEntity entity;
	private final LivingEntityRenderer<T, M> renderer;
	private final float partialTick;

	protected RenderLivingEvent(LivingEntity entity, LivingEntityRenderer<T, M> renderer, float partialTick) {
		this.entity = entity;
		this.renderer = renderer;
		this.partialTick = partialTick;
	}

	public LivingEntity getEntity() {
		return entity;
	}

	public LivingEntityRenderer<T, M> getRenderer() {
		return renderer;
	}

	public float getPartialTick() {
		return partialTick;
	}

	public static class Pre<T extends LivingEntity, M extends EntityModel<T>> extends RenderLivingEvent<T, M> implements ICancellableEvent {
		public Pre(LivingEntity entity, LivingEntityRenderer<T, M> renderer, float partialTick) {
			super(entity, renderer, partialTick);
		}
	}

	public static class Post<T extends LivingEntity, M extends EntityModel<T>> extends RenderLivingEvent<T, M> {
		public Post(LivingEntity entity, LivingEntityRenderer<T, M> renderer, float partialTick) {
			super(entity, renderer, partialTick);
		}
	}
}
