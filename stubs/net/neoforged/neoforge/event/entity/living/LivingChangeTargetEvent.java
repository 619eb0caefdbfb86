// Stand-in for the loader's class net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent: a mob picks a new target.
package net.neoforged.neoforge.event.entity.living;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * Lacks the original target and target type the loader's event keeps.
 */
public class LivingChangeTargetEvent extends LivingEvent implements ICancellableEvent {
	@Nullable
	private LivingEntity newTarget;

	public LivingChangeTargetEvent(LivingEntity entity, @Nullable LivingEntity newTarget) {
		super(entity);
		this.newTarget = newTarget;
	}

	@Nullable
	public LivingEntity getNewAboutToBeSetTarget() {
		return newTarget;
	}

	public void setNewAboutToBeSetTarget(@Nullable LivingEntity target) {
		newTarget = target;
	}
}
