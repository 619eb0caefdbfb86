/*
 * Returns the stored world rain-time value from the saved map variables for the given world.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.level.LevelAccessor;

public class ProGetRainTimeProcedure {
	public static double execute(LevelAccessor world) {
		return (RtcModVariables.MapVariables.get(world).weather_rainTime);
	}
}
