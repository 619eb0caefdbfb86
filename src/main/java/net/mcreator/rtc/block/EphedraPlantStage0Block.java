/*
 * Declares ephedra's first stage by passing the stage 1 block, unresolved as a supplier, and a
 * constructor for its block entity.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.EphedraPlantStage0BlockEntity;
import net.mcreator.rtc.init.RtcModBlocks;

/**
 * Ephedra stage 0; grows into stage 1.
 */
public class EphedraPlantStage0Block extends RtcCropStageBlock {
	public EphedraPlantStage0Block() {
		super(RtcModBlocks.EPHEDRA_PLANT_STAGE_1, EphedraPlantStage0BlockEntity::new);
	}
}
