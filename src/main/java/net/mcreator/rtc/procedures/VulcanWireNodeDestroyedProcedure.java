package net.mcreator.rtc.procedures;

import net.mcreator.rtc.VulcanWireSystem;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;

public class VulcanWireNodeDestroyedProcedure {
	/** When a wired block is broken, remove all wire links at its position. */
	public static void execute(LevelAccessor world, double x, double y, double z) {
		// Floors the coordinates to the block holding the point, e.g. (3.7, 64.0, -0.2) gives (3,
		// 64, -1).
		BlockPos pos = BlockPos.containing(x, y, z);
		VulcanWireSystem.removeAllAt(world, pos);
	}
}
