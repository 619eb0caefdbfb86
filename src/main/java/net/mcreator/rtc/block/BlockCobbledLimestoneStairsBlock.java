package net.mcreator.rtc.block;

import net.mcreator.rtc.procedures.LimestoneOnTickUpdateProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class BlockCobbledLimestoneStairsBlock extends StairBlock {
	public BlockCobbledLimestoneStairsBlock() {
		// The base state is air. StairBlock takes its explosion resistance from the base, hence
		// the override below. The isRandomlyTicking override enables randomTick, which the parent
		// would take from the air base.
		super(Blocks.AIR.defaultBlockState(),
				BlockBehaviour.Properties.of().strength(1.1f, 12f).requiresCorrectToolForDrops().speedFactor(1.1f).randomTicks());
	}

	@Override
	public float getExplosionResistance() {
		// Restores the 12 from the properties, which the air base would otherwise replace.
		return 12f;
	}

	@Override
	public boolean isRandomlyTicking(BlockState blockstate) {
		return true;
	}

	@Override
	public void randomTick(BlockState blockstate, ServerLevel world, BlockPos pos, RandomSource random) {
		super.randomTick(blockstate, world, pos, random);
		// Runs after the parent's tick, with the block's integer coordinates.
		LimestoneOnTickUpdateProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
	}
}
