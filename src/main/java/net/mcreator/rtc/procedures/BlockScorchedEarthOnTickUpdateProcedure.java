/*
 * On each server tick update, a scorched earth block turns back into dirt with a one-in-four
 * chance, provided the block is still scorched earth and an active nuclear winter is not pausing
 * recovery in the overworld.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.NuclearWinterWorldEffects;
import net.mcreator.rtc.init.RtcModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;

public class BlockScorchedEarthOnTickUpdateProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		if (!(world instanceof ServerLevel level))
			return;
		// Other dimensions ignore nuclear winter and always recover.
		if (level.dimension() == Level.OVERWORLD && NuclearWinterWorldEffects.isActive(level))
			return;

		BlockPos pos = BlockPos.containing(x, y, z);
		if (!level.getBlockState(pos).is(RtcModBlocks.BLOCK_SCORCHED_EARTH.get()))
			return;

		// nextInt(4) returns 0 to 3, so each update converts 25% of the time.
		if (level.random.nextInt(4) == 0)
			level.setBlock(pos, Blocks.DIRT.defaultBlockState(), 3);
	}
}
