package net.mcreator.rtc.block;

/**
 * The portal to and from rtc:vulcan.
 */
public class VulcanPortalBlock extends RtcPortalBlock {
	public VulcanPortalBlock() {
		super("rtc:vulcan");
	}
}
