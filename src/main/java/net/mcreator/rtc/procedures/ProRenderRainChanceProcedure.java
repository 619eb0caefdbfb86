/*
 * Turns the world's weather state into a rain-chance label: 100% while raining, otherwise lower as
 * weather_rainTime grows. For example, 13000 ticks falls in the 12000 to 23999 band and shows 50%.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.level.LevelAccessor;

public class ProRenderRainChanceProcedure {
	public static String execute(LevelAccessor world) {
		long rainTime = 0;
		boolean raining = false;
		rainTime = (long) (RtcModVariables.MapVariables.get(world).weather_rainTime);
		raining = RtcModVariables.MapVariables.get(world).weather_isRaining;
		if (raining) {
			return "100% (Active)";
		} else if (rainTime >= 24000) {
			return "20%";
		} else if (rainTime >= 12000) {
			return "50%";
		} else if (rainTime >= 6000) {
			return "80%";
		} else {
			return "95%";
		}
	}
}
