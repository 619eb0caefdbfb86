/*
 * Registers the fan as a machine block that pairs ElectricFanBlockEntity with the fan's tick
 * procedure as its per-tick hook.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.ElectricFanBlockEntity;
import net.mcreator.rtc.procedures.ElectricFanOnTickUpdateProcedure;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Electric fan: blows items and entities along its facing on network power.
 */
public class ElectricFanBlock extends AbstractVulcanMachineBlock {
	public ElectricFanBlock() {
		super(machine(), ElectricFanBlockEntity::new, ElectricFanOnTickUpdateProcedure::execute);
	}

	@Override
	protected DirectionProperty facing() {
		// FACING spans all six directions, so the fan can point up or down as well as sideways.
		return BlockStateProperties.FACING;
	}
}
