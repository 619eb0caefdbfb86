package net.mcreator.rtc;

import net.mcreator.rtc.entity.EntitySpidertronEntity;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * One looping spidertron sound that follows the walker. Volume and pitch move between the type's
 * idle and controlled values by how active that part is: charge for the minigun and the jump,
 * speed for the movement loops, a pilot for the rest. Leg servos sit at their own leg.
 */
@OnlyIn(Dist.CLIENT)
public final class SpidertronLoopingSoundInstance extends AbstractTickableSoundInstance {
	private final EntitySpidertronEntity spidertron;
	private final SpidertronSoundType type;
	private final int leg;
	private boolean stopping;

	public SpidertronLoopingSoundInstance(EntitySpidertronEntity spidertron, SpidertronSoundType type) {
		this(spidertron, type, -1);
	}

	public SpidertronLoopingSoundInstance(EntitySpidertronEntity spidertron, SpidertronSoundType type, int leg) {
		super(type.sound(), SoundSource.NEUTRAL, spidertron.getRandom());
		this.spidertron = spidertron;
		this.type = type;
		this.leg = leg;
		this.looping = true;
		this.delay = 0;
		this.volume = Math.max(0.0001F, type.idleVolume());
		this.pitch = type.idlePitch();
		follow();
	}

	public void requestStop() {
		this.stopping = true;
	}

	@Override
	public void tick() {
		if (this.stopping || this.spidertron.isRemoved() || !this.spidertron.isAlive()) {
			this.stop();
			return;
		}
		follow();
		float activity = activity();
		// Volume eases a quarter of the way per tick so loops fade in and out rather than click.
		float targetVolume = Mth.lerp(activity, this.type.idleVolume(), this.type.controlledVolume());
		this.volume = Math.max(0.0001F, this.volume + (targetVolume - this.volume) * 0.25F);
		float drift = Mth.sin((this.spidertron.tickCount + Math.max(0, this.leg) * 7) * 0.11F) * this.type.pitchDrift();
		this.pitch = Mth.lerp(activity, this.type.idlePitch(), this.type.controlledPitch()) + drift;
	}

	private float activity() {
		if (this.type == SpidertronSoundType.MINIGUN_SPIN)
			return this.spidertron.getSpidertronMinigunChargeProgress(1.0F);
		if (this.type == SpidertronSoundType.JUMP_WINDUP)
			return this.spidertron.getSpidertronJumpChargeProgress(1.0F);
		if (this.type.movementLoop())
			return (float) Mth.clamp(this.spidertron.getDeltaMovement().horizontalDistance() / 0.3D, 0.0D, 1.0D);
		return this.spidertron.isSpidertronPiloted() ? 1.0F : 0.0F;
	}

	/**
	 * Legs 0 to 3 are on the left, front to back, and 4 to 7 on the right, about 2.2 blocks out.
	 */
	private void follow() {
		double x = this.spidertron.getX();
		double y = this.spidertron.getY();
		double z = this.spidertron.getZ();
		if (this.leg >= 0) {
			double side = this.leg < 4 ? 1.0D : -1.0D;
			double along = 1.5D - (this.leg % 4);
			float yaw = this.spidertron.getYRot() * Mth.DEG_TO_RAD;
			double sin = Mth.sin(yaw);
			double cos = Mth.cos(yaw);
			x += side * 2.2D * cos - along * sin;
			z += side * 2.2D * sin + along * cos;
			y -= 1.0D;
		}
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
