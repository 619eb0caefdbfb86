/*
 * Plays a sound on the client that follows an entity. The sound is looked up by id and handed to
 * the client sound manager as a tickable instance, which moves to the entity's position each tick.
 * It stops when the entity is gone or dead, or after a set number of ticks.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;

public class PlayFollowingSoundProcedure {
	public static void execute(Entity entity, String sound, float volume, float pitch, int maxTicks) {
		if (entity == null)
			return;
		if (entity.level().isClientSide()) {
			// An id not found in the sound registry yields null, and then nothing is played.
			SoundEvent se = (SoundEvent) BuiltInRegistries.SOUND_EVENT.getOptional(ResourceLocation.tryParse(sound)).orElse(null);
			if (se != null) {
				Minecraft.getInstance().getSoundManager().play(new FollowingSoundInstance(entity, se, volume, pitch, maxTicks));
			}
		}
	}

	public static class FollowingSoundInstance extends AbstractTickableSoundInstance {

		private final Entity entity;
		private int ageTicks = 0;
		private final int maxTicks;

		public FollowingSoundInstance(Entity entity, SoundEvent soundEvent, float volume, float pitch, int maxTicks) {
			// The random source comes from the client level, so this requires a loaded client
			// level.
			super(soundEvent, SoundSource.PLAYERS, Minecraft.getInstance().level.getRandom());
			this.entity = entity;
			this.volume = volume;
			this.pitch = pitch;
			this.looping = false;
			this.maxTicks = maxTicks;
			// The start position is set now so the sound begins at the entity before the first
			// tick.
			this.x = entity.getX();
			this.y = entity.getY();
			this.z = entity.getZ();
		}

		@Override
		public void tick() {
			if (entity == null || !entity.isAlive()) {
				stop();
				return;
			}

			// The age is increased before the check, so the sound stops on tick maxTicks+1; a
			// maxTicks of 0 stops it on the first tick.
			ageTicks++;

			// Follow the entity
			this.x = entity.getX();
			this.y = entity.getY();
			this.z = entity.getZ();

			// Stop after max duration
			if (ageTicks > maxTicks) {
				stop();
			}
		}
	}
}
