/*
 * Hands RtcCropStageBlock the registry entry for stage 2 and the stage 1 block entity constructor.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.OpiumPoppyStage1BlockEntity;
import net.mcreator.rtc.init.RtcModBlocks;

/**
 * Opium poppy stage 1; grows into stage 2.
 */
public class OpiumPoppyStage1Block extends RtcCropStageBlock {
	public OpiumPoppyStage1Block() {
		super(RtcModBlocks.OPIUM_POPPY_STAGE_2, OpiumPoppyStage1BlockEntity::new);
	}
}
