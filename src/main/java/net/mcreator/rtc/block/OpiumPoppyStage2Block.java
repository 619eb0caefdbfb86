/*
 * Hands RtcCropStageBlock the registry entry for stage 3 and the stage 2 block entity constructor.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.OpiumPoppyStage2BlockEntity;
import net.mcreator.rtc.init.RtcModBlocks;

/**
 * Opium poppy stage 2; grows into stage 3.
 */
public class OpiumPoppyStage2Block extends RtcCropStageBlock {
	public OpiumPoppyStage2Block() {
		super(RtcModBlocks.OPIUM_POPPY_STAGE_3, OpiumPoppyStage2BlockEntity::new);
	}
}
