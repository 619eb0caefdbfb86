/*
 * Weed's second crop stage; a random tick in enough light may replace it with stage 2.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.WeedPlantStage1BlockEntity;
import net.mcreator.rtc.init.RtcModBlocks;

/**
 * Weed stage 1; grows into stage 2.
 */
public class WeedPlantStage1Block extends RtcCropStageBlock {
	public WeedPlantStage1Block() {
		// The supplier is read only when growth happens, deferring the stage 2 lookup.
		super(RtcModBlocks.WEED_PLANT_STAGE_2, WeedPlantStage1BlockEntity::new);
	}
}
