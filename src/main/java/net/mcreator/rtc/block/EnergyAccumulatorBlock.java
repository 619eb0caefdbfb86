/*
 * Registers the accumulator as a machine block that pairs EnergyAccumulatorBlockEntity with the
 * accumulator's tick procedure as its per-tick hook.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.EnergyAccumulatorBlockEntity;
import net.mcreator.rtc.procedures.EnergyAccumulatorOnTickUpdateProcedure;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Energy accumulator: stores network energy, kept by VulcanWireSystem.
 */
public class EnergyAccumulatorBlock extends AbstractVulcanMachineBlock {
	public EnergyAccumulatorBlock() {
		super(machine(), EnergyAccumulatorBlockEntity::new, EnergyAccumulatorOnTickUpdateProcedure::execute);
	}

	@Override
	protected DirectionProperty facing() {
		// Returns null here, whereas the fan and loader return the six-way FACING property.
		return null;
	}
}
