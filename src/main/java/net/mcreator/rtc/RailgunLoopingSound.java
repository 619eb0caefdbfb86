/*
 * Plays one-shot sounds that follow a client-side entity, chosen by a kind code, and stops them
 * early if the entity goes away. playAttached finds the entity and sound and passes a ticking
 * instance to the sound manager. The manager then calls tick each game tick, which moves the sound
 * and sets its volume until the instance stops itself.
 */
package net.mcreator.rtc;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class RailgunLoopingSound {
    public static final int SOUND_CHARGE = 0;
    public static final int SOUND_RELOAD = 1;

    private RailgunLoopingSound() {
    }

    public static void playAttached(int entityId, int soundKind, float volume, float pitch) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null) return;
        Entity entity = minecraft.level.getEntity(entityId);
        if (entity == null || entity.isRemoved()) return;

        SoundEvent sound;
        int maxTicks;
        // Each kind has a fixed lifetime in ticks. An unknown kind plays nothing, and so does a
        // charge sound the registry lookup returns as null.
        if (soundKind == SOUND_CHARGE) {
            sound = BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:gauss_windup_short_mono2"));
            maxTicks = 47;
        } else if (soundKind == SOUND_RELOAD) {
            sound = SoundEvent.createVariableRangeEvent(ResourceLocation.parse("rtc:railgun_battery_insertion_mono"));
            maxTicks = 52;
        } else {
            return;
        }
        if (sound != null) minecraft.getSoundManager().play(new AttachedOneShot(entity, sound, volume, pitch, maxTicks));
    }

    private static final class AttachedOneShot extends AbstractTickableSoundInstance {
        private final Entity entity;
        private final int maxTicks;
        private final float baseVolume;
        /**
         * For the client's own player, the sound is listener-relative at the origin with no
         * attenuation, so it plays at full volume. Other entities get a world position that moves
         * with them.
         */
        private final boolean local;
        private int age;

        private AttachedOneShot(Entity entity, SoundEvent sound, float volume, float pitch, int maxTicks) {
            super(sound, SoundSource.PLAYERS, entity.getRandom());
            this.entity = entity;
            this.maxTicks = maxTicks;
            this.baseVolume = volume;
            this.local = entity == Minecraft.getInstance().player;
            this.volume = volume;
            this.pitch = pitch;
            this.looping = false;
            this.delay = 0;
            this.relative = local;
            if (local) this.attenuation = SoundInstance.Attenuation.NONE;
            updatePosition();
        }

        @Override
        public void tick() {
            Minecraft minecraft = Minecraft.getInstance();
            // Stops once the level is gone, the entity is removed, its id now maps to a different
            // entity, or the age passes maxTicks.
            if (minecraft.level == null || entity.isRemoved() || minecraft.level.getEntity(entity.getId()) != entity || ++age > maxTicks) {
                stop();
                return;
            }
            int remaining = maxTicks - age;
            // Fades out over the last three ticks. With maxTicks 47, age 45 leaves 2 remaining, so
            // the sound plays at two thirds of its base volume.
            this.volume = baseVolume * Math.min(1.0F, remaining / 3.0F);
            updatePosition();
        }

        private void updatePosition() {
            if (local) {
                this.x = 0.0D;
                this.y = 0.0D;
                this.z = 0.0D;
                return;
            }
            this.x = entity.getX();
            // The sound comes from 65% of the entity's height.
            this.y = entity.getY() + entity.getBbHeight() * 0.65D;
            this.z = entity.getZ();
        }
    }
}
