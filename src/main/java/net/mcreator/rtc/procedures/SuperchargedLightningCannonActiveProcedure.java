/*
 * Returns the entity's superchargedLightningCannonActive player variable, or 0 when the entity is
 * null.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.world.entity.Entity;

public class SuperchargedLightningCannonActiveProcedure {
	public static double execute(Entity entity) {
		if (entity == null)
			return 0;
		return (((net.mcreator.rtc.network.RtcModVariables.PlayerVariables) entity.getData(net.mcreator.rtc.network.RtcModVariables.PLAYER_VARIABLES))
				.superchargedLightningCannonActive);
	}
}
