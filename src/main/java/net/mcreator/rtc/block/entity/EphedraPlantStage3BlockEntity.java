package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Zero slots and a null menu factory give a block entity whose face slot arrays are empty and
 * whose createMenu returns null.
 */
public class EphedraPlantStage3BlockEntity extends RtcContainerBlockEntity {
	public EphedraPlantStage3BlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.EPHEDRA_PLANT_STAGE_3.get(), position, state, 0, null);
	}
}
