// Stand-in for the loader's class net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent: an entity is knocked back.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

public class LivingKnockBackEvent extends LivingEvent implements ICancellableEvent {
	public LivingKnockBackEvent(LivingEntity entity) {
		super(entity);
	}
}
