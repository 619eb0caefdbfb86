package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * No slots and no menu factory are given to the base class; block updates still send its complete
 * save data to watching clients.
 */
public class JelliumColonyStage2BlockEntity extends RtcContainerBlockEntity {
	public JelliumColonyStage2BlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.JELLIUM_COLONY_STAGE_2.get(), position, state, 0, null);
	}
}
