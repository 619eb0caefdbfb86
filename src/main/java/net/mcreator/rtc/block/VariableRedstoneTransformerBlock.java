package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.VariableRedstoneTransformerBlockEntity;
import net.mcreator.rtc.procedures.VariableRedstoneTransformerOnTickUpdateProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Variable redstone transformer: turns its chosen trigger into a redstone output while powered,
 * opening its menu on use.
 */
public class VariableRedstoneTransformerBlock extends AbstractVulcanMachineBlock {
	public VariableRedstoneTransformerBlock() {
		super(machine(), VariableRedstoneTransformerBlockEntity::new, VariableRedstoneTransformerOnTickUpdateProcedure::execute);
	}

	@Override
	protected DirectionProperty facing() {
		return null;
	}

	@Override
	public boolean isSignalSource(BlockState state) {
		return true;
	}

	/**
	 * The block entity's output, as a weak signal on every side.
	 */
	@Override
	public int getSignal(BlockState state, BlockGetter world, BlockPos pos, Direction direction) {
		return world.getBlockEntity(pos) instanceof VariableRedstoneTransformerBlockEntity be ? be.getOutputSignal() : 0;
	}
}
