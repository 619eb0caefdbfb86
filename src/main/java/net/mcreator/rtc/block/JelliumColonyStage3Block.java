/*
 * Inherits stage 0's placement and growth rules but passes null instead of a next stage.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.JelliumColonyStage3BlockEntity;

/**
 * Jellium colony stage 3, fully grown.
 */
public class JelliumColonyStage3Block extends JelliumColonyStage0Block {
	public JelliumColonyStage3Block() {
		super(null, JelliumColonyStage3BlockEntity::new);
	}
}
