// Stand-in for the loader's class net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent: an entity starts
// or finishes using an item.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Lacks duration, Tick, Stop and Finish's result stack, unlike the loader's event.
 */
public abstract class LivingEntityUseItemEvent extends LivingEvent {
	private final ItemStack item;

	protected LivingEntityUseItemEvent(LivingEntity entity, ItemStack item) {
		super(entity);
		this.item = item;
	}

	public ItemStack getItem() {
		return item;
	}

	public static class Start extends LivingEntityUseItemEvent implements net.neoforged.bus.api.ICancellableEvent {
		public Start(LivingEntity entity, ItemStack item) {
			super(entity, item);
		}
	}

	public static class Finish extends LivingEntityUseItemEvent {
		public Finish(LivingEntity entity, ItemStack item) {
			super(entity, item);
		}
	}
}
