/*
 * Declares a limestone brick block that speeds walkers up by 1.1. On each random tick it hands its
 * coordinates to the shared limestone update procedure.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.procedures.LimestoneOnTickUpdateProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Weathers to calcium hydroxide in rain or water.
 */
public class BlockLimestoneBricksBlock extends Block {
	public BlockLimestoneBricksBlock() {
		// Without randomTicks() randomTick would never fire; hardness is 1.1 and blast resistance
		// 12, and drops need the correct tool.
		super(BlockBehaviour.Properties.of().strength(1.1f, 12f).requiresCorrectToolForDrops().speedFactor(1.1f).randomTicks());
	}

	@Override
	public void randomTick(BlockState blockstate, ServerLevel world, BlockPos pos, RandomSource random) {
		super.randomTick(blockstate, world, pos, random);
		// The procedure gets the world and x, y, z only; the block state and the random source are
		// not passed.
		LimestoneOnTickUpdateProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
	}
}
