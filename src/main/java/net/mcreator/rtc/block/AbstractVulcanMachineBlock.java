/*
 * Vulcan blocks build on RtcMachineBlock through the protected constructor, passing a block-entity
 * factory and an optional tick procedure. They can start their properties from machine(). The
 * removal hook runs the wire-node cleanup before handing removal to the machine base.
 */
package net.mcreator.rtc.block;

import javax.annotation.Nullable;

import net.mcreator.rtc.procedures.VulcanWireNodeDestroyedProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Shared base of the Vulcan machine and grid blocks: machine blocks that give comparators no
 * signal and on removal also remove their wire links.
 */
public abstract class AbstractVulcanMachineBlock extends RtcMachineBlock {
	/**
	 * tickProcedure may be null for a machine that does no per-tick work of its own.
	 */
	protected AbstractVulcanMachineBlock(BlockBehaviour.Properties properties, BlockEntityType.BlockEntitySupplier<? extends BlockEntity> blockEntity,
			@Nullable TickProcedure tickProcedure) {
		super(properties, blockEntity, tickProcedure);
	}

	/**
	 * Builds a new Properties object on each call, so a caller can chain further settings onto it
	 * without affecting other blocks.
	 */
	protected static BlockBehaviour.Properties machine() {
		return BlockBehaviour.Properties.of().sound(SoundType.METAL).strength(4f, 12f);
	}

	@Override
	public boolean hasAnalogOutputSignal(BlockState state) {
		return false;
	}

	@Override
	public void onRemove(BlockState state, Level world, BlockPos pos, BlockState newState, boolean isMoving) {
		// Comparing blocks rather than states means a change of state on the same block keeps its
		// links; only replacement or removal clears them.
		if (state.getBlock() != newState.getBlock())
			VulcanWireNodeDestroyedProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
		// The cleanup runs first, while the base class has not yet done its own removal handling.
		super.onRemove(state, world, pos, newState, isMoving);
	}
}
