/*
 * Declares ephedra stage 1 by passing the stage 2 block, unresolved as a supplier, and a
 * constructor for its block entity.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.EphedraPlantStage1BlockEntity;
import net.mcreator.rtc.init.RtcModBlocks;

/**
 * Ephedra stage 1; grows into stage 2.
 */
public class EphedraPlantStage1Block extends RtcCropStageBlock {
	public EphedraPlantStage1Block() {
		super(RtcModBlocks.EPHEDRA_PLANT_STAGE_2, EphedraPlantStage1BlockEntity::new);
	}
}
