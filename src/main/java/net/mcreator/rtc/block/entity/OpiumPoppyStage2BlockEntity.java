package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class OpiumPoppyStage2BlockEntity extends RtcContainerBlockEntity {
	public OpiumPoppyStage2BlockEntity(BlockPos position, BlockState state) {
		// Zero slots and no menu reach RtcContainerBlockEntity, so nothing can be stored here and
		// no container screen is created for this block.
		super(RtcModBlockEntities.OPIUM_POPPY_STAGE_2.get(), position, state, 0, null);
	}
}
