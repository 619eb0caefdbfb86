/*
 * Defines a large swimming hostile mob that lives in water or ammonia brine, steers its wide body
 * away from rock and other squids, and hunts players it judges vulnerable. Each server tick,
 * aiStep counts down the behaviour timers, copies them into synced flags and eye-look values for
 * the renderer, and applies drying damage out of fluid. The four goals registered here pick wanted
 * positions, and the custom move control turns those positions into acceleration bent by avoidance
 * vectors. Target searches sample random or ray-marched block positions and keep the best score,
 * built from openness, depth, storm level, cover and line of sight.
 */
package net.mcreator.rtc.entity;

import java.lang.reflect.Method;
import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.mcreator.rtc.init.RtcModEntities;
import net.mcreator.rtc.init.RtcModFluids;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

public class EntityAbyssalSquidEntity extends PathfinderMob {
    /**
     * Dimension the entity's level is compared against: isComfortableInFluid is true only here,
     * and the spawn predicate rejects every other dimension.
     */
    private static final ResourceKey<Level> AZURA_DIMENSION = ResourceKey.create(
            Registries.DIMENSION,
            ResourceLocation.parse("rtc:azura")
    );

    /**
     * Lower bound of the Y range isGoodAquaticSpot accepts; fluid below it counts as unusable, so
     * searches clamp their sample Y a few blocks inside this range and AQUATIC_MAX_Y.
     */
    private static final int AQUATIC_MIN_Y = -512;
    // Upper bound of the swimmable range used for all fluid checks.
    private static final int AQUATIC_MAX_Y = 252;

    /**
     * Natural spawning accepts only block positions with Y from 135 to 145 inclusive.
     */
    private static final int SPAWN_MIN_Y = 135;
    private static final int SPAWN_MAX_Y = 145;

    /**
     * Thresholds compared with the 0..1 value from getAzuraStormLevel: at 0.50 or more, roaming
     * switches to rising and favours the medium band; at 0.75 or more, it favours the high band
     * instead.
     */
    private static final float MEDIUM_STORM_LEVEL = 0.50F;
    private static final float HIGH_STORM_LEVEL = 0.75F;

    /**
     * Inclusive Y band that earns roaming and attack-score bonuses while the storm level is at
     * least MEDIUM_STORM_LEVEL.
     */
    private static final int MEDIUM_STORM_MIN_Y = 135;
    private static final int MEDIUM_STORM_MAX_Y = 145;

    /**
     * Inclusive Y band rewarded once the storm level reaches HIGH_STORM_LEVEL; it is checked
     * before the medium band, so a strong storm never takes both bonuses in evaluateRoamCandidate.
     */
    private static final int HIGH_STORM_MIN_Y = 170;
    private static final int HIGH_STORM_MAX_Y = 210;

    /**
     * When the squid prefers depth, candidates below Y 100 get bonuses, and findRandomAquaticPos
     * adds a flat 35 for candidates below Y 40.
     */
    private static final int DEEP_CAVE_GOAL_Y = 100;
    private static final int DEEP_CAVE_HARD_Y = 40;
    private static final int ABYSSAL_SEARCH_MIN_Y = -256;

    /**
     * Neighbourhood used by getSoftClearanceScore: columns within radius 2 whose squared offset is
     * at most 5 (21 columns, dropping the four (±2,±2) corners) over three layers, which gives 62
     * cells around the centre.
     */
    private static final int SOFT_CLEARANCE_RADIUS = 2;
    private static final int SOFT_CLEARANCE_HEIGHT = 1;

    // Players above PLAYER_ABANDON_Y are no longer hunted.
    private static final int PLAYER_SCAN_RADIUS = 96;
    /**
     * Radius used to pick a player to stalk; PLAYER_SCAN_RADIUS is the larger distance at which an
     * active stalk is dropped, and players above PLAYER_ABANDON_Y are filtered out of every
     * search.
     */
    private static final int PLAYER_STALK_RADIUS = 84;
    private static final int PLAYER_ABANDON_Y = 250;

    /**
     * Non-flow explore targets are kept for 55 + nextInt(85), so 55 to 139 ticks; STUCK_TICKS is
     * the counter limit that makes both the stalk and the explore goal give up on a route.
     */
    private static final int EXPLORE_RETARGET_MIN = 55;
    private static final int EXPLORE_RETARGET_RANDOM = 85;
    private static final int STUCK_TICKS = 36;

    // Cave/wall collision protection.
    // The body checks a 5-wide x 3-high area so it does not visually clip through rock.
    private static final int BODY_CLEARANCE_RADIUS = 2;
    /**
     * Outer radius of the body scan in getBodyClearanceScore; getBodyAvoidanceVector scans two
     * blocks further. Fewer fluid blocks below or above than the two comfort counts trigger score
     * penalties and vertical pushes.
     */
    private static final int BODY_CLEARANCE_SENSOR_RADIUS = 3;
    private static final int BODY_CLEARANCE_HEIGHT = 2;
    private static final int FLOOR_COMFORT_BLOCKS = 3;
    private static final int CEILING_COMFORT_BLOCKS = 2;

    // Sample counts for cave roaming.
    // These are small spatial searches, not pathfinding calls.
    private static final int ROAM_CANDIDATE_SAMPLES = 170;
    /**
     * findCaveFlowTarget casts 56 rays per call; each ray runs for a random 14 to 55 blocks (14 +
     * nextInt(42)).
     */
    private static final int ROAM_FLOW_RAYS = 56;
    private static final int ROAM_FLOW_MAX_STEPS = 42;

    /**
     * Other squids closer than 13 blocks reduce a candidate's score and push this squid away; the
     * squared value is kept for comparison against distanceToSqr results.
     */
    private static final int SQUID_SEPARATION_RADIUS = 13;
    private static final double SQUID_SEPARATION_RADIUS_SQR = (double) SQUID_SEPARATION_RADIUS * SQUID_SEPARATION_RADIUS;

    /**
     * Server writes these synced booleans in aiStep from the matching countdown timers, and
     * clients read them through the public getters. They are set after super.aiStep, so travel and
     * the move control see the values from the previous tick.
     */
    private static final EntityDataAccessor<Boolean> DATA_DARTING = SynchedEntityData.defineId(
            EntityAbyssalSquidEntity.class,
            EntityDataSerializers.BOOLEAN
    );

    /**
     * True while attackAnimTicks is positive; it lowers the avoidance weight and skips vertical
     * stabilization in the move control.
     */
    private static final EntityDataAccessor<Boolean> DATA_ATTACKING = SynchedEntityData.defineId(
            EntityAbyssalSquidEntity.class,
            EntityDataSerializers.BOOLEAN
    );

    /**
     * Set while panicTicks is positive or health is below a third of maximum; only the public
     * getter reads it.
     */
    private static final EntityDataAccessor<Boolean> DATA_PANIC = SynchedEntityData.defineId(
            EntityAbyssalSquidEntity.class,
            EntityDataSerializers.BOOLEAN
    );

    /**
     * True while fleeTicks is positive; it raises the speed caps in travel, the move control and
     * softWallNudge.
     */
    private static final EntityDataAccessor<Boolean> DATA_FLEEING = SynchedEntityData.defineId(
            EntityAbyssalSquidEntity.class,
            EntityDataSerializers.BOOLEAN
    );

    /**
     * True while grabAnimTicks is positive; only the public getter reads it.
     */
    private static final EntityDataAccessor<Boolean> DATA_GRABBING = SynchedEntityData.defineId(
            EntityAbyssalSquidEntity.class,
            EntityDataSerializers.BOOLEAN
    );

    // Server/client synced eye-look amounts for the renderer.
    private static final EntityDataAccessor<Float> DATA_LOOK_X = SynchedEntityData.defineId(
            EntityAbyssalSquidEntity.class,
            EntityDataSerializers.FLOAT
    );

    /**
     * Vertical eye-look amount, the slope from eye to target clamped to -1..1; DATA_LOOK_X holds
     * the horizontal one.
     */
    private static final EntityDataAccessor<Float> DATA_LOOK_Y = SynchedEntityData.defineId(
            EntityAbyssalSquidEntity.class,
            EntityDataSerializers.FLOAT
    );

    /**
     * Remaining ticks of the current dart; while positive, the darting flag raises the speed cap
     * in travel to 0.74.
     */
    private int dartTicks = 0;
    /**
     * Blocks every start*Dart method until it reaches zero; it is saved to NBT.
     */
    private int dartCooldown = 0;
    /**
     * Counts down the attacking flag after a strike; it is set to 54 ticks.
     */
    private int attackAnimTicks = 0;
    /**
     * Counts down the grabbing flag after a strike; it is set to 38 ticks.
     */
    private int grabAnimTicks = 0;
    /**
     * Counts down the panic flag; hurt sets it to at least 140 to 239 ticks.
     */
    private int panicTicks = 0;
    /**
     * While positive, the flee goal may start and stalking stops; hurt and a low-health strike
     * raise it with Math.max, so a longer run is never shortened.
     */
    private int fleeTicks = 0;
    /**
     * While positive, chooseNewTarget may pick a rising route even without a storm; it is saved to
     * NBT.
     */
    private int inspiredTicks = 0;
    /**
     * Minimum gap between ink clouds, set to 180 to 339 ticks when one fires.
     */
    private int inkCooldown = 0;
    /**
     * Gap between strikes, set to 62 ticks by strikeTarget; it is saved to NBT.
     */
    private int attackCooldown = 0;
    /**
     * Accumulates 10 per checkFluidDamage call out of fluid, so it tracks ticks spent dry; it
     * resets to 0 on any check in fluid.
     */
    private int outOfFluidTicks = 0;
    /**
     * Ticks left before rememberedTarget is forgotten; tickTimers clears the target on the tick
     * this reaches zero.
     */
    private int targetMemoryTicks = 0;
    /**
     * Per-entity random offset in 0..99999 that shifts idle-drift phase and flow-ray angles so
     * squids don't move in lockstep; it is saved so the pattern survives reloads.
     */
    private int roamSeed = 0;

    /**
     * Preferred target for the eye-look, set by hurt, strikeTarget and the stalk goal and held for
     * targetMemoryTicks.
     */
    @Nullable
    private LivingEntity rememberedTarget = null;

    /**
     * First block position where the squid was in usable fluid; it is saved to NBT and is the last
     * fallback of findReturnFluidPos.
     */
    @Nullable
    private BlockPos homePos = null;

    /**
     * Swaps in AbyssalSquidMoveControl, so goals only set wanted positions and that control
     * applies the swimming acceleration.
     */
    public EntityAbyssalSquidEntity(EntityType<EntityAbyssalSquidEntity> type, Level world) {
        super(type, world);
        this.xpReward = 16;
        this.setNoAi(false);
        this.moveControl = new AbyssalSquidMoveControl(this);
        this.roamSeed = this.random.nextInt(100000);
    }

    /**
     * Every accessor read in this class must get a default here; the five flags start false and
     * both look amounts start at 0.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_DARTING, false);
        builder.define(DATA_ATTACKING, false);
        builder.define(DATA_PANIC, false);
        builder.define(DATA_FLEEING, false);
        builder.define(DATA_GRABBING, false);
        builder.define(DATA_LOOK_X, 0.0F);
        builder.define(DATA_LOOK_Y, 0.0F);
    }

    /**
     * Lower numbers win; all four goals take the MOVE flag, so a running lower-priority goal is
     * replaced whenever a higher one can start. Returning to fluid comes first, then fleeing, then
     * stalking, with exploring as the default.
     */
    @Override
    protected void registerGoals() {
        super.registerGoals();

        this.goalSelector.addGoal(0, new ReturnToFluidGoal(this));
        this.goalSelector.addGoal(1, new AbyssalSquidFleeGoal(this));
        this.goalSelector.addGoal(2, new AbyssalSquidStalkPlayerGoal(this));
        this.goalSelector.addGoal(3, new AbyssalSquidExploreGoal(this));
    }

    /**
     * Water-bound navigation suits a swimmer, though the goals here steer through the move
     * control's wanted position rather than through paths.
     */
    @Override
    protected PathNavigation createNavigation(Level level) {
        return new WaterBoundPathNavigation(this, level);
    }

    /**
     * Server-side upkeep runs after super.aiStep, which has already ticked movement and goals. The
     * order here matters: timers count down, then the eye-look is computed, then periodic checks
     * and drift run, and the flags are copied last so they match this tick's timers.
     */
    @Override
    public void aiStep() {
        super.aiStep();

        // Air is kept full while in fluid; decreaseAirSupply also never lowers it, so drowning
        // can't occur and drying out is handled by checkFluidDamage.
        if (this.isInUsableFluid()) {
            this.setAirSupply(this.getMaxAirSupply());
        }

        if (!this.level().isClientSide) {
            // homePos is only ever set once per entity, unless NBT load replaces it.
            if (this.homePos == null && this.isInUsableFluid()) {
                this.homePos = this.blockPosition();
            }

            this.tickTimers();
            this.updateEyeLookData();

            // checkFluidDamage adds 10 per call to match this 10-tick interval.
            if (this.tickCount % 10 == 0) {
                this.checkFluidDamage();
            }

            // The wall nudge is skipped during the attack animation so it doesn't pull the squid
            // off a strike.
            if (this.tickCount % 4 == 0 && !this.isAttacking()) {
                this.softWallNudge();
            }

            // A squared speed under 0.0018 means under roughly 0.042 blocks per tick; a small
            // drift keeps the squid from hanging perfectly still.
            if (this.isInUsableFluid() && this.getDeltaMovement().lengthSqr() < 0.0018D) {
                this.addIdleDrift(0.035D);
            }

            this.setDartingFlag(this.dartTicks > 0);
            this.setAttackFlag(this.attackAnimTicks > 0);
            this.setGrabbingFlag(this.grabAnimTicks > 0);
            // Panic is also forced by low health: with the 95 maximum, below 31.35 health the flag
            // stays on with no timer.
            this.setPanicFlag(this.panicTicks > 0 || this.getHealth() < this.getMaxHealth() * 0.33F);
            this.setFleeingFlag(this.fleeTicks > 0);
        }
    }

