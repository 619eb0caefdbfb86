// Stand-in for the game's class net.minecraft.world.level.material.FlowingFluid: a fluid with a source and a
// flowing form that spreads on its scheduled ticks (down first, else sideways, losing amount per block).
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public abstract class FlowingFluid extends Fluid {
	public static final BooleanProperty FALLING = BooleanProperty.create("falling");
	public static final IntegerProperty LEVEL = IntegerProperty.create("level", 1, 8);

	@Override
	protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) {
		builder.add(FALLING);
	}

	public abstract Fluid getFlowing();

	public abstract Fluid getSource();

	public FluidState getFlowing(int amount, boolean falling) {
		return getFlowing().defaultFluidState().setValue(LEVEL, amount).setValue(FALLING, falling);
	}

	public FluidState getSource(boolean falling) {
		return getSource().defaultFluidState().setValue(FALLING, falling);
	}

	/**
	 * A fixed drop-off of one in this stub; the game's FlowingFluid leaves it abstract for each
	 * fluid.
	 */
	protected int getDropOff(LevelReader level) {
		return 1;
	}

	/**
	 * Does nothing here; the game's FlowingFluid leaves this abstract, and water drops the
	 * replaced block's items.
	 */
	protected void beforeDestroyingBlock(LevelAccessor level, BlockPos pos, BlockState state) {
	}

	@Override
	public boolean isSame(Fluid fluid) {
		return fluid == getSource() || fluid == getFlowing();
	}

	/** The block level a fluid state stands for: 0 for a source, 8 and up when falling. */
	protected static int getLegacyLevel(FluidState state) {
		return state.isSource() ? 0 : 8 - Math.min(state.getAmount(), 8) + (state.getValue(FALLING) ? 8 : 0);
	}

	@Override
	protected void tick(Level level, BlockPos pos, FluidState state) {
		if (!state.isSource()) {
			FluidState fed = feed(level, pos);
			if (fed != state) {
				level.setBlock(pos, fed.createLegacyBlock(), 3);
				if (fed.isEmpty())
					return;
				level.scheduleTick(pos, fed.getType(), getTickDelay(level));
				state = fed;
			}
		}
		BlockPos below = pos.below();
		if (canFlowInto(level, below)) {
			flowInto(level, below, getFlowing(8, true));
			return;
		}
		// A flowing block that pours into its own fluid below spreads no further sideways; a source always does.
		if (!state.isSource() && isSame(level.getFluidState(below).getType()))
			return;
		int amount = state.isSource() ? 8 : state.getAmount();
		int next = amount - getDropOff(level);
		if (next <= 0)
			return;
		// Every open side gets the flow here; the game's fluid favours sides that lead soonest to
		// a drop, and water there can also form new sources between sources.
		for (Direction direction : Direction.Plane.HORIZONTAL) {
			BlockPos side = pos.relative(direction);
			FluidState there = level.getFluidState(side);
			if (canFlowInto(level, side) || isSame(there.getType()) && !there.isSource() && there.getAmount() < next)
				flowInto(level, side, getFlowing(next, false));
		}
	}

	/** What a flowing block holds given its neighbours: falling from above, else one less than the best side. */
	private FluidState feed(Level level, BlockPos pos) {
		if (isSame(level.getFluidState(pos.above()).getType()))
			return getFlowing(8, true);
		int best = 0;
		for (Direction direction : Direction.Plane.HORIZONTAL) {
			FluidState side = level.getFluidState(pos.relative(direction));
			if (isSame(side.getType()))
				best = Math.max(best, side.isSource() ? 8 : side.getValue(FALLING) ? 8 : side.getAmount());
		}
		int amount = best - getDropOff(level);
		return amount <= 0 ? Fluids.EMPTY.defaultFluidState() : getFlowing(amount, false);
	}

	private boolean canFlowInto(Level level, BlockPos pos) {
		if (level.isOutsideBuildHeight(pos))
			return false;
		BlockState state = level.getBlockState(pos);
		return state.isAir() || state.canBeReplaced() && state.getFluidState().isEmpty() && !(state.getBlock() instanceof LiquidBlock);
	}

	private void flowInto(Level level, BlockPos pos, FluidState state) {
		BlockState old = level.getBlockState(pos);
		if (!old.isAir())
			beforeDestroyingBlock(level, pos, old);
		level.setBlock(pos, state.createLegacyBlock(), 3);
		level.scheduleTick(pos, state.getType(), getTickDelay(level));
	}
}
