/*
 * Turns the isHolding flag, which the tick handler sets, into 1 or 0; a null entity gives 0.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class GravityGunPropertyValueProviderProcedure {
	public static double execute(Entity entity) {
		if (entity == null)
			return 0;
		return entity.getData(RtcModVariables.PLAYER_VARIABLES).isHolding ? 1 : 0;
	}
}
