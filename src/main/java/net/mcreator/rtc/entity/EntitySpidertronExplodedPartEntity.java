/*
 * Simulates a short-lived, non-interactive piece of debris thrown out when a spidertron breaks
 * apart. On the server, spawnFromSpidertron places it around the spidertron according to its part
 * type and launches it outward. Each server tick, tickDebrisMotion then applies gravity, drag,
 * bounces and spin, and writes pitch, roll, joint bend, ground settle and spin rates into synced
 * entity data. The client only copies those synced values in tick, keeping the previous tick's
 * copies so the getters can interpolate by partial tick, while getDebrisAlpha fades the piece out
 * before the server discards it.
 */
package net.mcreator.rtc.entity;

import javax.annotation.Nullable;

import net.mcreator.rtc.SpidertronExplodedPartType;
import net.mcreator.rtc.init.RtcModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

public class EntitySpidertronExplodedPartEntity extends Monster {
    /**
     * Synced values the server writes every tick and the client reads back. The three angular
     * rates have no local fields, so the spin rate carries from tick to tick only through this
     * entity data.
     */
    private static final EntityDataAccessor<Integer> DATA_PART_TYPE = SynchedEntityData.defineId(
            EntitySpidertronExplodedPartEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Float> DATA_PART_PITCH = SynchedEntityData.defineId(
            EntitySpidertronExplodedPartEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> DATA_PART_ROLL = SynchedEntityData.defineId(
            EntitySpidertronExplodedPartEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> DATA_JOINT_BEND = SynchedEntityData.defineId(
            EntitySpidertronExplodedPartEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> DATA_GROUND_SETTLE = SynchedEntityData.defineId(
            EntitySpidertronExplodedPartEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> DATA_ANGULAR_X = SynchedEntityData.defineId(
            EntitySpidertronExplodedPartEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> DATA_ANGULAR_Y = SynchedEntityData.defineId(
            EntitySpidertronExplodedPartEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> DATA_ANGULAR_Z = SynchedEntityData.defineId(
            EntitySpidertronExplodedPartEntity.class, EntityDataSerializers.FLOAT);
    /**
     * Lifetimes in server ticks, with type 0 kept longest; the fade covers the last
     * FADE_DURATION_TICKS of the configured lifetime.
     */
    private static final int HEAD_LIFETIME_TICKS = 140;
    private static final int LEG_LIFETIME_TICKS = 120;
    private static final int FADE_DURATION_TICKS = 28;
    /**
     * Per-tick motion constants: GRAVITY is subtracted from vertical speed while airborne,
     * AIR_DRAG scales all motion every tick, GROUND_FRICTION scales horizontal motion on the
     * ground, and BOUNCE is the fraction of speed kept when a collision reverses it.
     */
    private static final double GRAVITY = 0.055D;
    private static final double AIR_DRAG = 0.985D;
    private static final double GROUND_FRICTION = 0.7D;
    private static final double BOUNCE = 0.34D;

    /**
     * lifetime is a server-side countdown; it is never persisted, since the save methods are empty
     * and shouldBeSaved returns false.
     */
    private int partType = 0;
    private int lifetime = HEAD_LIFETIME_TICKS;
    /**
     * Each pose value has an O twin holding the previous tick's value, which the getDebris*
     * methods interpolate from.
     */
    private float partPitch;
    private float partPitchO;
    private float partRoll;
    private float partRollO;
    private float partJointBend;
    private float partJointBendO;
    private float partGroundSettle;
    private float partGroundSettleO;

    /**
     * Disables AI and sound and gives no experience; tick reasserts the first two every tick.
     */
    public EntitySpidertronExplodedPartEntity(EntityType<EntitySpidertronExplodedPartEntity> type, Level world) {
        super(type, world);
        xpReward = 0;
        setNoAi(true);
        setSilent(true);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_PART_TYPE, 0);
        builder.define(DATA_PART_PITCH, 0.0F);
        builder.define(DATA_PART_ROLL, 0.0F);
        builder.define(DATA_JOINT_BEND, 0.0F);
        builder.define(DATA_GROUND_SETTLE, 0.0F);
        builder.define(DATA_ANGULAR_X, 0.0F);
        builder.define(DATA_ANGULAR_Y, 0.0F);
        builder.define(DATA_ANGULAR_Z, 0.0F);
    }

    /**
     * Builds a horizontal basis from the spidertron's yaw and places the part at its per-type
     * local offset. With offset = right*x - forward*z, yaw 0 gives forward (0,0,1) and right
     * (1,0,0), so local (1, 2) becomes offset (1, 0, -2), i.e. positive z lands behind.
     */
    public static void spawnFromSpidertron(ServerLevel level, EntitySpidertronEntity spidertron, int partType, Vec3 center) {
        EntitySpidertronExplodedPartEntity part = RtcModEntities.ENTITY_SPIDERTRON_EXPLODED_PART.get().create(level);
        // If the entity type cannot create an instance, nothing is spawned.
        if (part == null) {
            return;
        }
        int clampedType = SpidertronExplodedPartType.clamp(partType);
        double yawRad = spidertron.getYRot() * (Math.PI / 180D);
        Vec3 forward = new Vec3(-Math.sin(yawRad), 0.0D, Math.cos(yawRad));
        Vec3 right = new Vec3(Math.cos(yawRad), 0.0D, Math.sin(yawRad));
        Vec3 local = new Vec3(SpidertronExplodedPartType.localX(clampedType), 0.0D, SpidertronExplodedPartType.localZ(clampedType));
        Vec3 offset = right.scale(local.x).subtract(forward.scale(local.z));
        // Type 0 starts 1.05 above center; every other type starts at a random height between 0.35
        // and 1.0.
        double spawnY = center.y + (clampedType == 0 ? 1.05D : 0.35D + level.random.nextDouble() * 0.65D);
        // Yaw is jittered by up to 18 degrees and pitch by up to 10.
        part.moveTo(center.x + offset.x, spawnY, center.z + offset.z, spidertron.getYRot() + randomSigned(level, 18.0F), randomSigned(level, 10.0F));
        part.setupDebris(clampedType);
        // Pieces that sit almost on the center (squared offset at or below 0.001) get a random
        // horizontal direction instead of normalizing a near-zero vector.
        Vec3 outward = offset.horizontalDistanceSqr() > 0.001D ? offset.normalize()
                : new Vec3(randomSigned(level, 1.0F), 0.0D, randomSigned(level, 1.0F)).normalize();
        // Type 0 flies out at 0.34 to 0.56 with a fixed lift of 0.38; other types fly out at 0.88
        // to 1.60 with a lift of 0.72 to 1.37, and every piece also keeps 24% of the spidertron's
        // own velocity.
        double speed = clampedType == 0 ? 0.34D + level.random.nextDouble() * 0.22D
                : 0.88D + level.random.nextDouble() * 0.72D;
        Vec3 motion = outward.scale(speed)
                .add(spidertron.getDeltaMovement().scale(0.24D))
                .add(0.0D, clampedType == 0 ? 0.38D : 0.72D + level.random.nextDouble() * 0.65D, 0.0D);
        part.setDeltaMovement(motion);
        part.hasImpulse = true;
        level.addFreshEntity(part);
    }

    /**
     * Sets the type, lifetime and a random starting pose. Leg types get a joint bend of 10 to 40
     * degrees with a random sign. The O copies are set equal to the current values so the first
     * rendered frame does not interpolate from zero.
     */
    private void setupDebris(int partType) {
        this.partType = SpidertronExplodedPartType.clamp(partType);
        this.lifetime = configuredLifetime(this.partType);
        this.entityData.set(DATA_PART_TYPE, this.partType);
        this.partPitch = randomSigned(this.level(), 24.0F);
        this.partRoll = randomSigned(this.level(), 28.0F);
        this.partJointBend = SpidertronExplodedPartType.isLeg(this.partType) ? 10.0F + this.random.nextFloat() * 30.0F : 0.0F;
        if (this.random.nextBoolean()) {
            this.partJointBend = -this.partJointBend;
        }
        this.partPitchO = this.partPitch;
        this.partRollO = this.partRoll;
        this.partJointBendO = this.partJointBend;
        this.partGroundSettle = 0.0F;
        this.partGroundSettleO = 0.0F;
        this.entityData.set(DATA_PART_PITCH, this.partPitch);
        this.entityData.set(DATA_PART_ROLL, this.partRoll);
        this.entityData.set(DATA_JOINT_BEND, this.partJointBend);
        this.entityData.set(DATA_GROUND_SETTLE, this.partGroundSettle);
        // Type 0 spins at 45% of the rate of other parts, so its yaw rate tops out at 8.1 degrees
        // per tick instead of 18.
        float spinScale = this.partType == 0 ? 0.45F : 1.0F;
        this.entityData.set(DATA_ANGULAR_X, randomSigned(this.level(), 13.5F) * spinScale);
        this.entityData.set(DATA_ANGULAR_Y, randomSigned(this.level(), 18.0F) * spinScale);
        this.entityData.set(DATA_ANGULAR_Z, randomSigned(this.level(), 16.0F) * spinScale);
    }

    /**
     * Shared by the server countdown and the client fade, so both agree on 140 ticks for type 0
     * and 120 for the rest.
     */
    private static int configuredLifetime(int partType) {
        return partType == 0 ? HEAD_LIFETIME_TICKS : LEG_LIFETIME_TICKS;
    }

    /**
     * Maps nextFloat's [0, 1) onto [-magnitude, magnitude).
     */
    private static float randomSigned(Level level, float magnitude) {
        return (level.random.nextFloat() * 2.0F - 1.0F) * magnitude;
    }

    @Override
    protected void registerGoals() {
    }

    /**
     * Previous values are captured before any update, so interpolation always runs from the last
     * tick to this one. Clients return early: they neither simulate nor count down, and only
     * mirror synced data. The server removes the piece once lifetime reaches zero, e.g. after 120
     * ticks for a leg.
     */
    @Override
    public void tick() {
        super.tick();
        setNoAi(true);
        setSilent(true);
        this.partType = SpidertronExplodedPartType.clamp((Integer) this.entityData.get(DATA_PART_TYPE));
        this.partPitchO = this.partPitch;
        this.partRollO = this.partRoll;
        this.partJointBendO = this.partJointBend;
        this.partGroundSettleO = this.partGroundSettle;
        if (this.level().isClientSide) {
            this.partPitch = this.entityData.get(DATA_PART_PITCH);
            this.partRoll = this.entityData.get(DATA_PART_ROLL);
            this.partJointBend = this.entityData.get(DATA_JOINT_BEND);
            this.partGroundSettle = this.entityData.get(DATA_GROUND_SETTLE);
            return;
        }
        tickDebrisMotion();
        if (--this.lifetime <= 0) {
            this.discard();
        }
    }

    /**
     * Spin is applied first: the X rate feeds pitch, the Z rate feeds roll, and the Y rate turns
     * the entity, with body and head yaw kept in line so nothing renders offset.
     */
    private void tickDebrisMotion() {
        float angularX = this.entityData.get(DATA_ANGULAR_X);
        float angularY = this.entityData.get(DATA_ANGULAR_Y);
        float angularZ = this.entityData.get(DATA_ANGULAR_Z);
        this.partPitch += angularX;
        this.partRoll += angularZ;
        this.setYRot(this.getYRot() + angularY);
        this.yBodyRot = this.getYRot();
        this.yHeadRot = this.getYRot();

        Vec3 motion = this.getDeltaMovement();
        if (!this.onGround()) {
            motion = motion.add(0.0D, -GRAVITY, 0.0D);
        }
        // Drag is applied even on the ground, on top of friction.
        motion = motion.scale(AIR_DRAG);
        this.move(MoverType.SELF, motion);

        // A floor or ceiling hit flips vertical speed and keeps 34% of it, so landing at -0.5
        // sends the piece back up at 0.17; spin rates are damped as well.
        if (this.verticalCollision) {
            motion = new Vec3(motion.x, -motion.y * BOUNCE, motion.z);
            angularX *= 0.74F;
            angularY *= 0.82F;
            angularZ *= 0.74F;
        }
        // Any wall hit reverses both horizontal components, whichever axis was blocked.
        if (this.horizontalCollision) {
            motion = new Vec3(-motion.x * BOUNCE, motion.y, -motion.z * BOUNCE);
            angularY *= 0.78F;
        }
        if (this.onGround()) {
            // Upward speed from a bounce survives the non-negative clamp, while downward speed is
            // dropped. Horizontal speed below about 0.009 per tick is snapped to zero so the piece
            // comes to rest.
            motion = new Vec3(motion.x * GROUND_FRICTION, Math.max(0.0D, motion.y), motion.z * GROUND_FRICTION);
            angularX *= 0.82F;
            angularY *= 0.76F;
            angularZ *= 0.82F;
            if (motion.horizontalDistanceSqr() < 0.00008D) {
                motion = Vec3.ZERO;
            }
        }

        // For legs, the settle value eases toward 1 on the ground (20% per tick: 0, 0.2, 0.36...)
        // and back toward 0 in the air (8%). The bend target blends from an in-air sine wobble
        // toward a fixed fold of plus or minus 112 degrees. The wobble's phase is offset by entity
        // id, and its amplitude is 72 times the spin energy, never below 35% (25.2 degrees).
        if (SpidertronExplodedPartType.isLeg(this.partType)) {
            float settleTarget = this.onGround() ? 1.0F : 0.0F;
            float settleSpeed = this.onGround() ? 0.20F : 0.08F;
            this.partGroundSettle += (settleTarget - this.partGroundSettle) * settleSpeed;
            float angularEnergy = Mth.clamp((Math.abs(angularX) + Math.abs(angularY) + Math.abs(angularZ)) / 32.0F, 0.0F, 1.0F);
            float airWobble = Mth.sin((this.tickCount + this.getId() * 0.31F) * 0.45F) * 72.0F * Math.max(0.35F, angularEnergy);
            float foldedTarget = legFoldSign(this.partType) * 112.0F;
            float targetBend = Mth.lerp(this.partGroundSettle, airWobble, foldedTarget);
            this.partJointBend += (targetBend - this.partJointBend) * (this.onGround() ? 0.18F : 0.26F);
            this.partJointBend = Mth.clamp(this.partJointBend, -122.0F, 122.0F);
        } else {
            this.partJointBend = 0.0F;
            this.partGroundSettle = 0.0F;
        }

        // Spin rates decay 0.992 per tick on top of collision damping. Fall distance is cleared so
        // it never builds up while the piece bounces.
        this.setDeltaMovement(motion);
        this.entityData.set(DATA_PART_PITCH, this.partPitch);
        this.entityData.set(DATA_PART_ROLL, this.partRoll);
        this.entityData.set(DATA_JOINT_BEND, this.partJointBend);
        this.entityData.set(DATA_GROUND_SETTLE, this.partGroundSettle);
        this.entityData.set(DATA_ANGULAR_X, angularX * 0.992F);
        this.entityData.set(DATA_ANGULAR_Y, angularY * 0.992F);
        this.entityData.set(DATA_ANGULAR_Z, angularZ * 0.992F);
        this.fallDistance = 0.0F;
    }

    /**
     * Types 5 to 8 fold toward negative bend; every other type folds positive.
     */
    private static float legFoldSign(int partType) {
        return switch (partType) {
            case 5, 6, 7, 8 -> -1.0F;
            default -> 1.0F;
        };
    }

    /**
     * Reads the synced type, so it is valid on the client for rendering.
     */
    public int getSpidertronPartType() {
        return SpidertronExplodedPartType.clamp(this.entityData.get(DATA_PART_TYPE));
    }

    /**
     * Blends from the previous tick's value (partialTick 0) to the current one (partialTick 1).
     */
    public float getDebrisPitch(float partialTick) {
        return Mth.lerp(partialTick, this.partPitchO, this.partPitch);
    }

    public float getDebrisRoll(float partialTick) {
        return Mth.lerp(partialTick, this.partRollO, this.partRoll);
    }

    public float getDebrisJointBend(float partialTick) {
        return Mth.lerp(partialTick, this.partJointBendO, this.partJointBend);
    }

    public float getDebrisGroundSettle(float partialTick) {
        return Mth.lerp(partialTick, this.partGroundSettleO, this.partGroundSettle);
    }

    /**
     * Age comes from tickCount rather than the server countdown, so the client can compute the
     * fade. For a leg the fade starts at 92, gives 1 - 14/28 = 0.5 at age 106, and reaches 0 at
     * 120. The max(1, ...) guard keeps fadeStart positive if a lifetime were shorter than the
     * fade.
     */
    public float getDebrisAlpha(float partialTick) {
        float lifetimeTicks = configuredLifetime(this.getSpidertronPartType());
        float fadeStart = Math.max(1.0F, lifetimeTicks - FADE_DURATION_TICKS);
        float age = this.tickCount + partialTick;
        if (age <= fadeStart) {
            return 1.0F;
        }
        return Mth.clamp(1.0F - (age - fadeStart) / FADE_DURATION_TICKS, 0.0F, 1.0F);
    }

    /**
     * The piece ignores all damage.
     */
    @Override
    public boolean hurt(DamageSource damageSource, float amount) {
        return false;
    }

    @Override
    public boolean fireImmune() {
        return true;
    }

    @Override
    public boolean canBeAffected(MobEffectInstance effectInstance) {
        return false;
    }

    @Nullable
    @Override
    public SoundEvent getHurtSound(DamageSource ds) {
        return null;
    }

    @Nullable
    @Override
    public SoundEvent getDeathSound() {
        return null;
    }

    /**
     * Never written to chunk data, so debris does not survive an unload.
     */
    @Override
    public boolean shouldBeSaved() {
        return false;
    }

    @Override
    protected boolean shouldDespawnInPeaceful() {
        return false;
    }

    /**
     * Cannot be targeted, collided with or pushed, and does not push others, so it never blocks
     * players or mobs.
     */
    @Override
    public boolean isPickable() {
        return false;
    }

    @Override
    public boolean canBeCollidedWith() {
        return false;
    }

    @Override
    public boolean canCollideWith(Entity entity) {
        return false;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    protected void doPush(Entity entityIn) {
    }

    @Override
    protected void pushEntities() {
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
    }

    /**
     * The placement predicate always returns false and replaces any other registration, so natural
     * spawning never succeeds and pieces appear only through spawnFromSpidertron.
     */
    public static void init(RegisterSpawnPlacementsEvent event) {
        event.register(RtcModEntities.ENTITY_SPIDERTRON_EXPLODED_PART.get(), SpawnPlacementTypes.NO_RESTRICTIONS,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (entityType, world, reason, pos, random) -> false,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
    }

    /**
     * Minimal attributes: 1 health and zero speed, armor, damage, follow range and step height.
     */
    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.createMobAttributes();
        builder = builder.add(Attributes.MOVEMENT_SPEED, 0.0D);
        builder = builder.add(Attributes.MAX_HEALTH, 1.0D);
        builder = builder.add(Attributes.ARMOR, 0.0D);
        builder = builder.add(Attributes.ATTACK_DAMAGE, 0.0D);
        builder = builder.add(Attributes.FOLLOW_RANGE, 0.0D);
        builder = builder.add(Attributes.STEP_HEIGHT, 0.0D);
        return builder;
    }
}
