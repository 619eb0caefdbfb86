/*
 * A flat fire layer that can hold water. The WATERLOGGED property, false at first, makes
 * getFluidState report a still water source, and while it is set updateShape schedules water ticks
 * so the held water keeps flowing. Entities inside are handed to
 * WhitePhosphorusFlameEntityCollidesInTheBlockProcedure, while client display ticks and server
 * random ticks both run WhitePhosphorusFlameOnRandomClientDisplayTickProcedure at the block's
 * coordinates. The block can be replaced by placing over it, drops no loot, breaks instantly,
 * glows at level 15 and is destroyed by pistons.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.procedures.WhitePhosphorusFlameEntityCollidesInTheBlockProcedure;
import net.mcreator.rtc.procedures.WhitePhosphorusFlameOnRandomClientDisplayTickProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * White phosphorus fire. It burns even under water (WATERLOGGED), sets what touches it burning
 * with phosphorus, smokes on its display ticks, and spreads and dies out on its random ticks.
 */
public class WhitePhosphorusFlameBlock extends Block implements SimpleWaterloggedBlock {
	public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
	/**
	 * One sixteenth high and a full block wide, used only for the outline, since collision is off.
	 */
	private static final VoxelShape SHAPE = Block.box(0, 0, 0, 16, 1, 16);

	public WhitePhosphorusFlameBlock() {
		// randomTicks() is what makes randomTick below run at all; replaceable() lets other blocks
		// be placed straight over the flame.
		super(BlockBehaviour.Properties.of().sound(SoundType.WOOL).instabreak().noCollission().noLootTable().replaceable().lightLevel(s -> 15).randomTicks()
				.pushReaction(PushReaction.DESTROY));
		// Works only because createBlockStateDefinition has already added WATERLOGGED when the
		// Block constructor ran; a new flame starts dry.
		this.registerDefaultState(this.stateDefinition.any().setValue(WATERLOGGED, false));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		super.createBlockStateDefinition(builder);
		builder.add(WATERLOGGED);
	}

	@Override
	public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return SHAPE;
	}

	@Override
	public FluidState getFluidState(BlockState state) {
		// getSource(false) is a still, non-falling water source, so a waterlogged flame counts as
		// water wherever fluids are checked.
		return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
	}

	@Override
	public BlockState updateShape(BlockState state, Direction facing, BlockState facingState, LevelAccessor world, BlockPos currentPos, BlockPos facingPos) {
		if (state.getValue(WATERLOGGED))
			world.scheduleTick(currentPos, Fluids.WATER, Fluids.WATER.getTickDelay(world));
		return super.updateShape(state, facing, facingState, world, currentPos, facingPos);
	}

	@Override
	public void entityInside(BlockState blockstate, Level world, BlockPos pos, Entity entity) {
		super.entityInside(blockstate, world, pos, entity);
		// Called on both client and server for each tick an entity overlaps the block; the
		// procedure gets only the entity, not the block or position.
		WhitePhosphorusFlameEntityCollidesInTheBlockProcedure.execute(entity);
	}

	@Override
	public void animateTick(BlockState blockstate, Level world, BlockPos pos, RandomSource random) {
		super.animateTick(blockstate, world, pos, random);
		// Display ticks run only on the client, so the procedure gets a client level here.
		WhitePhosphorusFlameOnRandomClientDisplayTickProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
	}

	@Override
	public void randomTick(BlockState blockstate, ServerLevel world, BlockPos pos, RandomSource random) {
		super.randomTick(blockstate, world, pos, random);
		// The same procedure runs again on server random ticks, this time with a ServerLevel, at
		// the rate the world's random ticks arrive.
		WhitePhosphorusFlameOnRandomClientDisplayTickProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
	}
}
