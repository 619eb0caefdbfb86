/*
 * Plays the Thundergun's client-side sounds. A looping idle hum runs while the local player holds
 * a gun whose stored state is 1 and which is off cooldown. One-shot reload and generator sounds
 * follow a given entity. onClientTick starts the hum whenever none is running, and the loop's own
 * tick stops it once those conditions fail. SOUND_RELOAD and SOUND_GENERATOR are the codes
 * ThundergunController passes with its attached-sound requests.
 */
package net.mcreator.rtc;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModSounds;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@OnlyIn(Dist.CLIENT)
@EventBusSubscriber(modid = RtcMod.MODID, value = Dist.CLIENT)
public final class ThundergunLoopingSound {
    public static final int SOUND_RELOAD = 0;
    public static final int SOUND_GENERATOR = 1;

    /**
     * At most one idle loop is tracked; it is replaced once it has stopped.
     */
    private static IdleLoop activeLoop;

    private ThundergunLoopingSound() {
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        if (minecraft.level == null || player == null) {
            stopNow();
            return;
        }

        boolean shouldPlay = isLoadedGunHeld(player);
        if (!shouldPlay) {
            stopNow();
            return;
        }
        // A stopped loop is replaced by a new instance rather than reused.
        if (activeLoop == null || activeLoop.isStopped()) {
            activeLoop = new IdleLoop(player);
            minecraft.getSoundManager().play(activeLoop);
        }
    }

    public static void stopNow() {
        if (activeLoop != null) {
            // Stops the sound and drops the reference, so the next qualifying tick builds a new
            // loop.
            activeLoop.requestStop();
            activeLoop = null;
        }
    }

    /**
     * Finds the entity by id in the client level; unknown ids, removed entities and unknown sound
     * codes are ignored. The reload sound is cut after 72 ticks and the generator sound after 52.
     */
    public static void playAttached(int entityId, int soundKind, float volume, float pitch) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null) {
            return;
        }
        Entity entity = minecraft.level.getEntity(entityId);
        if (entity == null || entity.isRemoved()) {
            return;
        }

        SoundEvent sound;
        int maxTicks;
        if (soundKind == SOUND_RELOAD) {
            sound = RtcModSounds.THUNDERGUN_RELOAD.get();
            maxTicks = 72;
        } else if (soundKind == SOUND_GENERATOR) {
            sound = RtcModSounds.THUNDERGUN_GEN.get();
            maxTicks = 52;
        } else {
            return;
        }
        minecraft.getSoundManager().play(new AttachedOneShot(entity, sound, volume, pitch, maxTicks));
    }

    private static boolean isLoadedGunHeld(LocalPlayer player) {
        if (ThundergunController.getState(player) != 1) {
            return false;
        }
        ItemStack mainHand = player.getMainHandItem();
        ItemStack offHand = player.getOffhandItem();
        // Prefers the main hand; the cooldown check uses the item type.
        ItemStack gun = mainHand.is(RtcModItems.ITEM_THUNDERGUN.get()) ? mainHand
                : offHand.is(RtcModItems.ITEM_THUNDERGUN.get()) ? offHand : ItemStack.EMPTY;
        return !gun.isEmpty() && !player.getCooldowns().isOnCooldown(gun.getItem());
    }

    private static final class IdleLoop extends AbstractTickableSoundInstance {
        private final LocalPlayer player;

        private IdleLoop(LocalPlayer player) {
            super(RtcModSounds.THUNDERGUN_IDLE.get(), SoundSource.PLAYERS, player.getRandom());
            this.player = player;
            this.looping = true;
            this.delay = 0;
            this.volume = 0.58F;
            this.pitch = 1.0F;
            // Relative at (0, 0, 0), so the hum sits on the listener and needs no position
            // updates.
            this.relative = true;
            this.x = 0.0D;
            this.y = 0.0D;
            this.z = 0.0D;
        }

        @Override
        public void tick() {
            Minecraft minecraft = Minecraft.getInstance();
            // Stops when the client player object changes, the player is removed, or a loaded,
            // ready gun is no longer held.
            if (minecraft.player != this.player || this.player.isRemoved()
                    || !isLoadedGunHeld(this.player)) {
                this.stop();
            }
        }

        private void requestStop() {
            this.stop();
        }
    }

    private static final class AttachedOneShot extends AbstractTickableSoundInstance {
        private final Entity entity;
        private final int maxTicks;
        private int age;

        private AttachedOneShot(Entity entity, SoundEvent sound, float volume, float pitch, int maxTicks) {
            super(sound, SoundSource.PLAYERS, entity.getRandom());
            this.entity = entity;
            this.maxTicks = maxTicks;
            this.looping = false;
            this.delay = 0;
            this.volume = volume;
            this.pitch = pitch;
            this.updatePosition();
        }

        @Override
        public void tick() {
            Minecraft minecraft = Minecraft.getInstance();
            // Also stops when the id now resolves to a different entity object.
            if (minecraft.level == null || this.entity.isRemoved()
                    || minecraft.level.getEntity(this.entity.getId()) != this.entity) {
                this.stop();
                return;
            }
            this.age++;
            if (this.age > this.maxTicks) {
                this.stop();
                return;
            }
            this.updatePosition();
        }

        private void updatePosition() {
            this.x = this.entity.getX();
            // Follows the entity, one block above its feet.
            this.y = this.entity.getY() + 1.00D;
            this.z = this.entity.getZ();
        }
    }
}
