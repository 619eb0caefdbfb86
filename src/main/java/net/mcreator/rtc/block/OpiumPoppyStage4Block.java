/*
 * Hands RtcCropStageBlock the registry entry for stage 5 and the stage 4 block entity constructor.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.OpiumPoppyStage4BlockEntity;
import net.mcreator.rtc.init.RtcModBlocks;

/**
 * Opium poppy stage 4; grows into stage 5.
 */
public class OpiumPoppyStage4Block extends RtcCropStageBlock {
	public OpiumPoppyStage4Block() {
		super(RtcModBlocks.OPIUM_POPPY_STAGE_5, OpiumPoppyStage4BlockEntity::new);
	}
}
