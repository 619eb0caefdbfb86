/*
 * Clears the entity's fall distance on each call while the power armor Mk2 flag is set, so landing
 * then causes no fall damage.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class PowerArmorMk2BootsTickEventProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity.getData(RtcModVariables.PLAYER_VARIABLES).hasPowerArmorMk2) {
			entity.fallDistance = 0;
		}
	}
}
