/*
 * Declares jellium stage 2 as a subclass of stage 0, so it inherits stage 0's placement and growth
 * rules and names stage 3 as its next stage.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.JelliumColonyStage2BlockEntity;
import net.mcreator.rtc.init.RtcModBlocks;

/**
 * Jellium colony stage 2; grows into stage 3.
 */
public class JelliumColonyStage2Block extends JelliumColonyStage0Block {
	public JelliumColonyStage2Block() {
		super(RtcModBlocks.JELLIUM_COLONY_STAGE_3, JelliumColonyStage2BlockEntity::new);
	}
}
