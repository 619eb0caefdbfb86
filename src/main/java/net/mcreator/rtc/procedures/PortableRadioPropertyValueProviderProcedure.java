/*
 * Returns the entity's portableRadioMuted player variable, or 0 when the entity is null.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class PortableRadioPropertyValueProviderProcedure {
	public static double execute(Entity entity) {
		if (entity == null)
			return 0;
		return (entity.getData(RtcModVariables.PLAYER_VARIABLES)).portableRadioMuted;
	}
}
