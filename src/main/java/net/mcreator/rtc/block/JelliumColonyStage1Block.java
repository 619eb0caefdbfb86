/*
 * Declares jellium stage 1 as a subclass of stage 0, so it inherits stage 0's placement and growth
 * rules and names stage 2 as its next stage.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.JelliumColonyStage1BlockEntity;
import net.mcreator.rtc.init.RtcModBlocks;

/**
 * Jellium colony stage 1; grows into stage 2.
 */
public class JelliumColonyStage1Block extends JelliumColonyStage0Block {
	public JelliumColonyStage1Block() {
		super(RtcModBlocks.JELLIUM_COLONY_STAGE_2, JelliumColonyStage1BlockEntity::new);
	}
}
