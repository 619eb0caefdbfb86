package net.mcreator.rtc.block;

/**
 * The portal to and from rtc:azura.
 */
public class AzuraPortalBlock extends RtcPortalBlock {
	public AzuraPortalBlock() {
		super("rtc:azura");
	}
}