    /**
     * Counts every timer down by one per server tick, floored at zero, so each value set elsewhere
     * is a duration in ticks.
     */
    private void tickTimers() {
        if (this.dartTicks > 0) this.dartTicks--;
        if (this.dartCooldown > 0) this.dartCooldown--;
        if (this.attackAnimTicks > 0) this.attackAnimTicks--;
        if (this.grabAnimTicks > 0) this.grabAnimTicks--;
        if (this.panicTicks > 0) this.panicTicks--;
        if (this.fleeTicks > 0) this.fleeTicks--;
        if (this.inspiredTicks > 0) this.inspiredTicks--;
        if (this.inkCooldown > 0) this.inkCooldown--;
        if (this.attackCooldown > 0) this.attackCooldown--;

        // Memory only expires through this countdown; a target set while the counter is already 0
        // is kept until something else clears it.
        if (this.targetMemoryTicks > 0) {
            this.targetMemoryTicks--;

            if (this.targetMemoryTicks <= 0) {
                this.rememberedTarget = null;
            }
        }
    }

    /**
     * Watches rememberedTarget while it is alive, otherwise the best player within 96 blocks from
     * findPlayerTarget. The result becomes two clamped eye-offset amounts for the renderer.
     */
    private void updateEyeLookData() {
        LivingEntity target = this.rememberedTarget != null && this.rememberedTarget.isAlive()
                ? this.rememberedTarget
                : this.findPlayerTarget(96.0D);

        // A remembered player above PLAYER_ABANDON_Y is dropped from memory and replaced by a new
        // search, which already excludes such players; remembered non-player attackers are watched
        // at any height.
        if (target instanceof Player targetPlayer && targetPlayer.getY() > PLAYER_ABANDON_Y) {
            this.rememberedTarget = null;
            this.targetMemoryTicks = 0;
            target = this.findPlayerTarget(96.0D);
        }

        // With nothing to watch, the eyes wander on slow sine and cosine curves phased by entity
        // id, up to 0.45 sideways and 0.25 vertically.
        if (target == null) {
            float seed = this.getId() * 0.611F;
            this.entityData.set(DATA_LOOK_X, Mth.sin(this.tickCount * 0.017F + seed) * 0.45F);
            this.entityData.set(DATA_LOOK_Y, Mth.cos(this.tickCount * 0.013F + seed) * 0.25F);
            return;
        }

        Vec3 eye = this.getEyePosition();
        Vec3 toTarget = target.getEyePosition().subtract(eye);
        double horizontal = Math.sqrt(toTarget.x * toTarget.x + toTarget.z * toTarget.z);
        // atan2(z, x) in degrees minus 90 gives Minecraft's yaw, where 0 faces +Z: a target
        // straight along +Z gives atan2(1, 0) = 90, minus 90 = 0.
        float yaw = (float) (Math.atan2(toTarget.z, toTarget.x) * (180.0D / Math.PI)) - 90.0F;
        float relativeYaw = Mth.wrapDegrees(yaw - this.getYRot());

        // A relative yaw of 55 degrees or more saturates at ±1, so 27.5 degrees gives 0.5. The
        // vertical amount is rise over horizontal run: a target 3 up and 6 across gives 0.5, and
        // the 0.001 floor avoids dividing by zero directly overhead.
        float lookX = (float) Mth.clamp(relativeYaw / 55.0D, -1.0D, 1.0D);
        float lookY = (float) Mth.clamp(toTarget.y / Math.max(horizontal, 0.001D), -1.0D, 1.0D);

        this.entityData.set(DATA_LOOK_X, lookX);
        this.entityData.set(DATA_LOOK_Y, lookY);
    }

    /**
     * Called every 10 ticks. Out of fluid the counter reads 10, 20, ..., so the first 1-point
     * dry-out hit comes on the ninth dry check (90 > 80), then one hit every 10 ticks until a
     * check finds fluid.
     */
    private void checkFluidDamage() {
        if (this.isInUsableFluid()) {
            this.outOfFluidTicks = 0;
            return;
        }

        this.outOfFluidTicks += 10;

        if (this.outOfFluidTicks > 80) {
            this.hurt(this.damageSources().dryOut(), 1.0F);
        }
    }

    /**
     * Only damage that landed, on the server, triggers the reaction: panic for 140 to 239 ticks,
     * flee for 70 to 159 ticks, a dart and an ink attempt. Math.max keeps any longer timer already
     * running.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        boolean result = super.hurt(source, amount);

        if (result && !this.level().isClientSide) {
            Entity attacker = source.getEntity();
            this.panicTicks = Math.max(this.panicTicks, 140 + this.random.nextInt(100));
            this.fleeTicks = Math.max(this.fleeTicks, 70 + this.random.nextInt(90));

            // A living attacker is remembered for 280 ticks and darted away from with 0.48 power;
            // other sources cause a random dart. Both darts do nothing while dartCooldown is
            // positive.
            if (attacker instanceof LivingEntity livingAttacker) {
                this.rememberedTarget = livingAttacker;
                this.targetMemoryTicks = 280;
                this.startDartAwayFrom(livingAttacker.position(), 0.48D);
            } else {
                this.startRandomDart(0.36D);
            }

            this.tryInkCloud();
        }

        return result;
    }

    // Ink squirt with its own cooldown:
    // - wide ink plume through SQUID_INK particles
    // - extra bubble wash so the cloud drifts instead of snapping away
    // - vanilla squid squirt sound as the audio cue
    private void tryInkCloud() {
        // An attempt during cooldown does nothing and leaves the timer unchanged.
        if (this.inkCooldown > 0) {
            return;
        }

        // Particles can only be sent through a ServerLevel, so client-side calls return before the
        // cooldown is consumed.
        if (!(this.level() instanceof net.minecraft.server.level.ServerLevel serverLevel)) {
            return;
        }

        // The cooldown of 180 to 339 ticks is set before any effect, so each successful call
        // spends it exactly once.
        this.inkCooldown = 180 + this.random.nextInt(160);

        double inkX = this.getX();
        // The cloud is centred 45% of the way up the bounding box, roughly mid-body.
        double inkY = this.getY() + this.getBbHeight() * 0.45D;
        double inkZ = this.getZ();

        // Big visible ink cloud. Uses vanilla-registered particles, so it is safe to send from the server.
        serverLevel.sendParticles(
                ParticleTypes.SQUID_INK,
                inkX,
                inkY,
                inkZ,
                52,
                1.65D,
                0.85D,
                1.65D,
                0.07D
        );

        // Secondary wash so the cloud feels alive and does not just disappear instantly.
        serverLevel.sendParticles(
                ParticleTypes.BUBBLE,
                inkX,
                inkY,
                inkZ,
                36,
                1.3D,
                0.65D,
                1.3D,
                0.05D
        );

        // Passing a null player makes the sound audible to every nearby player; the pitch is a low
        // 0.45 to 0.59.
        this.level().playSound(
                null,
                this.blockPosition(),
                SoundEvents.SQUID_SQUIRT,
                SoundSource.HOSTILE,
                1.35F,
                0.45F + this.random.nextFloat() * 0.14F
        );
    }

    /**
     * Adds a speed boost toward target on top of the current motion rather than replacing it.
     * While dartTicks (24 to 43) are positive, travel allows up to 0.74 blocks per tick; the next
     * dart is possible 54 to 99 ticks after this one starts.
     */
    private void startDartToward(Vec3 target, double power) {
        if (this.dartCooldown > 0) {
            return;
        }

        Vec3 dir = target.subtract(this.position());

        // A target essentially at the squid's own position gives no direction, so nothing changes,
        // not even the timers.
        if (dir.lengthSqr() < 0.0001D) {
            return;
        }

        dir = dir.normalize();
        this.setDeltaMovement(this.getDeltaMovement().add(dir.scale(power)));
        this.hasImpulse = true;
        this.dartTicks = 24 + this.random.nextInt(20);
        this.dartCooldown = 54 + this.random.nextInt(46);
    }

    /**
     * Dart away from sourcePos; a coincident source falls back to a random dart.
     */
    private void startDartAwayFrom(Vec3 sourcePos, double power) {
        if (this.dartCooldown > 0) {
            return;
        }

        Vec3 away = this.position().subtract(sourcePos);

        if (away.lengthSqr() < 0.0001D) {
            this.startRandomDart(power);
            return;
        }

        // The vertical part is shifted up 0.05 and clamped to -0.24..0.32 before normalizing,
        // keeping the escape mostly level. An offset of (4, -3, 0) becomes (4, -0.24, 0), which is
        // about 3 degrees downward.
        away = new Vec3(away.x, Mth.clamp(away.y + 0.05D, -0.24D, 0.32D), away.z).normalize();
        this.setDeltaMovement(this.getDeltaMovement().add(away.scale(power)));
        this.hasImpulse = true;
        this.dartTicks = 22 + this.random.nextInt(20);
        this.dartCooldown = 58 + this.random.nextInt(48);
    }

    /**
     * Random-heading dart with a slight upward bias: the vertical component lies in about
     * -0.156..0.184 before normalizing. It lasts 20 to 37 ticks with a 50 to 93 tick cooldown.
     */
    private void startRandomDart(double power) {
        if (this.dartCooldown > 0) {
            return;
        }

        double angle = this.random.nextDouble() * Math.PI * 2.0D;
        double y = (this.random.nextDouble() - 0.46D) * 0.34D;
        Vec3 dir = new Vec3(Math.cos(angle), y, Math.sin(angle)).normalize();
        this.setDeltaMovement(this.getDeltaMovement().add(dir.scale(power)));
        this.hasImpulse = true;
        this.dartTicks = 20 + this.random.nextInt(18);
        this.dartCooldown = 50 + this.random.nextInt(44);
    }

    /**
     * Three sine and cosine terms with different rates and per-entity phases make a smooth wander
     * that repeats slowly. Each horizontal axis gains at most strength and the vertical at most
     * 30% of it; travel's damping keeps this from building up.
     */
    private void addIdleDrift(double strength) {
        float phase = this.getId() * 0.41F + this.roamSeed * 0.0003F;
        double x = Mth.sin(this.tickCount * 0.027F + phase) * strength;
        double z = Mth.cos(this.tickCount * 0.023F + phase * 1.7F) * strength;
        double y = Mth.sin(this.tickCount * 0.019F + phase * 2.1F) * strength * 0.30D;
        this.setDeltaMovement(this.getDeltaMovement().add(x, y, z));
        this.hasImpulse = true;
    }

    /**
     * A strike needs a living target, attackCooldown at zero, range and a clear line. Cooldowns
     * and animations are set before damage is dealt, so they apply even if the hurt call is
     * rejected.
     */
    private boolean strikeTarget(LivingEntity target) {
        if (target == null || !target.isAlive() || this.attackCooldown > 0) {
            return false;
        }

        // Reach is at least 11 blocks; wider bodies extend it. For example, a body 3 wide and a
        // 0.6-wide player give 8.25 + 0.6 + 2 = 10.85, so 11 still applies.
        double maxRange = Math.max(11.0D, this.getBbWidth() * 2.75D + target.getBbWidth() + 2.0D);

        if (this.distanceToSqr(target) > maxRange * maxRange) {
            return false;
        }

        // The line is tested eye to eye against block collision shapes only, so water between them
        // doesn't block a strike.
        if (!this.hasClearSwimLine(this.getEyePosition(), target.getEyePosition())) {
            return false;
        }

        // The 54-tick attack animation keeps the attacking flag on, which lowers steering
        // avoidance and raises the travel cap to 0.50 well past the 38-tick grab.
        this.attackCooldown = 62;
        this.attackAnimTicks = 54;
        this.grabAnimTicks = 38;
        this.rememberedTarget = target;
        this.targetMemoryTicks = 190;

        // The target is yanked 0.56 toward the squid plus 0.08 upward, added to its own motion; a
        // target at the exact same position gets no pull.
        Vec3 pull = this.position().subtract(target.position());

        if (pull.lengthSqr() > 0.0001D) {
            target.setDeltaMovement(
                    target.getDeltaMovement()
                            .add(pull.normalize().scale(0.56D))
                            .add(0.0D, 0.08D, 0.0D)
            );
            target.hasImpulse = true;
        }

        // Damage equals the ATTACK_DAMAGE attribute, 17 by default.
        boolean hurt = target.hurt(this.damageSources().mobAttack(this), (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE));
        this.level().playSound(
                null,
                this.blockPosition(),
                SoundEvents.PLAYER_ATTACK_KNOCKBACK,
                SoundSource.HOSTILE,
                1.35F,
                0.38F + this.random.nextFloat() * 0.12F
        );

        if (this.level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(
                    ParticleTypes.BUBBLE,
                    target.getX(),
                    target.getY() + target.getBbHeight() * 0.55D,
                    target.getZ(),
                    28,
                    0.48D,
                    0.36D,
                    0.48D,
                    0.065D
            );
        }

        // Below 35% health (33.25 of 95), one strike in three forces at least 90 flee ticks and an
        // ink attempt. The flee ticks end the stalk goal at its next continue check.
        if (this.getHealth() < this.getMaxHealth() * 0.35F && this.random.nextInt(3) == 0) {
            this.fleeTicks = Math.max(this.fleeTicks, 90);
            this.tryInkCloud();
        }

        return hurt;
    }

