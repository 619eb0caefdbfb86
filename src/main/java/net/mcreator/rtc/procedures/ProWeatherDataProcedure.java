/*
 * Logs rain countdown and rain state once every 20 ticks of day time; rainTime is in ticks, so
 * 1200 prints as 60s.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.RtcMod;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.level.LevelAccessor;

public class ProWeatherDataProcedure {
	public static void execute(LevelAccessor world) {
		if (world.dayTime() % 20 == 0)
			RtcMod.LOGGER.info("Time till next rain: " + Math.round((RtcModVariables.MapVariables.get(world).weather_rainTime / 20.0)) + "s, " + "Raining? " + world.getLevelData().isRaining());
	}
}
