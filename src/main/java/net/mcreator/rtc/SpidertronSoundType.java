/*
 * Fixed set of Spidertron sound kinds, each carrying a sound id under the rtc namespace and an
 * optional registered-sound supplier. Each also carries a movement-loop flag, idle and controlled
 * volume and pitch values, and a pitch drift. Callers read the numbers through the accessors and
 * get the playable event from sound().
 */
package net.mcreator.rtc;

import java.util.function.Supplier;

import net.mcreator.rtc.init.RtcModSounds;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public enum SpidertronSoundType {
	IDLE_CHATTER("spidertron_vox_real", RtcModSounds.SPIDERTRON_VOX_REAL::get, false, 0.018f, 0.140f, 0.380f, 0.920f,
			0.045f),
	MOVEMENT_MECHANISM("spidertron_mechanism_loop", RtcModSounds.SPIDERTRON_MECHANISM_LOOP::get, true, 0.000f, 0.180f,
			0.540f, 1.180f, 0.018f),
	LEG_SERVOS("spidertron_leg_servos", RtcModSounds.SPIDERTRON_LEG_SERVOS::get, true, 0.000f, 0.038f, 0.760f, 1.080f,
			0.035f),
	MINIGUN_SPIN("minigun_spin_loop", RtcModSounds.MINIGUN_SPIN_LOOP::get, false, 0.000f, 0.820f, 0.340f, 1.000f,
			0.012f),
	MISSILE_LOCK("spidertron_missile_lock_loop", RtcModSounds.SPIDERTRON_MISSILE_LOCK_LOOP::get, false, 0.000f, 0.105f,
			0.840f, 1.000f, 0.006f),
	/**
	 * These two have no supplier, so sound() resolves them through the registry by id.
	 */
	JUMP_WINDUP("spidertron_jump_windup_loop2", null, false, 0.000f, 0.460f, 0.500f, 1.000f, 0.000f),
	DECONSTRUCTION("spidertron_deconstruction", null, false, 0.000f, 0.740f, 0.820f, 0.960f, 0.018f);

	private final SoundEvent sound;
	private final ResourceLocation location;
	private final Supplier<SoundEvent> registeredSound;
	private final boolean movementLoop;
	private final float idleVolume;
	private final float controlledVolume;
	private final float idlePitch;
	private final float controlledPitch;
	private final float pitchDrift;

	SpidertronSoundType(String soundName, Supplier<SoundEvent> registeredSound, boolean movementLoop, float idleVolume, float controlledVolume,
			float idlePitch, float controlledPitch, float pitchDrift) {
		this.location = ResourceLocation.fromNamespaceAndPath("rtc", soundName);
		// Built once per constant as the fallback event for sound() when the id is not in the
		// registry.
		this.sound = SoundEvent.createVariableRangeEvent(this.location);
		this.registeredSound = registeredSound;
		this.movementLoop = movementLoop;
		this.idleVolume = idleVolume;
		this.controlledVolume = controlledVolume;
		this.idlePitch = idlePitch;
		this.controlledPitch = controlledPitch;
		this.pitchDrift = pitchDrift;
	}

	/**
	 * Resolution order is the supplier when given, then the registered event for rtc:<name>, then
	 * the locally built event. For example, an unregistered JUMP_WINDUP yields the local event for
	 * rtc:spidertron_jump_windup_loop2.
	 */
	public SoundEvent sound() {
		if (this.registeredSound != null) {
			return this.registeredSound.get();
		}

		return BuiltInRegistries.SOUND_EVENT.getOptional(this.location).orElse(this.sound);
	}

	public boolean movementLoop() {
		return this.movementLoop;
	}

	public float idleVolume() {
		return this.idleVolume;
	}

	public float controlledVolume() {
		return this.controlledVolume;
	}

	public float idlePitch() {
		return this.idlePitch;
	}

	public float controlledPitch() {
		return this.controlledPitch;
	}

	public float pitchDrift() {
		return this.pitchDrift;
	}
}
