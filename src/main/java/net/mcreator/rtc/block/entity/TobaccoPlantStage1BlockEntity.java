/*
 * Block entity for tobacco stage 1; it only passes its registered type, position and state, plus 0
 * and null, to RtcContainerBlockEntity.
 */
package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class TobaccoPlantStage1BlockEntity extends RtcContainerBlockEntity {
	public TobaccoPlantStage1BlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.TOBACCO_PLANT_STAGE_1.get(), position, state, 0, null);
	}
}
