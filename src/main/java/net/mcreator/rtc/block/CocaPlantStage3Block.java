/*
 * Declares coca stage 3 by passing the stage 4 block, unresolved as a supplier, and a constructor
 * for its block entity.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.CocaPlantStage3BlockEntity;
import net.mcreator.rtc.init.RtcModBlocks;

/**
 * Coca stage 3; grows into stage 4.
 */
public class CocaPlantStage3Block extends RtcCropStageBlock {
	public CocaPlantStage3Block() {
		super(RtcModBlocks.COCA_PLANT_STAGE_4, CocaPlantStage3BlockEntity::new);
	}
}
