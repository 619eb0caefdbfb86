/*
 * Registers the distillery as a machine block with its own block entity and tick procedure, and
 * adds a boolean distilling property to every one of its states, defaulting to false.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.FractionalDistilleryBlockEntity;
import net.mcreator.rtc.procedures.FractionalDistilleryOnTickUpdateProcedure;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class FractionalDistilleryBlock extends RtcMachineBlock {
	public static final BooleanProperty DISTILLING = BooleanProperty.create("distilling");

	public FractionalDistilleryBlock() {
		super(machine(), FractionalDistilleryBlockEntity::new, FractionalDistilleryOnTickUpdateProcedure::execute);
		// This runs after super, whose construction builds the state definition, so DISTILLING
		// already exists here and can be set on the default state.
		this.registerDefaultState(this.defaultBlockState().setValue(DISTILLING, false));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		// Calling super first keeps every property the parent registers, and distilling is then
		// added alongside them.
		super.createBlockStateDefinition(builder);
		builder.add(DISTILLING);
	}
}
