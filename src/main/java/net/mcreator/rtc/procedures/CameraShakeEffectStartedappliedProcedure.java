/*
 * Takes an entity and returns without changing any state.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.world.entity.Entity;

public class CameraShakeEffectStartedappliedProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
	}
}
