/*
 * Weed's first crop stage; a random tick in enough light may replace it with stage 1.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.WeedPlantStage0BlockEntity;
import net.mcreator.rtc.init.RtcModBlocks;

/**
 * Weed stage 0; grows into stage 1.
 */
public class WeedPlantStage0Block extends RtcCropStageBlock {
	public WeedPlantStage0Block() {
		// The supplier is read only when growth happens, deferring the stage 1 lookup.
		super(RtcModBlocks.WEED_PLANT_STAGE_1, WeedPlantStage0BlockEntity::new);
	}
}
