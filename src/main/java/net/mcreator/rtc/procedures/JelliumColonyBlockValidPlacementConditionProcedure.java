/*
 * Allows placement only when the block directly below (y - 1) is ammonia ice, packed ammonia ice
 * or ammonia brine ice. Any other block beneath, including air, gives false.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;

public class JelliumColonyBlockValidPlacementConditionProcedure {
	public static boolean execute(LevelAccessor world, double x, double y, double z) {
		if (world.getBlockState(BlockPos.containing(x, y - 1, z)).getBlock() == RtcModBlocks.BLOCK_AMMONIA_ICE.get()
				|| world.getBlockState(BlockPos.containing(x, y - 1, z)).getBlock() == RtcModBlocks.BLOCK_PACKED_AMMONIA_ICE.get()
				|| world.getBlockState(BlockPos.containing(x, y - 1, z)).getBlock() == RtcModBlocks.BLOCK_AMMONIA_BRINE_ICE.get()) {
			return true;
		} else {
			return false;
		}
	}
}
