/*
 * A second limestone wall with the same settings as the brick wall: hardness 1.1, blast resistance
 * 12, drops only with the correct tool, and a LimestoneOnTickUpdateProcedure call on each random
 * tick.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.procedures.LimestoneOnTickUpdateProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class BlockLimestoneWallBlock extends WallBlock {
	public BlockLimestoneWallBlock() {
		// forceSolidOn() keeps the state counted as solid even though the wall shape is thin.
		super(BlockBehaviour.Properties.of().strength(1.1f, 12f).requiresCorrectToolForDrops().speedFactor(1.1f).randomTicks().forceSolidOn());
	}

	@Override
	public void randomTick(BlockState blockstate, ServerLevel world, BlockPos pos, RandomSource random) {
		super.randomTick(blockstate, world, pos, random);
		LimestoneOnTickUpdateProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
	}

}
