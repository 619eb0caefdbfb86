package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class TimedExplosiveChargeBlockEntity extends RtcContainerBlockEntity {
	public TimedExplosiveChargeBlockEntity(BlockPos position, BlockState state) {
		// Passes zero slots and no menu factory to RtcContainerBlockEntity, so it stores no items
		// and createMenu returns null when used.
		super(RtcModBlockEntities.TIMED_EXPLOSIVE_CHARGE.get(), position, state, 0, null);
	}
}
