/*
 * A stair block built on an air base state that runs LimestoneOnTickUpdateProcedure with its
 * integer coordinates on every random tick, after the parent stair tick.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.procedures.LimestoneOnTickUpdateProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class BlockLimestoneStairsBlock extends StairBlock {
	public BlockLimestoneStairsBlock() {
		// The isRandomlyTicking override below makes randomTick fire; the stair parent asks the air base.
		super(Blocks.AIR.defaultBlockState(), BlockBehaviour.Properties.of().strength(1.1f, 12f).requiresCorrectToolForDrops().speedFactor(1.1f).randomTicks());
	}

	/**
	 * Fixed at 12, the same resistance passed to strength, so the reported value does not depend
	 * on the air base state.
	 */
	@Override
	public float getExplosionResistance() {
		return 12f;
	}

	@Override
	public boolean isRandomlyTicking(BlockState blockstate) {
		return true;
	}

	@Override
	public void randomTick(BlockState blockstate, ServerLevel world, BlockPos pos, RandomSource random) {
		// The parent stair tick runs before the limestone procedure.
		super.randomTick(blockstate, world, pos, random);
		LimestoneOnTickUpdateProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
	}

}
