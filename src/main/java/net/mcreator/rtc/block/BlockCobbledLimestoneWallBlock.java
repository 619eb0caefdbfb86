/*
 * A limestone wall that takes random ticks and passes each one to the shared limestone procedure
 * that the limestone stairs also call.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.procedures.LimestoneOnTickUpdateProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class BlockCobbledLimestoneWallBlock extends WallBlock {
	public BlockCobbledLimestoneWallBlock() {
		// randomTicks enables the randomTick below. forceSolidOn marks the wall as solid even
		// though its shape is not a full cube.
		super(BlockBehaviour.Properties.of().strength(1.1f, 12f).requiresCorrectToolForDrops().speedFactor(1.1f).randomTicks().forceSolidOn());
	}

	@Override
	public void randomTick(BlockState blockstate, ServerLevel world, BlockPos pos, RandomSource random) {
		// The parent's tick runs first, then the procedure gets the position as separate integer
		// coordinates.
		super.randomTick(blockstate, world, pos, random);
		LimestoneOnTickUpdateProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
	}
}
