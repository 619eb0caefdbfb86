/*
 * A machine block on AbstractVulcanMachineBlock that pairs a BlockTestAccumulatorBlockEntity with
 * AdminEnergyAccumulatorOnTickUpdateProcedure as its update routine.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.BlockTestAccumulatorBlockEntity;
import net.mcreator.rtc.procedures.AdminEnergyAccumulatorOnTickUpdateProcedure;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Admin accumulator: an endless energy source for the wire network.
 */
public class BlockTestAccumulatorBlock extends AbstractVulcanMachineBlock {
	public BlockTestAccumulatorBlock() {
		super(machine(), BlockTestAccumulatorBlockEntity::new, AdminEnergyAccumulatorOnTickUpdateProcedure::execute);
	}

	@Override
	protected DirectionProperty facing() {
		// Returns null instead of a direction property, and AbstractVulcanMachineBlock decides
		// what that means for placement.
		return null;
	}
}
