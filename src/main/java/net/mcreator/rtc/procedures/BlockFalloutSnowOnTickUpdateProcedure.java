/*
 * On each server tick update, clears fallout snow by replacing it with air. The snow is kept only
 * while the level is the overworld and the nuclear winter effect reports active.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.NuclearWinterWorldEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;

public class BlockFalloutSnowOnTickUpdateProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		if (!(world instanceof ServerLevel level) || level.isClientSide()) {
			return;
		}

		if (level.dimension() == Level.OVERWORLD && NuclearWinterWorldEffects.isActive(level)) {
			return;
		}

		// Flag 2 syncs the removal to clients without updating neighbouring blocks.
		level.setBlock(BlockPos.containing(x, y, z), Blocks.AIR.defaultBlockState(), 2);
	}
}
