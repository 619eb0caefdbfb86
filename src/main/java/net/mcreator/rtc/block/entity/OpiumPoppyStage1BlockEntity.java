package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class OpiumPoppyStage1BlockEntity extends RtcContainerBlockEntity {
	public OpiumPoppyStage1BlockEntity(BlockPos position, BlockState state) {
		// Sets up a block entity with an empty inventory and no menu factory; hasMenu is false and
		// getSlotsForFace returns an empty array.
		super(RtcModBlockEntities.OPIUM_POPPY_STAGE_1.get(), position, state, 0, null);
	}
}
