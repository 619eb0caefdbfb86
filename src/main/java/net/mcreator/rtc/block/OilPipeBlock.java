/*
 * Thin pipe that ticks itself. Placement schedules the first block tick. Each tick runs
 * OilPipeOnTickUpdateProcedure at the pipe's coordinates and then queues the next tick. Each pipe
 * also carries an OilPipeBlockEntity for that procedure to work with.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.OilPipeBlockEntity;
import net.mcreator.rtc.procedures.OilPipeOnTickUpdateProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Carries oil from pumpjacks to fractional distilleries on the same pipe network, every ten
 * ticks.
 */
public class OilPipeBlock extends Block implements EntityBlock {
	/**
	 * Delay in game ticks between runs. At 20 ticks per second, the procedure runs twice a second.
	 */
	private static final int PIPE_TICK_INTERVAL = 10;
	/**
	 * A centred cube in sixteenths of a block, from 4 to 12 on every axis. It is used for the
	 * outline and, by default, for collision too.
	 */
	private static final VoxelShape SHAPE = Block.box(4, 4, 4, 12, 12, 12);

	public OilPipeBlock() {
		super(BlockBehaviour.Properties.of().sound(SoundType.METAL).strength(2f, 6f).noOcclusion());
	}

	@Override
	public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return SHAPE;
	}

	@Override
	public void onPlace(BlockState blockstate, Level world, BlockPos pos, BlockState oldState, boolean moving) {
		super.onPlace(blockstate, world, pos, oldState, moving);
		// Without this first scheduled tick, the loop in tick would never start.
		world.scheduleTick(pos, this, PIPE_TICK_INTERVAL);
	}

	@Override
	public void tick(BlockState blockstate, ServerLevel world, BlockPos pos, RandomSource random) {
		super.tick(blockstate, world, pos, random);
		OilPipeOnTickUpdateProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
		// Each run queues exactly one next run, which keeps the ten-tick cycle going.
		world.scheduleTick(pos, this, PIPE_TICK_INTERVAL);
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new OilPipeBlockEntity(pos, state);
	}
}
