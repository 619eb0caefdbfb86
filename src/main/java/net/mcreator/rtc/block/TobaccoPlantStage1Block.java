/*
 * Tobacco's second crop stage; a random tick in enough light may replace it with the stage 2
 * block.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.TobaccoPlantStage1BlockEntity;
import net.mcreator.rtc.init.RtcModBlocks;

/**
 * Tobacco stage 1; grows into stage 2.
 */
public class TobaccoPlantStage1Block extends RtcCropStageBlock {
	public TobaccoPlantStage1Block() {
		// Passing the supplier defers the lookup of stage 2 until the plant actually grows.
		super(RtcModBlocks.TOBACCO_PLANT_STAGE_2, TobaccoPlantStage1BlockEntity::new);
	}
}
