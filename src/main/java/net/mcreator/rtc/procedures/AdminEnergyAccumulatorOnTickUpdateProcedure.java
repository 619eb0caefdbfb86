/*
 * Runs the Vulcan wire system's accumulator logic once for the block being ticked.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.VulcanWireSystem;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;

public class AdminEnergyAccumulatorOnTickUpdateProcedure {

	public static void execute(LevelAccessor world, double x, double y, double z) {
		// containing() floors each coordinate, so fractional positions map to the block they fall
		// inside.
		VulcanWireSystem.tickAccumulator(world, BlockPos.containing(x, y, z));
	}
}
