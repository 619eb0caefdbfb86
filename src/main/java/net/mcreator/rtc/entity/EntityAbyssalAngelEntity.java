/*
 * Implements a small swimming mob that lives in water or ammonia brine and steers with its own
 * move control rather than path-following. Each server tick, aiStep refills air, records a home
 * block the first time the mob is in fluid, counts panic down into a synced flag, applies dry-out
 * damage, and adds wall nudges and idle drift. Three goals share the MOVE flag: return to fluid,
 * flee dragonfish, and roam. Each picks a target block and hands it to the move control, which
 * blends the heading with wall, predator and squid avoidance. Panic raises acceleration and speed
 * caps, and spawning is limited to water in the azura dimension within a narrow height band.
 */
package net.mcreator.rtc.entity;

import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.mcreator.rtc.init.RtcModEntities;
import net.mcreator.rtc.init.RtcModFluids;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

public class EntityAbyssalAngelEntity extends PathfinderMob {
	/**
	 * Compared against the current dimension both in the comfort check that gates roaming and
	 * fleeing, and in the spawn rule.
	 */
	private static final ResourceKey<Level> AZURA_DIMENSION = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse("rtc:azura"));
	/**
	 * Blocks outside this Y range never count as usable fluid, whatever they contain; the target
	 * searches clamp their samples just inside it.
	 */
	private static final int AQUATIC_MIN_Y = -512;
	private static final int AQUATIC_MAX_Y = 252;
	/**
	 * Inclusive spawn band; findRoamTarget also aims one sample in five at 135..145, so roaming
	 * keeps drifting back toward this band.
	 */
	private static final int SPAWN_MIN_Y = 135;
	private static final int SPAWN_MAX_Y = 145;
	/**
	 * Radius and height 1 give a 3x3x3 cube minus the centre, 26 neighbours, so the clearance
	 * score ranges from -52 to 26.
	 */
	private static final int SOFT_CLEARANCE_RADIUS = 1;
	private static final int SOFT_CLEARANCE_HEIGHT = 1;
	/**
	 * Roam retarget delay is 45 + nextInt(75), so 45..119 ticks.
	 */
	private static final int ROAM_MIN_COOLDOWN = 45;
	private static final int ROAM_RANDOM_COOLDOWN = 75;
	private static final int PANIC_DRAGONFISH_RADIUS = 12;
	private static final int SQUID_AVOID_RADIUS = 8;
	/**
	 * Only the server writes this flag, every tick from panicTicks; clients read it through
	 * isPanicking.
	 */
	private static final EntityDataAccessor<Boolean> DATA_PANIC = SynchedEntityData.defineId(EntityAbyssalAngelEntity.class, EntityDataSerializers.BOOLEAN);
	/**
	 * Server-side countdown. Every writer uses Math.max, so a new panic source can lengthen the
	 * remaining time but never shorten it.
	 */
	private int panicTicks;
	/**
	 * Grows in steps of 10 because it is updated only every tenth tick.
	 */
	private int outOfFluidTicks;
	/**
	 * Phase offset for idle drift, saved so the drift pattern survives a reload.
	 */
	private int roamSeed;
	/**
	 * Null until the mob first stands in usable fluid. It is then kept for good and saved; it
	 * penalises distant roam targets and is the fallback for finding fluid again.
	 */
	@Nullable
	private BlockPos homePos;

	public EntityAbyssalAngelEntity(EntityType<EntityAbyssalAngelEntity> type, Level world) {
		super(type, world);
		xpReward = 1;
		setNoAi(false);
		// Goals call setWantedPosition, and only this custom control turns that into swimming
		// velocity.
		this.moveControl = new AbyssalAngelMoveControl(this);
		this.roamSeed = this.random.nextInt(100000);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(DATA_PANIC, false);
	}

	@Override
	protected void registerGoals() {
		super.registerGoals();
		// The goals share the MOVE flag, so a lower-numbered goal that can start takes over from a
		// higher-numbered one.
		this.goalSelector.addGoal(0, new ReturnToFluidGoal(this));
		this.goalSelector.addGoal(1, new AngelFleeDragonfishGoal(this));
		this.goalSelector.addGoal(2, new AngelRoamGoal(this));
	}

	@Override
	protected PathNavigation createNavigation(Level level) {
		return new WaterBoundPathNavigation(this, level);
	}

	@Override
	public void aiStep() {
		super.aiStep();
		if (this.isInUsableFluid()) {
			this.setAirSupply(this.getMaxAirSupply());
		}
		if (!this.level().isClientSide) {
			// Set only once, on the server; after a reload it comes from saved data instead.
			if (this.homePos == null && this.isInUsableFluid()) {
				this.homePos = this.blockPosition();
			}
			if (this.panicTicks > 0)
				panicTicks--;
			// Synced every tick, so clients see panic end on the same tick the countdown reaches
			// zero.
			this.entityData.set(DATA_PANIC, this.panicTicks > 0);
			if (this.tickCount % 10 == 0) {
				this.checkFluidDamage();
			}
			if (this.tickCount % 4 == 0) {
				this.softWallNudge();
			}
			// A squared speed under 0.0007 means under about 0.026 blocks per tick; drift only
			// kicks in when the mob is nearly still.
			if (this.isInUsableFluid() && this.getDeltaMovement().lengthSqr() < 0.0007D) {
				this.addIdleDrift(0.018D);
			}
		}
	}

	/**
	 * Dry-out example: the counter reads 10, 20 … 70 over seven dry checks with no damage, then 80
	 * exceeds 70, so from about 80 ticks out of fluid it takes 1 damage every 10 ticks. Any check
	 * in fluid resets it.
	 */
	private void checkFluidDamage() {
		if (this.isInUsableFluid()) {
			this.outOfFluidTicks = 0;
			return;
		}
		this.outOfFluidTicks += 10;
		if (this.outOfFluidTicks > 70) {
			this.hurt(this.damageSources().dryOut(), 1.0F);
		}
	}

	@Override
	public boolean hurt(DamageSource source, float amount) {
		boolean result = super.hurt(source, amount);
		if (result && !this.level().isClientSide) {
			// Panic lasts 120 + nextInt(100), so 120..219 ticks. Dry-out damage has no source
			// entity and therefore takes the random-dart branch.
			this.panicTicks = Math.max(this.panicTicks, 120 + this.random.nextInt(100));
			if (source.getEntity() != null) {
				this.startDartAwayFrom(source.getEntity().position(), 0.22D);
			} else {
				this.startRandomDart(0.18D);
			}
		}
		return result;
	}

	@Override
	public void travel(Vec3 travelVector) {
		// In fluid, input is applied at a small 0.012 factor, then speed is damped by 0.915 and
		// capped at 0.30 when panicking or 0.16 otherwise. Out of fluid, vanilla movement applies,
		// including gravity.
		if (this.isInUsableFluid()) {
			this.moveRelative(0.012F, travelVector);
			this.move(MoverType.SELF, this.getDeltaMovement());
			double maxSpeed = this.isPanicking() ? 0.30D : 0.16D;
			this.setDeltaMovement(limitVector(this.getDeltaMovement().scale(0.915D), maxSpeed));
		} else {
			super.travel(travelVector);
		}
	}

	@Override
	protected int decreaseAirSupply(int air) {
		// Air never drops, so the mob cannot drown; being out of fluid only hurts through
		// checkFluidDamage.
		return this.getMaxAirSupply();
	}

	@Override
	public boolean isNoGravity() {
		// Gravity is off while touching usable fluid, so the mob holds its depth instead of
		// sinking.
		return this.isInUsableFluid() || super.isNoGravity();
	}

	@Override
	public boolean removeWhenFarAway(double distanceToClosestPlayer) {
		return false;
	}

	@Override
	public boolean isPushedByFluid() {
		return false;
	}

	@Override
	public float getWalkTargetValue(BlockPos pos, LevelReader level) {
		// Example: a fully open fluid block scores 7 + 26 = 33. One with 4 non-fluid neighbours
		// scores 7 + (22 - 8) = 21. Anything not usable fluid scores -10.
		return isGoodAquaticSpot(level, pos) ? 7.0F + getSoftClearanceScore(level, pos) : -10.0F;
	}

	public boolean isPanicking() {
		return this.entityData.get(DATA_PANIC);
	}

	/**
	 * Used by the server-side roam goal as well; see getAzuraStormLevel.
	 */
	public float getClientStormLevel() {
		return getAzuraStormLevel(this.level());
	}

	/**
	 * Outside the azura dimension this is always false, so roaming never runs and the return goal
	 * keeps searching.
	 */
	private boolean isComfortableInFluid() {
		return this.level().dimension().equals(AZURA_DIMENSION) && this.isInUsableFluid();
	}

	/**
	 * Scans every block touched by the bounding box widened by 0.18 horizontally and 0.12
	 * vertically. A single usable block is enough, so brushing fluid at the edge counts as being
	 * in it.
	 */
	private boolean isInUsableFluid() {
		AABB box = this.getBoundingBox().inflate(0.18D, 0.12D, 0.18D);
		int minX = Mth.floor(box.minX);
		int maxX = Mth.floor(box.maxX);
		int minY = Mth.floor(box.minY);
		int maxY = Mth.floor(box.maxY);
		int minZ = Mth.floor(box.minZ);
		int maxZ = Mth.floor(box.maxZ);
		BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
		for (int y = minY; y <= maxY; y++) {
			for (int x = minX; x <= maxX; x++) {
				for (int z = minZ; z <= maxZ; z++) {
					mutable.set(x, y, z);
					if (isGoodAquaticSpot(this.level(), mutable)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private static boolean isGoodAquaticSpot(LevelReader level, BlockPos pos) {
		if (pos.getY() < AQUATIC_MIN_Y || pos.getY() > AQUATIC_MAX_Y) {
			return false;
		}
		// Unloaded chunks are rejected only when the reader is a full Level; other readers, such
		// as the spawn-time accessor, skip this check.
		if (level instanceof Level realLevel && !realLevel.hasChunkAt(pos)) {
			return false;
		}
		return isUsableFluid(level.getFluidState(pos));
	}

	private static boolean isUsableFluid(FluidState state) {
		// Both the source and flowing forms of ammonia brine count, alongside anything tagged as
		// water.
		return state.is(FluidTags.WATER) || state.getType() == RtcModFluids.FLUID_AMMONIA_BRINE.get()
				|| state.getType() == RtcModFluids.FLOWING_FLUID_AMMONIA_BRINE.get();
	}

	/**
	 * Used only for spawning, so natural spawns need water even though brine is usable for
	 * swimming.
	 */
	private static boolean isWaterFluid(FluidState state) {
		return state.is(FluidTags.WATER);
	}

	/**
	 * Each usable neighbour adds 1 and each unusable one subtracts 2, so walls weigh double. The
	 * -1000 return marks a centre that is not fluid at all.
	 */
	private static int getSoftClearanceScore(LevelReader level, BlockPos pos) {
		if (!isGoodAquaticSpot(level, pos)) {
			return -1000;
		}
		int score = 0;
		BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
		for (int dy = -SOFT_CLEARANCE_HEIGHT; dy <= SOFT_CLEARANCE_HEIGHT; dy++) {
			for (int dx = -SOFT_CLEARANCE_RADIUS; dx <= SOFT_CLEARANCE_RADIUS; dx++) {
				for (int dz = -SOFT_CLEARANCE_RADIUS; dz <= SOFT_CLEARANCE_RADIUS; dz++) {
					if (dx == 0 && dy == 0 && dz == 0)
						continue;
					mutable.set(pos.getX() + dx, pos.getY() + dy, pos.getZ() + dz);
					score += isGoodAquaticSpot(level, mutable) ? 1 : -2;
				}
			}
		}
		return score;
	}

	/**
	 * Weights: clearance times 3 (range -156..78). Each horizontal side adds +8/-16, and the
	 * blocks above and below that side add +2/-3 each, giving a total of -88..48. A block with no
	 * sky view adds 18. A fully open covered spot scores 78 + 48 + 18 = 144.
	 */
	private int getOpennessScore(BlockPos pos) {
		if (!isGoodAquaticSpot(this.level(), pos)) {
			return -1000;
		}
		int score = getSoftClearanceScore(this.level(), pos) * 3;
		for (Direction dir : Direction.Plane.HORIZONTAL) {
			BlockPos side = pos.relative(dir);
			score += isGoodAquaticSpot(this.level(), side) ? 8 : -16;
			score += isGoodAquaticSpot(this.level(), side.above()) ? 2 : -3;
			score += isGoodAquaticSpot(this.level(), side.below()) ? 2 : -3;
		}
		if (this.level() instanceof Level level && !level.canSeeSky(pos)) {
			score += 18;
		}
		return score;
	}

	/**
	 * Samples a 5x5x3 block neighbourhood around a point 45% up the body. The dx²+dz² > 5 test
	 * drops the four (±2,±2) corners. Each non-fluid block pushes away with weight 1/max(0.32,
	 * d²), so close blocks dominate, with a cap of 3.125 per block.
	 */
	private Vec3 getWallAvoidanceVector() {
		Vec3 center = this.position().add(0.0D, this.getBbHeight() * 0.45D, 0.0D);
		Vec3 push = Vec3.ZERO;
		BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
		for (int dy = -1; dy <= 1; dy++) {
			for (int dx = -2; dx <= 2; dx++) {
				for (int dz = -2; dz <= 2; dz++) {
					if (dx == 0 && dy == 0 && dz == 0)
						continue;
					if (dx * dx + dz * dz > 5)
						continue;
					mutable.set(Mth.floor(center.x) + dx, Mth.floor(center.y) + dy, Mth.floor(center.z) + dz);
					if (!isGoodAquaticSpot(this.level(), mutable)) {
						Vec3 away = center.subtract(Vec3.atCenterOf(mutable));
						if (away.lengthSqr() > 0.0001D) {
							push = push.add(away.normalize().scale(1.0D / Math.max(0.32D, away.lengthSqr())));
						}
					}
				}
			}
		}
		return push;
	}

	private Vec3 getDragonfishAvoidanceVector() {
		// Strength falls off quadratically to zero at 12 blocks. At 6 blocks, (12-6)/12 = 0.5, so
		// the push is 0.25 * 2.8 = 0.7. As a side effect, any dragonfish in range keeps panic at
		// 40 ticks or more, even when called only for steering.
		AABB area = this.getBoundingBox().inflate(PANIC_DRAGONFISH_RADIUS, 6.0D, PANIC_DRAGONFISH_RADIUS);
		List<EntityAbyssalDragonfishEntity> predators = this.level().getEntitiesOfClass(EntityAbyssalDragonfishEntity.class, area, LivingEntity::isAlive);
		Vec3 push = Vec3.ZERO;
		for (EntityAbyssalDragonfishEntity dragon : predators) {
			double d2 = this.distanceToSqr(dragon);
			if (d2 < 0.01D || d2 > PANIC_DRAGONFISH_RADIUS * PANIC_DRAGONFISH_RADIUS)
				continue;
			Vec3 away = this.position().subtract(dragon.position());
			if (away.lengthSqr() <= 0.0001D)
				continue;
			double strength = (PANIC_DRAGONFISH_RADIUS - Math.sqrt(d2)) / PANIC_DRAGONFISH_RADIUS;
			push = push.add(away.normalize().scale(strength * strength * 2.8D));
			this.panicTicks = Math.max(this.panicTicks, 40);
		}
		return push;
	}

	private Vec3 getSquidAvoidanceVector() {
		// Linear falloff. At 4 blocks, (8-4)/8 = 0.5, so the push is 0.425; it is much weaker than
		// the dragonfish push.
		AABB area = this.getBoundingBox().inflate(SQUID_AVOID_RADIUS, 5.0D, SQUID_AVOID_RADIUS);
		List<EntityAbyssalSquidEntity> squids = this.level().getEntitiesOfClass(EntityAbyssalSquidEntity.class, area, LivingEntity::isAlive);
		Vec3 push = Vec3.ZERO;
		for (EntityAbyssalSquidEntity squid : squids) {
			double d2 = this.distanceToSqr(squid);
			if (d2 < 0.01D || d2 > SQUID_AVOID_RADIUS * SQUID_AVOID_RADIUS)
				continue;
			Vec3 away = this.position().subtract(squid.position());
			if (away.lengthSqr() <= 0.0001D)
				continue;
			double strength = (SQUID_AVOID_RADIUS - Math.sqrt(d2)) / SQUID_AVOID_RADIUS;
			push = push.add(away.normalize().scale(strength * 0.85D));
		}
		return push;
	}

	private Vec3 getSteeringAvoidanceVector(Vec3 desiredDirection) {
		// Dragonfish dominate at 1.4, walls at 0.95, and squids barely register at 0.35.
		Vec3 avoid = getWallAvoidanceVector().scale(0.95D).add(getDragonfishAvoidanceVector().scale(1.4D)).add(getSquidAvoidanceVector().scale(0.35D));
		// The look-ahead probes the block 2 blocks along the intended heading and pushes back from
		// it if it is not fluid. A zero direction, as passed by softWallNudge, skips it.
		if (desiredDirection.lengthSqr() > 0.001D) {
			BlockPos ahead = BlockPos.containing(this.position().add(desiredDirection.normalize().scale(2.0D)));
			if (!isGoodAquaticSpot(this.level(), ahead)) {
				Vec3 back = this.position().subtract(Vec3.atCenterOf(ahead));
				if (back.lengthSqr() > 0.001D) {
					avoid = avoid.add(back.normalize().scale(1.2D));
				}
			}
		}
		return avoid;
	}

	private void softWallNudge() {
		Vec3 avoid = getSteeringAvoidanceVector(Vec3.ZERO);
		if (avoid.lengthSqr() <= 0.001D)
			return;
		// Only the avoidance direction is used; its strength is fixed at 0.11 while colliding and
		// 0.036 otherwise. In fluid, travel then damps and caps the result again.
		double strength = this.horizontalCollision || this.verticalCollision ? 0.11D : 0.036D;
		this.setDeltaMovement(limitVector(this.getDeltaMovement().add(avoid.normalize().scale(strength)), this.isPanicking() ? 0.31D : 0.18D));
		this.hasImpulse = true;
	}

	private void addIdleDrift(double strength) {
		// Mixing the entity id and roamSeed into the phase keeps neighbouring mobs from drifting
		// in step. The slightly different frequencies per axis make the loop repeat slowly, and
		// vertical drift is about half as strong.
		float id = this.getId() * 0.47F + this.roamSeed * 0.0005F;
		double x = Mth.sin(this.tickCount * 0.021F + id) * strength;
		double z = Mth.cos(this.tickCount * 0.019F + id * 1.7F) * strength;
		double y = Mth.sin(this.tickCount * 0.017F + id * 2.2F) * strength * 0.48D;
		this.setDeltaMovement(this.getDeltaMovement().add(x, y, z));
		this.hasImpulse = true;
	}

	private void startRandomDart(double power) {
		double angle = this.random.nextDouble() * Math.PI * 2.0D;
		// Before normalising, the vertical part lies in [-0.1125, 0.1375), so random darts lean
		// slightly upward.
		double y = (this.random.nextDouble() - 0.45D) * 0.25D;
		Vec3 dir = new Vec3(Math.cos(angle), y, Math.sin(angle)).normalize();
		this.setDeltaMovement(this.getDeltaMovement().add(dir.scale(power)));
		this.hasImpulse = true;
	}

	private void startDartAwayFrom(Vec3 source, double power) {
		Vec3 away = this.position().subtract(source);
		if (away.lengthSqr() < 0.0001D) {
			startRandomDart(power);
			return;
		}
		// Vertical is shifted up by 0.03 and clamped to [-0.16, 0.22] before normalising. For
		// example, fleeing a source 5 blocks away and 3 below gives (5, 0.22, 0), an almost level
		// dart.
		away = new Vec3(away.x, Mth.clamp(away.y + 0.03D, -0.16D, 0.22D), away.z).normalize();
		this.setDeltaMovement(this.getDeltaMovement().add(away.scale(power)));
		this.hasImpulse = true;
	}

	/**
	 * Tries 72 random samples and keeps the best-scoring fluid block; it returns null if none was
	 * fluid. Score example: openness 100 gives 230. A target 26 blocks away loses 8 for missing
	 * the preferred 16-block distance, and one 80 blocks from home loses another 6, leaving 216.
	 */
	@Nullable
	private BlockPos findRoamTarget(int radiusXZ, int radiusY) {
		BlockPos base = this.blockPosition();
		BlockPos best = null;
		double bestScore = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < 72; i++) {
			int x = base.getX() + this.random.nextInt(radiusXZ * 2 + 1) - radiusXZ;
			int z = base.getZ() + this.random.nextInt(radiusXZ * 2 + 1) - radiusXZ;
			// The clamp keeps samples inside the aquatic Y range with a block of margin.
			int y = Mth.clamp(base.getY() + this.random.nextInt(radiusY * 2 + 1) - radiusY, -510, 250);
			if (this.random.nextInt(5) == 0) {
				y = 135 + this.random.nextInt(11);
			}
			BlockPos check = new BlockPos(x, y, z);
			if (!isGoodAquaticSpot(this.level(), check))
				continue;
			double score = getOpennessScore(check) * 2.3D;
			score -= Math.abs(Vec3.atCenterOf(check).distanceTo(this.position()) - 16.0D) * 0.8D;
			if (this.homePos != null) {
				score -= Math.max(0.0D, Math.sqrt(check.distSqr(this.homePos)) - 70.0D) * 0.6D;
			}
			if (best == null || score > bestScore) {
				best = check;
				bestScore = score;
			}
		}
		return best;
	}

	/**
	 * Samples 60 blocks within ±16 horizontally and ±24 vertically, scoring openness minus
	 * distance so near, open fluid wins. With no hit it falls back to homePos, which may be null
	 * and then leaves ReturnToFluidGoal unable to start.
	 */
	@Nullable
	private BlockPos findReturnFluidPos() {
		BlockPos base = this.blockPosition();
		BlockPos best = null;
		double bestScore = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < 60; i++) {
			BlockPos check = new BlockPos(base.getX() + this.random.nextInt(33) - 16, Mth.clamp(base.getY() + this.random.nextInt(49) - 24, -511, 251),
					base.getZ() + this.random.nextInt(33) - 16);
			if (!isGoodAquaticSpot(this.level(), check))
				continue;
			double score = getOpennessScore(check) - Vec3.atCenterOf(check).distanceTo(this.position());
			if (best == null || score > bestScore) {
				best = check;
				bestScore = score;
			}
		}
		return best != null ? best : this.homePos;
	}

	/**
	 * Rescales to maxLength only when the vector is longer; the direction is always kept.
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
	 * The weather value (0.90 thunder, 0.55 rain, else 0) is used only if reading the saved map
	 * variable throws. Otherwise the stored level, clamped to 0..1, wins regardless of weather.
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

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putInt("AbyssalAngelPanicTicks", this.panicTicks);
		tag.putInt("AbyssalAngelRoamSeed", this.roamSeed);
		// Home is written only once set, so an absent tag on load means no home yet.
		if (this.homePos != null) {
			tag.putLong("AbyssalAngelHome", this.homePos.asLong());
		}
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		// A missing tag reads as 0 panic. A missing seed is regenerated, and a missing home leaves
		// the field untouched.
		this.panicTicks = tag.getInt("AbyssalAngelPanicTicks");
		this.roamSeed = tag.contains("AbyssalAngelRoamSeed") ? tag.getInt("AbyssalAngelRoamSeed") : this.random.nextInt(100000);
		if (tag.contains("AbyssalAngelHome")) {
			this.homePos = BlockPos.of(tag.getLong("AbyssalAngelHome"));
		}
	}

	@Override
	public SoundEvent getHurtSound(DamageSource ds) {
		return SoundEvents.TROPICAL_FISH_HURT;
	}

	@Override
	public SoundEvent getDeathSound() {
		return SoundEvents.TROPICAL_FISH_DEATH;
	}

	/**
	 * Spawn placement is set with no restrictions and a REPLACE operation, so canAbyssalAngelSpawn
	 * alone decides placement.
	 */
	public static void init(RegisterSpawnPlacementsEvent event) {
		event.register(RtcModEntities.ENTITY_ABYSSAL_ANGEL.get(), SpawnPlacementTypes.NO_RESTRICTIONS, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				EntityAbyssalAngelEntity::canAbyssalAngelSpawn, RegisterSpawnPlacementsEvent.Operation.REPLACE);
	}

	/**
	 * The clearance score with k unusable neighbours is (26 - k) - 2k = 26 - 3k. For it to exceed
	 * -4, k must be at most 9 of the 26 neighbours. Neighbours may be brine, but the spawn block
	 * itself must be water.
	 */
	private static boolean canAbyssalAngelSpawn(EntityType<EntityAbyssalAngelEntity> entityType, ServerLevelAccessor world, MobSpawnType reason, BlockPos pos,
			RandomSource random) {
		if (!world.getLevel().dimension().equals(AZURA_DIMENSION))
			return false;
		if (pos.getY() < SPAWN_MIN_Y || pos.getY() > SPAWN_MAX_Y)
			return false;
		return isWaterFluid(world.getFluidState(pos)) && getSoftClearanceScore(world, pos) > -4;
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = PathfinderMob.createMobAttributes();
		builder = builder.add(Attributes.MOVEMENT_SPEED, 0.16D);
		// With 5 health, dry-out at 1 per check kills in five checks unless the mob regains fluid
		// or heals.
		builder = builder.add(Attributes.MAX_HEALTH, 5.0D);
		builder = builder.add(Attributes.ARMOR, 0.0D);
		builder = builder.add(Attributes.ATTACK_DAMAGE, 0.0D);
		builder = builder.add(Attributes.FOLLOW_RANGE, 32.0D);
		builder = builder.add(Attributes.KNOCKBACK_RESISTANCE, 0.0D);
		builder = builder.add(Attributes.STEP_HEIGHT, 0.0D);
		return builder;
	}

	/**
	 * While a MOVE_TO target is set, it stops within 0.35 blocks by switching to WAIT and damping
	 * speed. Otherwise it bends the unit heading by normalised avoidance, adds acceleration scaled
	 * by the goal's speed modifier, and caps speed. Example: roaming calm at modifier 0.62 adds
	 * 0.016 * 0.62 ≈ 0.0099 per tick.
	 */
	private static class AbyssalAngelMoveControl extends MoveControl {
		private final EntityAbyssalAngelEntity angel;

		private AbyssalAngelMoveControl(EntityAbyssalAngelEntity angel) {
			super(angel);
			this.angel = angel;
		}

		@Override
		public void tick() {
			if (this.operation != MoveControl.Operation.MOVE_TO)
				return;
			Vec3 wanted = new Vec3(this.wantedX - this.angel.getX(), this.wantedY - this.angel.getY(), this.wantedZ - this.angel.getZ());
			double dist = wanted.length();
			if (dist < 0.35D) {
				this.operation = MoveControl.Operation.WAIT;
				this.angel.setDeltaMovement(this.angel.getDeltaMovement().scale(0.84D));
				return;
			}

			Vec3 dir = wanted.scale(1.0D / dist);
			Vec3 avoid = this.angel.getSteeringAvoidanceVector(dir);
			if (avoid.lengthSqr() > 0.001D) {
				dir = dir.add(avoid.normalize().scale(this.angel.isPanicking() ? 1.35D : 0.75D)).normalize();
			}
			double acceleration = this.angel.isPanicking() ? 0.032D : 0.016D;
			this.angel.setDeltaMovement(limitVector(this.angel.getDeltaMovement().add(dir.scale(acceleration * this.speedModifier)), this.angel.isPanicking() ? 0.32D : 0.18D));
			// Converts the horizontal heading to the game's yaw convention; pitch is left
			// untouched.
			float yaw = (float) (Math.atan2(dir.z, dir.x) * (180.0D / Math.PI)) - 90.0F;
			// Turning is limited to 7.5 degrees per tick when panicking and 4 otherwise, so sharp
			// reversals take several ticks.
			this.angel.setYRot(rotlerp(this.angel.getYRot(), yaw, this.angel.isPanicking() ? 7.5F : 4.0F));
			this.angel.yBodyRot = this.angel.getYRot();
			this.angel.yHeadRot = this.angel.getYRot();
			this.angel.hasImpulse = true;
		}
	}

	/**
	 * Runs whenever the mob is not both in fluid and in the azura dimension. Each canUse call
	 * reruns the 60-sample search, and a run gives up after 160 ticks so a fresh target can be
	 * chosen.
	 */
	private static class ReturnToFluidGoal extends Goal {
		private final EntityAbyssalAngelEntity angel;
		@Nullable
		private BlockPos target;
		private int ticks;

		private ReturnToFluidGoal(EntityAbyssalAngelEntity angel) {
			this.angel = angel;
			this.setFlags(EnumSet.of(Goal.Flag.MOVE));
		}

		@Override
		public boolean canUse() {
			if (this.angel.isComfortableInFluid())
				return false;
			this.target = this.angel.findReturnFluidPos();
			return this.target != null;
		}

		@Override
		public boolean canContinueToUse() {
			return this.target != null && !this.angel.isComfortableInFluid() && this.ticks < 160;
		}

		@Override
		public void start() {
			this.ticks = 0;
		}

		@Override
		public void tick() {
			this.ticks++;
			if (this.target != null) {
				Vec3 center = Vec3.atCenterOf(this.target);
				this.angel.getMoveControl().setWantedPosition(center.x, center.y, center.z, 1.15D);
			}
		}

		@Override
		public void stop() {
			this.target = null;
		}
	}

	/**
	 * Starts when any living dragonfish is within ±12 blocks horizontally and ±7 vertically,
	 * taking the first one found and forcing at least 90 ticks of panic.
	 */
	private static class AngelFleeDragonfishGoal extends Goal {
		private final EntityAbyssalAngelEntity angel;
		@Nullable
		private EntityAbyssalDragonfishEntity dragon;
		@Nullable
		private BlockPos target;
		private int retargetCooldown;
		private int ticks;

		private AngelFleeDragonfishGoal(EntityAbyssalAngelEntity angel) {
			this.angel = angel;
			this.setFlags(EnumSet.of(Goal.Flag.MOVE));
		}

		@Override
		public boolean canUse() {
			AABB area = this.angel.getBoundingBox().inflate(PANIC_DRAGONFISH_RADIUS, 7.0D, PANIC_DRAGONFISH_RADIUS);
			List<EntityAbyssalDragonfishEntity> dragons = this.angel.level().getEntitiesOfClass(EntityAbyssalDragonfishEntity.class, area, LivingEntity::isAlive);
			if (dragons.isEmpty())
				return false;
			this.dragon = dragons.get(0);
			this.angel.panicTicks = Math.max(this.angel.panicTicks, 90);
			return true;
		}

		@Override
		public boolean canContinueToUse() {
			// 2.25 is 1.5 squared, so fleeing continues until the predator is 18 blocks away, the
			// mob leaves fluid, or 180 ticks pass.
			return this.dragon != null && this.dragon.isAlive() && this.angel.isComfortableInFluid() && this.ticks < 180
					&& this.angel.distanceToSqr(this.dragon) < PANIC_DRAGONFISH_RADIUS * PANIC_DRAGONFISH_RADIUS * 2.25F;
		}

		@Override
		public void start() {
			this.ticks = 0;
			this.retargetCooldown = 0;
			if (this.dragon != null) {
				this.angel.startDartAwayFrom(this.dragon.position(), 0.24D);
			}
		}

		@Override
		public void tick() {
			this.ticks++;
			this.angel.panicTicks = Math.max(this.angel.panicTicks, 20);
			if (this.dragon == null)
				return;
			// The post-decrement compares the old cooldown value; reaching within 2 blocks of the
			// target also forces a retarget.
			if (this.target == null || this.retargetCooldown-- <= 0 || this.angel.position().distanceToSqr(Vec3.atCenterOf(this.target)) < 4.0D) {
				Vec3 away = this.angel.position().subtract(this.dragon.position());
				if (away.lengthSqr() < 0.0001D)
					away = new Vec3(this.angel.random.nextDouble() - 0.5D, 0.0D, this.angel.random.nextDouble() - 0.5D);
				// Aims 12..25 blocks directly away from the predator, with a vertical offset of
				// -4..4.
				away = away.normalize().scale(12.0D + this.angel.random.nextInt(14));
				BlockPos guess = BlockPos.containing(this.angel.position().add(away).add(0.0D, this.angel.random.nextInt(9) - 4, 0.0D));
				// If the straight-away block is not fluid, it falls back to the best roam sample.
				// That may be null, in which case no new position is sent this tick.
				this.target = isGoodAquaticSpot(this.angel.level(), guess) ? guess : this.angel.findRoamTarget(18, 12);
				this.retargetCooldown = 18 + this.angel.random.nextInt(18);
			}
			if (this.target != null) {
				Vec3 center = Vec3.atCenterOf(this.target);
				this.angel.getMoveControl().setWantedPosition(center.x, center.y, center.z, 1.35D);
			}
		}

		@Override
		public void stop() {
			this.dragon = null;
			this.target = null;
		}
	}

	/**
	 * Runs whenever the mob is in fluid in the azura dimension. Retargeting happens on timeout or
	 * when within about 1.7 blocks, and with no target it only drifts. Storm level raises the
	 * speed modifier from 0.62 up to 0.80.
	 */
	private static class AngelRoamGoal extends Goal {
		private final EntityAbyssalAngelEntity angel;
		@Nullable
		private BlockPos target;
		private int targetCooldown;
		private int ticks;

		private AngelRoamGoal(EntityAbyssalAngelEntity angel) {
			this.angel = angel;
			this.setFlags(EnumSet.of(Goal.Flag.MOVE));
		}

		@Override
		public boolean canUse() {
			return this.angel.isComfortableInFluid();
		}

		@Override
		public boolean canContinueToUse() {
			return this.angel.isComfortableInFluid();
		}

		@Override
		public void start() {
			this.targetCooldown = 0;
			this.ticks = 0;
			this.target = null;
		}

		@Override
		public void tick() {
			this.ticks++;
			if (this.target == null || this.targetCooldown-- <= 0 || this.angel.position().distanceToSqr(Vec3.atCenterOf(this.target)) < 3.0D) {
				this.target = this.angel.findRoamTarget(26, 18);
				this.targetCooldown = ROAM_MIN_COOLDOWN + this.angel.random.nextInt(ROAM_RANDOM_COOLDOWN);
			}
			if (this.target == null) {
				this.angel.addIdleDrift(0.018D);
				return;
			}
			Vec3 center = Vec3.atCenterOf(this.target);
			double storm = this.angel.getClientStormLevel();
			this.angel.getMoveControl().setWantedPosition(center.x, center.y, center.z, 0.62D + storm * 0.18D);
		}

		@Override
		public void stop() {
			this.target = null;
		}
	}
}
