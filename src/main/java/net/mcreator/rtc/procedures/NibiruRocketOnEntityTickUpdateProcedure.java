/*
 * Flies a rocket entity through its whole trip each tick: a countdown after ignition, a powered
 * climb with screen shake and exhaust particles, a jump to the destination dimension at y 512, a
 * braked descent, and then a landing reset or a destruction. All per-rocket state lives in the
 * rocket's persistent NBT (ignitionActive, rocketTime, teleported, the landing-brake keys, the
 * remembered passenger UUIDs and the chunk-ticket keys), so execute can be called every tick
 * without other storage. World changes run only on the server; the client side only drives the
 * shake. A region chunk ticket keyed by the rocket UUID is renewed on each ignited server tick and
 * released on each ending path (crash, landing, sun). Two static fields shared by all rockets let
 * the level-tick listener keep sending stop-sound packets for a while after any of those endings.
 */
package net.mcreator.rtc.procedures;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.mcreator.rtc.EmergencyBroadcastController;
import net.mcreator.rtc.VariableScreenShake;
import net.mcreator.rtc.entity.NibiruRocketEntity;
import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModMobEffects;
import net.mcreator.rtc.init.RtcModParticleTypes;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

@EventBusSubscriber
public class NibiruRocketOnEntityTickUpdateProcedure {
    /**
     * Damage type looked up by sunDamage; holderOrThrow there fails if this key is not registered
     * in the level's damage-type registry.
     */
    private static final ResourceKey<DamageType> SUN_DAMAGE = ResourceKey.create(Registries.DAMAGE_TYPE,
            ResourceLocation.parse("rtc:damage_sun"));
    /**
     * 600 ticks (30 seconds at 20 ticks per second) of slow falling given to players on a normal
     * dimension handoff.
     */
    private static final int SLOW_FALLING_HANDOFF_TICKS = 300 * 2;
    /**
     * 200 ticks (10 seconds) of slow falling given to every living passenger when the rocket lands
     * and ejects them.
     */
    private static final int SLOW_FALLING_LANDING_TICKS = 100 * 2;
    /**
     * NBT key holding a comma-separated list of player UUIDs, written by rememberRocketPassengers
     * and read by recaptureRocketPassengers after arrival.
     */
    private static final String KEY_ROCKET_PASSENGER_UUIDS = "rocketPassengerUuids";
    /**
     * The alarm and launch ids are used both to play the sounds and to stop them, so a renamed
     * sound must be changed here and in the /stopsound strings below.
     */
    private static final ResourceLocation ROCKET_ALARM_SOUND = ResourceLocation.parse("rtc:rocket_alarm");

    private static final ResourceLocation ROCKET_LAUNCH_SOUND = ResourceLocation.parse("rtc:rocket_launch_mono");
    private static final ResourceLocation JETPACK_ENGINE_SOUND = ResourceLocation.parse("rtc:jetpack_enginefx");

    /**
     * Local offsets below the rocket origin where exhaust starts: the center nozzle sits lower
     * than the four outer ones, which sit 0.625 blocks out on each diagonal.
     */
    private static final double CENTER_THRUSTER_Y = -4.18;
    private static final double OUTER_THRUSTER_Y = -3.86;
    private static final double OUTER_THRUSTER_RADIUS = 0.625;
    /**
     * With both signs applied, (±0.3536, -0.866, ±0.3536) has length close to 1, so each outer jet
     * points mostly down and partly outward toward its own corner.
     */
    private static final double OUTER_THRUSTER_TILT_HORIZONTAL = 0.3536;
    private static final double OUTER_THRUSTER_TILT_DOWN = -0.866;

    /**
     * Braking starts once ground is within 34 layers of the scan, which begins 12 blocks below the
     * origin (see getGroundDistanceBelow); the scan goes 48 layers deep.
     */
    private static final int LANDING_BRAKE_START_DISTANCE = 34;
    private static final int LANDING_BRAKE_SCAN_DISTANCE = 48;
    /**
     * Target descent speeds in blocks per tick: at brake strength 0 the rocket is held no faster
     * than -1.15, at strength 1 no faster than -0.12.
     */
    private static final double LANDING_BRAKE_MAX_DESCENT = -1.15;
    private static final double LANDING_BRAKE_MIN_DESCENT = -0.12;
    /**
     * Climbing to this y triggers the handoff; arrival is also at this y in every destination
     * except the sun.
     */
    private static final double NORMAL_DIMENSION_HANDOFF_Y = 512.0;
    /**
     * Arrival height in the sun dimension; the rocket is destroyed once it falls to y 96 there.
     */
    private static final double SUN_DIMENSION_HANDOFF_Y = 2048.0;
    /**
     * 1800 ticks (90 seconds) of slow falling for the much longer fall from y 2048 in the sun.
     */
    private static final int SUN_SLOW_FALLING_HANDOFF_TICKS = 30 * 60;

    /**
     * Radius in chunks around the ticketed chunk that the flight ticket keeps loaded.
     */
    private static final int ROCKET_FLIGHT_CHUNK_RADIUS = 2;
    /**
     * Tickets are keyed by the rocket UUID so each rocket can add and remove its own; 60 * 20 =
     * 1200 ticks is the lifetime passed to the ticket type.
     */
    private static final TicketType<UUID> ROCKET_FLIGHT_TICKET = TicketType.create("rtc_rocket_flight",
            UUID::compareTo, 60 * 20);
    /**
     * These four keys record where the last flight ticket was placed, so it can be removed from
     * the right level and chunk after the rocket moves or changes dimension.
     */
    private static final String KEY_ROCKET_TICKET_ACTIVE = "rtcRocketFlightTicketActive";
    private static final String KEY_ROCKET_TICKET_DIMENSION = "rtcRocketFlightTicketDimension";
    private static final String KEY_ROCKET_TICKET_X = "rtcRocketFlightTicketX";
    private static final String KEY_ROCKET_TICKET_Z = "rtcRocketFlightTicketZ";

    /**
     * Static and shared by every rocket: how many more server ticks onLevelTick should keep
     * sending stop-sound packets to all players.
     */
    private static int forceStopRocketLaunchSoundTicks = 0;
    /**
     * Server tick of the last stop-sound pass, so the counter drops once per server tick rather
     * than once per level.
     */
    private static int lastRocketSoundStopServerTick = -1;

