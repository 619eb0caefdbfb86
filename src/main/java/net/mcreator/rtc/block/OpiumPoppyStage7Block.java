/*
 * Passes null as the next stage, along with the stage 7 block entity constructor.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.OpiumPoppyStage7BlockEntity;

/**
 * Opium poppy stage 7, fully grown.
 */
public class OpiumPoppyStage7Block extends RtcCropStageBlock {
	public OpiumPoppyStage7Block() {
		super(null, OpiumPoppyStage7BlockEntity::new);
	}
}
