/*
 * Returns discgunLoaded, which the disc gun inventory tick sets to 0 or 1, as a number; a null
 * entity gives 0.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class DiscGunPropertyValueProviderProcedure {
	public static double execute(Entity entity) {
		if (entity == null)
			return 0;
		return entity.getData(RtcModVariables.PLAYER_VARIABLES).discgunLoaded;
	}
}
