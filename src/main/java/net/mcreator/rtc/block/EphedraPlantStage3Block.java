/*
 * Declares ephedra stage 3 by passing the stage 4 block, unresolved as a supplier, and a
 * constructor for its block entity.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.EphedraPlantStage3BlockEntity;
import net.mcreator.rtc.init.RtcModBlocks;

/**
 * Ephedra stage 3; grows into stage 4.
 */
public class EphedraPlantStage3Block extends RtcCropStageBlock {
	public EphedraPlantStage3Block() {
		super(RtcModBlocks.EPHEDRA_PLANT_STAGE_4, EphedraPlantStage3BlockEntity::new);
	}
}
