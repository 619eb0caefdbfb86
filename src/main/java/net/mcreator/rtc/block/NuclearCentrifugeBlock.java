/*
 * Machine block ticked through NuclearCentrifugeOnTickUpdateProcedure by RtcMachineBlock, which
 * adds a WORKING flag to its block state.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.NuclearCentrifugeBlockEntity;
import net.mcreator.rtc.procedures.NuclearCentrifugeOnTickUpdateProcedure;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class NuclearCentrifugeBlock extends RtcMachineBlock {
	public static final BooleanProperty WORKING = BooleanProperty.create("working");

	public NuclearCentrifugeBlock() {
		super(machine(), NuclearCentrifugeBlockEntity::new, NuclearCentrifugeOnTickUpdateProcedure::execute);
		// A newly placed centrifuge therefore starts with WORKING set to false.
		this.registerDefaultState(this.defaultBlockState().setValue(WORKING, false));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		// The parent's properties have to be registered first. Without WORKING added here, the
		// setValue call in the constructor would throw.
		super.createBlockStateDefinition(builder);
		builder.add(WORKING);
	}
}
