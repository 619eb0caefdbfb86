/*
 * Sets the entity on fire for two seconds per call; a null entity is ignored.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.world.entity.Entity;

public class EffectNapalmTickProcedure {

	public static void execute(Entity entity) {
		if (entity == null)
			return;
		entity.igniteForSeconds(2.0F);
	}
}
