/*
 * Returns the CryogunState maintained by the inventory tick procedure, or 0 without an entity.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ItemCryogunPropertyValueProviderProcedure {
	public static double execute(Entity entity) {
		if (entity == null)
			return 0;
		return entity.getData(RtcModVariables.PLAYER_VARIABLES).CryogunState;
	}
}
