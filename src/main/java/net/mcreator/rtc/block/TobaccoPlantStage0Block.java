/*
 * Tobacco's first crop stage; a random tick in enough light may replace it with the stage 1 block.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.TobaccoPlantStage0BlockEntity;
import net.mcreator.rtc.init.RtcModBlocks;

/**
 * Tobacco stage 0; grows into stage 1.
 */
public class TobaccoPlantStage0Block extends RtcCropStageBlock {
	public TobaccoPlantStage0Block() {
		// The supplier is read only when growth happens, so stage 1 need not exist yet.
		super(RtcModBlocks.TOBACCO_PLANT_STAGE_1, TobaccoPlantStage0BlockEntity::new);
	}
}
