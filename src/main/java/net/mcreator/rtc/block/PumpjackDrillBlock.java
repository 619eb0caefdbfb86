/*
 * Thin metal column segment that schedules a block tick 20 ticks after placement. Each tick runs
 * PumpjackDrillOnTickUpdateProcedure at its coordinates. It reschedules only while this block is
 * still at that position.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.procedures.PumpjackDrillOnTickUpdateProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * One segment of a pumpjack's drill column. Each second it checks for its pumpjack above and
 * gives back the block it replaced once the column is withdrawn.
 */
public class PumpjackDrillBlock extends Block {
	/**
	 * A centred post from 5 to 11 on x and z at full height, so stacked segments join into one
	 * shaft.
	 */
	private static final VoxelShape SHAPE = Block.box(5, 0, 5, 11, 16, 11);

	public PumpjackDrillBlock() {
		// noLootTable means breaking a segment drops nothing.
		super(BlockBehaviour.Properties.of().sound(SoundType.METAL).strength(5f, 12f).noOcclusion().noLootTable());
	}

	@Override
	public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return SHAPE;
	}

	@Override
	public void onPlace(BlockState blockstate, Level world, BlockPos pos, BlockState oldState, boolean moving) {
		super.onPlace(blockstate, world, pos, oldState, moving);
		// At 20 ticks per second, the check runs once a second.
		world.scheduleTick(pos, this, 20);
	}

	@Override
	public void tick(BlockState blockstate, ServerLevel world, BlockPos pos, RandomSource random) {
		super.tick(blockstate, world, pos, random);
		PumpjackDrillOnTickUpdateProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
		// The procedure may replace this block. Checking first ends the loop for a removed segment
		// instead of queuing a tick for whatever took its place.
		if (world.getBlockState(pos).is(this))
			world.scheduleTick(pos, this, 20);
	}
}
