/*
 * Supplies the autocarbine's model property: 1 while the in-use flag is set, else 0.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class AutocarbinePropertyValueProviderProcedure {
	public static double execute(Entity entity) {
		if (entity == null)
			return 0;
		return entity.getData(RtcModVariables.PLAYER_VARIABLES).autocarbineUse ? 1 : 0;
	}
}