    /**
     * In usable fluid, input is applied with a small 0.016 factor and the motion is damped by
     * 0.942 per tick, then capped by state priority: darting, then fleeing, then attacking, then
     * cruising. A 0.5 cruise speed damps to 0.471 and is cut to 0.38. Out of fluid, vanilla travel
     * with gravity applies.
     */
    @Override
    public void travel(Vec3 travelVector) {
        if (this.isInUsableFluid()) {
            this.moveRelative(0.016F, travelVector);
            this.move(MoverType.SELF, this.getDeltaMovement());
            double maxSpeed = this.isDarting() ? 0.74D : this.isFleeing() ? 0.54D : this.isAttacking() ? 0.50D : 0.38D;
            this.setDeltaMovement(limitVector(this.getDeltaMovement().scale(0.942D), maxSpeed));
        } else {
            super.travel(travelVector);
        }
    }

    /**
     * Air never drops, even on land.
     */
    @Override
    protected int decreaseAirSupply(int air) {
        return this.getMaxAirSupply();
    }

    /**
     * Gravity is off only while the fluid scan succeeds, so a stranded squid falls normally.
     */
    @Override
    public boolean isNoGravity() {
        return this.isInUsableFluid() || super.isNoGravity();
    }

    /**
     * Distance from players never despawns this mob.
     */
    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return false;
    }

    /**
     * Water currents never push the squid; all its motion comes from its own code.
     */
    @Override
    public boolean isPushedByFluid() {
        return false;
    }

    /**
     * Usable-fluid positions score 8 plus their soft clearance, up to 8 + 62 = 70 for fully open
     * water; anything else gets -10.
     */
    @Override
    public float getWalkTargetValue(BlockPos pos, LevelReader level) {
        return isGoodAquaticSpot(level, pos) ? 8.0F + getSoftClearanceScore(level, pos) : -10.0F;
    }

    public boolean isDarting() {
        return this.entityData.get(DATA_DARTING);
    }

    public boolean isAttacking() {
        return this.entityData.get(DATA_ATTACKING);
    }

    public boolean isPanicking() {
        return this.entityData.get(DATA_PANIC);
    }

    public boolean isFleeing() {
        return this.entityData.get(DATA_FLEEING);
    }

    public boolean isGrabbing() {
        return this.entityData.get(DATA_GRABBING);
    }

    // Renderer helpers for eye movement.
    // X is side to side, Y is up and down.
    public float getLookXAmount() {
        return this.entityData.get(DATA_LOOK_X);
    }

    public float getLookYAmount() {
        return this.entityData.get(DATA_LOOK_Y);
    }

    /**
     * Each setter writes only when the value differs, so unchanged flags aren't written every
     * tick.
     */
    private void setDartingFlag(boolean value) {
        if (this.entityData.get(DATA_DARTING) != value) {
            this.entityData.set(DATA_DARTING, value);
        }
    }

    private void setAttackFlag(boolean value) {
        if (this.entityData.get(DATA_ATTACKING) != value) {
            this.entityData.set(DATA_ATTACKING, value);
        }
    }

    private void setPanicFlag(boolean value) {
        if (this.entityData.get(DATA_PANIC) != value) {
            this.entityData.set(DATA_PANIC, value);
        }
    }

    private void setFleeingFlag(boolean value) {
        if (this.entityData.get(DATA_FLEEING) != value) {
            this.entityData.set(DATA_FLEEING, value);
        }
    }

    private void setGrabbingFlag(boolean value) {
        if (this.entityData.get(DATA_GRABBING) != value) {
            this.entityData.set(DATA_GRABBING, value);
        }
    }

    /**
     * Checks the bounding box grown by 2.25 sideways and 0.70 vertically, and returns true as soon
     * as two cells pass isGoodAquaticSpot. A little fluid near the body is therefore enough; it
     * returns false only when fewer than two cells qualify.
     */
    private boolean isInUsableFluid() {
        AABB box = this.getBoundingBox().inflate(2.25D, 0.70D, 2.25D);
        int minX = Mth.floor(box.minX);
        int maxX = Mth.floor(box.maxX);
        int minY = Mth.floor(box.minY);
        int maxY = Mth.floor(box.maxY);
        int minZ = Mth.floor(box.minZ);
        int maxZ = Mth.floor(box.maxZ);

        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
        int hits = 0;

        for (int y = minY; y <= maxY; y++) {
            for (int x = minX; x <= maxX; x++) {
                for (int z = minZ; z <= maxZ; z++) {
                    mutable.set(x, y, z);

                    if (isGoodAquaticSpot(this.level(), mutable)) {
                        hits++;

                        if (hits >= 2) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Precondition for every search and score. The cell must lie in the swimmable Y range, its
     * chunk must be loaded when the reader is a full Level, and its fluid must be usable; unloaded
     * positions simply score as unusable.
     */
    private static boolean isGoodAquaticSpot(LevelReader level, BlockPos pos) {
        if (pos.getY() < AQUATIC_MIN_Y || pos.getY() > AQUATIC_MAX_Y) {
            return false;
        }

        if (level instanceof Level worldLevel && !worldLevel.hasChunkAt(pos)) {
            return false;
        }

        return isUsableFluid(level.getFluidState(pos));
    }

    /**
     * Accepts anything tagged as water, which covers flowing water too, plus both the source and
     * the flowing form of ammonia brine.
     */
    private static boolean isUsableFluid(FluidState state) {
        return state.is(FluidTags.WATER)
                || state.getType() == RtcModFluids.FLUID_AMMONIA_BRINE.get()
                || state.getType() == RtcModFluids.FLOWING_FLUID_AMMONIA_BRINE.get();
    }

    /**
     * Spawning uses this stricter test, so squids never spawn in brine even though they can swim
     * in it.
     */
    private static boolean isWaterFluid(FluidState state) {
        return state.is(FluidTags.WATER);
    }

    /**
     * Adds 1 for each usable cell of the 62-cell neighbourhood and subtracts 2 for each blocked
     * one, so k blocked cells give 62 - 3k. Fully open water scores 62; a centre that is itself
     * unusable returns -1000.
     */
    private static int getSoftClearanceScore(LevelReader level, BlockPos pos) {
        if (!isGoodAquaticSpot(level, pos)) {
            return -1000;
        }

        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
        int score = 0;

        for (int dy = -SOFT_CLEARANCE_HEIGHT; dy <= SOFT_CLEARANCE_HEIGHT; dy++) {
            for (int dx = -SOFT_CLEARANCE_RADIUS; dx <= SOFT_CLEARANCE_RADIUS; dx++) {
                for (int dz = -SOFT_CLEARANCE_RADIUS; dz <= SOFT_CLEARANCE_RADIUS; dz++) {
                    if (dx == 0 && dy == 0 && dz == 0) {
                        continue;
                    }

                    if (dx * dx + dz * dz > SOFT_CLEARANCE_RADIUS * SOFT_CLEARANCE_RADIUS + 1) {
                        continue;
                    }

                    mutable.set(pos.getX() + dx, pos.getY() + dy, pos.getZ() + dz);
                    score += isGoodAquaticSpot(level, mutable) ? 1 : -2;
                }
            }
        }

        return score;
    }

    /**
     * Gates the flee, stalk and explore goals; outside the Azura dimension this is always false,
     * so ReturnToFluidGoal keeps trying to run there.
     */
    private boolean isComfortableInFluid() {
        return this.level().dimension().equals(AZURA_DIMENSION) && this.isInUsableFluid();
    }

    // Area-aware cave openness. This checks a wider body volume, floor space, ceiling space, and side space.
    // Higher score means the pocket is better for the big Abyssal Squid body.
    private int getOpennessScore(BlockPos pos) {
        // Combines soft clearance, doubled body clearance, the four side neighbours with the cells
        // above and below them, floor and ceiling depth, and sky cover. Fully open, covered water
        // scores 62 + 2×372 + 24 + 50 + 28 + 18 = 926, and each missing floor block under 3 costs
        // 42 more.
        if (!isGoodAquaticSpot(this.level(), pos)) {
            return -1000;
        }

        int score = getSoftClearanceScore(this.level(), pos);
        int bodyScore = getBodyClearanceScore(pos);
        score += bodyScore * 2;

        for (Direction dir : Direction.Plane.HORIZONTAL) {
            BlockPos side = pos.relative(dir);
            score += isGoodAquaticSpot(this.level(), side) ? 4 : -8;
            score += isGoodAquaticSpot(this.level(), side.above()) ? 1 : -2;
            score += isGoodAquaticSpot(this.level(), side.below()) ? 1 : -2;
        }

        // The floor is read up to 7 blocks but credited only up to 5 (50 points), and the ceiling
        // up to 6 but credited up to 4 (28 points).
        int floorClear = getFluidClearance(pos, -1, 7);
        int ceilingClear = getFluidClearance(pos, 1, 6);

        score += Math.min(floorClear, 5) * 10;
        score += Math.min(ceilingClear, 4) * 7;

        if (floorClear < FLOOR_COMFORT_BLOCKS) {
            score -= (FLOOR_COMFORT_BLOCKS - floorClear) * 42;
        }

        if (ceilingClear < CEILING_COMFORT_BLOCKS) {
            score -= (CEILING_COMFORT_BLOCKS - ceilingClear) * 24;
        }

        // Positions that can't see the sky get +18, so the squid favours caves and overhangs.
        if (this.level() instanceof Level level && !level.canSeeSky(pos)) {
            score += 18;
        }

        return score;
    }

    /**
     * Scores the usable fluid around the body volume at pos.
     * Blocked cells in the core of the body cost far more than blocked cells at the edge.
     */
    private int getBodyClearanceScore(BlockPos pos) {
        // Scans three layers from pos upward over 37 columns within radius 3.35. Core cells (|dx|,
        // |dz| ≤ 2, bottom two layers, 50 cells) give +5 or -18; the other 61 give +2 or -5.
        // All-fluid scores 250 + 122 = 372.
        if (!isGoodAquaticSpot(this.level(), pos)) {
            return -1000;
        }

        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
        int score = 0;

        // The body occupies a low block area compared with the arms, so scan a little wider than the core.
        for (int dy = 0; dy <= BODY_CLEARANCE_HEIGHT; dy++) {
            for (int dx = -BODY_CLEARANCE_SENSOR_RADIUS; dx <= BODY_CLEARANCE_SENSOR_RADIUS; dx++) {
                for (int dz = -BODY_CLEARANCE_SENSOR_RADIUS; dz <= BODY_CLEARANCE_SENSOR_RADIUS; dz++) {
                    double radial = Math.sqrt(dx * dx + dz * dz);

                    // Keep the scan roughly body-shaped. This stops the squid from treating weird corners as spacious.
                    if (radial > BODY_CLEARANCE_SENSOR_RADIUS + 0.35D) {
                        continue;
                    }

                    mutable.set(pos.getX() + dx, pos.getY() + dy, pos.getZ() + dz);
                    boolean core = Math.abs(dx) <= BODY_CLEARANCE_RADIUS && Math.abs(dz) <= BODY_CLEARANCE_RADIUS && dy <= SOFT_CLEARANCE_HEIGHT;
                    boolean good = isGoodAquaticSpot(this.level(), mutable);

                    if (good) {
                        score += core ? 5 : 2;
                    } else {
                        score -= core ? 18 : 5;
                    }
                }
            }
        }

        return score;
    }

    /**
     * Each blocked core cell costs 23 from the 372 maximum, so up to 15 blocked core cells still
     * pass the >20 test (372 - 15×23 = 27). At least one fluid block must also lie directly below
     * and above.
     */
    private boolean hasComfortableBodyClearance(BlockPos pos) {
        int score = getBodyClearanceScore(pos);
        return score > 20 && getFluidClearance(pos, -1, 5) >= 1 && getFluidClearance(pos, 1, 4) >= 1;
    }

    /**
     * Counts consecutive usable cells straight up (yStep 1) or down (-1), stopping at the first
     * unusable one or at max; pos itself isn't checked. For example, three water blocks above
     * stone reads as 3 downward.
     */
    private int getFluidClearance(BlockPos pos, int yStep, int max) {
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
        int clear = 0;

        for (int i = 1; i <= max; i++) {
            mutable.set(pos.getX(), pos.getY() + i * yStep, pos.getZ());

            if (!isGoodAquaticSpot(this.level(), mutable)) {
                break;
            }

            clear++;
        }

        return clear;
    }

    // Lightweight spacing rule: no squid inside another squid, and other squids slightly avoid stacking into one blob.
    private double getNeighborComfortScore(BlockPos pos) {
        // Looks at other living squids within ±13 horizontally and ±5 vertically. One sitting at
        // the block centre costs 80, and any other within 13 blocks costs (13 - distance) × 9, so
        // one 4 blocks away costs 81; squids in the box corners beyond 13 cost nothing.
        AABB area = new AABB(pos).inflate(13.0D, 5.0D, 13.0D);
        List<EntityAbyssalSquidEntity> squids = this.level().getEntitiesOfClass(
                EntityAbyssalSquidEntity.class,
                area,
                squid -> squid != this && squid.isAlive()
        );

        if (squids.isEmpty()) {
            return 0.0D;
        }

        double score = 0.0D;
        Vec3 center = Vec3.atCenterOf(pos);

        for (EntityAbyssalSquidEntity squid : squids) {
            double distSqr = squid.position().distanceToSqr(center);

            if (distSqr < 0.01D) {
                score -= 80.0D;
                continue;
            }

            if (distSqr < SQUID_SEPARATION_RADIUS_SQR) {
                score -= (SQUID_SEPARATION_RADIUS - Math.sqrt(distSqr)) * 9.0D;
            }
        }

        return score;
    }

    /**
     * Gives a zero push while attacking. Otherwise each squid within 13 blocks pushes by ((13 - d)
     * / 13)² × 2.2, so one 6.5 blocks away adds 0.55 and pushes grow quickly as squids close in.
     */
    private Vec3 getNeighborAvoidanceVector() {
        if (this.isAttacking()) {
            return Vec3.ZERO;
        }

        AABB area = this.getBoundingBox().inflate((double) SQUID_SEPARATION_RADIUS, 6.0D, (double) SQUID_SEPARATION_RADIUS);
        List<EntityAbyssalSquidEntity> squids = this.level().getEntitiesOfClass(
                EntityAbyssalSquidEntity.class,
                area,
                squid -> squid != this && squid.isAlive()
        );

        Vec3 push = Vec3.ZERO;

        for (EntityAbyssalSquidEntity squid : squids) {
            double distSqr = this.distanceToSqr(squid);

            if (distSqr < 0.01D || distSqr > SQUID_SEPARATION_RADIUS_SQR) {
                continue;
            }

            Vec3 away = this.position().subtract(squid.position());

            if (away.lengthSqr() < 0.0001D) {
                away = new Vec3(this.random.nextDouble() - 0.5D, 0.0D, this.random.nextDouble() - 0.5D);
            }

            double dist = Math.sqrt(distSqr);
            double strength = (SQUID_SEPARATION_RADIUS - dist) / SQUID_SEPARATION_RADIUS;
            push = push.add(away.normalize().scale(strength * strength * 2.20D));
        }

        return push;
    }

    // Body avoidance treats rock near the squid's real body volume as a solid box, not just a tiny center point.
    private Vec3 getBodyAvoidanceVector() {
        // Samples cells within radius 5 from one block below to three above the body centre, which
        // sits 45% up the box. Each non-fluid cell pushes away by weight / distance², with the
        // squared distance floored at 0.2 so adjacent rock can't explode the push. Cells below
        // weigh 1.65 times more.
        Vec3 center = this.position().add(0.0D, this.getBbHeight() * 0.45D, 0.0D);
        Vec3 push = Vec3.ZERO;
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
        int scan = BODY_CLEARANCE_SENSOR_RADIUS + 2;

        for (int dy = -1; dy <= BODY_CLEARANCE_HEIGHT + 1; dy++) {
            for (int dx = -scan; dx <= scan; dx++) {
                for (int dz = -scan; dz <= scan; dz++) {
                    if (dx == 0 && dz == 0 && dy == 0) {
                        continue;
                    }

                    double radialSqr = dx * dx + dz * dz;

                    if (radialSqr > scan * scan + 1) {
                        continue;
                    }

                    mutable.set(Mth.floor(center.x) + dx, Mth.floor(center.y) + dy, Mth.floor(center.z) + dz);

                    if (!isGoodAquaticSpot(this.level(), mutable)) {
                        Vec3 blockCenter = Vec3.atCenterOf(mutable);
                        Vec3 away = center.subtract(blockCenter);
                        double d2 = Math.max(0.20D, away.lengthSqr());
                        double radial = Math.sqrt(radialSqr);
                        // Inner cells (horizontal offset within 2.75) weigh 1.35 and outer cells
                        // 0.55, so rock close to the body dominates.
                        double weight = radial <= BODY_CLEARANCE_SENSOR_RADIUS - 0.25D ? 1.35D : 0.55D;

                        if (dy < 0) {
                            weight *= 1.65D;
                        }

                        push = push.add(away.normalize().scale(weight / d2));
                    }
                }
            }
        }

        // Clearance is measured from the feet block: one clear block under the feet adds (3 - 1) ×
        // 0.62 = 1.24 upward, and a ceiling right overhead adds -0.76.
        BlockPos pos = this.blockPosition();
        int floorClear = getFluidClearance(pos, -1, 6);
        int ceilingClear = getFluidClearance(pos, 1, 5);

        if (floorClear < FLOOR_COMFORT_BLOCKS) {
            push = push.add(0.0D, (FLOOR_COMFORT_BLOCKS - floorClear) * 0.62D, 0.0D);
        }

        if (ceilingClear < CEILING_COMFORT_BLOCKS) {
            push = push.add(0.0D, -(CEILING_COMFORT_BLOCKS - ceilingClear) * 0.38D, 0.0D);
        }

        return push;
    }

    /**
     * Sums body avoidance, 0.85 of neighbour avoidance when not attacking, and a look-ahead check.
     * A zero desiredDirection, as passed by softWallNudge and the explore goal's idle paths, skips
     * the look-ahead.
     */
    private Vec3 getSteeringAvoidanceVector(Vec3 desiredDirection) {
        Vec3 avoid = this.getBodyAvoidanceVector();

        // Keep squids from directly stacking into the same doorway or tight pocket.
        if (!this.isAttacking()) {
            avoid = avoid.add(this.getNeighborAvoidanceVector().scale(0.85D));
        }

        if (desiredDirection.lengthSqr() > 0.001D) {
            // Probes 4.5 blocks ahead, 0.4 up; if that cell lacks comfortable body clearance, a
            // push of 1.15 straight back from it is added.
            Vec3 lookAhead = this.position().add(desiredDirection.normalize().scale(4.5D));
            BlockPos ahead = BlockPos.containing(lookAhead.x, lookAhead.y + 0.4D, lookAhead.z);

            if (!this.hasComfortableBodyClearance(ahead)) {
                Vec3 back = this.position().subtract(Vec3.atCenterOf(ahead));

                if (back.lengthSqr() > 0.001D) {
                    avoid = avoid.add(back.normalize().scale(1.15D));
                }
            }
        }

        return avoid;
    }

    /**
     * Adjusts only the vertical part of a unit direction. One floor block forces y up to at least
     * 0.32, and a ceiling right overhead caps y at -0.24. The ceiling rule is applied second, so
     * it wins when both apply; the result is renormalized.
     */
    private Vec3 stabilizeVerticalDirection(Vec3 dir) {
        if (dir.lengthSqr() < 0.0001D) {
            return Vec3.ZERO;
        }

        BlockPos pos = this.blockPosition();
        int floorClear = getFluidClearance(pos, -1, 6);
        int ceilingClear = getFluidClearance(pos, 1, 5);
        double y = dir.y;

        if (floorClear < FLOOR_COMFORT_BLOCKS) {
            y = Math.max(y, (FLOOR_COMFORT_BLOCKS - floorClear) * 0.16D);
        }

        if (ceilingClear < CEILING_COMFORT_BLOCKS) {
            y = Math.min(y, -(CEILING_COMFORT_BLOCKS - ceilingClear) * 0.12D);
        }

        // With the floor this close, y is already forced positive by the floor rule, so a downward
        // y here can only come from the ceiling rule; it is shrunk to 8% to avoid grinding into
        // the floor.
        if (floorClear <= 1 && y < 0.0D && !this.isAttacking()) {
            y *= 0.08D;
        }

        Vec3 fixed = new Vec3(dir.x, y, dir.z);
        return fixed.lengthSqr() > 0.0001D ? fixed.normalize() : dir.normalize();
    }

    // Roaming chooses between cave flow lanes, shadow pockets, storm bands, and rising routes.
    // This scores one candidate by openness, spacing, distance, cover, depth preference and storm band.
    private double evaluateRoamCandidate(BlockPos check, float storm, boolean preferDeep, boolean rising, boolean flowCandidate) {
        // Unusable positions return negative infinity so every caller can skip them. Openness
        // counts 2.25 times; distance costs 1.15 per block away from a preferred 28, so a
        // candidate 50 away loses 25.3. Under 8 blocks costs 35 more, and every block past 74
        // costs 1.4 more.
        if (!isGoodAquaticSpot(this.level(), check)) {
            return Double.NEGATIVE_INFINITY;
        }

        double score = 0.0D;
        score += getOpennessScore(check) * 2.25D;
        score += getNeighborComfortScore(check);

        Vec3 center = Vec3.atCenterOf(check);
        double distance = this.position().distanceTo(center);
        score -= Math.abs(distance - 28.0D) * 1.15D;

        if (distance < 8.0D) {
            score -= 35.0D;
        }

        if (distance > 74.0D) {
            score -= (distance - 74.0D) * 1.40D;
        }

        // Cover (+70) and coming from a flow ray (+38) are large flat bonuses that often outweigh
        // small openness differences.
        if (this.level() instanceof Level level && !level.canSeeSky(check)) {
            score += 70.0D;
        }

        if (flowCandidate) {
            score += 38.0D;
        }

        BlockPos currentPos = this.blockPosition();
        int dy = check.getY() - currentPos.getY();
        int currentFloorClear = getFluidClearance(currentPos, -1, 6);
        int targetFloorClear = getFluidClearance(check, -1, 6);

        // Above Y 108, a deep preference rewards going down: a drop of 20 gives clamp(20) × 2.1 =
        // 42, and a climb of 30 is clamped to -12, costing 25.2. Lower down, any target below Y
        // 100 gets 26, but descending with at most one floor block below costs 95.
        if (preferDeep) {
            if (currentPos.getY() > DEEP_CAVE_GOAL_Y + 8) {
                score += Mth.clamp(-dy, -12, 38) * 2.10D;
            } else if (check.getY() < DEEP_CAVE_GOAL_Y) {
                score += 26.0D;
            }

            if (currentFloorClear <= 1 && dy < 0) {
                score -= 95.0D;
            }
        }

        // A rising route rewards climbing by 1.5 per block, clamped to -16..42, so at most +63.
        if (rising) {
            score += Mth.clamp(dy, -16, 42) * 1.50D;
        }

        // A target with under three fluid blocks beneath it loses 65 per missing block.
        if (targetFloorClear < FLOOR_COMFORT_BLOCKS) {
            score -= (FLOOR_COMFORT_BLOCKS - targetFloorClear) * 65.0D;
        }

        // The high band is checked first; the medium-band bonus applies only when the high one
        // didn't.
        if (storm >= HIGH_STORM_LEVEL && check.getY() >= HIGH_STORM_MIN_Y && check.getY() <= HIGH_STORM_MAX_Y) {
            score += 90.0D;
        } else if (storm >= MEDIUM_STORM_LEVEL && check.getY() >= MEDIUM_STORM_MIN_Y && check.getY() <= MEDIUM_STORM_MAX_Y) {
            score += 62.0D;
        }

        // A clear block line from mid-body earns 32 and a blocked one loses 22, a 54-point swing.
        if (this.hasClearSwimLine(this.position().add(0.0D, 0.5D, 0.0D), center)) {
            score += 32.0D;
        } else {
            score -= 22.0D;
        }

        return score;
    }

    // Searches radial lanes through caves. The squid prefers pockets that connect with open
    // water instead of just finding one safe block.
    @Nullable
    private BlockPos findCaveFlowTarget(float storm, boolean preferDeep, boolean rising) {
        // Rays are spread by the golden angle (about 137.5 degrees) per index plus jitter, so the
        // 56 rays cover all headings evenly. Each ray walks outward in 2-block steps from 4
        // blocks, stopping at the first unusable sample.
        BlockPos best = null;
        double bestScore = Double.NEGATIVE_INFINITY;
        Vec3 origin = this.position().add(0.0D, 0.5D, 0.0D);

        for (int i = 0; i < ROAM_FLOW_RAYS; i++) {
            double angle = i * 2.399963229728653D + this.random.nextDouble() * 0.55D + this.roamSeed * 0.0001D;
            double pitch = (this.random.nextDouble() - 0.5D) * 0.54D;

            // Above Y 108 with room below, 42% of rays tilt a further 0.24 to 0.46 downward when
            // depth is preferred; rising rays tilt 0.16 to 0.36 upward.
            if (preferDeep && this.blockPosition().getY() > DEEP_CAVE_GOAL_Y + 8 && getFluidClearance(this.blockPosition(), -1, 5) >= 2 && this.random.nextFloat() < 0.42F) {
                pitch -= 0.24D + this.random.nextDouble() * 0.22D;
            }

            if (rising) {
                pitch += 0.16D + this.random.nextDouble() * 0.20D;
            }

            Vec3 dir = new Vec3(Math.cos(angle), pitch, Math.sin(angle));

            if (dir.lengthSqr() < 0.0001D) {
                continue;
            }

            dir = dir.normalize();
            BlockPos lastGood = null;
            int steps = 14 + this.random.nextInt(ROAM_FLOW_MAX_STEPS);

            for (int step = 4; step <= steps; step += 2) {
                Vec3 sample = origin.add(dir.scale(step));
                BlockPos check = BlockPos.containing(sample.x, sample.y, sample.z);

                if (!isGoodAquaticSpot(this.level(), check)) {
                    break;
                }

                // The last sample with comfortable body clearance is kept, or any sample within
                // the first 12 blocks, so short rays in tight water still give a candidate.
                if (hasComfortableBodyClearance(check) || step < 12) {
                    lastGood = check;
                }
            }

            if (lastGood == null) {
                continue;
            }

            // Longer lanes get 0.75 points per block on top of the candidate score, favouring
            // routes that reach far into open water.
            double score = evaluateRoamCandidate(lastGood, storm, preferDeep, rising, true);
            score += origin.distanceTo(Vec3.atCenterOf(lastGood)) * 0.75D;

            if (best == null || score > bestScore) {
                best = lastGood;
                bestScore = score;
            }
        }

        return best;
    }

    @Nullable
    private BlockPos findShadowPocketTarget(float storm, boolean preferDeep, boolean rising, int radiusXZ, int radiusY) {
        // Tests 170 random positions in a box around the squid and keeps the best; positions
        // without comfortable body clearance lose 85 but stay eligible.
        BlockPos base = this.blockPosition();
        BlockPos best = null;
        double bestScore = Double.NEGATIVE_INFINITY;

        for (int i = 0; i < ROAM_CANDIDATE_SAMPLES; i++) {
            int x = base.getX() + this.random.nextInt(radiusXZ * 2 + 1) - radiusXZ;
            int z = base.getZ() + this.random.nextInt(radiusXZ * 2 + 1) - radiusXZ;
            int y = base.getY() + this.random.nextInt(radiusY * 2 + 1) - radiusY;

            // Above Y 108 with depth preferred, two samples in three are replaced by a point below
            // the squid. When rising, two in three are replaced by a point above, which overrides
            // the deep choice.
            if (preferDeep && base.getY() > DEEP_CAVE_GOAL_Y + 8 && this.random.nextInt(3) != 0) {
                y = base.getY() - this.random.nextInt(Math.max(8, radiusY + 1));
            }

            if (rising && this.random.nextInt(3) != 0) {
                y = base.getY() + this.random.nextInt(Math.max(8, radiusY + 1));
            }

            y = Mth.clamp(y, AQUATIC_MIN_Y + 2, AQUATIC_MAX_Y - 3);

            BlockPos check = new BlockPos(x, y, z);
            double score = evaluateRoamCandidate(check, storm, preferDeep, rising, false);

            if (score == Double.NEGATIVE_INFINITY) {
                continue;
            }

            if (!hasComfortableBodyClearance(check)) {
                score -= 85.0D;
            }

            if (best == null || score > bestScore) {
                best = check;
                bestScore = score;
            }
        }

        return best;
    }

    @Nullable
    private BlockPos findAdvancedRoamTarget(float storm, boolean rising) {
        // A storm of 0.5 or more counts as rising, and depth is preferred only in calm water when
        // not already rising. The flow, pocket and storm-band candidates are compared using
        // evaluateRoamCandidate alone.
        boolean stormRising = storm >= MEDIUM_STORM_LEVEL;
        boolean preferDeep = !stormRising && !rising;
        BlockPos best = null;
        double bestScore = Double.NEGATIVE_INFINITY;

        BlockPos flow = findCaveFlowTarget(storm, preferDeep, rising || stormRising);

        // The flow candidate is rescored here without the ray-length bonus from
        // findCaveFlowTarget, and the pocket without the -85 clearance penalty, so only the shared
        // scoring decides.
        if (flow != null) {
            best = flow;
            bestScore = evaluateRoamCandidate(flow, storm, preferDeep, rising || stormRising, true);
        }

        BlockPos pocket = findShadowPocketTarget(
                storm,
                preferDeep,
                rising || stormRising,
                stormRising ? 96 : 72,
                stormRising ? 52 : 42
        );

        if (pocket != null) {
            double pocketScore = evaluateRoamCandidate(pocket, storm, preferDeep, rising || stormRising, false);

            if (pocketScore > bestScore) {
                best = pocket;
                bestScore = pocketScore;
            }
        }

        // A storm-band candidate is scored as a rising, non-deep route plus 45, so strong storms
        // pull the squid up into the bands; it is null below the medium level.
        BlockPos stormBand = findStormBandTarget(storm);

        if (stormBand != null) {
            double stormScore = evaluateRoamCandidate(stormBand, storm, false, true, false) + 45.0D;

            if (stormScore > bestScore) {
                best = stormBand;
                bestScore = stormScore;
            }
        }

        if (best != null) {
            return best;
        }

        // With no candidate at all, a wide random search over the whole swimmable range is the
        // last resort.
        return findRandomAquaticPos(52, 30, AQUATIC_MIN_Y + 2, AQUATIC_MAX_Y - 2, true, preferDeep);
    }


    @Nullable
    private BlockPos findEmergencyUnstuckTarget() {
        // Tests 120 positions within ±16 blocks horizontally and 6 below to 12 above. Openness
        // counts 3 times, and each block of distance costs 0.8, so nearby open water is favoured.
        BlockPos base = this.blockPosition();
        BlockPos best = null;
        double bestScore = Double.NEGATIVE_INFINITY;
        int floorClearance = getFluidClearance(base, -1, 6);

        for (int i = 0; i < 120; i++) {
            int x = base.getX() + this.random.nextInt(33) - 16;
            int z = base.getZ() + this.random.nextInt(33) - 16;
            int y = base.getY() + this.random.nextInt(19) - 6;

            // With less than three fluid blocks below, samples are taken only at or above the
            // current level, and those get +75, steering the squid off the floor.
            if (floorClearance < FLOOR_COMFORT_BLOCKS) {
                y = base.getY() + this.random.nextInt(14);
            }

            y = Mth.clamp(y, AQUATIC_MIN_Y + 2, AQUATIC_MAX_Y - 2);
            BlockPos check = new BlockPos(x, y, z);

            if (!isGoodAquaticSpot(this.level(), check)) {
                continue;
            }

            double score = getOpennessScore(check) * 3.0D;
            score += getNeighborComfortScore(check);
            score -= Vec3.atCenterOf(check).distanceTo(this.position()) * 0.8D;

            if (hasClearSwimLine(this.position().add(0.0D, 0.5D, 0.0D), Vec3.atCenterOf(check))) {
                score += 45.0D;
            }

            if (floorClearance < FLOOR_COMFORT_BLOCKS && check.getY() >= base.getY()) {
                score += 75.0D;
            }

            if (best == null || score > bestScore) {
                best = check;
                bestScore = score;
            }
        }

        return best;
    }

    /**
     * Uses block collision shapes with fluids ignored; MISS means no solid block lies between the
     * points, so open water counts as clear.
     */
    private boolean hasClearSwimLine(Vec3 from, Vec3 to) {
        HitResult result = this.level().clip(new ClipContext(
                from,
                to,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                this
        ));

        return result.getType() == HitResult.Type.MISS;
    }

    @Nullable
    private BlockPos findRandomAquaticPos(int radiusXZ, int radiusY, int minY, int maxY, boolean preferCave, boolean preferDeep) {
        // A reversed minY and maxY are swapped. Each of 96 samples lies around the squid with Y
        // clamped to the range; one sample in three is instead taken anywhere in the range. It
        // returns null only when no sample was usable fluid.
        BlockPos base = this.blockPosition();
        BlockPos fallback = null;
        double bestScore = Double.NEGATIVE_INFINITY;
        BlockPos best = null;
        int safeMinY = Math.min(minY, maxY);
        int safeMaxY = Math.max(minY, maxY);

        for (int i = 0; i < 96; i++) {
            int x = base.getX() + this.random.nextInt(radiusXZ * 2 + 1) - radiusXZ;
            int z = base.getZ() + this.random.nextInt(radiusXZ * 2 + 1) - radiusXZ;
            int y = Mth.clamp(base.getY() + this.random.nextInt(radiusY * 2 + 1) - radiusY, safeMinY, safeMaxY);

            if (this.random.nextInt(3) == 0) {
                y = safeMinY + this.random.nextInt(Math.max(1, safeMaxY - safeMinY + 1));
            }

            BlockPos check = new BlockPos(x, y, z);

            if (!isGoodAquaticSpot(this.level(), check)) {
                continue;
            }

            if (fallback == null) {
                fallback = check;
            }

            double score = 0.0D;
            score += getOpennessScore(check) * 3.0D;

            if (preferCave && this.level() instanceof Level level && !level.canSeeSky(check)) {
                score += 55.0D;
            }

            // Depth preference adds 1.25 per block under Y 100 and 35 below Y 40: a candidate at Y
            // 20 gets 100 + 35 = 135.
            if (preferDeep) {
                score += Math.max(0, DEEP_CAVE_GOAL_Y - check.getY()) * 1.25D;

                if (check.getY() < DEEP_CAVE_HARD_Y) {
                    score += 35.0D;
                }
            }

            if (this.hasClearSwimLine(this.position().add(0.0D, 0.4D, 0.0D), Vec3.atCenterOf(check))) {
                score += 35.0D;
            }

            if (best == null || score > bestScore) {
                best = check;
                bestScore = score;
            }
        }

        return best != null ? best : fallback;
    }

    @Nullable
    private BlockPos findDeepCaveTarget() {
        BlockPos base = this.blockPosition();
        BlockPos best = null;
        double bestScore = Double.NEGATIVE_INFINITY;

        for (int i = 0; i < 140; i++) {
            int radius = 20 + this.random.nextInt(96);
            double angle = this.random.nextDouble() * Math.PI * 2.0D;
            int x = base.getX() + Mth.floor(Math.cos(angle) * radius) + this.random.nextInt(21) - 10;
            int z = base.getZ() + Mth.floor(Math.sin(angle) * radius) + this.random.nextInt(21) - 10;
            int y;

            if (base.getY() > DEEP_CAVE_GOAL_Y) {
                y = Mth.clamp(base.getY() - 8 - this.random.nextInt(130), ABYSSAL_SEARCH_MIN_Y, DEEP_CAVE_GOAL_Y - 1);
            } else {
                y = Mth.clamp(base.getY() + this.random.nextInt(91) - 70, ABYSSAL_SEARCH_MIN_Y, DEEP_CAVE_GOAL_Y - 1);
            }

            if (this.random.nextInt(4) == 0) {
                y = ABYSSAL_SEARCH_MIN_Y + this.random.nextInt(DEEP_CAVE_GOAL_Y - ABYSSAL_SEARCH_MIN_Y + 1);
            }

            BlockPos check = new BlockPos(x, y, z);

            if (!isGoodAquaticSpot(this.level(), check)) {
                continue;
            }

            double score = 0.0D;
            score += getOpennessScore(check) * 4.0D;
            score += Math.max(0, DEEP_CAVE_GOAL_Y - check.getY()) * 1.85D;

            if (check.getY() < DEEP_CAVE_HARD_Y) {
                score += 45.0D;
            }

            if (this.level() instanceof Level level && !level.canSeeSky(check)) {
                score += 75.0D;
            }

            if (this.hasClearSwimLine(this.position().add(0.0D, 0.4D, 0.0D), Vec3.atCenterOf(check))) {
                score += 30.0D;
            }

            if (best == null || score > bestScore) {
                best = check;
                bestScore = score;
            }
        }

        return best;
    }

    @Nullable
    private BlockPos findRiseTarget() {
        int minY = Mth.clamp(this.blockPosition().getY() + 16, AQUATIC_MIN_Y + 2, HIGH_STORM_MAX_Y);
        int maxY = Mth.clamp(this.blockPosition().getY() + 96, minY + 1, HIGH_STORM_MAX_Y);
        return findRandomAquaticPos(90, 80, minY, maxY, true, false);
    }

    @Nullable
    private BlockPos findStormBandTarget(float storm) {
        // High storm searches 170..210 and medium storm 135..145, both 96 blocks wide; the range
        // clamp keeps samples inside the band.
        if (storm >= HIGH_STORM_LEVEL) {
            return findRandomAquaticPos(96, 42, HIGH_STORM_MIN_Y, HIGH_STORM_MAX_Y, false, false);
        }

        if (storm >= MEDIUM_STORM_LEVEL) {
            return findRandomAquaticPos(96, 28, MEDIUM_STORM_MIN_Y, MEDIUM_STORM_MAX_Y, false, false);
        }

        return null;
    }

    @Nullable
    private BlockPos findReturnFluidPos() {
        // Searches 90 positions within ±32 horizontally and ±50 vertically, scored by openness
        // alone. If none is usable it returns homePos, which can be null, and then the return goal
        // can't start.
        BlockPos base = this.blockPosition();
        BlockPos fallback = null;
        double bestScore = Double.NEGATIVE_INFINITY;
        BlockPos best = null;

        for (int i = 0; i < 90; i++) {
            int y = Mth.clamp(base.getY() + this.random.nextInt(101) - 50, AQUATIC_MIN_Y + 1, AQUATIC_MAX_Y - 1);

            // Above the swimmable ceiling (Y 252), samples are taken between Y 221 and 244
            // instead.
            if (base.getY() > AQUATIC_MAX_Y) {
                // If the Abyssal Squid gets above the water line, bias recovery toward depth.
                y = AQUATIC_MAX_Y - 8 - this.random.nextInt(24);
            }

            BlockPos check = new BlockPos(
                    base.getX() + this.random.nextInt(65) - 32,
                    y,
                    base.getZ() + this.random.nextInt(65) - 32
            );

            if (!isGoodAquaticSpot(this.level(), check)) {
                continue;
            }

            if (fallback == null) {
                fallback = check;
            }

            double score = getOpennessScore(check);

            if (best == null || score > bestScore) {
                best = check;
                bestScore = score;
            }
        }

        return best != null ? best : fallback != null ? fallback : homePos;
    }

    @Nullable
    private Player findPlayerTarget(double radius) {
        // The box search is narrowed to a sphere and to survival-mode players in this dimension at
        // or below Y 250. Each is scored by attack score + 80 - distance, with +20 for a clear
        // line; the attack score already deducts 18 without one, so sight is worth 38.
        AABB area = this.getBoundingBox().inflate(radius, radius, radius);
        List<Player> players = this.level().getEntitiesOfClass(Player.class, area, player ->
                player.isAlive()
                        && !player.isCreative()
                        && !player.isSpectator()
                        && player.level().dimension() == this.level().dimension()
                        && player.getY() <= PLAYER_ABANDON_Y
                        && this.distanceToSqr(player) <= radius * radius
        );

        if (players.isEmpty()) {
            return null;
        }

        Player best = null;
        double bestScore = Double.NEGATIVE_INFINITY;

        for (Player player : players) {
            double dist = this.distanceToSqr(player);
            double attackScore = getAttackScore(player, dist);
            double score = attackScore + 80.0D - Math.sqrt(dist);

            if (this.hasClearSwimLine(this.getEyePosition(), player.getEyePosition())) {
                score += 20.0D;
            }

            if (best == null || score > bestScore) {
                best = player;
                bestScore = score;
            }
        }

        return best;
    }

    /**
     * Context-driven target scoring.
     * The Abyssal Squid reads distance, player health, storm, player depth, and previous aggression.
     */
    private double getAttackScore(Player player, double distSqr) {
        // Adds flat bonuses for storm (up to 52), closeness, player wounds, recent aggression,
        // depth and storm bands, and deducts for no line of sight and low own health. For example:
        // storm 0.5 (26), 10 blocks (31), 40% health (34), Y -10 (40) gives 131, enough for the
        // stalk goal to attack.
        double dist = Math.sqrt(distSqr);
        float storm = getAzuraStormLevel(this.level());
        double score = 0.0D;

        score += storm * 52.0D;

        if (dist < 7.5D) {
            score += 45.0D;
        } else if (dist < 13.0D) {
            score += 31.0D;
        } else if (dist < 22.0D) {
            score += 17.0D;
        } else if (dist > 48.0D) {
            score -= 12.0D;
        }

        // The health ratio divides by at least 1 so a zero maximum can't divide by zero.
        float maxHealth = Math.max(1.0F, player.getMaxHealth());
        float healthRatio = player.getHealth() / maxHealth;

        if (healthRatio < 0.25F) {
            score += 58.0D;
        } else if (healthRatio < 0.50F) {
            score += 34.0D;
        } else if (healthRatio < 0.75F) {
            score += 13.0D;
        }

        if (wasRecentlyAggressive(player)) {
            score += 28.0D;
        }

        if (player.getY() < -64.0D) {
            score += 58.0D;
        } else if (player.getY() < 0.0D) {
            score += 40.0D;
        } else if (player.getY() < DEEP_CAVE_GOAL_Y) {
            score += 17.0D;
        }

        if (player.getY() >= MEDIUM_STORM_MIN_Y && player.getY() <= MEDIUM_STORM_MAX_Y && storm >= MEDIUM_STORM_LEVEL) {
            score += 16.0D;
        }

        if (player.getY() >= HIGH_STORM_MIN_Y && player.getY() <= HIGH_STORM_MAX_Y && storm >= HIGH_STORM_LEVEL) {
            score += 28.0D;
        }

        if (!this.hasClearSwimLine(this.getEyePosition(), player.getEyePosition())) {
            score -= 18.0D;
        }

        // Below 35% of its own health the squid becomes 34 points less eager.
        if (this.getHealth() < this.getMaxHealth() * 0.35F) {
            score -= 34.0D;
        }

        return score;
    }

    /**
     * Looks up a public no-argument method by that name on the player's runtime class through
     * reflection. A positive stamp within the last 140 ticks of the player's tickCount counts as
     * aggressive; a missing method, a non-number result or any exception gives false.
     */
    private static boolean wasRecentlyAggressive(Player player) {
        try {
            Method method = player.getClass().getMethod("getLastHurtMobTimestamp");
            Object value = method.invoke(player);

            if (!(value instanceof Number number)) {
                return false;
            }

            int stamp = number.intValue();
            return stamp > 0 && player.tickCount - stamp < 140;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Stalk points.
     * Besides spots behind the player, the Abyssal Squid also tries side/under spots
     * so it looks less mechanical when hunting.
     */
    @Nullable
    private BlockPos findStalkPointNear(Player player, double attackScore) {
        // Stalk distance is 9 to 14 blocks when the attack score is at least 72, otherwise 15 to
        // 27. Forward is (-sin, 0, cos) of the player's yaw, matching the convention where yaw 0
        // faces +Z, and the side axis is perpendicular to it.
        Vec3 playerPos = player.position();
        double desiredDistance = attackScore >= 72.0D ? 9.0D + this.random.nextDouble() * 5.0D : 15.0D + this.random.nextDouble() * 12.0D;
        double yawRad = player.getYRot() * Math.PI / 180.0D;

        Vec3 playerForward = new Vec3(-Math.sin(yawRad), 0.0D, Math.cos(yawRad));
        Vec3 playerRight = new Vec3(playerForward.z, 0.0D, -playerForward.x);
        BlockPos best = null;
        double bestScore = Double.NEGATIVE_INFINITY;

        // In 72 tries, four in five offsets lie behind the player at 0.45 to 1.4 times the
        // distance with a sideways spread; one in five lies anywhere on a ring. Underground
        // players (Y < 0) get points 8 to 23 blocks below them, others -12 to +8.
        for (int i = 0; i < 72; i++) {
            double side = (this.random.nextDouble() * 2.0D - 1.0D) * desiredDistance * 0.9D;
            double behind = desiredDistance * (0.45D + this.random.nextDouble() * 0.95D);

            Vec3 offset = playerForward.scale(-behind).add(playerRight.scale(side));

            if (this.random.nextInt(5) == 0) {
                double angle = this.random.nextDouble() * Math.PI * 2.0D;
                offset = new Vec3(Math.cos(angle) * desiredDistance, 0.0D, Math.sin(angle) * desiredDistance);
            }

            int yBias = player.getY() < 0.0D ? -8 - this.random.nextInt(16) : this.random.nextInt(21) - 12;

            BlockPos check = BlockPos.containing(
                    playerPos.x + offset.x,
                    Mth.clamp((int) playerPos.y + yBias, AQUATIC_MIN_Y + 2, AQUATIC_MAX_Y - 2),
                    playerPos.z + offset.z
            );

            if (!isGoodAquaticSpot(this.level(), check)) {
                continue;
            }

            double distToPlayer = Vec3.atCenterOf(check).distanceTo(player.getEyePosition());
            double score = 0.0D;
            // Missing the wanted distance costs 5 per block, so 4 blocks off costs 20; openness, a
            // clear line to the player's eyes (+40), cover (+24) and being below the player (+10)
            // add on.
            score -= Math.abs(distToPlayer - desiredDistance) * 5.0D;
            score += getOpennessScore(check) * 3.5D;

            if (this.hasClearSwimLine(Vec3.atCenterOf(check), player.getEyePosition())) {
                score += 40.0D;
            }

            if (this.level() instanceof Level level && !level.canSeeSky(check)) {
                score += 24.0D;
            }

            if (check.getY() < player.getY()) {
                score += 10.0D;
            }

            if (best == null || score > bestScore) {
                best = check;
                bestScore = score;
            }
        }

        return best;
    }

    /**
     * Runs every 4 ticks outside attacks using avoidance alone. Colliding gives a 0.22 push
     * instead of 0.07, capped at 0.56 when fleeing and 0.42 otherwise.
     */
    private void softWallNudge() {
        Vec3 avoid = this.getSteeringAvoidanceVector(Vec3.ZERO);

        if (avoid.lengthSqr() > 0.001D) {
            double strength = this.horizontalCollision || this.verticalCollision ? 0.22D : 0.07D;
            this.setDeltaMovement(limitVector(this.getDeltaMovement().add(avoid.normalize().scale(strength)), this.isFleeing() ? 0.56D : 0.42D));
            this.hasImpulse = true;

            // One collision in four raises dartTicks to at least 7 without touching dartCooldown,
            // briefly lifting the speed cap so the squid can pull free.
            if ((this.horizontalCollision || this.verticalCollision) && this.random.nextInt(4) == 0) {
                this.dartTicks = Math.max(this.dartTicks, 7);
            }
        }
    }

    private Vec3 getWallAvoidanceVector(BlockPos pos) {
        Vec3 push = Vec3.ZERO;

        for (Direction dir : Direction.Plane.HORIZONTAL) {
            for (int r = 1; r <= 3; r++) {
                BlockPos side = pos.relative(dir, r);

                if (!isGoodAquaticSpot(this.level(), side)) {
                    push = push.add(-dir.getStepX() * (4 - r), 0.0D, -dir.getStepZ() * (4 - r));
                }
            }
        }

        if (!isGoodAquaticSpot(this.level(), pos.above(2))) {
            push = push.add(0.0D, -0.20D, 0.0D);
        }

        if (!isGoodAquaticSpot(this.level(), pos.below(2))) {
            push = push.add(0.0D, 0.18D, 0.0D);
        }

        return push;
    }

    /**
     * Scales the vector down to maxLength when longer, keeping its direction: (0.6, 0, 0.8) capped
     * at 0.38 becomes (0.228, 0, 0.304).
     */
    private static Vec3 limitVector(Vec3 vector, double maxLength) {
        double lenSqr = vector.lengthSqr();
        double maxSqr = maxLength * maxLength;

        if (lenSqr > maxSqr) {
            return vector.normalize().scale(maxLength);
        }

        return vector;
    }

    /**
     * The saved map variable, clamped to 0..1, is preferred. If reading it throws, weather stands
     * in: 0.90 for thunder, 0.55 for rain, else 0.
     */
    private static float getAzuraStormLevel(LevelAccessor level) {
        float fallback = 0.0F;

        if (level instanceof Level realLevel) {
            if (realLevel.isThundering()) {
                fallback = 0.90F;
            } else if (realLevel.isRaining()) {
                fallback = 0.55F;
            }
        }

        try {
            double storm = RtcModVariables.MapVariables.get(level).AzuraStormLevel;
            return Mth.clamp((float) storm, 0.0F, 1.0F);
        } catch (Exception ignored) {
            return fallback;
        }
    }

    /**
     * Only the two cooldowns, inspired ticks, seed and home are saved; the other timers and the
     * remembered target start fresh after a reload.
     */
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("AbyssalSquidDartCooldown", this.dartCooldown);
        tag.putInt("AbyssalSquidAttackCooldown", this.attackCooldown);
        tag.putInt("AbyssalSquidInspiredTicks", this.inspiredTicks);
        tag.putInt("AbyssalSquidRoamSeed", this.roamSeed);

        if (this.homePos != null) {
            tag.putLong("AbyssalSquidHome", this.homePos.asLong());
        }
    }

    /**
     * Missing int keys read as 0, which clears those cooldowns; a missing seed draws a new one
     * instead of using 0.
     */
    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.dartCooldown = tag.getInt("AbyssalSquidDartCooldown");
        this.attackCooldown = tag.getInt("AbyssalSquidAttackCooldown");
        this.inspiredTicks = tag.getInt("AbyssalSquidInspiredTicks");
        this.roamSeed = tag.contains("AbyssalSquidRoamSeed") ? tag.getInt("AbyssalSquidRoamSeed") : this.random.nextInt(100000);

        if (tag.contains("AbyssalSquidHome")) {
            this.homePos = BlockPos.of(tag.getLong("AbyssalSquidHome"));
        }
    }

    public SoundEvent getHurtSound(DamageSource ds) {
        return SoundEvents.SQUID_HURT;
    }

    public SoundEvent getDeathSound() {
        return SoundEvents.SQUID_DEATH;
    }

    /**
     * Replaces any earlier placement for this entity with unrestricted placement on the heightmap;
     * all real checks are in canAbyssalSquidSpawn.
     */
    public static void init(RegisterSpawnPlacementsEvent event) {
        event.register(
                RtcModEntities.ENTITY_ABYSSAL_SQUID.get(),
                SpawnPlacementTypes.NO_RESTRICTIONS,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                EntityAbyssalSquidEntity::canAbyssalSquidSpawn,
                RegisterSpawnPlacementsEvent.Operation.REPLACE
        );
    }

    /**
     * Requires the Azura dimension, Y 135 to 145, water (not brine) at pos, and a soft clearance
     * above -6. Since the score is 62 - 3k, at most 22 of the 62 neighbouring cells may be
     * blocked.
     */
    private static boolean canAbyssalSquidSpawn(EntityType<EntityAbyssalSquidEntity> entityType,
                                                ServerLevelAccessor world,
                                                MobSpawnType reason,
                                                BlockPos pos,
                                                RandomSource random
    ) {
        if (!world.getLevel().dimension().equals(AZURA_DIMENSION)) {
            return false;
        }

        if (pos.getY() < SPAWN_MIN_Y || pos.getY() > SPAWN_MAX_Y) {
            return false;
        }

        return isWaterFluid(world.getFluidState(pos))
                && getSoftClearanceScore(world, pos) > -6;
    }

    public static net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder createAttributes() {
        // The 95 maximum health is the base for the panic cutoff (31.35) and the low-health checks
        // in strikeTarget and getAttackScore (33.25).
        AttributeSupplier.Builder builder = PathfinderMob.createMobAttributes();
        builder = builder.add(Attributes.MOVEMENT_SPEED, 0.28D);
        builder = builder.add(Attributes.MAX_HEALTH, 95.0D);
        builder = builder.add(Attributes.ARMOR, 7.0D);
        builder = builder.add(Attributes.ATTACK_DAMAGE, 17.0D);
        builder = builder.add(Attributes.FOLLOW_RANGE, 104.0D);
        builder = builder.add(Attributes.KNOCKBACK_RESISTANCE, 0.78D);

        // No step-up for the large body.
        builder = builder.add(Attributes.STEP_HEIGHT, 0.0D);
        return builder;
    }

    /**
     * Replaces vanilla movement: each tick with MOVE_TO, it accelerates along the direction to the
     * wanted point, corrected by avoidance, and turns the body toward it.
     */
    private static class AbyssalSquidMoveControl extends MoveControl {
        private final EntityAbyssalSquidEntity squid;

        private AbyssalSquidMoveControl(EntityAbyssalSquidEntity squid) {
            super(squid);
            this.squid = squid;
        }

        @Override
        public void tick() {
            if (this.operation != MoveControl.Operation.MOVE_TO) {
                return;
            }

            Vec3 wanted = new Vec3(
                    this.wantedX - this.squid.getX(),
                    this.wantedY - this.squid.getY(),
                    this.wantedZ - this.squid.getZ()
            );

            double dist = wanted.length();

            // Within 0.55 blocks it switches to WAIT and damps motion to 82%; the goals set a new
            // wanted position every tick, which restores MOVE_TO.
            if (dist < 0.55D) {
                this.operation = MoveControl.Operation.WAIT;
                this.squid.setDeltaMovement(this.squid.getDeltaMovement().scale(0.82D));
                return;
            }

            Vec3 dir = wanted.scale(1.0D / dist);

            // Keep the big swimming body from clipping into walls/floors while it chases targets.
            Vec3 avoid = this.squid.getSteeringAvoidanceVector(dir);

            if (avoid.lengthSqr() > 0.001D) {
                // Avoidance weight is 0.30 while attacking so strikes stay on line, 0.72 while
                // fleeing and 0.96 otherwise; the blend is renormalized to a unit direction.
                double weight = this.squid.isAttacking() ? 0.30D : this.squid.isFleeing() ? 0.72D : 0.96D;
                dir = dir.scale(1.0D).add(avoid.normalize().scale(weight)).normalize();
            }

            if (!this.squid.isAttacking()) {
                dir = this.squid.stabilizeVerticalDirection(dir);
            }

            // Acceleration scales with the goal's speed modifier: cruising at 0.72 adds 0.036 ×
            // 0.72 ≈ 0.026 per tick. The cap is 0.78 darting, 0.58 fleeing, else 0.42; travel then
            // applies its own, stricter caps.
            double acceleration = this.squid.isDarting() ? 0.074D : this.squid.isFleeing() ? 0.056D : this.squid.isAttacking() ? 0.048D : 0.036D;
            this.squid.setDeltaMovement(limitVector(this.squid.getDeltaMovement().add(dir.scale(acceleration * this.speedModifier)), this.squid.isDarting() ? 0.78D : this.squid.isFleeing() ? 0.58D : 0.42D));

            float yaw = (float) (Math.atan2(dir.z, dir.x) * (180.0D / Math.PI)) - 90.0F;
            // Yaw turns at most 6.4 degrees per tick while attacking and 4.6 otherwise, and body
            // and head yaw are locked to it.
            this.squid.setYRot(this.rotlerp(this.squid.getYRot(), yaw, this.squid.isAttacking() ? 6.4F : 4.6F));
            this.squid.yBodyRot = this.squid.getYRot();
            this.squid.yHeadRot = this.squid.getYRot();
            this.squid.hasImpulse = true;
        }
    }

    /**
     * Highest priority goal; it runs whenever the squid isn't comfortable in fluid, which includes
     * being anywhere outside the Azura dimension.
     */
    private static class ReturnToFluidGoal extends Goal {
        private final EntityAbyssalSquidEntity squid;

        @Nullable
        private BlockPos target;

        private int ticks;

        private ReturnToFluidGoal(EntityAbyssalSquidEntity squid) {
            this.squid = squid;
            this.setFlags(EnumSet.of(Goal.Flag.MOVE));
        }

        /**
         * A fresh target search runs on every canUse call while uncomfortable; the chosen target
         * is then kept for the whole run with no retargeting.
         */
        @Override
        public boolean canUse() {
            if (this.squid.isComfortableInFluid()) {
                return false;
            }

            this.target = this.squid.findReturnFluidPos();
            return this.target != null;
        }

        @Override
        public boolean canContinueToUse() {
            // The run ends once comfortable, or after 260 ticks, after which canUse can search
            // again.
            return this.target != null && !this.squid.isComfortableInFluid() && this.ticks < 260;
        }

        @Override
        public void start() {
            this.ticks = 0;
        }

        @Override
        public void tick() {
            this.ticks++;

            if (this.target == null) {
                return;
            }

            Vec3 center = Vec3.atCenterOf(this.target);
            this.squid.getMoveControl().setWantedPosition(center.x, center.y, center.z, 1.12D);
        }

        @Override
        public void stop() {
            this.target = null;
        }
    }

    /**
     * Runs while fleeTicks is positive, heading for deep, covered water with frequent retargeting.
     */
    private static class AbyssalSquidFleeGoal extends Goal {
        private final EntityAbyssalSquidEntity squid;

        @Nullable
        private BlockPos target;

        private int ticks;
        private int retargetCooldown;

        private AbyssalSquidFleeGoal(EntityAbyssalSquidEntity squid) {
            this.squid = squid;
            this.setFlags(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            if (!this.squid.isComfortableInFluid() || this.squid.fleeTicks <= 0) {
                return false;
            }

            this.target = this.squid.findRandomAquaticPos(48, 34, AQUATIC_MIN_Y + 2, AQUATIC_MAX_Y - 2, true, true);
            return this.target != null;
        }

        @Override
        public boolean canContinueToUse() {
            return this.squid.isComfortableInFluid() && this.squid.fleeTicks > 0 && this.ticks < 170;
        }

        /**
         * One start in three adds a random 0.42 dart, which needs dartCooldown at zero.
         */
        @Override
        public void start() {
            this.ticks = 0;
            this.retargetCooldown = 0;

            if (this.squid.random.nextInt(3) == 0) {
                this.squid.startRandomDart(0.42D);
            }
        }

        @Override
        public void tick() {
            this.ticks++;

            // retargetCooldown starts at 0 and is post-decremented, so the first tick replaces
            // canUse's target. Later searches happen when within about 2.8 blocks of the target or
            // every 32 to 63 ticks.
            if (this.target == null || this.squid.position().distanceToSqr(Vec3.atCenterOf(this.target)) < 8.0D || this.retargetCooldown-- <= 0) {
                this.target = this.squid.findRandomAquaticPos(58, 38, AQUATIC_MIN_Y + 2, AQUATIC_MAX_Y - 2, true, true);
                this.retargetCooldown = 32 + this.squid.random.nextInt(32);
            }

            if (this.target == null) {
                this.squid.addIdleDrift(0.050D);
                return;
            }

            Vec3 center = Vec3.atCenterOf(this.target);
            this.squid.getMoveControl().setWantedPosition(center.x, center.y, center.z, 1.14D);
        }

        @Override
        public void stop() {
            this.target = null;
        }
    }

    /**
     * Tracks one player, rescanning for a better one, and switches each tick between attacking and
     * circling stalk points based on the attack score.
     */
    private static class AbyssalSquidStalkPlayerGoal extends Goal {
        private final EntityAbyssalSquidEntity squid;

        @Nullable
        private Player target;

        @Nullable
        private BlockPos moveTarget;

        private int ticks;
        private int rescanCooldown;
        private int stalkPointCooldown;
        private int stuckTicks;

        private double lastDistance;

        private AbyssalSquidStalkPlayerGoal(EntityAbyssalSquidEntity squid) {
            this.squid = squid;
            this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            if (!this.squid.isComfortableInFluid() || this.squid.fleeTicks > 0) {
                return false;
            }

            this.target = this.squid.findPlayerTarget(PLAYER_STALK_RADIUS);
            return this.target != null;
        }

        @Override
        public boolean canContinueToUse() {
            // Ends on death, creative or spectator mode, the player rising above Y 250, the squid
            // leaving comfort, any flee ticks, 1400 ticks, or a distance of 96 blocks or more.
            return this.target != null
                    && this.target.isAlive()
                    && !this.target.isCreative()
                    && !this.target.isSpectator()
                    && this.target.getY() <= PLAYER_ABANDON_Y
                    && this.squid.isComfortableInFluid()
                    && this.squid.fleeTicks <= 0
                    && this.ticks < 1400
                    && this.squid.distanceToSqr(this.target) < PLAYER_SCAN_RADIUS * PLAYER_SCAN_RADIUS;
        }

        @Override
        public void start() {
            this.ticks = 0;
            this.rescanCooldown = 20;
            this.stalkPointCooldown = 0;
            this.stuckTicks = 0;
            this.lastDistance = Double.MAX_VALUE;
            this.moveTarget = null;

            if (this.target != null) {
                this.squid.rememberedTarget = this.target;
                this.squid.targetMemoryTicks = 280;
            }
        }

        @Override
        public void tick() {
            this.ticks++;

            if (this.target == null || !this.target.isAlive()) {
                return;
            }

            // Clearing target here makes canContinueToUse fail at the next check, which stops the
            // goal.
            if (this.target.getY() > PLAYER_ABANDON_Y) {
                this.squid.rememberedTarget = null;
                this.squid.targetMemoryTicks = 0;
                this.target = null;
                this.moveTarget = null;
                this.stuckTicks = 0;
                this.lastDistance = Double.MAX_VALUE;
                return;
            }

            // The first rescan comes after 20 ticks, then every 24 to 47; the best-scoring player
            // nearby replaces the current one and refreshes memory for 280 ticks.
            if (this.rescanCooldown-- <= 0) {
                Player newer = this.squid.findPlayerTarget(PLAYER_STALK_RADIUS);

                if (newer != null) {
                    this.target = newer;
                    this.squid.rememberedTarget = newer;
                    this.squid.targetMemoryTicks = 280;
                }

                this.rescanCooldown = 24 + this.squid.random.nextInt(24);
            }

            double dist = this.squid.distanceToSqr(this.target);
            double attackScore = this.squid.getAttackScore(this.target, dist);
            boolean line = this.squid.hasClearSwimLine(this.squid.getEyePosition(), this.target.getEyePosition());

            this.squid.getLookControl().setLookAt(this.target, 20.0F, 20.0F);

            // Attack when the score is at least 86, or at least 70 within 12 blocks (144 is 12
            // squared), and only with a clear line; otherwise keep stalking.
            boolean shouldAttack = attackScore >= 86.0D || attackScore >= 70.0D && dist < 144.0D;

            if (shouldAttack && line) {
                this.attackTick(dist);
            } else {
                this.stalkTick(attackScore, dist);
            }
        }

        /**
         * Dash-and-recover.
         * Close in, the squid strikes; further out it aims at a point past the player
         * so it dashes through the hit spot.
         */
        private void attackTick(double dist) {
            // Within 30 blocks (900 = 30²), each tick may start a dart toward the player's eyes:
            // one chance in 30 with 0.42 power inside 12 blocks, one in 54 with 0.56 beyond.
            if (this.target == null) {
                return;
            }

            Vec3 targetPos = this.target.getEyePosition();

            if (dist < 900.0D && this.squid.dartCooldown <= 0 && this.squid.random.nextInt(dist < 144.0D ? 30 : 54) == 0) {
                this.squid.startDartToward(targetPos, dist < 144.0D ? 0.42D : 0.56D);
            }

            // Inside 12 blocks it closes on the eyes and tries a strike every tick; strikeTarget's
            // own cooldown, range and line checks decide whether one lands.
            if (dist <= 144.0D) {
                this.squid.getMoveControl().setWantedPosition(targetPos.x, targetPos.y, targetPos.z, 1.24D);
                this.squid.strikeTarget(this.target);
                this.updateStuck(dist);
                return;
            }

            // Further out it aims 4 blocks past the player so the approach carries through; speed
            // is 1.08 beyond 24 blocks (576 = 24²) and 0.90 nearer.
            Vec3 toTarget = targetPos.subtract(this.squid.position());
            Vec3 through = targetPos.add(toTarget.normalize().scale(4.0D));

            this.squid.getMoveControl().setWantedPosition(through.x, through.y, through.z, dist > 576.0D ? 1.08D : 0.90D);
            this.updateStuck(dist);
        }

        private void stalkTick(double attackScore, double dist) {
            if (this.target == null) {
                return;
            }

            // A new stalk point is picked when there is none, every 42 to 95 ticks, or once within
            // 3 blocks (9 = 3²) of the current one.
            this.stalkPointCooldown--;

            if (this.moveTarget == null || this.stalkPointCooldown <= 0 || this.squid.position().distanceToSqr(Vec3.atCenterOf(this.moveTarget)) < 9.0D) {
                this.moveTarget = this.squid.findStalkPointNear(this.target, attackScore);
                this.stalkPointCooldown = 42 + this.squid.random.nextInt(54);
            }

            // With no stalk point found, it heads for a spot 4 blocks under the player at low
            // speed.
            if (this.moveTarget == null) {
                Vec3 targetPos = this.target.position();
                this.squid.getMoveControl().setWantedPosition(targetPos.x, targetPos.y - 4.0D, targetPos.z, 0.68D);
                return;
            }

            Vec3 center = Vec3.atCenterOf(this.moveTarget);
            double speed = attackScore >= 70.0D ? 0.92D : 0.68D;
            this.squid.getMoveControl().setWantedPosition(center.x, center.y, center.z, speed);

            this.updateStuck(dist);
        }

        /**
         * Distances are squared. Collision adds 3; after 45 ticks, shrinking by less than 0.025
         * adds 1; progress removes 2. Colliding every tick passes 36 after 13 ticks (39), which
         * drops the stalk point and starts a 0.30 random dart.
         */
        private void updateStuck(double currentDistance) {
            boolean noProgress = this.lastDistance < Double.MAX_VALUE && currentDistance > this.lastDistance - 0.025D;

            if (this.squid.horizontalCollision) {
                this.stuckTicks += 3;
            } else if (noProgress && this.ticks > 45) {
                this.stuckTicks++;
            } else {
                this.stuckTicks = Math.max(0, this.stuckTicks - 2);
            }

            if (this.stuckTicks > STUCK_TICKS) {
                this.moveTarget = null;
                this.stalkPointCooldown = 0;
                this.stuckTicks = 0;
                this.squid.startRandomDart(0.30D);
            }

            this.lastDistance = currentDistance;
        }

        @Override
        public void stop() {
            this.target = null;
            this.moveTarget = null;
            this.stuckTicks = 0;
            this.lastDistance = Double.MAX_VALUE;
        }
    }

    /**
     * Default roaming while comfortable in fluid; higher-priority goals take over whenever they
     * can start.
     */
    private static class AbyssalSquidExploreGoal extends Goal {
        private final EntityAbyssalSquidEntity squid;

        @Nullable
        private BlockPos target;

        private int ticks;
        private int targetCooldown;
        private int stuckTicks;
        private int recoveryTicks;

        private double lastDist;
        private Vec3 lastPos;
        private boolean rising;
        private boolean caveFlow;

        private AbyssalSquidExploreGoal(EntityAbyssalSquidEntity squid) {
            this.squid = squid;
            this.setFlags(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            return this.squid.isComfortableInFluid();
        }

        @Override
        public boolean canContinueToUse() {
            return this.squid.isComfortableInFluid();
        }

        @Override
        public void start() {
            this.ticks = 0;
            this.targetCooldown = 0;
            this.stuckTicks = 0;
            this.recoveryTicks = 0;
            this.lastDist = Double.MAX_VALUE;
            this.lastPos = this.squid.position();
            this.rising = false;
            this.caveFlow = false;
            this.target = null;
        }

        @Override
        public void tick() {
            this.ticks++;

            float storm = EntityAbyssalSquidEntity.getAzuraStormLevel(this.squid.level());

            // While recovering from being stuck, normal targeting is skipped entirely.
            if (this.recoveryTicks > 0) {
                this.recoveryTicks--;
                this.recoveryTick(storm);
                return;
            }

            // Retarget when there is no target, when the cooldown runs out (post-decrement, so a 0
            // cooldown retargets at once), or within about 3.3 blocks (11 squared).
            if (this.target == null || this.targetCooldown-- <= 0 || this.squid.position().distanceToSqr(Vec3.atCenterOf(this.target)) < 11.0D) {
                this.chooseNewTarget(storm);
            }

            if (this.target == null) {
                // With no target at all, it only eases away from rock, or drifts when nothing is
                // near.
                Vec3 avoid = this.squid.getSteeringAvoidanceVector(Vec3.ZERO);

                if (avoid.lengthSqr() > 0.001D) {
                    this.squid.setDeltaMovement(limitVector(this.squid.getDeltaMovement().add(avoid.normalize().scale(0.065D)), 0.36D));
                } else {
                    this.squid.addIdleDrift(0.045D);
                }

                return;
            }

            Vec3 center = Vec3.atCenterOf(this.target);
            double dist = this.squid.position().distanceToSqr(center);
            double speed = this.getRoamSpeed(storm);

            this.squid.getMoveControl().setWantedPosition(center.x, center.y, center.z, speed);
            this.creepyBehaviorTick(storm, dist);
            this.updateStuck(dist);
        }

        private void creepyBehaviorTick(float storm, double dist) {
            if (this.target == null) {
                return;
            }

            // Near a deep target (below Y 100, within 20 blocks, squid below Y 110), there is a 1%
            // chance per tick to become inspired for 500 to 1299 ticks. It then takes a rising
            // target, searched with the storm level raised to at least 0.5 so that search runs in
            // rising mode.
            if (this.target.getY() < DEEP_CAVE_GOAL_Y && this.squid.blockPosition().getY() < DEEP_CAVE_GOAL_Y + 10 && dist < 400.0D && this.squid.random.nextFloat() < 0.010F) {
                this.squid.inspiredTicks = 500 + this.squid.random.nextInt(800);
                this.rising = true;

                BlockPos rise = this.squid.findAdvancedRoamTarget(Math.max(storm, MEDIUM_STORM_LEVEL), true);

                if (rise != null) {
                    this.target = rise;
                    this.targetCooldown = 95 + this.squid.random.nextInt(120);
                }
            }

            // About one tick in 90 adds a small drift, gentler on cave-flow routes.
            if (this.squid.random.nextInt(90) == 0) {
                this.squid.addIdleDrift(this.caveFlow ? 0.020D : 0.032D);
            }
        }

        /**
         * Resets progress tracking and decides whether to rise: always when the storm is 0.5 or
         * more; never when not inspired and above Y 112; 40% of the time when inspired; otherwise
         * not.
         */
        private void chooseNewTarget(float storm) {
            this.stuckTicks = 0;
            this.lastDist = Double.MAX_VALUE;
            this.lastPos = this.squid.position();
            this.caveFlow = false;

            if (storm >= MEDIUM_STORM_LEVEL) {
                this.rising = true;
            } else if (this.squid.inspiredTicks <= 0 && this.squid.blockPosition().getY() > DEEP_CAVE_GOAL_Y + 12) {
                this.rising = false;
            } else if (this.squid.inspiredTicks > 0) {
                this.rising = this.squid.random.nextFloat() < 0.40F;
            } else {
                this.rising = false;
            }

            BlockPos flow = this.squid.findCaveFlowTarget(storm, !this.rising && storm < MEDIUM_STORM_LEVEL, this.rising || storm >= MEDIUM_STORM_LEVEL);
            BlockPos advanced = this.squid.findAdvancedRoamTarget(storm, this.rising);

            if (flow != null && advanced != null) {
                double flowScore = this.squid.evaluateRoamCandidate(flow, storm, !this.rising, this.rising, true);
                double advancedScore = this.squid.evaluateRoamCandidate(advanced, storm, !this.rising, this.rising, false);

                // The flow target wins when it scores within 25 of the advanced one, and 58% of
                // the time otherwise; this rescoring passes !rising as the depth preference.
                if (flowScore + 25.0D >= advancedScore || this.squid.random.nextFloat() < 0.58F) {
                    this.target = flow;
                    this.caveFlow = true;
                } else {
                    this.target = advanced;
                }
            } else {
                this.target = flow != null ? flow : advanced;
                this.caveFlow = flow != null;
            }

            if (this.target == null) {
                this.target = this.squid.findEmergencyUnstuckTarget();
            }

            // Flow targets are kept for 38 to 89 ticks, others for 55 to 139.
            this.targetCooldown = (this.caveFlow ? 38 : EXPLORE_RETARGET_MIN) + this.squid.random.nextInt(this.caveFlow ? 52 : EXPLORE_RETARGET_RANDOM);
        }

        /**
         * Heads for emergency targets, re-picked when within about 2.8 blocks or every 28 to 55
         * ticks, with a stronger avoidance push (0.105, capped 0.48) and speed at least 0.82.
         */
        private void recoveryTick(float storm) {
            if (this.target == null || this.squid.position().distanceToSqr(Vec3.atCenterOf(this.target)) < 8.0D || this.targetCooldown-- <= 0) {
                this.target = this.squid.findEmergencyUnstuckTarget();
                this.targetCooldown = 28 + this.squid.random.nextInt(28);
            }

            Vec3 avoid = this.squid.getSteeringAvoidanceVector(Vec3.ZERO);

            if (avoid.lengthSqr() > 0.001D) {
                this.squid.setDeltaMovement(limitVector(this.squid.getDeltaMovement().add(avoid.normalize().scale(0.105D)), 0.48D));
            }

            if (this.target != null) {
                Vec3 center = Vec3.atCenterOf(this.target);
                this.squid.getMoveControl().setWantedPosition(center.x, center.y, center.z, Math.max(0.82D, this.getRoamSpeed(storm)));
            } else {
                this.squid.addIdleDrift(0.070D);
            }
        }

        /**
         * Order decides the speed: storm levels are checked first, so during a storm recovery runs
         * at 0.88, or at the 0.82 floor in medium storms. Without a storm it runs at 0.90, then
         * 0.62 on flow routes, 0.68 when rising, else 0.72 above Y 100 and 0.54 below.
         */
        private double getRoamSpeed(float storm) {
            if (storm >= HIGH_STORM_LEVEL) {
                return 0.88D;
            }

            if (storm >= MEDIUM_STORM_LEVEL) {
                return 0.76D;
            }

            if (this.recoveryTicks > 0) {
                return 0.90D;
            }

            if (this.caveFlow) {
                return 0.62D;
            }

            if (this.rising) {
                return 0.68D;
            }

            return this.squid.blockPosition().getY() > DEEP_CAVE_GOAL_Y ? 0.72D : 0.54D;
        }

        /**
         * lastPos is refreshed every 10 ticks, so barely moved means under 0.06 blocks since the
         * last snapshot. Collisions add 4, grinding down on a shallow floor adds 3, no progress or
         * barely moving adds 1, and anything else removes 3.
         */
        private void updateStuck(double dist) {
            Vec3 now = this.squid.position();
            double moved = now.distanceTo(this.lastPos);
            boolean noProgress = this.lastDist < Double.MAX_VALUE && dist > this.lastDist - 0.045D;
            boolean barelyMoved = this.ticks > 35 && moved < 0.060D;
            boolean grindingFloor = this.squid.getFluidClearance(this.squid.blockPosition(), -1, 5) <= 1 && this.squid.getDeltaMovement().y < -0.010D;

            if (this.squid.horizontalCollision || this.squid.verticalCollision) {
                this.stuckTicks += 4;
            } else if (grindingFloor) {
                this.stuckTicks += 3;
            } else if (noProgress || barelyMoved) {
                this.stuckTicks++;
            } else {
                this.stuckTicks = Math.max(0, this.stuckTicks - 3);
            }

            // Past 36, it switches to an emergency target and 36 to 63 recovery ticks. It gets a
            // 0.22 upward kick when at most one fluid block lies below, otherwise a 0.24 random
            // dart.
            if (this.stuckTicks > STUCK_TICKS) {
                this.target = this.squid.findEmergencyUnstuckTarget();
                this.targetCooldown = 26 + this.squid.random.nextInt(35);
                this.recoveryTicks = 36 + this.squid.random.nextInt(28);
                this.stuckTicks = 0;

                if (this.squid.getFluidClearance(this.squid.blockPosition(), -1, 5) <= 1) {
                    this.squid.setDeltaMovement(this.squid.getDeltaMovement().add(0.0D, 0.22D, 0.0D));
                } else {
                    this.squid.startRandomDart(0.24D);
                }
            }

            this.lastDist = dist;

            if (this.ticks % 10 == 0) {
                this.lastPos = now;
            }
        }

        @Override
        public void stop() {
            this.target = null;
            this.stuckTicks = 0;
            this.recoveryTicks = 0;
            this.lastDist = Double.MAX_VALUE;
            this.lastPos = this.squid.position();
        }
    }
}
