/*
 * Returns the entity's flamethrowerActive player variable as the item's value, or 0 when no entity
 * is given.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ItemFlamethrowerPropertyValueProviderProcedure {
	public static double execute(Entity entity) {
		if (entity == null)
			return 0;
		return (entity.getData(RtcModVariables.PLAYER_VARIABLES)).flamethrowerActive;
	}
}
