/*
 * Declares coca stage 2 by passing the stage 3 block, unresolved as a supplier, and a constructor
 * for its block entity.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.CocaPlantStage2BlockEntity;
import net.mcreator.rtc.init.RtcModBlocks;

/**
 * Coca stage 2; grows into stage 3.
 */
public class CocaPlantStage2Block extends RtcCropStageBlock {
	public CocaPlantStage2Block() {
		super(RtcModBlocks.COCA_PLANT_STAGE_3, CocaPlantStage2BlockEntity::new);
	}
}
