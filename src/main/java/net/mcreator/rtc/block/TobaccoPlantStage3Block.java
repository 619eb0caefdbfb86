/*
 * Final tobacco stage: passing null as the next stage means random ticks never replace it.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.TobaccoPlantStage3BlockEntity;

/**
 * Tobacco stage 3, fully grown.
 */
public class TobaccoPlantStage3Block extends RtcCropStageBlock {
	public TobaccoPlantStage3Block() {
		super(null, TobaccoPlantStage3BlockEntity::new);
	}
}
