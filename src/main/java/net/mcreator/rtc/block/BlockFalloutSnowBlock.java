/*
 * Declares a thin snow layer that must rest on a sturdy top face and is removed by shape updates
 * once that support goes. Placing another block into it replaces it, and its random ticks run an
 * update procedure.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.procedures.BlockFalloutSnowOnTickUpdateProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A thin layer of fallout snow; it melts away unless a nuclear winter holds.
 */
public class BlockFalloutSnowBlock extends Block {
	/**
	 * Full 16 by 16 footprint, 2 pixels tall, which is one eighth of a block; it is built once and
	 * shared by every state.
	 */
	private static final VoxelShape SHAPE = Block.box(0, 0, 0, 16, 2, 16);

	public BlockFalloutSnowBlock() {
		// replaceable() lets a block placed at this spot overwrite the snow; the single strength
		// 0.1 sets both hardness and blast resistance.
		super(BlockBehaviour.Properties.of().mapColor(MapColor.SNOW).sound(SoundType.SNOW).strength(0.1f).replaceable().randomTicks());
	}

	@Override
	public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return SHAPE;
	}

	@Override
	public boolean canSurvive(BlockState state, LevelReader world, BlockPos pos) {
		// Checks whether the upward face of the block below is sturdy. A full stone block passes,
		// while a bottom slab or air below fails.
		return world.getBlockState(pos.below()).isFaceSturdy(world, pos.below(), Direction.UP);
	}

	@Override
	public BlockState updateShape(BlockState state, Direction facing, BlockState facingState, LevelAccessor world, BlockPos currentPos, BlockPos facingPos) {
		// Runs when a neighbour changes. Returning air removes this layer as soon as support is
		// lost; otherwise the base result is kept.
		return !state.canSurvive(world, currentPos) ? Blocks.AIR.defaultBlockState() : super.updateShape(state, facing, facingState, world, currentPos, facingPos);
	}

	@Override
	public void randomTick(BlockState blockstate, ServerLevel world, BlockPos pos, RandomSource random) {
		super.randomTick(blockstate, world, pos, random);
		BlockFalloutSnowOnTickUpdateProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
	}
}
