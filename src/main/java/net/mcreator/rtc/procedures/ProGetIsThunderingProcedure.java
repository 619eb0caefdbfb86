/*
 * Returns the weather_thunderTime number stored in the mod's map variables for this world,
 * unchanged.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.level.LevelAccessor;

public class ProGetIsThunderingProcedure {
	public static double execute(LevelAccessor world) {
		return (RtcModVariables.MapVariables.get(world).weather_thunderTime);
	}
}
