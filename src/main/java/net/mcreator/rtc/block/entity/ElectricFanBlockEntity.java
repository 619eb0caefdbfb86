package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Electric fan: its sound timing lives in the persistent data; it has no slots.
 */
public class ElectricFanBlockEntity extends AbstractVulcanMachineBlockEntity {
	public ElectricFanBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.ELECTRIC_FAN.get(), position, state, 0, 0, "Electric Fan", null);
	}
}
