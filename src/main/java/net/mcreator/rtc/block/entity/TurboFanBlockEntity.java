package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Turbo fan: its sound timing lives in the persistent data; it has no slots.
 */
public class TurboFanBlockEntity extends AbstractVulcanMachineBlockEntity {
	public TurboFanBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.TURBO_FAN.get(), position, state, 0, 0, "Turbo Fan", null);
	}
}
