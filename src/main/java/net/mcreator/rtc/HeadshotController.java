/*
 * Decides on the server whether a hit landed on a living entity's head, and turns a head hit into
 * a timed headless effect that clients draw by hiding and then regrowing the head. A caller checks
 * isHeadshot and then calls apply, which plays sounds, sprays particles, writes the effect's
 * timing and spurt direction into the entity's persistent data, and sends a payload to tracking
 * players. onEntityTick reads that data each server tick to pulse blood jets, start recovery and
 * finally clear every key, while onStartTracking resends live state to players who begin tracking
 * later. On the client, ClientEvents keeps per-entity timelines and changes head model parts only
 * between each entity's render pre and post events.
 */
package net.mcreator.rtc;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.mcreator.rtc.entity.EntitySpidertronEntity;
import net.mcreator.rtc.entity.EntitySpidertronRocketEntity;
import net.mcreator.rtc.init.RtcModParticleTypes;
import net.mcreator.rtc.init.RtcModSounds;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Shulker;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(modid = "rtc")
public final class HeadshotController {

    /**
     * Persistent-data keys for one entity's headshot state; apply writes them all and onEntityTick
     * removes them all once regrowth ends.
     */
    private static final String HEADLESS_UNTIL_KEY = "rtc_amr_headless_until";
    private static final String HEAD_GROW_UNTIL_KEY = "rtc_amr_head_grow_until";
    private static final String SPURT_X_KEY = "rtc_amr_spurt_x";
    private static final String SPURT_Y_KEY = "rtc_amr_spurt_y";
    private static final String SPURT_Z_KEY = "rtc_amr_spurt_z";
    private static final String NEXT_SQUIRT_KEY = "rtc_amr_next_squirt";
    private static final String BLOODLESS_KEY = "rtc_amr_bloodless";
    private static final String RECOVERY_STARTED_KEY = "rtc_amr_recovery_started";

    /**
     * Headless phase length in game ticks, five seconds at the normal 20 ticks per second.
     */
    private static final int HEADLESS_TICKS = 100;
    // Ticks the head takes to grow back once the headless period ends.
    private static final int HEAD_GROW_TICKS = 8;

    public static final boolean DEBUG_HEADSHOTS = false;

    private HeadshotController() {
    }

