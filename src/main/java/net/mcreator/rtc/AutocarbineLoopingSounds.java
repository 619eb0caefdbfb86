/*
 * Plays client-side looping sounds for autocarbine holders and their targets. On each client tick,
 * a hum loop is started for every player in the level who holds the item in either hand, and hum
 * loops whose player is gone or no longer holds it are asked to stop. Targets arrive through
 * refreshTarget, where each hand's entry carries a short life. The tick counts those lives down,
 * picks one active target per owner, plays an acquired one-shot when it changes, and keeps a
 * looping sound attached to that target. Loops fade in and out in their own tick and leave the
 * maps once stopped.
 */
package net.mcreator.rtc;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@OnlyIn(Dist.CLIENT)
@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public final class AutocarbineLoopingSounds {
    private static final ResourceLocation HUM_ID = ResourceLocation.fromNamespaceAndPath("rtc", "autocarbine_hum_loop");
    private static final ResourceLocation TARGET_LOOP_ID = ResourceLocation.fromNamespaceAndPath("rtc", "autocarbine_target_loop");
    private static final ResourceLocation TARGET_ACQUIRED_ID = ResourceLocation.fromNamespaceAndPath("rtc", "autocarbine_target_acquired");
    /**
     * HUM_LOOPS is keyed by the holding player's entity id, while TARGET_LOOPS and TARGET_STATES
     * are keyed by the owner (shooter) entity id.
     */
    private static final Map<Integer, EntityLoop> HUM_LOOPS = new HashMap<>();
    private static final Map<Integer, EntityLoop> TARGET_LOOPS = new HashMap<>();
    private static final Map<Integer, TargetState> TARGET_STATES = new HashMap<>();

    private AutocarbineLoopingSounds() {
    }

    // Each refresh keeps the target alive for a few client ticks; it expires unless refreshed again.
    public static void refreshTarget(int owner, boolean offhand, int target) {
        TargetState state = TARGET_STATES.computeIfAbsent(owner, ignored -> new TargetState());
        if (offhand) {
            state.offhandTarget = target;
            // A life of 6 survives five decrements in updateTargetStates (6 down to 1) and lapses
            // on the sixth tick without a refresh.
            state.offhandLife = 6;
        } else {
            state.mainTarget = target;
            state.mainLife = 6;
        }
    }

    @SubscribeEvent
    public static void clientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = minecraft.level;
        // Having no level means the client left the world, so every loop and target record is
        // dropped rather than kept for entity ids that no longer mean anything.
        if (level == null) {
            stopEverything();
            return;
        }

        for (Player player : level.players()) {
            if (isHoldingAutocarbine(player)) {
                ensureHum(minecraft, player);
            }
        }
        // Cleanup runs after the start pass, so a player who stops holding the item has their hum
        // stop requested in the same tick.
        cleanupHumLoops(level);
        updateTargetStates(minecraft, level);
    }

    private static void ensureHum(Minecraft minecraft, Player player) {
        EntityLoop loop = HUM_LOOPS.get(player.getId());
        // A loop that is fading out after a stop request is left alone here; once it reaches
        // silence and is removed, the next tick starts a fresh one.
        if (loop != null && !loop.isStopped()) {
            return;
        }
        // If the sound event is not registered, no hum is created, and the lookup is simply
        // retried on the next tick.
        SoundEvent sound = BuiltInRegistries.SOUND_EVENT.get(HUM_ID);
        if (sound == null) {
            return;
        }
        loop = new EntityLoop(player, sound, 0.42F, 0.96F, LoopKind.HUM);
        HUM_LOOPS.put(player.getId(), loop);
        minecraft.getSoundManager().play(loop);
    }

    private static void cleanupHumLoops(ClientLevel level) {
        Iterator<Map.Entry<Integer, EntityLoop>> iterator = HUM_LOOPS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, EntityLoop> entry = iterator.next();
            Entity entity = level.getEntity(entry.getKey());
            EntityLoop loop = entry.getValue();
            // A missing entity, an entity that is not a player, and a player no longer holding the
            // item all trigger a stop request.
            if (!(entity instanceof Player player) || !isHoldingAutocarbine(player)) {
                loop.requestStop();
            }
            // Removal waits for isStopped because requestStop only starts the fade, and the loop
            // calls stop() itself once its volume reaches zero.
            if (loop.isStopped()) {
                iterator.remove();
            }
        }
    }

    private static void updateTargetStates(Minecraft minecraft, ClientLevel level) {
        Iterator<Map.Entry<Integer, TargetState>> iterator = TARGET_STATES.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, TargetState> entry = iterator.next();
            int owner = entry.getKey();
            TargetState state = entry.getValue();
            // Lives are decremented before selection, so a refresh made since the last tick is
            // seen with one tick already spent.
            if (state.mainLife > 0) {
                state.mainLife--;
            }
            if (state.offhandLife > 0) {
                state.offhandLife--;
            }
            // Main hand target takes priority over the offhand one.
            int active = state.mainLife > 0 && state.mainTarget >= 0 ? state.mainTarget
                    : state.offhandLife > 0 && state.offhandTarget >= 0 ? state.offhandTarget : -1;
            Entity shooter = level.getEntity(owner);
            Entity target = active < 0 ? null : level.getEntity(active);
            // A shooter or target that has left the level forces "no target", which stops the loop
            // through the change branch below.
            if (shooter == null || shooter.isRemoved() || target == null || target.isRemoved()) {
                active = -1;
            }

            if (active != state.activeTarget) {
                state.activeTarget = active;
                if (active >= 0) {
                    // The acquired one-shot plays only when the chosen target changes, not on
                    // every refresh of the same target.
                    playAcquired(minecraft, target);
                    startTargetLoop(minecraft, owner, target);
                } else {
                    stopTargetLoop(owner);
                }
            } else if (active >= 0) {
                EntityLoop loop = TARGET_LOOPS.get(owner);
                // The same id can map to a new entity object, for example after the target is
                // reloaded, so the loop is rebuilt to follow the current object.
                if (loop == null || loop.isStopped() || loop.entity != target) {
                    startTargetLoop(minecraft, owner, target);
                }
            }

            EntityLoop loop = TARGET_LOOPS.get(owner);
            if (loop != null && loop.isStopped()) {
                TARGET_LOOPS.remove(owner);
            }
            // The record is kept while activeTarget is set, so the next tick still sees the change
            // to -1 and stops the loop before the entry goes.
            if (state.mainLife <= 0 && state.offhandLife <= 0 && state.activeTarget < 0) {
                iterator.remove();
            }
        }
    }

    private static void startTargetLoop(Minecraft minecraft, int owner, Entity target) {
        // The old loop is only asked to stop; the sound manager keeps ticking it, so it fades out
        // independently after put replaces its map entry.
        stopTargetLoop(owner);
        SoundEvent sound = BuiltInRegistries.SOUND_EVENT.get(TARGET_LOOP_ID);
        if (sound == null) {
            return;
        }
        EntityLoop loop = new EntityLoop(target, sound, 0.50F, 1.00F, LoopKind.TARGET);
        TARGET_LOOPS.put(owner, loop);
        minecraft.getSoundManager().play(loop);
    }

    private static void stopTargetLoop(int owner) {
        EntityLoop loop = TARGET_LOOPS.get(owner);
        if (loop != null) {
            loop.requestStop();
        }
    }

    private static void playAcquired(Minecraft minecraft, Entity target) {
        SoundEvent sound = BuiltInRegistries.SOUND_EVENT.get(TARGET_ACQUIRED_ID);
        if (sound != null) {
            // The one-shot is not tracked in any map; it ends itself in its own tick.
            minecraft.getSoundManager().play(new AttachedOneShot(target, sound, 0.82F, 1.00F));
        }
    }

    private static boolean isHoldingAutocarbine(Player player) {
        return player.getMainHandItem().is(RtcModItems.AUTOCARBINE.get()) || player.getOffhandItem().is(RtcModItems.AUTOCARBINE.get());
    }

    private static void stopEverything() {
        // Loops are asked to stop before the maps are cleared, so instances already held by the
        // sound manager still fade out.
        HUM_LOOPS.values().forEach(EntityLoop::requestStop);
        TARGET_LOOPS.values().forEach(EntityLoop::requestStop);
        HUM_LOOPS.clear();
        TARGET_LOOPS.clear();
        TARGET_STATES.clear();
    }

    private enum LoopKind {
        HUM,
        TARGET
    }

    private static final class TargetState {
        private int mainTarget = -1;
        private int offhandTarget = -1;
        private int mainLife;
        private int offhandLife;
        private int activeTarget = -1;
    }

    /**
     * Fade starts at 0.08 and rises 0.12 per tick, reaching full volume after eight ticks (0.08 +
     * 8 × 0.12 = 1.04, clamped to 1). When stopping it falls 0.18 per tick: from 1.0 it reaches
     * 0.10 after five ticks, hits zero on the sixth and then calls stop().
     */
    private static final class EntityLoop extends AbstractTickableSoundInstance {
        private final Entity entity;
        private final float baseVolume;
        private final LoopKind kind;
        private float fade;
        private boolean stopping;

        private EntityLoop(Entity entity, SoundEvent sound, float volume, float pitch, LoopKind kind) {
            super(sound, SoundSource.PLAYERS, entity.getRandom());
            this.entity = entity;
            this.baseVolume = volume;
            this.kind = kind;
            this.fade = 0.08F;
            this.pitch = pitch;
            this.volume = baseVolume * fade;
            this.looping = true;
            this.delay = 0;
            // The local player's own hum plays relative to the listener, without distance falloff.
            this.relative = entity == Minecraft.getInstance().player && kind == LoopKind.HUM;
            if (relative) {
                attenuation = SoundInstance.Attenuation.NONE;
            }
            updatePosition();
        }

        private void requestStop() {
            stopping = true;
        }

        @Override
        public void tick() {
            Minecraft minecraft = Minecraft.getInstance();
            // Comparing the looked-up entity with the stored object also catches an id that now
            // belongs to a different entity.
            if (minecraft.level == null || entity.isRemoved() || minecraft.level.getEntity(entity.getId()) != entity) {
                stopping = true;
            }
            fade += stopping ? -0.18F : 0.12F;
            fade = Math.max(0.0F, Math.min(1.0F, fade));
            volume = baseVolume * fade;
            if (stopping && fade <= 0.0F) {
                stop();
                return;
            }
            updatePosition();
        }

        private void updatePosition() {
            if (relative) {
                x = 0.0D;
                y = 0.0D;
                z = 0.0D;
            } else {
                x = entity.getX();
                // The sound is placed at 55% of the entity's bounding-box height rather than at
                // its feet.
                y = entity.getY() + entity.getBbHeight() * 0.55D;
                z = entity.getZ();
            }
        }
    }

    /**
     * A non-looping sound that follows its entity's position and is cut off when the entity leaves
     * the level.
     */
    private static final class AttachedOneShot extends AbstractTickableSoundInstance {
        private final Entity entity;
        private int age;

        private AttachedOneShot(Entity entity, SoundEvent sound, float volume, float pitch) {
            super(sound, SoundSource.PLAYERS, entity.getRandom());
            this.entity = entity;
            this.volume = volume;
            this.pitch = pitch;
            this.looping = false;
            this.delay = 0;
            this.relative = false;
            updatePosition();
        }

        @Override
        public void tick() {
            Minecraft minecraft = Minecraft.getInstance();
            // The age check makes the sound stop on its 61st tick even if the entity is still
            // present.
            if (minecraft.level == null || entity.isRemoved() || minecraft.level.getEntity(entity.getId()) != entity || ++age > 60) {
                stop();
                return;
            }
            updatePosition();
        }

        private void updatePosition() {
            x = entity.getX();
            y = entity.getY() + entity.getBbHeight() * 0.55D;
            z = entity.getZ();
        }
    }
}
