/*
 * Declares coca stage 1 by passing the stage 2 block, unresolved as a supplier, and a constructor
 * for its block entity.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.CocaPlantStage1BlockEntity;
import net.mcreator.rtc.init.RtcModBlocks;

/**
 * Coca stage 1; grows into stage 2.
 */
public class CocaPlantStage1Block extends RtcCropStageBlock {
	public CocaPlantStage1Block() {
		super(RtcModBlocks.COCA_PLANT_STAGE_2, CocaPlantStage1BlockEntity::new);
	}
}
