/*
 * Hands RtcCropStageBlock the registry entry for stage 6 and the stage 5 block entity constructor.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.OpiumPoppyStage5BlockEntity;
import net.mcreator.rtc.init.RtcModBlocks;

/**
 * Opium poppy stage 5; grows into stage 6.
 */
public class OpiumPoppyStage5Block extends RtcCropStageBlock {
	public OpiumPoppyStage5Block() {
		super(RtcModBlocks.OPIUM_POPPY_STAGE_6, OpiumPoppyStage5BlockEntity::new);
	}
}
