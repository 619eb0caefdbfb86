package net.mcreator.rtc.block;

/**
 * The portal to and from rtc:nibiru.
 */
public class NibiruPortalBlock extends RtcPortalBlock {
	public NibiruPortalBlock() {
		super("rtc:nibiru");
	}
}
