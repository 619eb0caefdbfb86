/*
 * Final weed stage: a null next stage means random ticks never replace it.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.WeedPlantStage3BlockEntity;

/**
 * Weed stage 3, fully grown.
 */
public class WeedPlantStage3Block extends RtcCropStageBlock {
	public WeedPlantStage3Block() {
		super(null, WeedPlantStage3BlockEntity::new);
	}
}
