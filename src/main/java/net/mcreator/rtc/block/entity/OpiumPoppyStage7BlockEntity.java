package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class OpiumPoppyStage7BlockEntity extends RtcContainerBlockEntity {
	public OpiumPoppyStage7BlockEntity(BlockPos position, BlockState state) {
		// Sets up a menuless block entity with zero slots; the base still sends its complete save
		// data to clients with each block update.
		super(RtcModBlockEntities.OPIUM_POPPY_STAGE_7.get(), position, state, 0, null);
	}
}
