/*
 * Declares ephedra stage 2 by passing the stage 3 block, unresolved as a supplier, and a
 * constructor for its block entity.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.EphedraPlantStage2BlockEntity;
import net.mcreator.rtc.init.RtcModBlocks;

/**
 * Ephedra stage 2; grows into stage 3.
 */
public class EphedraPlantStage2Block extends RtcCropStageBlock {
	public EphedraPlantStage2Block() {
		super(RtcModBlocks.EPHEDRA_PLANT_STAGE_3, EphedraPlantStage2BlockEntity::new);
	}
}
