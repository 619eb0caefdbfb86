/*
 * Hands RtcCropStageBlock the registry entry for stage 7 and the stage 6 block entity constructor.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.OpiumPoppyStage6BlockEntity;
import net.mcreator.rtc.init.RtcModBlocks;

/**
 * Opium poppy stage 6; grows into stage 7.
 */
public class OpiumPoppyStage6Block extends RtcCropStageBlock {
	public OpiumPoppyStage6Block() {
		super(RtcModBlocks.OPIUM_POPPY_STAGE_7, OpiumPoppyStage6BlockEntity::new);
	}
}
