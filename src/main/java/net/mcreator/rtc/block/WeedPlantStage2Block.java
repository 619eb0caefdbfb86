/*
 * Weed's third crop stage; a random tick in enough light may replace it with stage 3.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.WeedPlantStage2BlockEntity;
import net.mcreator.rtc.init.RtcModBlocks;

/**
 * Weed stage 2; grows into stage 3.
 */
public class WeedPlantStage2Block extends RtcCropStageBlock {
	public WeedPlantStage2Block() {
		// The supplier is read only when growth happens, deferring the stage 3 lookup.
		super(RtcModBlocks.WEED_PLANT_STAGE_3, WeedPlantStage2BlockEntity::new);
	}
}
