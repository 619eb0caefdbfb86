package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Acid pump: its sound cooldown lives in the persistent data; it has no slots.
 */
public class BlockVulcanFluidPumpBlockEntity extends AbstractVulcanMachineBlockEntity {
	public BlockVulcanFluidPumpBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.BLOCK_VULCAN_FLUID_PUMP.get(), position, state, 0, 0, "Vulcan Fluid Pump", null);
	}
}
