/*
 * Returns the entity's lightningCannonActive player variable as a double. It returns 0 when no
 * entity is given.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class LightningCannonActiveProcedure {
	public static double execute(Entity entity) {
		if (entity == null)
			return 0;
		return (entity.getData(RtcModVariables.PLAYER_VARIABLES)).lightningCannonActive;
	}
}