    @SubscribeEvent
    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // The registrar string is the channel version, and playToClient registers the payload for
        // server-to-client delivery only.
        event.registrar("amr-headshots-2")
                .playToClient(HeadshotPayload.TYPE, HeadshotPayload.STREAM_CODEC, HeadshotController::handleHeadshot);
    }

    /**
     * Returns true only for a living target whose type is not excluded and whose impact point lies
     * in a band starting just under eye height and within about 1.22 horizontal head radii of the
     * estimated head centre.
     */
    public static boolean isHeadshot(LivingEntity target, Vec3 impact, Vec3 shotDirection) {
        String exclusionReason = exclusionReason(target);
        if (!target.isAlive() || exclusionReason != null) {
            return false;
        }

        HeadRegion head = headRegion(target);
        double normalizedX = (impact.x - head.center.x) / head.horizontalRadius;
        double normalizedY = (impact.y - head.center.y) / head.verticalRadius;
        double normalizedZ = (impact.z - head.center.z) / head.horizontalRadius;
        double ellipsoidDistance = normalizedX * normalizedX
                + normalizedY * normalizedY
                + normalizedZ * normalizedZ;
        // Accept impacts above a plane slightly below eye height that lie horizontally
        // close enough to the head centre.
        double horizontalCenterDistance = normalizedX * normalizedX
                + normalizedZ * normalizedZ;
        // Band depth below the eyes scales with height but stays between 0.10 and 0.24 blocks; a
        // 1.8-tall target gives 1.8 * 0.085 = 0.153 blocks.
        double transducedHeight = Mth.clamp(target.getBbHeight() * 0.085, 0.10D, 0.24D);
        double neckBandY = target.getEyeY() - transducedHeight;
        boolean verticalMatch = impact.y >= neckBandY;
        // The squared normalised horizontal distance limit of 1.5 allows up to sqrt(1.5), about
        // 1.22 head radii, from the centre.
        boolean horizontalMatch = horizontalCenterDistance <= 1.5D;
        boolean result = verticalMatch && horizontalMatch;

        return result;
    }

    /**
     * Server-side effect of a confirmed head hit; must run on the server level that owns the
     * target, since it writes persistent data and sends packets.
     */
    public static void apply(ServerLevel level, LivingEntity target, Vec3 impact, Vec3 shotDirection) {
        // Falls back to the target's look direction for a zero-length shot vector, and to +Z if
        // that is also zero, so later normalised maths never sees a zero vector.
        Vec3 normalizedDirection = shotDirection.lengthSqr() > 1.0E-8D ? shotDirection.normalize() : target.getLookAngle();
        if (normalizedDirection.lengthSqr() < 1.0E-8D) {
            normalizedDirection = new Vec3(0.0D, 0.0D, 1.0D);
        }
        level.playSound(null, impact.x, impact.y, impact.z, RtcModSounds.HEADSHOT_FX.get(), SoundSource.PLAYERS,
                1.9F, 0.94F + level.random.nextFloat() * 0.12F);

        // Creepers leave before any headless state is written, so they never get a tick-driven or
        // rendered headless phase.
        if (target instanceof Creeper creeper) {
            // A creeper hit in the head explodes at once.
            forceCreeperExplosion(level, creeper);
            return;
        }

        // Skeletons are recorded as bloodless: no impact spray or squirt sound now, and
        // onEntityTick skips their jets.
        boolean bloodless = target instanceof AbstractSkeleton;
        if (!bloodless) {
            spawnImpactParticles(level, target, impact, normalizedDirection);
            playSquirtSound(level, neckPosition(target));
        }
        long headlessUntil = level.getGameTime() + HEADLESS_TICKS;
        // A target that died from the hit gets no regrowth window, so its grow deadline equals its
        // headless deadline; a living target gets HEAD_GROW_TICKS more.
        long headGrowUntil = target.isAlive() ? headlessUntil + HEAD_GROW_TICKS : headlessUntil;
        target.getPersistentData().putLong(HEADLESS_UNTIL_KEY, headlessUntil);
        target.getPersistentData().putLong(HEAD_GROW_UNTIL_KEY, headGrowUntil);
        target.getPersistentData().putDouble(SPURT_X_KEY, normalizedDirection.x);
        target.getPersistentData().putDouble(SPURT_Y_KEY, normalizedDirection.y);
        target.getPersistentData().putDouble(SPURT_Z_KEY, normalizedDirection.z);
        // First pulsed squirt comes 18 to 23 ticks later, because nextInt(6) yields 0 through 5.
        target.getPersistentData()
                .putLong(NEXT_SQUIRT_KEY, level.getGameTime() + 18L + level.random.nextInt(6));
        target.getPersistentData().putBoolean(BLOODLESS_KEY, bloodless);
        // Reset so a new headshot on an entity already in recovery plays the recovery sound again.
        target.getPersistentData().putBoolean(RECOVERY_STARTED_KEY, false);

        // The payload carries absolute game times, so clients compare them against their own level
        // clock rather than counting ticks.
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(target,
                new HeadshotPayload(target.getId(), headlessUntil, headGrowUntil));
    }

    private static void forceCreeperExplosion(ServerLevel level, Creeper creeper) {
        // A charged creeper explodes with twice the normal power, 6 versus 3.
        float explosionPower = creeper.isPowered() ? 6.0F : 3.0F;
        level.explode(creeper, creeper.getX(), creeper.getY(), creeper.getZ(),
                explosionPower, Level.ExplosionInteraction.MOB);
        if (!creeper.isRemoved()) {
            // The creeper never survives its own explosion.
            creeper.discard();
        }
    }

    /**
     * Gives a label for entity types whose body shape does not fit the head estimate; isHeadshot
     * only checks whether the result is non-null.
     */
    private static String exclusionReason(LivingEntity target) {
        if (target instanceof EntitySpidertronEntity) {
            return "spidertron";
        }
        if (target instanceof EntitySpidertronRocketEntity) {
            return "spidertron_rocket";
        }
        if (target instanceof Slime) {
            return "slime_shape";
        }
        if (target instanceof Ghast) {
            return "ghast_shape";
        }
        if (target instanceof Phantom) {
            return "phantom_shape";
        }
        if (target instanceof Shulker) {
            return "shulker_shape";
        }
        if (target instanceof EnderDragon) {
            return "dragon_shape";
        }
        return null;
    }

    private static String format(double value) {
        return String.format(Locale.ROOT, "%.3f", value);
    }

    /**
     * Estimates the head as an ellipsoid from the bounding box and look direction. For a 0.6-wide,
     * 1.8-tall box, slenderness is 0.333, the forward offset clamps to 0, the horizontal radius is
     * 0.6 * 0.47 = 0.282 and the vertical radius 1.8 * 0.12 = 0.216.
     */
    private static HeadRegion headRegion(LivingEntity target) {
        AABB bounds = target.getBoundingBox();
        double horizontalSpan = Math.max(bounds.getXsize(), bounds.getZsize());
        double totalHeight = Math.max(0.2D, bounds.getYsize());
        double slenderness = horizontalSpan / totalHeight;
        // Pushes the centre forward only for wide bodies: a 0.9-wide, 1.4-tall box gives (0.643 -
        // 0.42) * 0.9 * 0.55 = 0.110 blocks along the look, capped at 0.38 of the width.
        double forwardFactor = Mth.clamp((slenderness - 0.42D) * horizontalSpan * 0.55D,
                0.0D, horizontalSpan * 0.38D);
        Vec3 look = target.getLookAngle();
        Vec3 horizontalLook = new Vec3(look.x, 0.0D, look.z);
        horizontalLook = horizontalLook.lengthSqr() > 1.0E-8D ? horizontalLook.normalize() : Vec3.ZERO;

        // Centre sits slightly above the eyes but is kept at least 0.12 above the box bottom and
        // 0.03 below its top.
        double headCenterY = Mth.clamp(target.getEyeY()
                + Mth.clamp(totalHeight * 0.018D, 0.01D, 0.08D),
                bounds.minY + 0.12D, bounds.maxY - 0.03D);
        Vec3 center = new Vec3(target.getX(), headCenterY, target.getZ())
                .add(horizontalLook.scale(forwardFactor));
        double horizontalRadius = Mth.clamp(horizontalSpan * (slenderness > 0.55D ? 0.43D : 0.47D),
                0.17D, 0.62D);
        double verticalRadius = Mth.clamp(totalHeight * 0.12D, 0.15D, 0.42D);
        return new HeadRegion(center, horizontalRadius, verticalRadius);
    }

    /**
     * Sends four burst particles outward from the impact along the shot, then 38 spray particles
     * from the neck aimed mostly upward with a small lean along the shot.
     */
    private static void spawnImpactParticles(ServerLevel level, LivingEntity target, Vec3 impact, Vec3 direction) {
        RandomSource random = level.random;
        for (int i = 0; i < 4; i++) {
            Vec3 velocity = direction.scale(0.10D + random.nextDouble() * 0.16D)
                    .add(random.nextGaussian() * 0.045D,
                            random.nextGaussian() * 0.045D, random.nextGaussian() * 0.045D);
            sendForcedParticle(level, RtcModParticleTypes.PARTICLE_HEADSHOT_INIT.get(),
                    impact.x, impact.y, impact.z, 0,
                    velocity.x, velocity.y, velocity.z, 1.0D);
        }
        Vec3 neck = neckPosition(target);
        // Horizontal shot components are reduced to 18% and the upward part grows only with upward
        // shots, so the spray always leans up.
        Vec3 squirtDirection = new Vec3(direction.x * 0.18D, 1.0D + Math.max(0.0D, direction.y) * 0.16D,
                direction.z * 0.18D).normalize();
        for (int i = 0; i < 38; i++) {
            double downwardSpread = 0.18D + random.nextDouble() * 0.58D;
            double sideSpread = 0.055D + random.nextDouble() * 0.14D;
            Vec3 velocity = squirtDirection.scale(downwardSpread)
                    .add(random.nextGaussian() * sideSpread,
                            random.nextGaussian() * sideSpread * 0.55D,
                            random.nextGaussian() * sideSpread);
            sendForcedParticle(level, RtcModParticleTypes.PARTICLE_HEADSHOT_SPRAY.get(),
                    neck.x, neck.y, neck.z, 0,
                    velocity.x, velocity.y, velocity.z, 1.0D);
        }
    }

    /**
     * Neck point sits 1.18 vertical radii below the eyes on the head centre's vertical line, but
     * never lower than 0.08 above the box bottom.
     */
    private static Vec3 neckPosition(LivingEntity target) {
        HeadRegion head = headRegion(target);
        double neckDepth = head.verticalRadius * 1.18D;
        double neckY = Math.max(target.getBoundingBox().minY + 0.08D, target.getEyeY() - neckDepth);
        Vec3 neck = new Vec3(head.center.x, neckY, head.center.z);
        if (target.deathTime <= 0) {
            return neck;
        }
        // While dying, swing the neck about a horizontal axis so it follows the body tipping over.
        float rawAnimation = (target.deathTime - 1.0F) / 20.0F * 1.6F;
        float dropFraction = Mth.clamp(Mth.sqrt(Math.max(0.0F, rawAnimation)), 0.0F, 1.0F);
        double dropAngle = dropFraction * (Math.PI / 2.0D);
        Vec3 facing = target.getLookAngle();
        // The axis runs along the horizontal facing, so rotating the neck about the feet swings it
        // sideways; a vertical look falls back to the Z axis.
        Vec3 pivotAxis = new Vec3(-facing.x, 0.0D, -facing.z);
        pivotAxis = pivotAxis.lengthSqr() < 1.0E-8D ? new Vec3(0.0D, 0.0D, -1.0D) : pivotAxis.normalize();
        Vec3 entityOrigin = target.position();
        return entityOrigin.add(rotateAroundAxis(neck.subtract(entityOrigin), pivotAxis, dropAngle));
    }

    /**
     * Rodrigues' rotation of vector about axis by angle in radians; the axis must already be unit
     * length, which neckPosition ensures.
     */
    private static Vec3 rotateAroundAxis(Vec3 vector, Vec3 axis, double angle) {
        double cosine = Math.cos(angle);
        double sine = Math.sin(angle);
        return vector.scale(cosine)
                .add(axis.cross(vector).scale(sine))
                .add(axis.scale(axis.dot(vector) * (1.0D - cosine)));
    }

    private static void playSquirtSound(ServerLevel level, Vec3 position) {
        level.playSound(null, position.x, position.y, position.z,
                RtcModSounds.HEADSHOT_BLOOD_SQUIRT_FX.get(), SoundSource.NEUTRAL,
                0.82F, 0.93F + level.random.nextFloat() * 0.14F);
    }

    /**
     * Emits blood from the neck along the stored spurt direction; a pulse sends 10 fast, wider
     * particles, otherwise one slow trickle particle.
     */
    private static void spawnHeadlessJet(ServerLevel level, LivingEntity target, boolean pulse) {
        Vec3 storedDirection = new Vec3(target.getPersistentData().getDouble(SPURT_X_KEY),
                target.getPersistentData().getDouble(SPURT_Y_KEY),
                target.getPersistentData().getDouble(SPURT_Z_KEY));
        if (storedDirection.lengthSqr() < 1.0E-8D) {
            storedDirection = target.getLookAngle();
        }
        // The stored direction is flattened to 14% horizontally so the jet rises mostly straight
        // up from the stump.
        Vec3 mainDirection = new Vec3(storedDirection.x * 0.14D, 1.0D, storedDirection.z * 0.14D).normalize();
        Vec3 neck = neckPosition(target);
        // Jet aims 86% along the feet-to-neck line, so while the body tips over during death the
        // jet tips with it.
        Vec3 aperture = neck.subtract(target.position()).normalize();
        if (aperture.lengthSqr() < 1.0E-8D) {
            aperture = mainDirection;
        } else {
            aperture = aperture.scale(0.86D).add(mainDirection.scale(0.14D)).normalize();
        }
        RandomSource random = level.random;
        int particleCount = pulse ? 10 : 1;
        for (int i = 0; i < particleCount; i++) {
            double jetVelocity = pulse ? 0.35D + random.nextDouble() * 0.38D : 0.12D + random.nextDouble() * 0.10D;
            double spread = pulse ? 0.035D + random.nextDouble() * 0.07D : 0.025D;
            Vec3 velocity = aperture.scale(jetVelocity)
                    .add(random.nextGaussian() * spread, random.nextGaussian() * spread * 0.35D,
                            random.nextGaussian() * spread);
            sendForcedParticle(level, RtcModParticleTypes.PARTICLE_HEADSHOT_SPRAY.get(),
                    neck.x, neck.y, neck.z, 0,
                    velocity.x, velocity.y, velocity.z, 1.0D);
        }
    }

    /**
     * With count 0 the client spawns one particle and uses the dist values times maxSpeed as its
     * velocity, so 1.0 passes velocities through unchanged. The true flag sets the packet's
     * override-limiter flag. The loop sends to every player in the level, not only those nearby.
     */
    private static void sendForcedParticle(ServerLevel level, ParticleOptions particle, double x, double y, double z,
                                           int count, double xDist, double yDist, double zDist, double maxSpeed) {
        ClientboundLevelParticlesPacket packet = new ClientboundLevelParticlesPacket(particle, true,
                x, y, z, (float) xDist, (float) yDist, (float) zDist, (float) maxSpeed, count);
        for (ServerPlayer player : level.players()) {
            player.connection.send(packet);
        }
    }

    /**
     * Payload handlers may run off the main thread; enqueueWork moves the timeline update onto the
     * client's main thread.
     */
    private static void handleHeadshot(HeadshotPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> ClientEvents.markHeadless(payload.entityId(), payload.headlessUntil(), payload.growUntil()));
    }

    /**
     * Server-side state machine per living entity: trickle and pulse jets until headlessUntil,
     * then mark recovery once, then clear every key after the grow deadline.
     */
    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof LivingEntity target) || !(target.level() instanceof ServerLevel level)) {
            return;
        }
        long gameTime = level.getGameTime();
        // A missing key reads as 0, so 0 means no active headless phase.
        long headlessUntil = target.getPersistentData().getLong(HEADLESS_UNTIL_KEY);
        if (headlessUntil <= 0L) {
            long headGrowUntil = target.getPersistentData().getLong(HEAD_GROW_UNTIL_KEY);
            // Clears a leftover grow deadline that has passed when no headless deadline remains.
            if (headGrowUntil > 0L && gameTime >= headGrowUntil) {
                target.getPersistentData().remove(HEAD_GROW_UNTIL_KEY);
            }
            return;
        }
        if (gameTime < headlessUntil) {
            if (target.getPersistentData().getBoolean(BLOODLESS_KEY)) {
                return;
            }
            long nextSquirt = target.getPersistentData().getLong(NEXT_SQUIRT_KEY);
            if (nextSquirt > 0L && gameTime < nextSquirt) {
                // Between pulses a single trickle particle goes out on every fourth tick of the
                // entity's own tick count.
                if ((target.tickCount & 3) == 0) {
                    spawnHeadlessJet(level, target, false);
                }
            } else {
                Vec3 neck = neckPosition(target);
                spawnHeadlessJet(level, target, true);
                playSquirtSound(level, neck);
                // Reschedules the next pulse 18 to 23 ticks ahead, matching apply's first delay.
                target.getPersistentData().putLong(NEXT_SQUIRT_KEY, gameTime + 18L + level.random.nextInt(6));
            }
            return;
        }

        // The flag makes the recovery sound play once per headshot even though this branch runs
        // every tick until the grow deadline.
        if (!target.getPersistentData().getBoolean(RECOVERY_STARTED_KEY)) {
            target.getPersistentData().putBoolean(RECOVERY_STARTED_KEY, true);
            if (target.isAlive()) {
                level.playSound(null, target.getX(), target.getEyeY(), target.getZ(),
                        SoundEvents.ITEM_PICKUP, SoundSource.NEUTRAL, 0.75F, 1.32F);
            }
        }

        // When the grow deadline equals the headless deadline, as for a target killed by the shot,
        // everything is cleared on the first tick after headlessUntil.
        if (gameTime >= target.getPersistentData().getLong(HEAD_GROW_UNTIL_KEY)) {
            target.getPersistentData().remove(HEADLESS_UNTIL_KEY);
            target.getPersistentData().remove(HEAD_GROW_UNTIL_KEY);
            target.getPersistentData().remove(SPURT_X_KEY);
            target.getPersistentData().remove(SPURT_Y_KEY);
            target.getPersistentData().remove(SPURT_Z_KEY);
            target.getPersistentData().remove(NEXT_SQUIRT_KEY);
            target.getPersistentData().remove(BLOODLESS_KEY);
            target.getPersistentData().remove(RECOVERY_STARTED_KEY);
        }
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        // Sends the current head state to a player who starts tracking an entity mid-effect, so
        // late viewers also see the missing or regrowing head.
        if (!(event.getEntity() instanceof ServerPlayer player) || !(event.getTarget() instanceof LivingEntity target)) {
            return;
        }
        long now = target.level().getGameTime();
        long headlessUntil = target.getPersistentData().getLong(HEADLESS_UNTIL_KEY);
        long headGrowUntil = target.getPersistentData().getLong(HEAD_GROW_UNTIL_KEY);
        if (headlessUntil > now || headGrowUntil > now) {
            PacketDistributor.sendToPlayer(player,
                    new HeadshotPayload(target.getId(), headlessUntil, headGrowUntil));
        }
    }

    /**
     * Server-to-client message naming the entity by network id, with the absolute game times when
     * headlessness and regrowth end.
     */
    public record HeadshotPayload(int entityId, long headlessUntil, long growUntil) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<HeadshotPayload> TYPE = new CustomPacketPayload.Type<>(
                ResourceLocation.fromNamespaceAndPath("rtc", "amr_headshot"));
        public static final StreamCodec<RegistryFriendlyByteBuf, HeadshotPayload> STREAM_CODEC = StreamCodec.of(
                (buffer, payload) -> {
                    // Write order must match the read order in the decoder below: id, headless
                    // end, grow end.
                    buffer.writeVarInt(payload.entityId);
                    buffer.writeVarLong(payload.headlessUntil);
                    buffer.writeVarLong(payload.growUntil);
                },
                buffer -> new HeadshotPayload(buffer.readVarInt(), buffer.readVarLong(), buffer.readVarLong()));

        @Override
        public CustomPacketPayload.Type<HeadshotPayload> type() {
            return TYPE;
        }
    }

    /**
     * Head ellipsoid centre with separate horizontal (X and Z) and vertical radii, used to
     * normalise impact offsets.
     */
    private record HeadRegion(Vec3 center, double horizontalRadius, double verticalRadius) {
    }

    @OnlyIn(Dist.CLIENT)
    @EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
    public static final class ClientEvents {
        /**
         * Timelines keyed by entity network id; they are only valid for rememberedLevel and are
         * cleared whenever the client level changes.
         */
        private static final Map<Integer, HeadTimeline> HEAD_TIMELINES = new HashMap<>();
        /**
         * Identity map because models are matched by instance and one model is shared by every
         * entity its renderer draws.
         */
        private static final Map<EntityModel<?>, List<PartState>> ALTERED_MODELS = new IdentityHashMap<>();
        /**
         * Cache of the reflected head fields per model class, filled by locateHeadFields on first
         * sight of a class.
         */
        private static final Map<Class<?>, List<Field>> REFLECTED_HEAD_FIELDS = new HashMap<>();
        private static ClientLevel rememberedLevel;

        private ClientEvents() {
        }

        private static void markHeadless(int entityId, long headlessUntil, long growUntil) {
            Minecraft minecraft = Minecraft.getInstance();
            if (minecraft.level == null) {
                return;
            }
            // A different level means old ids and game times no longer apply, so models are
            // restored and timelines dropped before recording the new one.
            if (minecraft.level != rememberedLevel) {
                restoreAllModels();
                rememberedLevel = minecraft.level;
                HEAD_TIMELINES.clear();
            }
            // The grow end is raised to at least headlessUntil so a timeline never ends before its
            // headless phase does.
            HeadTimeline incoming = new HeadTimeline(headlessUntil, Math.max(headlessUntil, growUntil));
            // Keep the existing timeline when the incoming one ends earlier.
            HEAD_TIMELINES.compute(entityId, (ignored, current) -> current != null
                    && incoming.headlessUntil < current.headlessUntil ? current : incoming);
        }

        /**
         * LOWEST priority runs after other handlers, so parts are saved and changed as close to
         * drawing as possible.
         */
        @SubscribeEvent(priority = EventPriority.LOWEST)
        public static void beforeLivingRender(RenderLivingEvent.Pre<?, ?> event) {
            Minecraft minecraft = Minecraft.getInstance();
            if (minecraft.level == null) {
                return;
            }
            HeadTimeline timeline = HEAD_TIMELINES.get(event.getEntity().getId());
            if (timeline == null) {
                return;
            }
            double headAnimationTime = minecraft.level.getGameTime() + (double) event.getPartialTick();
            boolean beforeReveal = headAnimationTime < timeline.headlessUntil;
            boolean dying = event.getEntity().isDeadOrDying();
            // A dying entity stays headless until the grow deadline instead of regrowing its head
            // while it dies.
            boolean afterDeathRemoval = dying && headAnimationTime < timeline.growUntil;
            boolean headless = beforeReveal || afterDeathRemoval;
            boolean growing = !headless && headAnimationTime < timeline.growUntil;
            if (!headless && !growing) {
                return;
            }
            EntityModel<?> model = event.getRenderer().getModel();
            // Undo any earlier change to this model before saving the parts' current state.
            restoreModel(model);

            List<PartState> alteredParts = new ArrayList<>();
            // Progress runs 0 to 1 over the grow window; halfway through gives a curve value of
            // 0.75, scaling X and Z to 0.8 and Y to about 0.756 of their saved values. The max of
            // 1 avoids dividing by zero.
            float growthProgress = growing
                    ? growthCurve((float) ((headAnimationTime - timeline.headlessUntil)
                    / Math.max(1.0D, timeline.growUntil - timeline.headlessUntil))) : 0.0F;
            for (ModelPart part : findHeadParts(model)) {
                // State is saved before changing the part so restoreModel can put back exactly
                // what other code had set.
                PartState originalState = new PartState(part, part.visible, part.xScale, part.yScale, part.zScale);
                alteredParts.add(originalState);
                if (headless) {
                    part.visible = false;
                } else {
                    part.visible = originalState.wasVisible;
                    part.xScale = originalState.xScale * (0.20F + growthProgress * 0.80F);
                    part.yScale = originalState.yScale * (0.025F + growthProgress * 0.975F);
                    part.zScale = originalState.zScale * (0.20F + growthProgress * 0.80F);
                }
            }
            // Only models with at least one head part are recorded, so afterLivingRender finds
            // nothing to restore for the rest.
            if (!alteredParts.isEmpty()) {
                ALTERED_MODELS.put(model, alteredParts);
            }
        }

        // Smoothstep followed by an ease-out.
        private static float growthCurve(float progress) {
            // Input outside 0 to 1 is clamped; the output is 0 at 0, 1 at 1, and 0.75 at 0.5.
            float clamped = Mth.clamp(progress, 0.0F, 1.0F);
            float smooth = clamped * clamped * (3.0F - 2.0F * clamped);
            return 1.0F - (1.0F - smooth) * (1.0F - smooth);
        }

        /**
         * HIGHEST priority puts the parts back before any other post-render handler can see the
         * changed state.
         */
        @SubscribeEvent(priority = EventPriority.HIGHEST)
        public static void afterLivingRender(RenderLivingEvent.Post<?, ?> event) {
            // Models are shared between entities, so put the original part state back after rendering.
            restoreModel(event.getRenderer().getModel());
        }

        @SubscribeEvent
        public static void clientTick(ClientTickEvent.Post event) {
            // Safety net: undo any model change that was not restored after rendering.
            restoreAllModels();
            // Compared even when the new level is null, so leaving a world also drops every
            // timeline.
            Minecraft minecraft = Minecraft.getInstance();
            if (minecraft.level != rememberedLevel) {
                // Timelines are tied to this level's tick counter and entity IDs; drop them on world changes.
                rememberedLevel = minecraft.level;
                HEAD_TIMELINES.clear();
                return;
            }
            if (minecraft.level == null) {
                return;
            }
            long gameTime = minecraft.level.getGameTime();
            // Drops timelines whose grow deadline has passed, so beforeLivingRender stops touching
            // those entities.
            HEAD_TIMELINES.entrySet().removeIf(entry -> entry.getValue().growUntil <= gameTime);
        }

        /**
         * Gathers the model's head parts from HeadedModel and from cached reflected fields; the
         * identity set keeps a part found both ways from being listed twice.
         */
        private static Set<ModelPart> findHeadParts(EntityModel<?> model) {
            Set<ModelPart> parts = Collections.newSetFromMap(new IdentityHashMap<>());
            if (model instanceof HeadedModel headedModel) {
                parts.add(headedModel.getHead());
            }
            for (Field field : REFLECTED_HEAD_FIELDS.computeIfAbsent(model.getClass(), ClientEvents::locateHeadFields)) {
                try {
                    Object value = field.get(model);
                    if (value instanceof ModelPart part) {
                        parts.add(part);
                    }
                } catch (IllegalAccessException ignored) {
                    // trySetAccessible was checked while caching the field.
                }
            }
            return parts;
        }

        private static List<Field> locateHeadFields(Class<?> modelClass) {
            List<Field> fields = new ArrayList<>();
            // Walks from the model class up its superclasses while they remain EntityModel types,
            // so inherited head fields count as well.
            for (Class<?> type = modelClass; type != null && EntityModel.class.isAssignableFrom(type);
                    type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    String name = field.getName().toLowerCase(Locale.ROOT);
                    if (!ModelPart.class.isAssignableFrom(field.getType())
                            || Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    // Matching is case-insensitive on the field name: exactly head, head_ followed
                    // by anything, or hat; only non-static ModelPart fields get here.
                    if (name.equals("head") || name.startsWith("head_") || name.equals("hat")) {
                        try {
                            // Fields that cannot be made accessible are left out of the cache, so
                            // findHeadParts never reads them.
                            if (field.trySetAccessible()) {
                                fields.add(field);
                            }
                        } catch (RuntimeException ignored) {
                            // Fields that cannot be made accessible are skipped.
                        }
                    }
                }
            }
            return fields;
        }

        private static void restoreModel(EntityModel<?> model) {
            // Removing the entry makes a second restore of the same model a no-op, so the
            // pre-render reset and post-render restore never apply stale state twice.
            List<PartState> alteredParts = ALTERED_MODELS.remove(model);
            if (alteredParts == null) {
                return;
            }
            for (PartState originalState : alteredParts) {
                originalState.part.visible = originalState.wasVisible;
                originalState.part.xScale = originalState.xScale;
                originalState.part.yScale = originalState.yScale;
                originalState.part.zScale = originalState.zScale;
            }
        }

        /**
         * Restores every changed model and empties the map; run each client tick and on level
         * change in case a post-render event never arrived.
         */
        private static void restoreAllModels() {
            for (List<PartState> alteredParts : ALTERED_MODELS.values()) {
                for (PartState originalState : alteredParts) {
                    originalState.part.visible = originalState.wasVisible;
                    originalState.part.xScale = originalState.xScale;
                    originalState.part.yScale = originalState.yScale;
                    originalState.part.zScale = originalState.zScale;
                }
            }
            ALTERED_MODELS.clear();
        }

        /**
         * Client copy of the payload times; growUntil is never below headlessUntil, as
         * markHeadless ensures.
         */
        private record HeadTimeline(long headlessUntil, long growUntil) {
        }

        /**
         * Visibility and X, Y and Z scales of one part as they were before beforeLivingRender
         * changed it.
         */
        private record PartState(ModelPart part, boolean wasVisible, float xScale, float yScale, float zScale) {
        }
    }
}
