/*
 * Reads GrapplingState from the entity's PLAYER_VARIABLES data, returning 0 when the entity is
 * null.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class GrapplingHookPropertyValueProviderProcedure {
	public static double execute(Entity entity) {
		if (entity == null)
			return 0;
		return ((entity.getData(RtcModVariables.PLAYER_VARIABLES)).GrapplingState);
	}
}
