package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.TimedExplosiveChargeBlockEntity;

/**
 * Beeps through a ten-second countdown, then blasts harder than TNT.
 */
public class TimedExplosiveChargeBlock extends RtcChargeBlock {
	public TimedExplosiveChargeBlock() {
		super(TimedExplosiveChargeBlockEntity::new, 200, 6f);
	}
}
