package net.mcreator.rtc.block;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * A block that faces one of four horizontal directions, its front toward the player who placed it.
 * Subclasses may also face up and down, or have no front.
 */
public class RtcFacingBlock extends Block {
	public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;

	public RtcFacingBlock(BlockBehaviour.Properties properties) {
		super(properties);
		if (facing() != null)
			this.registerDefaultState(this.stateDefinition.any().setValue(facing(), Direction.NORTH));
	}

	/**
	 * FACING (horizontal) by default, BlockStateProperties.FACING for blocks that also face up and
	 * down, null for blocks without a front. It is read while the state definition is built, so
	 * it must return a constant.
	 */
	@Nullable
	protected DirectionProperty facing() {
		return FACING;
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		super.createBlockStateDefinition(builder);
		if (facing() != null)
			builder.add(facing());
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		BlockState state = super.getStateForPlacement(context);
		DirectionProperty facing = facing();
		if (facing == null)
			return state;
		// The front is turned toward the player who places the block.
		return state.setValue(facing, (facing == FACING ? context.getHorizontalDirection() : context.getNearestLookingDirection()).getOpposite());
	}

	@Override
	public BlockState rotate(BlockState state, Rotation rot) {
		return facing() == null ? state : state.setValue(facing(), rot.rotate(state.getValue(facing())));
	}

	@Override
	public BlockState mirror(BlockState state, Mirror mirrorIn) {
		return facing() == null ? state : state.rotate(mirrorIn.getRotation(state.getValue(facing())));
	}
}
