package net.mcreator.rtc.procedures;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.material.FluidState;

/**
 * Client-side. While it rains, the vanilla rain sound is started once per second and faded by
 * camera height. The timer state is static and shared by all callers.
 */
public class AzuraRainLoopSoundProcedure {
	private static final int PLAY_EVERY_TICKS = 20; // 1 second
	private static long nextPlayTick = 0;
	/**
	 * Starts at -1 so the very first call is never mistaken for a repeat.
	 */
	private static long lastSeenTick = -1;

	private static final ResourceLocation RAIN_SOUND = ResourceLocation
			.withDefaultNamespace("weather.rain");

	// Height bands for the rain fade
	private static final double DEEP_CUTOFF_Y = 200.0;
	private static final double SURFACE_Y = 300.0; // full volume from here up to HIGH_FADE_START_Y (subject to water mult)
	private static final double HIGH_FADE_START_Y = 400.0;
	private static final double HIGH_CUTOFF_Y = 600.0;

	// When camera is in fluid, reduce volume heavily
	private static final float SUBMERGED_VOLUME_MULTIPLIER = 0.12f;

	public static void update(float strength) {
		Minecraft minecraft = Minecraft.getInstance();

		// With no world or player, the timers reset so sound starts immediately in the next world.
		if (minecraft == null || minecraft.level == null || minecraft.player == null) {
			stopRainNow();
			return;
		}

		float rainStrength = Mth.clamp(strength, 0.0F, 1.0F);
		long gameTick = minecraft.level.getGameTime();

		// Only 1 call per game tick
		if (gameTick == lastSeenTick) return;
		lastSeenTick = gameTick;

		// If no rain: reset repeat timer + don't play
		if (rainStrength <= 0.01F) {
			// Resetting means rain is heard on the first tick it returns, with no leftover wait.
			nextPlayTick = 0L;
			return;
		}

		// Compute env volume FIRST
		float environmentVolume = getEnvironmentRainVolume(minecraft);
		if (environmentVolume <= 0.01F) {
			// If you're in a volume band where you should be silent,
			// don't keep a long repeat timer
			nextPlayTick = 0L;
			return;
		}

		// Throttle: only start a new "sample" once per second
		if (gameTick < nextPlayTick) return;

		playRainOneShot(minecraft, rainStrength, environmentVolume);

		// Schedule next playback start
		nextPlayTick = gameTick + PLAY_EVERY_TICKS;
	}

	public static void stopRainNow() {
		nextPlayTick = 0L;
		lastSeenTick = -1L;
	}

	/**
	 * At y 250, t is 0.5, so the volume is 0.25. At y 500, smoothstep of 0.5 is 0.5, so the volume
	 * is 0.5. The result is 0 at or below 200 and at or above 600.
	 */
	private static float getEnvironmentRainVolume(Minecraft minecraft) {
		Camera camera = minecraft.gameRenderer.getMainCamera();
		double y = camera.getPosition().y;

		// Hard silence outside supported height range
		if (y <= DEEP_CUTOFF_Y) return 0.0F;
		if (y >= HIGH_CUTOFF_Y) return 0.0F;

		float heightVolume;

		if (y < SURFACE_Y) {
			// Smooth rise from cutoffDeep -> surface
			float t = (float)((y - DEEP_CUTOFF_Y) / (SURFACE_Y - DEEP_CUTOFF_Y));
			t = Mth.clamp(t, 0.0F, 1.0F);
			// Quadratic ease-in
			heightVolume = t * t;
		} else if (y <= HIGH_FADE_START_Y) {
			heightVolume = 1.0F;
		} else {
			// Smooth fade end -> cutoffHigh
			float t = (float)((y - HIGH_FADE_START_Y) / (HIGH_CUTOFF_Y - HIGH_FADE_START_Y));
			t = Mth.clamp(t, 0.0F, 1.0F);
			// Smoothstep then invert
			t = t * t * (3.0F - 2.0F * t);
			heightVolume = 1.0F - t;
		}

		// Water reduces rain more aggressively
		if (isCameraSubmerged(minecraft)) {
			heightVolume *= SUBMERGED_VOLUME_MULTIPLIER;
		}

		return Mth.clamp(heightVolume, 0.0F, 1.0F);
	}

	/**
	 * The block 0.25 below the camera is also checked, so a camera just above the fluid surface
	 * still counts as submerged.
	 */
	private static boolean isCameraSubmerged(Minecraft minecraft) {
		Camera camera = minecraft.gameRenderer.getMainCamera();

		// Use camera position (this is the listener position)
		BlockPos cameraPos = BlockPos.containing(camera.getPosition());
		FluidState fluidState = minecraft.level.getFluidState(cameraPos);

		if (!fluidState.isEmpty()) return true;

		// Optional extra safety: also check a tiny downward offset (helps edge cases right at surface)
		BlockPos slightlyBelow = BlockPos.containing(camera.getPosition().add(0, -0.25, 0));
		FluidState belowState = minecraft.level.getFluidState(slightlyBelow);
		return !belowState.isEmpty();
	}

	private static void playRainOneShot(Minecraft minecraft, float rainStrength, float environmentVolume) {
		// Louder with intensity
		float baseVolume = 0.045F + 0.145F * rainStrength;
		float volume = baseVolume * environmentVolume;

		if (volume <= 0.005F) return;

		// The pitch runs from 0.82 to 0.92 with strength.
		float pitch = 0.82F + (0.10F * rainStrength);

		// No attenuation and a relative position make the sound play at the listener rather than
		// at a world point.
		SimpleSoundInstance instance = new SimpleSoundInstance(RAIN_SOUND,
				SoundSource.WEATHER, volume, pitch, RandomSource.create(),
				false, 0, SoundInstance.Attenuation.NONE, 0.0D, 0.0D, 0.0D,
				true);

		minecraft.getSoundManager().play(instance);
	}
}
