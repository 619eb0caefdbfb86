/*
 * Tobacco's third crop stage; a random tick in enough light may replace it with the stage 3 block.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.TobaccoPlantStage2BlockEntity;
import net.mcreator.rtc.init.RtcModBlocks;

/**
 * Tobacco stage 2; grows into stage 3.
 */
public class TobaccoPlantStage2Block extends RtcCropStageBlock {
	public TobaccoPlantStage2Block() {
		// Passing the supplier defers the lookup of stage 3 until the plant actually grows.
		super(RtcModBlocks.TOBACCO_PLANT_STAGE_3, TobaccoPlantStage2BlockEntity::new);
	}
}
