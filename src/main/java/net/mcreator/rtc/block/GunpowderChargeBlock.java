package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.GunpowderChargeBlockEntity;
import net.mcreator.rtc.init.RtcModSounds;
import net.minecraft.sounds.SoundEvent;

/**
 * A lit fuse of four seconds, then a blast a little stronger than TNT.
 */
public class GunpowderChargeBlock extends RtcChargeBlock {
	public GunpowderChargeBlock() {
		super(GunpowderChargeBlockEntity::new, 80, 5f);
	}

	@Override
	protected SoundEvent armSound() {
		return RtcModSounds.GUNPOWDER_CHARGE_FUSE.get();
	}
}
