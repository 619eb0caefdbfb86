package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Energy accumulator: its energy lives in VulcanWireSystem and its sound cooldown in the persistent
 * data, so it has no slots.
 */
public class EnergyAccumulatorBlockEntity extends AbstractVulcanMachineBlockEntity {
	public EnergyAccumulatorBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.ENERGY_ACCUMULATOR.get(), position, state, 0, 0, "Energy Accumulator", null);
	}
}
