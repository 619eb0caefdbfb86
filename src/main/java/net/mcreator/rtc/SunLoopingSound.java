/*
 * Plays a looping, listener-relative solar_blast sound on the client while the player is in the
 * rtc:sun dimension, louder and higher-pitched the lower the player is. The tick handler starts a
 * new SolarBlastLoop whenever none is playing and stops it on leaving the dimension. The instance
 * eases its volume each tick toward the value from getSolarBlastTargetVolume, and it stops itself
 * when the same dimension check fails. At most one instance is tracked, in activeSound.
 */
package net.mcreator.rtc;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@OnlyIn(Dist.CLIENT)
@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public final class SunLoopingSound {
	private static final ResourceLocation SUN_ID = ResourceLocation.parse("rtc:sun");
	private static final ResourceLocation SOLAR_BLAST_SOUND = ResourceLocation.parse("rtc:solar_blast");

	private static final double RAMP_START_Y = 2048.0D;
	private static final double INSTANT_DEATH_Y = 72.0D;
	private static final float MIN_VOLUME = 0.012F;
	private static final float MAX_VOLUME = 1.0F;

	private static SolarBlastLoop activeSound = null;

	private SunLoopingSound() {
	}

	@SubscribeEvent
	public static void onClientTick(ClientTickEvent.Post event) {
		final Minecraft minecraft = Minecraft.getInstance();
		final ClientLevel level = minecraft.level;
		final Player player = minecraft.player;
		if (level == null || player == null || player.isRemoved() || !SUN_ID.equals(level.dimension().location())) {
			stopActiveSound();
			return;
		}

		// Also restarts if the sound manager no longer has the instance; each new instance starts
		// at MIN_VOLUME and fades up again.
		if (activeSound == null || activeSound.isDone() || !minecraft.getSoundManager().isActive(activeSound)) {
			SoundEvent sound = BuiltInRegistries.SOUND_EVENT.get(SOLAR_BLAST_SOUND);
			if (sound == null) {
				// Fall back to an unregistered event when the sound is missing from the registry.
				sound = SoundEvent.createVariableRangeEvent(SOLAR_BLAST_SOUND);
			}
			activeSound = new SolarBlastLoop(sound);
			minecraft.getSoundManager().play(activeSound);
		}
	}

	private static void stopActiveSound() {
		if (activeSound != null) {
			activeSound.requestStop();
			// Cleared so the next tick in the dimension creates a fresh instance rather than
			// reusing a stopped one.
			activeSound = null;
		}
	}

	private static float getSolarBlastTargetVolume(double playerY) {
		// Fraction of the way from Y 2048 down to Y 72. For example, Y 1060 gives 988/1976 = 0.5,
		// smoothstep 0.5, squared 0.25, and volume 0.012 + 0.25 × 0.988 ≈ 0.259. At or above 2048
		// the volume is 0.012, and at or below 72 it is 1.0.
		float t = (float) ((RAMP_START_Y - playerY) / (RAMP_START_Y - INSTANT_DEATH_Y));
		t = Mth.clamp(t, 0.0F, 1.0F);

		// Smoothstep, then squared.
		t = t * t * (3.0F - 2.0F * t);
		t *= t;

		return Mth.clamp(MIN_VOLUME + t * (MAX_VOLUME - MIN_VOLUME), 0.0F, 1.0F);
	}

	private static final class SolarBlastLoop extends AbstractTickableSoundInstance {
		private float currentVolume = MIN_VOLUME;
		private boolean done = false;

		private SolarBlastLoop(SoundEvent sound) {
			super(sound, SoundSource.MASTER, SoundInstance.createUnseededRandom());
			this.looping = true;
			this.delay = 0;
			// Relative at the origin with no attenuation, so the sound stays at the listener
			// whatever the player's position.
			this.relative = true;
			this.attenuation = Attenuation.NONE;
			this.volume = MIN_VOLUME;
			this.pitch = 0.80F;
			this.x = 0.0D;
			this.y = 0.0D;
			this.z = 0.0D;
		}

		@Override
		public void tick() {
			final Minecraft minecraft = Minecraft.getInstance();
			final ClientLevel level = minecraft.level;
			final Player player = minecraft.player;
			if (level == null || player == null || player.isRemoved() || !SUN_ID.equals(level.dimension().location())) {
				requestStop();
				return;
			}

			final float targetVolume = getSolarBlastTargetVolume(player.getY());
			// Rises by 3.5% of the gap per tick and falls by 8%, so the sound fades out faster
			// than it builds; within 0.0005 of the target it snaps to it.
			final float smoothing = targetVolume > currentVolume ? 0.035F : 0.080F;
			currentVolume += (targetVolume - currentVolume) * smoothing;
			if (Math.abs(targetVolume - currentVolume) < 0.0005F) {
				currentVolume = targetVolume;
			}

			this.volume = currentVolume;
			final float normalized = Mth.clamp((currentVolume - MIN_VOLUME) / Math.max(0.001F, MAX_VOLUME - MIN_VOLUME), 0.0F, 1.0F);
			// Pitch follows volume linearly, from 0.80 at MIN_VOLUME to 1.06 at full volume.
			this.pitch = 0.80F + normalized * 0.26F;
			this.x = 0.0D;
			this.y = 0.0D;
			this.z = 0.0D;
		}

		private void requestStop() {
			this.done = true;
			this.stop();
		}

		private boolean isDone() {
			return this.done;
		}
	}
}
