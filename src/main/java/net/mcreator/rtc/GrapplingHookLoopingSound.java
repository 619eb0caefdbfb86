/*
 * A client-only looping sound tied to one grappling hook, played in one of two modes chosen at
 * construction. On each tick it stops itself if a stop was requested, the level is gone, the hook
 * is removed, or GrapplingHookClientEffects holds no rope snapshot for the hook's id.
 * ENTITY_AMBIENT follows the hook and turns its smoothed speed into volume and pitch. PLAYER_REEL
 * follows the rope owner named in the snapshot and uses the owner's speed and the rope tension.
 * Volume and pitch ease toward their targets each tick instead of jumping.
 */
package net.mcreator.rtc;

import net.mcreator.rtc.entity.GenericGrapplingHookEntity;
import net.mcreator.rtc.init.RtcModSounds;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class GrapplingHookLoopingSound extends AbstractTickableSoundInstance {
	public enum Kind {
		PLAYER_REEL,
		ENTITY_AMBIENT
	}

	/**
	 * PLAYER_REEL reuses the movement-mechanism sound from SpidertronSoundType; only
	 * ENTITY_AMBIENT gets the dedicated hook loop.
	 */
	private static SoundEvent soundFor(Kind kind) {
		return kind == Kind.ENTITY_AMBIENT
				? RtcModSounds.GRAPPLE_HOOK_ENTITY_AMBIENT_LOOP.get()
				: SpidertronSoundType.MOVEMENT_MECHANISM.sound();
	}

	private final GenericGrapplingHookEntity hook;
	private final Kind kind;
	private boolean stopping;
	private double previousX;
	private double previousY;
	private double previousZ;
	private double smoothedSpeed;

	public GrapplingHookLoopingSound(GenericGrapplingHookEntity hook, Kind kind) {
		super(soundFor(kind), SoundSource.PLAYERS, hook.getRandom());
		this.hook = hook;
		this.kind = kind;
		this.looping = true;
				// Both modes start almost silent, so the loop fades in through the easing in tick.
				this.volume = kind == Kind.ENTITY_AMBIENT ? 0.0001F : 0.010F;
				this.pitch = kind == Kind.ENTITY_AMBIENT ? 0.65F : 0.75F;
		// Seeding the previous position with the current one makes the first tick's displacement
		// zero.
		this.x = this.previousX = hook.getX();
		this.y = this.previousY = hook.getY();
		this.z = this.previousZ = hook.getZ();
	}

	@Override
	public void tick() {
		Minecraft minecraft = Minecraft.getInstance();
		GrapplingHookClientEffects.RopeSnapshot state = GrapplingHookClientEffects.state(hook.getId());
		// requestStop only sets a flag, so the sound actually stops here on the next tick.
		if (stopping || minecraft.level == null || hook.isRemoved() || state == null) {
			stop();
			return;
		}

		if (kind == Kind.ENTITY_AMBIENT) {
			this.x = hook.getX();
			this.y = hook.getY();
			this.z = hook.getZ();
			double positionalSpeedX = this.x - previousX;
			double positionalSpeedY = this.y - previousY;
			double positionalSpeedZ = this.z - previousZ;
			double positionalSpeed = Math.sqrt(positionalSpeedX * positionalSpeedX
					+ positionalSpeedY * positionalSpeedY + positionalSpeedZ * positionalSpeedZ);
			// The larger of reported velocity and measured displacement is used, so a hook moved
			// only by position updates with zero velocity still counts as moving.
			double actualSpeed = Math.max(hook.getDeltaMovement().length(), positionalSpeed);
			// Each tick closes 28% of the gap: from 0 toward a steady 1.0 it reads 0.28, then
			// about 0.48.
			smoothedSpeed += (actualSpeed - smoothedSpeed) * 0.28;
			this.previousX = this.x;
			this.previousY = this.y;
			this.previousZ = this.z;
			float targetVolume;
			float targetPitch;
			{
				// A speed of 2.6 or more gives full blend. The 0.72 power lifts low speeds: a
				// blend of 0.5 becomes about 0.607, giving a volume of about 0.182 and a pitch of
				// about 1.38.
				float motionBlend = (float) Mth.clamp(smoothedSpeed / 2.6, 0.0, 1.0);
				float perceivedMotionBlend = (float) Math.pow(motionBlend, 0.72);
				targetVolume = 0.0001f + perceivedMotionBlend * 0.300f;
				targetPitch = 0.65f + perceivedMotionBlend * 1.20f;
			}
						this.volume += (targetVolume - this.volume) * 0.26f;
			this.pitch += (targetPitch - this.pitch) * 0.30f;
			return;
		}

		Entity owner = minecraft.level.getEntity(state.ownerId);
		if (owner == null || owner.isRemoved()) {
			stop();
			return;
		}

		this.x = owner.getX();
		// The sound sits at 72% of eye height for living owners and at 65% of bounding-box height
		// for other owners.
		this.y = owner.getY() + (owner instanceof LivingEntity living ? living.getEyeHeight() * 0.72 : owner.getBbHeight() * 0.65);
		this.z = owner.getZ();

		double ownerSpeed = owner.getDeltaMovement().length();
		// Speeds up to 0.015 give zero blend, which keeps the sound silent; full blend starts at
		// about 1.265.
		float movementBlend = (float) Mth.clamp((ownerSpeed - 0.015) / 1.25, 0.0, 1.0);
		// Tension raises only the moving volume: at full blend with tension 1 the target is 0.018
		// + 0.18 = 0.198.
		float targetVolume = movementBlend <= 0.001f ? 0.0f : 0.018f + movementBlend * (0.13f + state.tension * 0.05f);
		float targetPitch = 0.70f + movementBlend * 1.28f;
		// Volume eases out faster (42% per tick) than it eases in (28%), so the reel sound dies
		// quickly once movement stops.
		this.volume += (targetVolume - this.volume) * (movementBlend > 0.001f ? 0.28f : 0.42f);
		this.pitch += (targetPitch - this.pitch) * 0.30f;
	}

	public void requestStop() {
		stopping = true;
	}
}
