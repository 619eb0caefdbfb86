/*
 * Declares coca's first stage by passing the stage 1 block, unresolved as a supplier, and a
 * constructor for its block entity.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.CocaPlantStage0BlockEntity;
import net.mcreator.rtc.init.RtcModBlocks;

/**
 * Coca stage 0; grows into stage 1.
 */
public class CocaPlantStage0Block extends RtcCropStageBlock {
	public CocaPlantStage0Block() {
		super(RtcModBlocks.COCA_PLANT_STAGE_1, CocaPlantStage0BlockEntity::new);
	}
}