    /**
     * Runs after every level's tick; because several dimensions tick in one server tick, the
     * tick-count guard makes the countdown advance once per server tick. Example: a counter of 40
     * gives 40 server ticks of stop packets whatever the number of dimensions loaded.
     */
    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Post event) {
        if (forceStopRocketLaunchSoundTicks <= 0) {
            return;
        }

        // Only a server level can reach the player list to send packets; client ticks return
        // without touching the counter.
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) {
            return;
        }

        MinecraftServer server = serverLevel.getServer();
        int serverTick = server.getTickCount();

        if (serverTick == lastRocketSoundStopServerTick) {
            return;
        }

        // Record the tick before sending so another dimension's tick in the same server tick
        // returns at the check above.
        lastRocketSoundStopServerTick = serverTick;
        stopRocketTravelSoundsFromServer(server);
        forceStopRocketLaunchSoundTicks--;
    }

    /**
     * Per-tick step for one rocket at (x, y, z). Order matters: cleanup and passenger care every
     * tick, then, only while ignited, the countdown, climb, collision check, dimension handoff and
     * descent, with early returns wherever the rocket is discarded or moved so later steps never
     * act on it.
     */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null)
            return;

        // The rocket itself never burns, never builds fall damage and carries no effects, whatever
        // it flies through.
        entity.clearFire();

        entity.fallDistance = 0;
        if (entity instanceof LivingEntity livingEntity) {
            livingEntity.removeAllEffects();
        }

        // Tied to the rocket's own ticks, so the decrement does not depend on the world clock.
        if (entity.tickCount % 40 == 0 && entity.getPersistentData().getDouble("rocketHealth") > 0) {
            // -1 rocket health every 40 ticks
            entity.getPersistentData().putDouble("rocketHealth", entity.getPersistentData().getDouble("rocketHealth") - 1);
        }

        // Keep mounted players from falling at launch
        // also prevent apex fall-out
        for (Entity passenger : entity.getIndirectPassengers()) {
            // Every passenger, including riders of riders, gets a 4-tick rocketing effect renewed
            // each server tick, so it lapses within 4 ticks of leaving; slow falling is removed so
            // a rider is not left floating when the rocket starts moving.
            if (passenger instanceof LivingEntity livingPassenger && !livingPassenger.level().isClientSide()) {
                livingPassenger.addEffect(new MobEffectInstance(RtcModMobEffects.EFFECT_ROCKETING, 4, 0, false, false));
                livingPassenger.removeEffect(MobEffects.SLOW_FALLING);
                livingPassenger.fallDistance = 0;
            }
            // Reset for non-living passengers too, and on both sides.
            passenger.fallDistance = 0;
        }

        // Dimension id such as "rtc:sun", parsed later by getDestinationLevel; it also picks the
        // arrival height, the slow-falling time and the arrival title.
        String destination = entity.getPersistentData().getString("destination");

        // Engines on!!
        double localVolume = 0.0;
        // ignitionActive is the master switch; without it the rocket stays idle and only its brake
        // state is cleared below.
        if (entity.getPersistentData().getBoolean("ignitionActive")) {
            // Refreshed each ignited tick so the chunks under the rocket stay loaded during the
            // whole flight, including the countdown.
            if (world instanceof ServerLevel rocketFlightLevel) {
                keepRocketFlightLoaded(rocketFlightLevel, entity);
            }

            // rocketTime counts ignited ticks from 1: tick 1 sounds the alarm, tick 280 plays the
            // launch sound and starts the climb, and resetRocketAfterLanding sets it back to 0.
            entity.getPersistentData().putDouble("rocketTime", entity.getPersistentData().getDouble("rocketTime") + 1);

            if (entity.getPersistentData().getDouble("rocketTime") == 1) {
                // Schedule the launch broadcast and sound the alarm
                if (world instanceof ServerLevel launchLevel) {
                    // The broadcast is queued for 279 game ticks ahead, which lines up with
                    // rocketTime 280, when the launch sound and climb begin.
                    EmergencyBroadcastController.queueRocketLaunch(launchLevel, entity, destination, launchLevel.getGameTime() + 279L);
                }

                // Sound is played with a null player from the server, so every nearby client hears
                // it, including the one that lit the rocket.
                if (!world.isClientSide()) {
                    if (world instanceof Level _level) {
                        if (!_level.isClientSide()) {
                            _level.playSound(null, BlockPos.containing(x, y, z), (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(ROCKET_ALARM_SOUND),
                                    SoundSource.BLOCKS, 10, 1);
                        } else {
                            _level.playLocalSound(x, y, z, (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(ROCKET_ALARM_SOUND),
                                    SoundSource.BLOCKS, 10, 1, false);
                        }
                    }
                }
            }
            // played on the ground
            if (entity.getPersistentData().getDouble("rocketTime") == 280) {
                // Launch sound at volume 100 so it carries far from the pad.
                if (!world.isClientSide()) {
                    if (world instanceof Level _level) {
                        if (!_level.isClientSide()) {
                            _level.playSound(null, BlockPos.containing(x, y, z), (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(ROCKET_LAUNCH_SOUND),
                                    SoundSource.BLOCKS, 100, 1);
                        } else {
                            _level.playLocalSound(x, y, z, (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(ROCKET_LAUNCH_SOUND),
                                    SoundSource.BLOCKS, 100, 1, false);
                        }
                    }
                }
            }

            // Exhaust is spawned only before the handoff; after arrival the brake step spawns its
            // own particles.
            if (!entity.getPersistentData().getBoolean("teleported") && !world.isClientSide() && world instanceof ServerLevel particleLevel) {
                spawnRocketThrusterParticles(particleLevel, entity, x, y, z);
            }

            // Creative shake + motion spool (keeps existing handoff logic)
            if (entity.getPersistentData().getDouble("rocketTime") >= 280 && !entity.getPersistentData().getBoolean("teleported")) {
                // During the climb any leftover brake state is cleared so the particle code treats
                // the rocket as launching, not braking.
                clearLandingBrakeState(entity);

                double rocketTime = entity.getPersistentData().getDouble("rocketTime");
                // Width of the tanh ramp in ticks; a larger value makes the shake build more
                // slowly around tick 340.
                double shakeSoftness = 32.0;

                // base wave: peaks ~1.0 and goes ~0.0
                double ease = 0.5 * (Math.tanh((rocketTime - 340.0) / shakeSoftness) + 1.0);

                // altitude attenuation while climbing (fades near 512)
                double shakePeak = -7.62939e-06 * y * y + 0.00195313 * y + 1.0;

                // Worked values: ease is about 0.02 at rocketTime 280, 0.5 at 340 and 0.98 at 400;
                // shakePeak is 1.0 at y 0, 1.125 at y 128, 1.0 at y 256 and 0 at y 512, so the
                // shake fades to nothing at the handoff height. localVolume also lifts the upward
                // push below.
                localVolume = shakePeak * ease;

                // Shake only on client (and only while climbing)
                if (world.isClientSide()) {
                    // The shake is sent to each passenger only where this runs on the client; the
                    // server still computes localVolume for the climb motion.
                    for (Entity passenger : entity.getIndirectPassengers()) {
                        VariableScreenShake.shake(passenger, (float) localVolume);
                    }
                }

                // Reuse one Random instance instead of allocating a new one each tick
                RandomSource random = entity.level().getRandom();

                // The climb keeps the current heading and adds 0.02 blocks per tick to its speed
                // each tick, capped at 2.0 blocks per tick.
                Vec3 velocity = entity.getDeltaMovement();

                double rocketPower = 0.02;
                double velocityLimit = 2.0;

                double speed = velocity.length();
                double yawLock = Math.min(speed + rocketPower, velocityLimit);

                // From rest the velocity normalizes to zero, so the first climb ticks come only
                // from the upward push added below; the rocket then speeds up along whatever
                // direction it has.
                Vec3 direction = velocity.normalize().scale(yawLock);

                // create some barrel roll effect
                double tiltSway = 0.05;
                // Each tick adds a random sideways drift in [-0.025, 0.025) on X and Z plus an
                // upward push of 0.05 + 0.125 * localVolume, e.g. 0.175 at full shake.
                double tiltUp = 0.05f;
                double tiltPeak = 0.125;

                direction = direction.add(
                        random.nextDouble() * tiltSway - (tiltSway / 2.0),
                        tiltUp + (tiltPeak * localVolume),
                        random.nextDouble() * tiltSway - (tiltSway / 2.0));

                if (!entity.getPersistentData().getBoolean("teleported")) {
                    entity.setDeltaMovement(direction);
                }

                // A 3x3 column from 1 to 9 blocks above the origin is checked; any collidable
                // block or fluid there counts as hitting something and destroys the rocket.
                if (hasBlockingOrFluidArea(world, x, y, z, 1, 1, 9)) {
                    // The ticket is released and the failure broadcast queued before the entity is
                    // discarded, since both need the live rocket and its NBT.
                    if (world instanceof ServerLevel serverLevel) {
                        releaseRocketFlightTicket(serverLevel, entity);
                        EmergencyBroadcastController.queueRocketCatastrophicFailure(serverLevel, entity);
                    }

                    // Starts the 40-tick stop-sound window so the alarm and launch sounds do not
                    // keep playing over the wreck.
                    beginRocketLaunchSoundKill(entity, x, y, z);

                    if (world instanceof Level _level) {
                        ProExplode2Procedure.execute(_level, x, y, z, 250, false, true);

                        if (world instanceof ServerLevel _serverLevel) {
                            for (ServerPlayer player : _serverLevel.players()) {
                                // Sent to each player in the level with the long-distance flag so
                                // the failure effect is seen from far off.
                                _serverLevel.sendParticles(
                                        player,
                                        (SimpleParticleType) (RtcModParticleTypes.PARTICLE_ROCKET_CATASTROPHIC_FAILURE_FX.get()),
                                        true, x, y, z, 1, 0, 0, 0, 0);
                            }
                        }

                        if (!_level.isClientSide()) {
                            _level.playSound(null, BlockPos.containing(x, y, z),
                                    (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:rtcrocket_explosion_loud")),
                                    SoundSource.BLOCKS, 16, 1);

                            _level.playSound(null, BlockPos.containing(x, y, z),
                                    (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:rtcrocket_explosion_loud_far")),
                                    SoundSource.BLOCKS, 64, 1);
                        }
                    }
                    // Wreckage: random numbers of titanium blocks, thrusters, nozzles and barrels
                    // drop at the crash point, each with a 10-tick pickup delay.
                    for (int index0 = 0; index0 < Mth.nextInt(RandomSource.create(), 0, 13); index0++) {
                        if (world instanceof ServerLevel _level) {
                            ItemEntity entityToSpawn = new ItemEntity(_level, x, y, z, new ItemStack((ItemLike) RtcModBlocks.TITANIUM_BLOCK.get()));
                            entityToSpawn.setPickUpDelay(10);
                            _level.addFreshEntity(entityToSpawn);
                        }
                    }
                    for (int index1 = 0; index1 < Mth.nextInt(RandomSource.create(), 0, 9); index1++) {
                        if (world instanceof ServerLevel _level) {
                            ItemEntity entityToSpawn = new ItemEntity(_level, x, y, z, new ItemStack((ItemLike) RtcModItems.ITEM_THRUSTER.get()));
                            entityToSpawn.setPickUpDelay(10);
                            _level.addFreshEntity(entityToSpawn);
                        }
                    }
                    for (int index2 = 0; index2 < Mth.nextInt(RandomSource.create(), 0, 4); index2++) {
                        if (world instanceof ServerLevel _level) {
                            ItemEntity entityToSpawn = new ItemEntity(_level, x, y, z, new ItemStack((ItemLike) RtcModItems.ITEM_REACTIVE_NOZZLE.get()));
                            entityToSpawn.setPickUpDelay(10);
                            _level.addFreshEntity(entityToSpawn);
                        }
                    }
                    for (int index3 = 0; index3 < Mth.nextInt(RandomSource.create(), 0, 13); index3++) {
                        if (world instanceof ServerLevel _level) {
                            ItemEntity entityToSpawn = new ItemEntity(_level, x, y, z, new ItemStack((ItemLike) RtcModItems.ITEM_ROCKET_BARREL.get()));
                            entityToSpawn.setPickUpDelay(10);
                            _level.addFreshEntity(entityToSpawn);
                        }
                    }
                    if (!entity.level().isClientSide())
                        entity.discard();

                    // The rocket is gone, so no handoff or landing logic may run this tick.
                    return;
                }
            }

            // Dimension handoffs
            if (!entity.getPersistentData().getBoolean("teleported") && y >= NORMAL_DIMENSION_HANDOFF_Y && world instanceof ServerLevel handoffLevel) {
                // On success the rocket may now live in another level as a new entity, so this
                // tick stops here; on failure (unknown destination) it keeps climbing.
                if (performRocketDimensionHandoff(handoffLevel, entity, destination)) {
                    return;
                }
            }

            // From here on the rocket has arrived in the destination and is descending.
            if (entity.getPersistentData().getBoolean("teleported")) {
                // Reaching y 96 or lower in the sun dimension destroys the rocket and kills every
                // living passenger.
                if ("rtc:sun".equals(entity.level().dimension().location().toString()) && y <= 96.0) {
                    destroyRocketInSolarCorona(world, entity, x, y, z);
                    return;
                }

                // True once any block or fluid is found near or below the rocket, meaning it has
                // landed.
                boolean shouldReleasePassengers = shouldReleasePassengersAfterTeleport(world, x, y, z);

                if (!shouldReleasePassengers) {
                    // Braking and passenger recapture both change the world, so they run only on
                    // the server.
                    if (!world.isClientSide() && world instanceof ServerLevel teleportedLevel) {
                        tickLandingBrake(teleportedLevel, entity, x, y, z);
                        recaptureRocketPassengers(teleportedLevel, entity);
                    }

                    // only captures initially
                    if (!entity.isVehicle() && !entity.getPersistentData().getBoolean("kickOff")) {
                        // Nearest players first within a box reaching 10 blocks each way, so the
                        // closest ones get a seat if the rocket limits passengers; only players
                        // not already riding something are mounted.
                        Vec3 center = new Vec3(x, y, z);
                        for (Entity passenger : world
                                .getEntitiesOfClass(Entity.class, new AABB(center, center).inflate(10), e -> true)
                                .stream().sorted(Comparator.comparingDouble(entity1 -> entity1.distanceToSqr(center)))
                                .toList()) {
                            if (passenger.isPassenger() || !(passenger instanceof Player)) {
                                continue;
                            }
                            // startRiding may refuse; only a successful mount resets fall distance
                            // and drops slow falling.
                            boolean mounted = passenger.startRiding(entity);
                            if (mounted) {
                                passenger.fallDistance = 0;
                                if (passenger instanceof LivingEntity livingPassenger) {
                                    livingPassenger.removeEffect(MobEffects.SLOW_FALLING);
                                }
                            }
                        }
                    }
                } else {
                    // Landing clears all flight flags, so the next tick takes the idle path.
                    resetRocketAfterLanding(world, entity, x, y, z);
                }
            }

        } else {
            // Idle rockets keep zero brake strength so stale values cannot trigger brake particles
            // on the next ignition.
            clearLandingBrakeState(entity);
        }
    }

    /**
     * Picks brake or launch exhaust from the rocket's NBT; nothing is spawned at power 0.035 or
     * below unless the brake is active above the same 0.025 strength that setLandingBrakeState
     * uses.
     */
    private static void spawnRocketThrusterParticles(ServerLevel world, Entity rocket, double x, double y, double z) {
        double powerRatio = getServerRocketParticleThrust(rocket);
        double brakeStrength = Mth.clamp(rocket.getPersistentData().getDouble("landingBrakeStrength"), 0.0, 1.0);
        boolean brakingMode = rocket.getPersistentData().getBoolean("landingBrakeActive") && brakeStrength > 0.025;
        if (powerRatio <= 0.035 && !brakingMode) {
            return;
        }

        List<ServerPlayer> players = world.players();
        Vec3 rocketMotion = rocket.getDeltaMovement();
        if (brakingMode) {
            // In brake mode the strength never drops under 35% of the launch power, e.g. power 0.6
            // with brake 0.1 gives 0.21.
            spawnLandingBrakeParticles(world, players, rocket, rocketMotion, Math.max(brakeStrength, powerRatio * 0.35));
            return;
        }

        spawnLaunchThrusterParticles(world, players, rocket, rocketMotion, powerRatio);
    }

    /**
     * Launch exhaust: one large-flame and one smoke stream from the center nozzle plus a flame
     * stream from each outer nozzle. Example counts at power 0.5: 4 + 7 = 11 large flames, 3 + 6 =
     * 9 smoke, 1 + 4 = 5 flames per outer nozzle; at power 1: 18, 15 and 8.
     */
    private static void spawnLaunchThrusterParticles(ServerLevel world, List<ServerPlayer> players, Entity rocket, Vec3 rocketMotion, double powerRatio) {
        SimpleParticleType flame = (SimpleParticleType) RtcModParticleTypes.PARTICLE_ROCKET_FX.get();
        SimpleParticleType largeFlame = (SimpleParticleType) RtcModParticleTypes.PARTICLE_ROCKET_FX_LARGE.get();
        SimpleParticleType pollution = (SimpleParticleType) RtcModParticleTypes.PARTICLE_ROCKET_POLLUTION_FX.get();

        Vec3 centerNozzle = localPointToWorld(rocket, 0.0, CENTER_THRUSTER_Y, 0.0);
        Vec3 centerDir = localDirectionToWorld(rocket, 0.0, -1.0, 0.0);
        int centerFlames = 4 + (int) Math.round(powerRatio * 14.0);
        int centerSmoke = 3 + (int) Math.round(powerRatio * 12.0);
        int outerFlames = 1 + (int) Math.round(powerRatio * 7.0);

        spawnDirectionalStream(world, players, largeFlame, centerNozzle, centerDir, rocketMotion, powerRatio, centerFlames, 0.105, 1.30, 0.05, 0.60);
        // Smoke starts 0.65 blocks further down the nozzle axis and spreads more slowly and wider
        // than the flame.
        spawnDirectionalStream(world, players, pollution, centerNozzle.add(centerDir.scale(0.65)), centerDir, rocketMotion, powerRatio, centerSmoke, 0.19, 0.52, 0.35, 1.80);

        // The sign pairs place one stream on each of the four diagonal corners.
        spawnOuterLaunchThruster(world, players, rocket, rocketMotion, flame, -1.0, 1.0, powerRatio, outerFlames);
        spawnOuterLaunchThruster(world, players, rocket, rocketMotion, flame, 1.0, -1.0, powerRatio, outerFlames);
        spawnOuterLaunchThruster(world, players, rocket, rocketMotion, flame, -1.0, -1.0, powerRatio, outerFlames);
        spawnOuterLaunchThruster(world, players, rocket, rocketMotion, flame, 1.0, 1.0, powerRatio, outerFlames);
    }

    /**
     * Landing exhaust: fewer, slower center flames than launch, the same four outer nozzles, and
     * random side puffs; e.g. strength 0.5 gives 2 + 5 = 7 center and 1 + 3 = 4 outer particles
     * per nozzle (Math.round rounds 2.5 up).
     */
    private static void spawnLandingBrakeParticles(ServerLevel world, List<ServerPlayer> players, Entity rocket, Vec3 rocketMotion, double brakeStrength) {
        SimpleParticleType flame = (SimpleParticleType) RtcModParticleTypes.PARTICLE_ROCKET_FX.get();
        SimpleParticleType largeFlame = (SimpleParticleType) RtcModParticleTypes.PARTICLE_ROCKET_FX_LARGE.get();

        Vec3 centerNozzle = localPointToWorld(rocket, 0.0, CENTER_THRUSTER_Y, 0.0);
        Vec3 centerDir = localDirectionToWorld(rocket, 0.0, -1.0, 0.0);
        int centerCount = 2 + (int) Math.round(brakeStrength * 9.0);
        int outerCount = 1 + (int) Math.round(brakeStrength * 5.0);

        spawnDirectionalStream(world, players, largeFlame, centerNozzle, centerDir, rocketMotion, brakeStrength, centerCount, 0.090, 0.78, 0.03, 0.58);
        spawnOuterLaunchThruster(world, players, rocket, rocketMotion, flame, -1.0, 1.0, brakeStrength, outerCount);
        spawnOuterLaunchThruster(world, players, rocket, rocketMotion, flame, 1.0, -1.0, brakeStrength, outerCount);
        spawnOuterLaunchThruster(world, players, rocket, rocketMotion, flame, -1.0, -1.0, brakeStrength, outerCount);
        spawnOuterLaunchThruster(world, players, rocket, rocketMotion, flame, 1.0, 1.0, brakeStrength, outerCount);
        spawnLandingRcsPuffs(world, players, rocket, rocketMotion, flame, brakeStrength);
    }

    /**
     * The signs mirror both the nozzle offset and its outward tilt, so each jet leans away from
     * the rocket's center on its own diagonal.
     */
    private static void spawnOuterLaunchThruster(ServerLevel world, List<ServerPlayer> players, Entity rocket, Vec3 rocketMotion, SimpleParticleType particle, double xSign,
            double zSign, double powerRatio, int count) {
        Vec3 nozzle = localPointToWorld(rocket, xSign * OUTER_THRUSTER_RADIUS, OUTER_THRUSTER_Y, zSign * OUTER_THRUSTER_RADIUS);
        Vec3 dir = localDirectionToWorld(rocket, xSign * OUTER_THRUSTER_TILT_HORIZONTAL, OUTER_THRUSTER_TILT_DOWN, zSign * OUTER_THRUSTER_TILT_HORIZONTAL);
        spawnDirectionalStream(world, players, particle, nozzle, dir, rocketMotion, powerRatio, count, 0.065, 0.82, 0.03, 0.72);
    }

    /**
     * Each particle starts along the nozzle axis between minAlong and minAlong + maxAlong + 0.42 *
     * power (maxAlong is a width, not an end point), jittered sideways, and moves along the axis.
     * Example: the center large flame at power 1 starts 0.05 to 1.07 blocks out with speed
     * (0.18..0.32 + 0.58) * 1.30, about 0.99 to 1.17.
     */
    private static void spawnDirectionalStream(ServerLevel world, List<ServerPlayer> players, SimpleParticleType particle, Vec3 nozzle, Vec3 direction,
            Vec3 rocketMotion, double powerRatio, int count, double nozzleSpread, double speedScale, double minAlong, double maxAlong) {
        RandomSource random = world.getRandom();
        // A near-zero direction falls back to straight down so normalize never gets a degenerate
        // vector.
        Vec3 dir = direction.lengthSqr() < 1.0e-4 ? new Vec3(0, -1, 0) : direction.normalize();

        for (int i = 0; i < count; i++) {
            double along = minAlong + random.nextDouble() * (maxAlong + powerRatio * 0.42);
            Vec3 side = randomTinyVector(random, nozzleSpread + powerRatio * 0.035);
            Vec3 pos = nozzle.add(dir.scale(along)).add(side);
            double speed = (0.18 + random.nextDouble() * 0.14 + powerRatio * 0.58) * speedScale;
            Vec3 turbulent = randomTinyVector(random, 0.025 + powerRatio * 0.050);
            // Subtracting a part of the rocket's motion (0.08 of it at power 1) makes the exhaust
            // trail behind a moving rocket instead of racing along with it.
            Vec3 velocity = dir.scale(speed).subtract(rocketMotion.scale(0.045 + powerRatio * 0.035)).add(turbulent);

            sendDirectionalParticle(world, players, particle, pos, velocity);
        }
    }

    /**
     * Small side jets while braking: the chance per tick is 0.18 + 0.72 * strength (0.54 at 0.5,
     * 0.90 at 1.0), and each firing gives 1 to 3 puffs.
     */
    private static void spawnLandingRcsPuffs(ServerLevel world, List<ServerPlayer> players, Entity rocket, Vec3 rocketMotion, SimpleParticleType particle, double brakeStrength) {
        RandomSource random = world.getRandom();
        if (random.nextDouble() > 0.18 + brakeStrength * 0.72) {
            return;
        }

        int bursts = 1 + (brakeStrength > 0.55 ? 1 : 0) + (random.nextDouble() < brakeStrength * 0.35 ? 1 : 0);
        for (int i = 0; i < bursts; i++) {
            // 0 and 1 pick the +X and -X sides, 2 and 3 the +Z and -Z sides, each 0.88 blocks out
            // from the center and pointing outward.
            int side = random.nextInt(4);
            double xLocal = side == 0 ? 0.88 : side == 1 ? -0.88 : 0.0;
            double zLocal = side == 2 ? 0.88 : side == 3 ? -0.88 : 0.0;
            double dirX = side == 0 ? 1.0 : side == 1 ? -1.0 : 0.0;
            double dirZ = side == 2 ? 1.0 : side == 3 ? -1.0 : 0.0;

            Vec3 pos = localPointToWorld(rocket, xLocal, -1.65 + random.nextDouble() * 0.85, zLocal).add(randomTinyVector(random, 0.035));
            Vec3 dir = localDirectionToWorld(rocket, dirX, 0.05, dirZ);
            Vec3 velocity = dir.scale(0.22 + brakeStrength * 0.36).subtract(rocketMotion.scale(0.025)).add(randomTinyVector(random, 0.035));

            sendDirectionalParticle(world, players, particle, pos, velocity);
        }
    }

    /**
     * Sends one particle per call to each given player; with a count of 0 the vanilla particle
     * packet treats the three offsets as a velocity scaled by the last argument, here 1.0, and the
     * long-distance flag lets far players see it.
     */
    private static void sendDirectionalParticle(ServerLevel world, List<ServerPlayer> players, SimpleParticleType particle, Vec3 pos, Vec3 velocity) {
        for (ServerPlayer player : players) {
            world.sendParticles(player, particle, true,
                    pos.x, pos.y, pos.z,
                    0, velocity.x, velocity.y, velocity.z, 1.0);
        }
    }

    /**
     * Slows the descent after arrival. It runs only when ground is within 34 scan layers and the
     * rocket falls faster than 0.045 blocks per tick; otherwise the brake state is cleared. Worked
     * example: ground at scan distance 12 and motion.y -0.8 give proximity 0.667, smooth 0.741,
     * speedFactor 0.521, strength about 0.753, target -0.374, and the new vertical speed -0.8
     * blended 54% toward it is about -0.569.
     */
    private static void tickLandingBrake(ServerLevel world, Entity rocket, double x, double y, double z) {
        int groundDistance = getGroundDistanceBelow(world, x, y, z, 2, LANDING_BRAKE_SCAN_DISTANCE);
        Vec3 motion = rocket.getDeltaMovement();

        if (groundDistance > LANDING_BRAKE_START_DISTANCE || motion.y >= -0.045) {
            clearLandingBrakeState(rocket);
            return;
        }

        // Proximity is 1 when ground is at scan distance 1 or 0 and 0 at 34; the max guard keeps
        // the divisor at least 1.
        double proximity = 1.0 - Mth.clamp((groundDistance - 1.0) / Math.max(1.0, LANDING_BRAKE_START_DISTANCE - 1.0), 0.0, 1.0);
        double speedFactor = Mth.clamp((-motion.y - 0.045) / 1.45, 0.0, 1.0);
        double brakeStrength = Mth.clamp(smoothStepDouble(proximity) * 0.82 + speedFactor * 0.28, 0.0, 1.0);

        setLandingBrakeState(rocket, brakeStrength);

        double targetDescent = lerpDouble(LANDING_BRAKE_MAX_DESCENT, LANDING_BRAKE_MIN_DESCENT, brakeStrength);
        double newY = motion.y;
        if (motion.y < targetDescent) {
            // Only a rocket falling faster than the target is slowed, and the blend gets firmer
            // with strength (0.18 to 0.66 per tick), so the speed eases rather than snaps.
            newY = lerpDouble(motion.y, targetDescent, 0.18 + brakeStrength * 0.48);
        }

        // Scan distance 3 or less means ground within about 15 blocks of the origin; the fall is
        // then pulled 70% toward -0.07 per tick for a soft touchdown.
        if (groundDistance <= 3 && newY < -0.07) {
            newY = lerpDouble(newY, -0.07, 0.70);
        }

        // Sideways drift loses 0.8% per tick with no brake and 3.8% at full brake.
        double horizontalDamping = 0.992 - brakeStrength * 0.030;
        rocket.setDeltaMovement(motion.x * horizontalDamping, newY, motion.z * horizontalDamping);
        rocket.fallDistance = 0;

        // Uses the motion just set, so exhaust matches the slowed rocket.
        spawnLandingBrakeParticles(world, world.players(), rocket, rocket.getDeltaMovement(), brakeStrength);

        // Engine sound on even rocket ticks only, 4 blocks below the origin, louder and
        // higher-pitched as braking grows, with a small random pitch wobble.
        if (rocket.tickCount % 2 == 0) {
            float pitch = (float) (0.78 + brakeStrength * 0.36 + ((world.getRandom().nextDouble() - 0.5) * 0.08));
            float volume = (float) (1.35 + brakeStrength * 2.55);
            world.playSound(null, BlockPos.containing(x, y - 4.0, z),
                    (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(JETPACK_ENGINE_SOUND),
                    SoundSource.BLOCKS, volume, pitch);
        }
    }

    /**
     * The active flag is derived from the clamped strength so both keys always agree; the 0.025
     * threshold is the same one spawnRocketThrusterParticles checks.
     */
    private static void setLandingBrakeState(Entity rocket, double brakeStrength) {
        brakeStrength = Mth.clamp(brakeStrength, 0.0, 1.0);
        rocket.getPersistentData().putBoolean("landingBrakeActive", brakeStrength > 0.025);
        rocket.getPersistentData().putDouble("landingBrakeStrength", brakeStrength);
    }

    /**
     * Strength is stored as 0 rather than removed, so readers get 0 either way.
     */
    private static void clearLandingBrakeState(Entity rocket) {
        rocket.getPersistentData().remove("landingBrakeActive");
        rocket.getPersistentData().putDouble("landingBrakeStrength", 0.0);
    }

    /**
     * Adds a ticket at the rocket's current chunk, then, if the recorded ticket was in another
     * chunk or dimension, removes that one from its own level. Adding first means the area is
     * never left unticketed between the two steps; the NBT is then updated so the next move
     * removes the right chunk.
     */
    private static void keepRocketFlightLoaded(ServerLevel level, Entity rocket) {
        ChunkPos currentChunk = new ChunkPos(rocket.blockPosition());
        UUID ticketKey = rocket.getUUID();

        level.getChunkSource().addRegionTicket(ROCKET_FLIGHT_TICKET, currentChunk, ROCKET_FLIGHT_CHUNK_RADIUS, ticketKey, true);
        CompoundTag data = rocket.getPersistentData();
        String currentDimension = level.dimension().location().toString();

        if (data.getBoolean(KEY_ROCKET_TICKET_ACTIVE)) {
            String oldDimension = data.getString(KEY_ROCKET_TICKET_DIMENSION);
            int oldX = data.getInt(KEY_ROCKET_TICKET_X);
            int oldZ = data.getInt(KEY_ROCKET_TICKET_Z);
            if (!currentDimension.equals(oldDimension) || oldX != currentChunk.x || oldZ != currentChunk.z) {
                // The old dimension may no longer resolve; in that case the old ticket is simply
                // left to its ticket-type lifetime.
                ServerLevel oldLevel = levelForDimension(level.getServer(), oldDimension);
                if (oldLevel != null) {
                    oldLevel.getChunkSource().removeRegionTicket(ROCKET_FLIGHT_TICKET, new ChunkPos(oldX, oldZ), ROCKET_FLIGHT_CHUNK_RADIUS, ticketKey, true);
                }
            }
        }

        data.putBoolean(KEY_ROCKET_TICKET_ACTIVE, true);
        data.putString(KEY_ROCKET_TICKET_DIMENSION, currentDimension);
        data.putInt(KEY_ROCKET_TICKET_X, currentChunk.x);
        data.putInt(KEY_ROCKET_TICKET_Z, currentChunk.z);
    }

    /**
     * Tickets the arrival chunk in the destination and loads it right away, so the chunk is
     * present before passengers and rocket are moved there. This ticket is not recorded in the
     * rocket's NBT.
     */
    private static void primeRocketFlightDestination(ServerLevel level, Entity rocket, double x, double z) {
        ChunkPos targetChunk = new ChunkPos(BlockPos.containing(x, 0, z));
        level.getChunkSource().addRegionTicket(ROCKET_FLIGHT_TICKET, targetChunk, ROCKET_FLIGHT_CHUNK_RADIUS, rocket.getUUID(), true);
        level.getChunk(targetChunk.x, targetChunk.z);
    }

    /**
     * Removes the recorded flight ticket, looking up its level by the stored dimension and falling
     * back to the given level if that fails, then always clears the four ticket keys, even when no
     * ticket was active. Returns at once on a null level or rocket.
     */
    public static void releaseRocketFlightTicket(ServerLevel fallbackLevel, Entity rocket) {
        if (fallbackLevel == null || rocket == null) {
            return;
        }

        CompoundTag data = rocket.getPersistentData();
        if (data.getBoolean(KEY_ROCKET_TICKET_ACTIVE)) {
            ServerLevel ticketLevel = levelForDimension(fallbackLevel.getServer(), data.getString(KEY_ROCKET_TICKET_DIMENSION));
            if (ticketLevel == null) {
                ticketLevel = fallbackLevel;
            }
            ChunkPos ticketChunk = new ChunkPos(data.getInt(KEY_ROCKET_TICKET_X), data.getInt(KEY_ROCKET_TICKET_Z));
            ticketLevel.getChunkSource().removeRegionTicket(ROCKET_FLIGHT_TICKET, ticketChunk, ROCKET_FLIGHT_CHUNK_RADIUS, rocket.getUUID(), true);
        }

        data.remove(KEY_ROCKET_TICKET_ACTIVE);
        data.remove(KEY_ROCKET_TICKET_DIMENSION);
        data.remove(KEY_ROCKET_TICKET_X);
        data.remove(KEY_ROCKET_TICKET_Z);
    }

    /**
     * Returns null for a null server, an unparseable id, or, through getLevel, a dimension that is
     * not loaded.
     */
    private static ServerLevel levelForDimension(MinecraftServer server, String rawDimension) {
        ResourceLocation location = ResourceLocation.tryParse(rawDimension);
        if (server == null || location == null) {
            return null;
        }
        return server.getLevel(ResourceKey.create(Registries.DIMENSION, location));
    }

    /**
     * Ends a flight after touchdown: the server side releases the ticket and queues the landing
     * broadcast, sounds are stopped, passengers get slow falling and are ejected, the rocket is
     * stopped, and every flight key is cleared so the next tick sees an idle rocket.
     */
    private static void resetRocketAfterLanding(LevelAccessor world, Entity entity, double x, double y, double z) {
        // Send kickoff flag
        if (world instanceof ServerLevel serverLevel) {
            // kickOff is set before the ejection and removed again below, so it only holds during
            // this method.
            entity.getPersistentData().putBoolean("kickOff", true);
            releaseRocketFlightTicket(serverLevel, entity);
            EmergencyBroadcastController.queueRocketLanding(serverLevel, entity, entity.getPersistentData().getString("destination"));
        }
        beginRocketLaunchSoundKill(entity, x, y, z);

        // explicitly drop mounted entities so we can leave the rocket
        releaseRocketPassengers(entity);
        entity.setDeltaMovement(Vec3.ZERO);
        entity.fallDistance = 0.0f;

        // clean flags / state
        entity.getPersistentData().remove("kickOff");
        entity.getPersistentData().remove("ignitionActive");
        entity.getPersistentData().remove("teleported");
        entity.getPersistentData().remove("landingBrakeActive");
        entity.getPersistentData().remove(KEY_ROCKET_PASSENGER_UUIDS);
        entity.getPersistentData().putDouble("landingBrakeStrength", 0.0);
        // rocketTime back to 0 so the next ignition starts the countdown from tick 1 again.
        entity.getPersistentData().putDouble("rocketTime", 0.0);

        // Reset rocket health and the self-destruct flag
        entity.getPersistentData().remove("rocketHealth");
        entity.getPersistentData().remove("willSuicide");
        // Pushes the cleared NBT into the entity's visual state on the server.
        if (entity instanceof NibiruRocketEntity rocket && !world.isClientSide()) {
            rocket.syncRocketVisualStateFromPersistentData();
        }

        if (world instanceof Level _level) {
            _level.playSound(null, BlockPos.containing(x, y, z),
                    (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("minecraft:entity.parrot.fly")),
                    SoundSource.PLAYERS, 0.5f, 1.1f);
        }
    }

    /**
     * Scans 5x5 layers (with radius 2) downward starting 12 blocks below the origin and returns
     * how many layers down the first collidable block or fluid was found; layers outside the build
     * height are skipped. Example: ground 20 blocks below the origin gives 8. Nothing within
     * maxDistance gives maxDistance + 1 (49 here), which is above the brake start distance.
     */
    private static int getGroundDistanceBelow(LevelAccessor world, double x, double y, double z, int horizontalRadius, int maxDistance) {
        for (int distance = 0; distance <= maxDistance; distance++) {
            int dy = -12 - distance;
            for (int dx = -horizontalRadius; dx <= horizontalRadius; dx++) {
                for (int dz = -horizontalRadius; dz <= horizontalRadius; dz++) {
                    BlockPos pos = BlockPos.containing(x + dx, y + dy, z + dz);
                    if (pos.getY() < world.getMinBuildHeight() || pos.getY() >= world.getMaxBuildHeight()) {
                        continue;
                    }
                    if (isBlockingOrFluid(world, pos)) {
                        return distance;
                    }
                }
            }
        }
        return maxDistance + 1;
    }

    /**
     * Turns a point in the rocket's own frame into world space: X and Z are rotated by the
     * rocket's yaw, Y is a plain height offset from the origin.
     */
    private static Vec3 localPointToWorld(Entity entity, double localX, double localY, double localZ) {
        Vec3 rotated = rotateLocalXZ(entity, localX, localZ);
        return new Vec3(entity.getX() + rotated.x, entity.getY() + localY, entity.getZ() + rotated.z);
    }

    /**
     * Same rotation for a direction; the result is normalized, and a near-zero vector becomes
     * straight down.
     */
    private static Vec3 localDirectionToWorld(Entity entity, double localX, double localY, double localZ) {
        Vec3 rotated = rotateLocalXZ(entity, localX, localZ);
        Vec3 dir = new Vec3(rotated.x, localY, rotated.z);
        return dir.lengthSqr() < 1.0e-4 ? new Vec3(0, -1, 0) : dir.normalize();
    }

    /**
     * Rotates by minus the yaw in radians. Example at yaw 90: cos is 0 and sin is -1, so local (1,
     * 0) becomes world (0, -1), i.e. local +X points toward world -Z.
     */
    private static Vec3 rotateLocalXZ(Entity entity, double localX, double localZ) {
        double yaw = -entity.getYRot() * (Math.PI / 180.0);
        double cos = Math.cos(yaw);
        double sin = Math.sin(yaw);
        return new Vec3(localX * cos - localZ * sin, 0.0, localX * sin + localZ * cos);
    }

    /**
     * Each component is uniform in [-magnitude, magnitude).
     */
    private static Vec3 randomTinyVector(RandomSource random, double magnitude) {
        return new Vec3(
                (random.nextDouble() - 0.5) * magnitude * 2.0,
                (random.nextDouble() - 0.5) * magnitude * 2.0,
                (random.nextDouble() - 0.5) * magnitude * 2.0);
    }

    /**
     * Launch exhaust power from 0 to 1: zero while idle, after the handoff, or before rocketTime
     * 280; the brake strength while braking; otherwise a smoothstep ramp over 36 ticks plus up to
     * 0.20 from speed. Example: rocketTime 298 gives ramp 0.5, and speed 1.0 adds 0.12, so 0.62.
     */
    private static double getServerRocketParticleThrust(Entity rocket) {
        if (rocket == null || !rocket.getPersistentData().getBoolean("ignitionActive")) {
            return 0.0;
        }
        if (rocket.getPersistentData().getBoolean("teleported")) {
            return 0.0;
        }
        if (rocket.getPersistentData().getBoolean("landingBrakeActive")) {
            return Mth.clamp(rocket.getPersistentData().getDouble("landingBrakeStrength"), 0.0, 1.0);
        }

        double rocketTime = rocket.getPersistentData().getDouble("rocketTime");
        if (rocketTime < 280.0) {
            return 0.0;
        }

        double launch = smoothStepDouble((rocketTime - 280.0) / 36.0);
        double motionBonus = Mth.clamp(rocket.getDeltaMovement().length() * 0.12, 0.0, 0.20);
        return Mth.clamp(launch + motionBonus, 0.0, 1.0);
    }

    /**
     * Smoothstep 3v² - 2v³ on the clamped input: 0 at 0, 0.5 at 0.5, 1 at 1, flat at both ends.
     */
    private static double smoothStepDouble(double value) {
        value = Mth.clamp(value, 0.0, 1.0);
        return value * value * (3.0 - 2.0 * value);
    }

    /**
     * Linear blend with a clamped amount, so a caller can never step past either end.
     */
    private static double lerpDouble(double start, double end, double amount) {
        amount = Mth.clamp(amount, 0.0, 1.0);
        return start + (end - start) * amount;
    }

    /**
     * On the server, or with a null rocket, the shared countdown is raised to at least 40 ticks,
     * never shortened, so overlapping endings keep the longest window; then sounds are stopped at
     * once.
     */
    private static void beginRocketLaunchSoundKill(Entity rocket, double x, double y, double z) {
        if (rocket == null || !rocket.level().isClientSide()) {
            forceStopRocketLaunchSoundTicks = Math.max(forceStopRocketLaunchSoundTicks, 40);
        }
        stopRocketTravelSounds(rocket, x, y, z);
    }

    /**
     * Server only: sends stop packets to every player, then runs /stopsound for both the block
     * source and all sources of the launch and alarm sounds, from a silent permission-level-4
     * command source at the rocket's position.
     */
    private static void stopRocketTravelSounds(Entity rocket, double x, double y, double z) {
        if (rocket == null) {
            return;
        }

        if (rocket.level() instanceof ServerLevel serverLevel) {
            stopRocketTravelSoundsFromServer(serverLevel.getServer());

            serverLevel.getServer().getCommands().performPrefixedCommand(
                    new CommandSourceStack(
                            CommandSource.NULL,
                            new Vec3(x, y, z),
                            Vec2.ZERO,
                            serverLevel,
                            4,
                            "",
                            Component.literal(""),
                            serverLevel.getServer(),
                            null).withSuppressedOutput(),
                    "/stopsound @a block rtc:rocket_launch_mono");

            serverLevel.getServer().getCommands().performPrefixedCommand(
                    new CommandSourceStack(
                            CommandSource.NULL,
                            new Vec3(x, y, z),
                            Vec2.ZERO,
                            serverLevel,
                            4,
                            "",
                            Component.literal(""),
                            serverLevel.getServer(),
                            null).withSuppressedOutput(),
                    "/stopsound @a * rtc:rocket_launch_mono");

            serverLevel.getServer().getCommands().performPrefixedCommand(
                    new CommandSourceStack(
                            CommandSource.NULL,
                            new Vec3(x, y, z),
                            Vec2.ZERO,
                            serverLevel,
                            4,
                            "",
                            Component.literal(""),
                            serverLevel.getServer(),
                            null).withSuppressedOutput(),
                    "/stopsound @a block rtc:rocket_alarm");

            serverLevel.getServer().getCommands().performPrefixedCommand(
                    new CommandSourceStack(
                            CommandSource.NULL,
                            new Vec3(x, y, z),
                            Vec2.ZERO,
                            serverLevel,
                            4,
                            "",
                            Component.literal(""),
                            serverLevel.getServer(),
                            null).withSuppressedOutput(),
                    "/stopsound @a * rtc:rocket_alarm");

            return;
        }
    }

    /**
     * Stops the launch and alarm sounds for every player on the server, in all dimensions; a null
     * source in the packet means the sound is stopped in every source, in addition to the
     * block-source packets.
     */
    private static void stopRocketTravelSoundsFromServer(MinecraftServer server) {
        if (server == null) {
            return;
        }

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            player.connection.send(new ClientboundStopSoundPacket(ROCKET_LAUNCH_SOUND, SoundSource.BLOCKS));
            player.connection.send(new ClientboundStopSoundPacket(ROCKET_ALARM_SOUND, SoundSource.BLOCKS));
            player.connection.send(new ClientboundStopSoundPacket(ROCKET_LAUNCH_SOUND, null));
            player.connection.send(new ClientboundStopSoundPacket(ROCKET_ALARM_SOUND, null));
        }
    }

    /**
     * Each living passenger, including riders of riders, gets 200 ticks of slow falling before the
     * eject so it does not drop hard from a rocket that has not fully settled.
     */
    private static void releaseRocketPassengers(Entity rocket) {
        for (Entity passenger : rocket.getIndirectPassengers()) {
            passenger.fallDistance = 0.0f;

            if (passenger instanceof LivingEntity living) {
                living.fallDistance = 0.0f;
                living.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING,
                        SLOW_FALLING_LANDING_TICKS, 0, false, false));
            }
        }

        rocket.ejectPassengers();
    }

    /**
     * Moves riders and rocket to the destination dimension at the same X and Z and the arrival
     * height. Returns false only when the destination does not resolve; otherwise it returns true,
     * even if changeDimension returned null. Player UUIDs are saved first so
     * recaptureRocketPassengers can seat them again after arrival.
     */
    private static boolean performRocketDimensionHandoff(ServerLevel sourceLevel, Entity rocket, String destination) {
        ServerLevel destinationLevel = getDestinationLevel(sourceLevel, destination);
        if (destinationLevel == null) {
            return false;
        }

        rememberRocketPassengers(rocket);
        List<Entity> passengers = new ArrayList<>();

        // Snapshot the passengers before they are dismounted below
        for (Entity passenger : rocket.getIndirectPassengers()) {
            passengers.add(passenger);
        }

        double targetX = rocket.getX();
        double targetY = getDimensionArrivalY(destination);
        double targetZ = rocket.getZ();
        primeRocketFlightDestination(destinationLevel, rocket, targetX, targetZ);

        int slowFallingTicks = getDimensionHandoffSlowFallingTicks(destination);
        for (Entity passenger : passengers) {
            // Players are dismounted before teleportTo and get slow falling on both sides of the
            // teleport, so they arrive falling slowly even if they are not remounted at once.
            if (passenger instanceof ServerPlayer player) {
                player.stopRiding();
                player.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING,
                        slowFallingTicks, 1, false, false));
                player.fallDistance = 0.0f;
                player.teleportTo(destinationLevel, targetX, targetY, targetZ, player.getYRot(), player.getXRot());
                player.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING,
                        slowFallingTicks, 1, false, false));
                player.fallDistance = 0.0f;

                // The title is shown only if the teleport really put the player in the destination
                // level.
                if (player.level() == destinationLevel) {
                    showPlanetArrivalTitle(player, destination);
                }
            } else {
                // Non-player passengers are only dismounted and stay in the source dimension.
                passenger.stopRiding();
            }
        }

        // Marks the rocket as arrived and makes it fall at least 0.15 blocks per tick so the
        // descent starts at once.
        rocket.getPersistentData().putBoolean("teleported", true);
        rocket.fallDistance = 0.0f;
        rocket.setDeltaMovement(rocket.getDeltaMovement().x, Math.min(rocket.getDeltaMovement().y, -0.15),
                rocket.getDeltaMovement().z);

        // Same-dimension trips just move the entity, which keeps its NBT, then retake the ticket
        // at the new chunk.
        if (rocket.level() == destinationLevel) {
            rocket.teleportTo(targetX, targetY, targetZ);
            keepRocketFlightLoaded(destinationLevel, rocket);
            return true;
        }

        DimensionTransition transition = new DimensionTransition(destinationLevel,
                new Vec3(targetX, targetY, targetZ), rocket.getDeltaMovement(), rocket.getYRot(), rocket.getXRot(),
                DimensionTransition.DO_NOTHING);

        // changeDimension returns a new entity in the destination, so the flight flags and the
        // passenger list are written onto that entity and its ticket is set up there.
        Entity movedRocket = rocket.changeDimension(transition);
        if (movedRocket != null) {
            movedRocket.getPersistentData().putBoolean("teleported", true);
            movedRocket.getPersistentData().putString(KEY_ROCKET_PASSENGER_UUIDS,
                    rocket.getPersistentData().getString(KEY_ROCKET_PASSENGER_UUIDS));
            movedRocket.fallDistance = 0.0f;
            keepRocketFlightLoaded(destinationLevel, movedRocket);
        }

        return true;
    }

    /**
     * Null for an unparseable id; getLevel may also give null for a dimension that is not loaded.
     */
    private static ServerLevel getDestinationLevel(ServerLevel sourceLevel, String destination) {
        ResourceLocation location = ResourceLocation.tryParse(destination);
        if (location == null) {
            return null;
        }

        return sourceLevel.getServer().getLevel(ResourceKey.create(Registries.DIMENSION, location));
    }

    private static double getDimensionArrivalY(String destination) {
        if ("rtc:sun".equals(destination)) {
            return SUN_DIMENSION_HANDOFF_Y;
        }

        return NORMAL_DIMENSION_HANDOFF_Y;
    }

    private static int getDimensionHandoffSlowFallingTicks(String destination) {
        if ("rtc:sun".equals(destination)) {
            return SUN_SLOW_FALLING_HANDOFF_TICKS;
        }

        return SLOW_FALLING_HANDOFF_TICKS;
    }

    /**
     * Writes the UUIDs of player passengers only, comma-separated, e.g. "uuid1,uuid2"; with no
     * players the key is removed so recapture does nothing.
     */
    private static void rememberRocketPassengers(Entity rocket) {
        StringBuilder uuids = new StringBuilder();
        for (Entity passenger : rocket.getIndirectPassengers()) {
            if (passenger instanceof ServerPlayer player) {
                if (uuids.length() > 0) {
                    uuids.append(',');
                }
                uuids.append(player.getUUID());
            }
        }

        if (uuids.length() > 0) {
            rocket.getPersistentData().putString(KEY_ROCKET_PASSENGER_UUIDS, uuids.toString());
        } else {
            rocket.getPersistentData().remove(KEY_ROCKET_PASSENGER_UUIDS);
        }
    }

    /**
     * Destroys the rocket in the sun: on the server the ticket is released, the failure broadcast
     * queued and sounds stopped, each living passenger is set on fire for 30 seconds and hit with
     * Float.MAX_VALUE sun damage, then an explosion using the sun damage source is set off and the
     * rocket is discarded. Both explosion sounds play at a lower pitch than the overhead-crash
     * path.
     */
    private static void destroyRocketInSolarCorona(LevelAccessor world, Entity rocket, double x, double y, double z) {
        if (world.isClientSide()) {
            return;
        }

        if (world instanceof ServerLevel serverLevel) {
            releaseRocketFlightTicket(serverLevel, rocket);
            EmergencyBroadcastController.queueRocketSunFailure(serverLevel, rocket);
        }

        beginRocketLaunchSoundKill(rocket, x, y, z);
        clearLandingBrakeState(rocket);

        for (Entity passenger : rocket.getIndirectPassengers()) {
            if (passenger instanceof LivingEntity living) {
                living.igniteForSeconds(30.0f);
                living.hurt(sunDamage(living.level()), Float.MAX_VALUE);
            }
        }

        if (world instanceof Level level) {
            ProExplode2Procedure.execute(level, x, y, z, 250, false, true, sunDamage(level));

            if (world instanceof ServerLevel serverLevel) {
                for (ServerPlayer player : serverLevel.players()) {
                    serverLevel.sendParticles(
                            player,
                            (SimpleParticleType) RtcModParticleTypes.PARTICLE_ROCKET_CATASTROPHIC_FAILURE_FX.get(),
                            true, x, y, z, 1, 0, 0, 0, 0);
                }

                serverLevel.playSound(null, BlockPos.containing(x, y, z),
                        (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:rtcrocket_explosion_loud")),
                        SoundSource.BLOCKS, 16, 0.82f);
                serverLevel.playSound(null, BlockPos.containing(x, y, z),
                        (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:rtcrocket_explosion_loud_far")),
                        SoundSource.BLOCKS, 64, 0.72f);
            }
        }

        // Passengers are ejected before discard so nothing stays mounted on a removed entity.
        rocket.ejectPassengers();
        rocket.discard();
    }

    private static DamageSource sunDamage(Level level) {
        return new DamageSource(level.holderOrThrow(SUN_DAMAGE));
    }

    /**
     * Runs each tick of the descent: for every remembered player who is online and alive, it keeps
     * them seated, or dismounts them from any other vehicle, teleports them to the rocket if they
     * are in another level or more than 4 blocks away (16 squared), and force-mounts them.
     */
    private static void recaptureRocketPassengers(ServerLevel level, Entity rocket) {
        if (rocket.getPersistentData().getBoolean("kickOff")) {
            return;
        }

        String uuids = rocket.getPersistentData().getString(KEY_ROCKET_PASSENGER_UUIDS);
        // A missing key reads as an empty string, so rockets without remembered players return
        // here.
        if (uuids == null || uuids.isEmpty()) {
            return;
        }

        for (String rawUuid : uuids.split(",")) {
            if (rawUuid == null || rawUuid.isBlank()) {
                continue;
            }

            ServerPlayer player = getServerPlayer(level, rawUuid.trim());
            if (player == null || !player.isAlive()) {
                continue;
            }

            if (player.getVehicle() == rocket) {
                player.fallDistance = 0.0f;
                player.removeEffect(MobEffects.SLOW_FALLING);
                continue;
            }

            if (player.isPassenger()) {
                player.stopRiding();
            }

            double dx = player.getX() - rocket.getX();
            double dy = player.getY() - rocket.getY();
            double dz = player.getZ() - rocket.getZ();
            if (player.level() != level || dx * dx + dy * dy + dz * dz > 16.0) {
                player.teleportTo(level, rocket.getX(), rocket.getY(), rocket.getZ(), player.getYRot(), player.getXRot());
            }

            // The true flag forces the mount even where normal riding checks would refuse.
            boolean mounted = player.startRiding(rocket, true);
            if (mounted) {
                player.fallDistance = 0.0f;
                player.removeEffect(MobEffects.SLOW_FALLING);
            }
        }
    }

    /**
     * Null for malformed text or a player who is not online.
     */
    private static ServerPlayer getServerPlayer(ServerLevel level, String uuidText) {
        try {
            UUID uuid = UUID.fromString(uuidText);
            return level.getServer().getPlayerList().getPlayer(uuid);
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    private static void showPlanetArrivalTitle(Entity entity, String destination) {
        if (!(entity instanceof ServerPlayer)) {
            return;
        }

        if (entity.level().isClientSide() || entity.getServer() == null) {
            return;
        }

        PlanetArrivalText text = getPlanetArrivalText(destination);
        CommandSourceStack source = new CommandSourceStack(
                CommandSource.NULL,
                entity.position(),
                entity.getRotationVector(),
                entity.level() instanceof ServerLevel ? (ServerLevel) entity.level() : null,
                4,
                entity.getName().getString(),
                entity.getDisplayName(),
                entity.level().getServer(),
                entity).withSuppressedOutput();

        // Fade-in 18, stay 76 and fade-out 28 ticks; times and subtitle are set before the title
        // command, because sending the title is what displays both.
        entity.getServer().getCommands().performPrefixedCommand(source, "/title @s times 18 76 28");
        entity.getServer().getCommands().performPrefixedCommand(source,
                "/title @s subtitle " + titleJson(text.subtitle, text.subtitleColor, false));
        entity.getServer().getCommands().performPrefixedCommand(source,
                "/title @s title " + titleJson(text.title, text.titleColor, true));
    }

    /**
     * Immutable text and color names for one arrival title; the colors are inserted as-is into the
     * JSON text component.
     */
    private static class PlanetArrivalText {
        final String title;
        final String subtitle;
        final String titleColor;
        final String subtitleColor;

        PlanetArrivalText(String title, String subtitle, String titleColor, String subtitleColor) {
            this.title = title;
            this.subtitle = subtitle;
            this.titleColor = titleColor;
            this.subtitleColor = subtitleColor;
        }
    }

    /**
     * Fixed text for the five known dimension ids; any other id gets a generated name and generic
     * subtitle.
     */
    private static PlanetArrivalText getPlanetArrivalText(String destination) {
        if ("rtc:azura".equals(destination)) {
            return new PlanetArrivalText("Azura", "Lightning blooms over the electric abyss.", "aqua", "dark_aqua");
        }

        if ("rtc:vulcan".equals(destination)) {
            return new PlanetArrivalText("Vulcan", "The factory planet wakes.", "gold", "gray");
        }

        if ("minecraft:overworld".equals(destination)) {
            return new PlanetArrivalText("Overworld", "Home, again.", "green", "yellow");
        }

        if ("rtc:nibiru".equals(destination)) {
            return new PlanetArrivalText("Nibiru", "A silent moon, rich beneath the dust.", "light_purple", "gray");
        }

        if ("rtc:sun".equals(destination)) {
            return new PlanetArrivalText("Sun", "You feel like you've made a mistake.", "red", "gold");
        }

        return new PlanetArrivalText(getPlanetDisplayName(destination), "Telemetry incomplete. Welcome anyway.", "white", "gray");
    }

    /**
     * Builds a name from the id path: "rtc:frozen_moon" becomes "Frozen Moon". With no path after
     * the colon the whole id is used, so "rtc:" becomes "Rtc:"; null or empty gives "Unknown
     * World".
     */
    private static String getPlanetDisplayName(String destination) {
        if (destination == null || destination.isEmpty()) {
            return "Unknown World";
        }

        int separator = destination.indexOf(':');
        String name = separator >= 0 && separator + 1 < destination.length()
                ? destination.substring(separator + 1)
                : destination;

        String[] words = name.replace('_', ' ').split(" ");
        StringBuilder displayName = new StringBuilder();
        for (int i = 0; i < words.length; i++) {
            if (words[i].isEmpty()) {
                continue;
            }

            displayName.append(Character.toUpperCase(words[i].charAt(0)));
            if (words[i].length() > 1) {
                displayName.append(words[i].substring(1));
            }
            // Runs of underscores leave empty words, which are skipped; the space is added after a
            // word only when more words follow.
            if (i < words.length - 1) {
                displayName.append(' ');
            }
        }

        return displayName.length() == 0 ? "Unknown World" : displayName.toString();
    }

    /**
     * Builds a JSON text component; only the text is escaped, so color must be a plain color name.
     */
    private static String titleJson(String text, String color, boolean bold) {
        return "{\"text\":\"" + escapeTitleJson(text) + "\",\"color\":\"" + color + "\",\"bold\":" + bold + "}";
    }

    /**
     * Escapes backslashes before quotes, so the backslashes added for quotes are not doubled
     * again.
     */
    private static String escapeTitleJson(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Two 5x5 scans: 3 below to 2 above the origin, then 12 to 1 below; together they cover 12
     * blocks below to 2 above. Any hit makes execute run the landing reset.
     */
    private static boolean shouldReleasePassengersAfterTeleport(LevelAccessor world, double x, double y, double z) {
        // Anything solid or fluid right around the rocket counts as landed.
        if (hasBlockingOrFluidArea(world, x, y, z, 2, -3, 2)) {
            return true;
        }

        // Otherwise check the column up to 12 blocks below.
        return hasBlockingOrFluidArea(world, x, y, z, 2, -12, -1);
    }

    /**
     * True at the first collidable block or fluid in the box from yFrom to yTo (inclusive) around
     * the origin; positions outside the build height are skipped, and yFrom above yTo checks
     * nothing and returns false. Example: radius 1, yFrom 1, yTo 9 checks a 3x3 column of nine
     * layers above the rocket.
     */
    private static boolean hasBlockingOrFluidArea(LevelAccessor world, double x, double y, double z,
                                                  int horizontalRadius, int yFrom, int yTo) {
        for (int dy = yFrom; dy <= yTo; dy++) {
            for (int dx = -horizontalRadius; dx <= horizontalRadius; dx++) {
                for (int dz = -horizontalRadius; dz <= horizontalRadius; dz++) {
                    BlockPos pos = BlockPos.containing(x + dx, y + dy, z + dz);
                    if (pos.getY() < world.getMinBuildHeight() || pos.getY() >= world.getMaxBuildHeight()) {
                        continue;
                    }

                    if (isBlockingOrFluid(world, pos)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Counts any block with a non-empty collision shape or any fluid; blocks with no collision,
     * such as flowers, never count as ground.
     */
    private static boolean isBlockingOrFluid(LevelAccessor world, BlockPos pos) {
        BlockState state = world.getBlockState(pos);
        return !state.getCollisionShape(world, pos).isEmpty() || !world.getFluidState(pos).isEmpty();
    }
}
