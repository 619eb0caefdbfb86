/*
 * Reports the level data's raining flag for any LevelAccessor.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.world.level.LevelAccessor;

public class ProGetIsRainingProcedure {
	public static boolean execute(LevelAccessor world) {
		return world.getLevelData().isRaining();
	}
}
