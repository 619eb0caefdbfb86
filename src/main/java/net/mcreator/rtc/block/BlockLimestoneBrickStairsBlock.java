package net.mcreator.rtc.block;

import net.mcreator.rtc.procedures.LimestoneOnTickUpdateProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class BlockLimestoneBrickStairsBlock extends StairBlock {
	public BlockLimestoneBrickStairsBlock() {
		// The base is air, so the explosion-resistance override below supplies the 12. The
		// isRandomlyTicking override below enables randomTick.
		super(Blocks.AIR.defaultBlockState(),
				BlockBehaviour.Properties.of().strength(1.1f, 12f).requiresCorrectToolForDrops().speedFactor(1.1f).randomTicks());
	}

	@Override
	public float getExplosionResistance() {
		// Keeps the properties' 12 instead of the resistance taken from the air base.
		return 12f;
	}

	@Override
	public boolean isRandomlyTicking(BlockState blockstate) {
		// The stair parent asks the air base, which never ticks.
		return true;
	}

	@Override
	public void randomTick(BlockState blockstate, ServerLevel world, BlockPos pos, RandomSource random) {
		super.randomTick(blockstate, world, pos, random);
		// Runs after the parent's tick, with this block's coordinates.
		LimestoneOnTickUpdateProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
	}
}
