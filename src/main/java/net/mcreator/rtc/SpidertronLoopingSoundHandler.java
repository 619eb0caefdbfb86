/*
 * Keeps the spidertron looping sounds on the client in step with each spidertron's state, once per
 * client tick. Each tick first stops and forgets loops whose spidertron is gone, dead or no longer
 * meets that loop's cleanup condition, then starts whatever loops each tracked spidertron needs.
 * Each loop kind has its own map from entity id to the playing instance, so an entry means
 * "already started" and blocks a second copy; leg servos keep an eight-slot array per entity
 * instead. When no level or player exists, every loop is stopped and all maps, including the
 * turret angle samples, are emptied.
 */
package net.mcreator.rtc;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.mcreator.rtc.entity.EntitySpidertronEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Starts and stops the spidertron looping sounds on each client tick, keyed by entity id.
 */
@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public class SpidertronLoopingSoundHandler {
    /**
     * Squared range of 96 blocks (9216), compared with distanceToSqr so no square root is needed.
     */
    private static final double MAX_LOOP_DISTANCE_SQR = 96.0D * 96.0D;
    /**
     * Each spidertron gets this many servo loops, one per leg index 0 to 7.
     */
    private static final int SERVO_LEG_COUNT = 8;
    /**
     * An entry stays until cleanup finds its entity gone, its instance stopped or its condition
     * false; while present, the matching ensure method starts nothing.
     */
    private static final Map<Integer, SpidertronLoopingSoundInstance> IDLE_CHATTER = new HashMap<>();
    private static final Map<Integer, SpidertronLoopingSoundInstance> MOVEMENT_MECHANISM = new HashMap<>();
    /**
     * Slots may be null: cleanup nulls slots whose sound stopped, and the ensure method refills
     * them.
     */
    private static final Map<Integer, SpidertronLoopingSoundInstance[]> LEG_SERVOS = new HashMap<>();
    private static final Map<Integer, SpidertronLoopingSoundInstance> MINIGUN_SPIN = new HashMap<>();
    private static final Map<Integer, SpidertronLoopingSoundInstance> MISSILE_LOCK = new HashMap<>();
    private static final Map<Integer, SpidertronLoopingSoundInstance> JUMP_WINDUP = new HashMap<>();
    private static final Map<Integer, SpidertronLoopingSoundInstance> DECONSTRUCTION = new HashMap<>();
    /**
     * Last gun yaw and pitch seen per entity, compared against the next tick's values to detect
     * turret motion.
     */
    private static final Map<Integer, TurretSample> TURRET_SAMPLES = new HashMap<>();

    private SpidertronLoopingSoundHandler() {
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = minecraft.level;
        // Both are null while no world is loaded, and shouldTrack dereferences the player, so
        // everything is torn down and the tick ends here.
        if (level == null || minecraft.player == null) {
            clearAll();
            return;
        }

        // Cleanup runs before the start pass, so a loop that stopped or was dropped is re-created
        // in the same tick if its condition still holds.
        cleanup(level);

        // The ridden spidertron gets only the idle, movement and jump loops here. If it also
        // appears in the render list below, the repeated calls find entries already present and
        // start nothing new.
        if (minecraft.player.getVehicle() instanceof EntitySpidertronEntity riddenSpidertron && shouldTrack(minecraft, riddenSpidertron)) {
            ensureIdlePlaying(minecraft, riddenSpidertron);
            ensureMovementPlayingIfNeeded(minecraft, riddenSpidertron);
            ensureJumpWindupPlayingIfNeeded(minecraft, riddenSpidertron);
        }

        // Only spidertrons that are alive, not removed and within range get loops started; cleanup
        // does not check range.
        for (Entity entity : level.entitiesForRendering()) {
            if (!(entity instanceof EntitySpidertronEntity spidertron) || !shouldTrack(minecraft, spidertron)) {
                continue;
            }

            ensureIdlePlaying(minecraft, spidertron);
            ensureMovementPlayingIfNeeded(minecraft, spidertron);
            ensureTurretMechanismPlayingIfNeeded(minecraft, spidertron);
            ensureMinigunSpinPlayingIfNeeded(minecraft, spidertron);
            ensureMissileLockPlayingIfNeeded(minecraft, spidertron);
            ensureJumpWindupPlayingIfNeeded(minecraft, spidertron);
            ensureDeconstructionPlayingIfNeeded(minecraft, spidertron);
        }
    }

    private static void ensureIdlePlaying(Minecraft minecraft, EntitySpidertronEntity spidertron) {
        if (!spidertron.shouldSpidertronPlayPoweredSounds()) {
            return;
        }

        // computeIfAbsent creates and plays the instance only when this id has no entry, so the
        // sound starts at most once per entry.
        IDLE_CHATTER.computeIfAbsent(spidertron.getId(), ignored -> {
            SpidertronLoopingSoundInstance sound = new SpidertronLoopingSoundInstance(spidertron, SpidertronSoundType.IDLE_CHATTER);
            minecraft.getSoundManager().play(sound);
            return sound;
        });
    }

    /**
     * The movement loop is made of the leg servo sounds; nothing on this path touches the
     * MOVEMENT_MECHANISM map.
     */
    private static void ensureMovementPlayingIfNeeded(Minecraft minecraft, EntitySpidertronEntity spidertron) {
        if (!spidertron.shouldSpidertronPlayPoweredSounds() || !shouldPlayMovementLoop(spidertron)) {
            return;
        }

        ensureLegServoSoundsPlaying(minecraft, spidertron);
    }

    private static void ensureTurretMechanismPlayingIfNeeded(Minecraft minecraft, EntitySpidertronEntity spidertron) {
        // shouldPlayTurretMechanismLoop is evaluated before the containsKey check, so the turret
        // sample is refreshed every tick even while the loop is already playing. If the checks
        // were swapped, a stale sample would make the next motion test compare against an old
        // angle.
        if (!spidertron.shouldSpidertronPlayPoweredSounds() || !shouldPlayTurretMechanismLoop(spidertron)) {
            return;
        }
        if (MOVEMENT_MECHANISM.containsKey(spidertron.getId())) {
            return;
        }

        ensureMovementTypePlaying(minecraft, spidertron, MOVEMENT_MECHANISM, SpidertronSoundType.MOVEMENT_MECHANISM);
    }

    /**
     * Plays a new instance of the given type and records it under the entity id unless one is
     * already recorded; only the turret path calls it.
     */
    private static void ensureMovementTypePlaying(Minecraft minecraft, EntitySpidertronEntity spidertron, Map<Integer, SpidertronLoopingSoundInstance> sounds, SpidertronSoundType type) {
        if (sounds.containsKey(spidertron.getId())) {
            return;
        }

        SpidertronLoopingSoundInstance sound = new SpidertronLoopingSoundInstance(spidertron, type);
        minecraft.getSoundManager().play(sound);
        sounds.put(spidertron.getId(), sound);
    }

    private static void ensureLegServoSoundsPlaying(Minecraft minecraft, EntitySpidertronEntity spidertron) {
        // The array is created once per entity and reused until cleanup removes the whole entry.
        SpidertronLoopingSoundInstance[] sounds = LEG_SERVOS.computeIfAbsent(spidertron.getId(),
            ignored -> new SpidertronLoopingSoundInstance[SERVO_LEG_COUNT]);

        for (int leg = 0; leg < sounds.length; leg++) {
            // A slot is refilled when empty or when its instance reports stopped, so a leg whose
            // sound ended on its own is restarted on the next pass.
            if (sounds[leg] != null && !sounds[leg].isStopped()) {
                continue;
            }

            SpidertronLoopingSoundInstance sound = new SpidertronLoopingSoundInstance(
                spidertron, SpidertronSoundType.LEG_SERVOS, leg);
            minecraft.getSoundManager().play(sound);
            sounds[leg] = sound;
        }
    }

    private static void ensureMinigunSpinPlayingIfNeeded(Minecraft minecraft, EntitySpidertronEntity spidertron) {
        if (!spidertron.shouldSpidertronPlayPoweredSounds() || !shouldPlayMinigunSpinLoop(spidertron)) {
            return;
        }
        // The map check keeps firing or charging from stacking a new minigun loop every tick.
        if (MINIGUN_SPIN.containsKey(spidertron.getId())) {
            return;
        }

        SpidertronLoopingSoundInstance sound = new SpidertronLoopingSoundInstance(spidertron, SpidertronSoundType.MINIGUN_SPIN);
        minecraft.getSoundManager().play(sound);
        MINIGUN_SPIN.put(spidertron.getId(), sound);
    }

    private static void ensureMissileLockPlayingIfNeeded(Minecraft minecraft, EntitySpidertronEntity spidertron) {
        if (!spidertron.shouldSpidertronPlayPoweredSounds() || !shouldPlayMissileLockLoop(spidertron)) {
            return;
        }
        if (MISSILE_LOCK.containsKey(spidertron.getId())) {
            return;
        }

        // Plays for as long as the rocket target lock holds and power sounds are allowed; cleanup
        // ends it only on power loss, entity loss or the instance stopping.
        SpidertronLoopingSoundInstance sound = new SpidertronLoopingSoundInstance(spidertron, SpidertronSoundType.MISSILE_LOCK);
        minecraft.getSoundManager().play(sound);
        MISSILE_LOCK.put(spidertron.getId(), sound);
    }

    private static void ensureJumpWindupPlayingIfNeeded(Minecraft minecraft, EntitySpidertronEntity spidertron) {
        if (!spidertron.shouldSpidertronPlayPoweredSounds() || !shouldPlayJumpWindupLoop(spidertron)) {
            return;
        }
        if (JUMP_WINDUP.containsKey(spidertron.getId())) {
            return;
        }

        SpidertronLoopingSoundInstance sound = new SpidertronLoopingSoundInstance(spidertron, SpidertronSoundType.JUMP_WINDUP);
        minecraft.getSoundManager().play(sound);
        JUMP_WINDUP.put(spidertron.getId(), sound);
    }

    /**
     * Unlike the other loops, deconstruction does not require shouldSpidertronPlayPoweredSounds,
     * and cleanup ends it when isSpidertronDeconstructing turns false.
     */
    private static void ensureDeconstructionPlayingIfNeeded(Minecraft minecraft, EntitySpidertronEntity spidertron) {
        if (!shouldPlayDeconstructionLoop(spidertron)) {
            return;
        }
        if (DECONSTRUCTION.containsKey(spidertron.getId())) {
            return;
        }

        SpidertronLoopingSoundInstance sound = new SpidertronLoopingSoundInstance(spidertron, SpidertronSoundType.DECONSTRUCTION);
        minecraft.getSoundManager().play(sound);
        DECONSTRUCTION.put(spidertron.getId(), sound);
    }

    private static boolean shouldTrack(Minecraft minecraft, EntitySpidertronEntity spidertron) {
        // The player is known non-null here because onClientTick returns early otherwise.
        return spidertron.isAlive()
            && !spidertron.isRemoved()
            && minecraft.player.distanceToSqr(spidertron) <= MAX_LOOP_DISTANCE_SQR;
    }

    /** Stops and forgets loops whose spidertron is gone or whose play condition no longer holds. */
    private static void cleanup(ClientLevel level) {
        cleanupMap(level, IDLE_CHATTER);
        cleanupMap(level, MOVEMENT_MECHANISM);
        cleanupLegServoSounds(level);
        cleanupMap(level, MINIGUN_SPIN);
        cleanupMap(level, MISSILE_LOCK);
        cleanupMap(level, JUMP_WINDUP);
        cleanupMap(level, DECONSTRUCTION);
        // Turret samples are dropped only when the entity is missing, removed or dead, not when it
        // leaves range or loses power.
        TURRET_SAMPLES.keySet().removeIf(id -> {
            Entity entity = level.getEntity(id);
            return !(entity instanceof EntitySpidertronEntity spidertron) || spidertron.isRemoved() || !spidertron.isAlive();
        });
    }

    private static void cleanupMap(ClientLevel level, Map<Integer, SpidertronLoopingSoundInstance> sounds) {
        Iterator<Map.Entry<Integer, SpidertronLoopingSoundInstance>> iterator = sounds.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, SpidertronLoopingSoundInstance> entry = iterator.next();
            Entity entity = level.getEntity(entry.getKey());
            // Loops other than deconstruction are re-checked only against entity state, instance
            // state and power, so a turret, minigun, missile or jump loop is not stopped here when
            // its own trigger ends. Such an entry remains until the instance reports stopped or
            // power is lost.
            if (!(entity instanceof EntitySpidertronEntity spidertron)
                || spidertron.isRemoved()
                || !spidertron.isAlive()
                || entry.getValue().isStopped()
                || sounds == IDLE_CHATTER && !spidertron.shouldSpidertronPlayPoweredSounds()
                || sounds == MOVEMENT_MECHANISM && !spidertron.shouldSpidertronPlayPoweredSounds()
                || sounds == MINIGUN_SPIN && !spidertron.shouldSpidertronPlayPoweredSounds()
                || sounds == MISSILE_LOCK && !spidertron.shouldSpidertronPlayPoweredSounds()
                || sounds == JUMP_WINDUP && !spidertron.shouldSpidertronPlayPoweredSounds()
                || sounds == DECONSTRUCTION && !spidertron.isSpidertronDeconstructing()) {
                // Stop is requested before the entry is removed, so the sound ends and the ensure
                // methods can start a fresh instance later.
                entry.getValue().requestStop();
                iterator.remove();
            }
        }
    }

    private static void clearAll() {
        // Every map is emptied after stopping its sounds, so no instance is left playing without a
        // map entry.
        IDLE_CHATTER.values().forEach(SpidertronLoopingSoundInstance::requestStop);
        IDLE_CHATTER.clear();
        MOVEMENT_MECHANISM.values().forEach(SpidertronLoopingSoundInstance::requestStop);
        MOVEMENT_MECHANISM.clear();
        LEG_SERVOS.values().forEach(sounds -> {
            for (SpidertronLoopingSoundInstance sound : sounds) {
                if (sound != null) {
                    sound.requestStop();
                }
            }
        });
        LEG_SERVOS.clear();
        MINIGUN_SPIN.values().forEach(SpidertronLoopingSoundInstance::requestStop);
        MINIGUN_SPIN.clear();
        MISSILE_LOCK.values().forEach(SpidertronLoopingSoundInstance::requestStop);
        MISSILE_LOCK.clear();
        JUMP_WINDUP.values().forEach(SpidertronLoopingSoundInstance::requestStop);
        JUMP_WINDUP.clear();
        DECONSTRUCTION.values().forEach(SpidertronLoopingSoundInstance::requestStop);
        DECONSTRUCTION.clear();
        TURRET_SAMPLES.clear();
    }

    private static void cleanupLegServoSounds(ClientLevel level) {
        Iterator<Map.Entry<Integer, SpidertronLoopingSoundInstance[]>> iterator = LEG_SERVOS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, SpidertronLoopingSoundInstance[]> entry = iterator.next();
            Entity entity = level.getEntity(entry.getKey());
            // Entity loss, death or power loss clears every leg; otherwise only individually
            // stopped legs are cleared.
            boolean removeAll = !(entity instanceof EntitySpidertronEntity spidertron)
                || spidertron.isRemoved()
                || !spidertron.isAlive()
                || !spidertron.shouldSpidertronPlayPoweredSounds();

            boolean anyActive = false;
            SpidertronLoopingSoundInstance[] sounds = entry.getValue();
            for (int i = 0; i < sounds.length; i++) {
                SpidertronLoopingSoundInstance sound = sounds[i];
                if (sound == null) {
                    continue;
                }

                if (removeAll || sound.isStopped()) {
                    sound.requestStop();
                    sounds[i] = null;
                } else {
                    anyActive = true;
                }
            }

            // An entry with no live slot is dropped, and the next ensure pass builds a new
            // eight-slot array.
            if (removeAll || !anyActive) {
                iterator.remove();
            }
        }
    }

    private static boolean shouldPlayMovementLoop(EntitySpidertronEntity spidertron) {
        if (!spidertron.isAlive() || spidertron.isRemoved()) {
            return false;
        }

        Vec3 motion = spidertron.getDeltaMovement();
        // 0.0009 is 0.03 squared, so any horizontal speed above 0.03 blocks per tick counts as
        // moving.
        if (motion.horizontalDistanceSqr() > 0.0009D) {
            return true;
        }

        LivingEntity controller = spidertron.getControllingPassenger();
        // A rider pressing strafe (xxa) or forward/back (zza) also keeps the servos running while
        // the body is still nearly stopped.
        return controller != null && (Math.abs(controller.xxa) > 0.01F || Math.abs(controller.zza) > 0.01F);
    }

    private static boolean shouldPlayTurretMechanismLoop(EntitySpidertronEntity spidertron) {
        if (!spidertron.isAlive() || spidertron.isRemoved()) {
            return false;
        }

        float yaw = spidertron.getSpidertronGunYaw();
        float pitch = spidertron.getSpidertronGunPitch();
        // put stores the new sample and returns the old one in a single step. The first sample has
        // nothing to compare against, so the turret counts as still.
        TurretSample previous = TURRET_SAMPLES.put(spidertron.getId(), new TurretSample(yaw, pitch));
        if (previous == null) {
            return false;
        }

        // Summed absolute change in yaw and pitch; for example, a yaw step of 0.0001 plus a pitch
        // step of 0.00003 gives 0.00013, which exceeds 0.00012 and counts as moving.
        float delta = Math.abs(yaw - previous.yaw) + Math.abs(pitch - previous.pitch);
        return delta > 0.00012F;
    }

    private static boolean shouldPlayMinigunSpinLoop(EntitySpidertronEntity spidertron) {
        return spidertron.isAlive()
            && !spidertron.isRemoved()
            && (spidertron.isSpidertronMinigunFiring() || spidertron.getSpidertronMinigunChargeProgress(0.0F) > 0.02F);
    }

    private static boolean shouldPlayMissileLockLoop(EntitySpidertronEntity spidertron) {
        return spidertron.isAlive()
            && !spidertron.isRemoved()
            && spidertron.isSpidertronRocketTargetLocked();
    }

    private static boolean shouldPlayJumpWindupLoop(EntitySpidertronEntity spidertron) {
        return spidertron.isAlive()
            && !spidertron.isRemoved()
            && (SpidertronClientInputHandler.isLocallyChargingJump(spidertron)
            || spidertron.isSpidertronJumpCharging() && spidertron.getSpidertronJumpChargeProgress(0.0F) > 0.001F);
    }

    private static boolean shouldPlayDeconstructionLoop(EntitySpidertronEntity spidertron) {
        return spidertron.isAlive()
            && !spidertron.isRemoved()
            && spidertron.isSpidertronDeconstructing();
    }

    /**
     * Immutable yaw and pitch pair stored per entity id between ticks.
     */
    private record TurretSample(float yaw, float pitch) {
    }
}
