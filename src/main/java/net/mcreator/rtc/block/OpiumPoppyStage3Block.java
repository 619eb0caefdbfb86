/*
 * Hands RtcCropStageBlock the registry entry for stage 4 and the stage 3 block entity constructor.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.OpiumPoppyStage3BlockEntity;
import net.mcreator.rtc.init.RtcModBlocks;

/**
 * Opium poppy stage 3; grows into stage 4.
 */
public class OpiumPoppyStage3Block extends RtcCropStageBlock {
	public OpiumPoppyStage3Block() {
		super(RtcModBlocks.OPIUM_POPPY_STAGE_4, OpiumPoppyStage3BlockEntity::new);
	}
}
