/*
 * Returns the teleport device's display text, either the player's remaining charge rounded to a
 * whole count or, at zero or below, the fuel it needs.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class PortableTeleportDevicePropertyValueProviderProcedure {
	public static String execute(Entity entity) {
		if (entity == null)
			return "";
		if ((entity.getData(RtcModVariables.PLAYER_VARIABLES).portableTeleporterCharge) > 0) {
			return "Teleports left: " + Math.round((entity.getData(RtcModVariables.PLAYER_VARIABLES).portableTeleporterCharge));
		} else {
			return "Requires Tritium";
		}
	}
}
