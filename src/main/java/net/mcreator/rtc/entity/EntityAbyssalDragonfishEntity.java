/*
 * Implements a swimming mob that lives in water or ammonia brine, steers around walls, squids and
 * its own kind, and switches between fleeing, hunting angels, circling players and roaming. On the
 * server, aiStep counts down the behaviour timers, applies dry-out damage, raises hunger and
 * nudges the fish off walls, then copies the timers into five synced flags. The goals only set a
 * wanted position. The custom move control turns that position into acceleration blended with an
 * avoidance vector, and travel caps the speed according to whichever flag is active. Darts are
 * one-off velocity impulses that share a single cooldown, and hunger, flee time, attack cooldown,
 * roam seed and home are kept in NBT.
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

public class EntityAbyssalDragonfishEntity extends PathfinderMob {

	/**
	 * Compared against in the comfort and spawn checks. Outside this dimension
	 * isComfortableInFluid is always false, so of the goals added here only ReturnToFluidGoal can
	 * start.
	 */
	private static final ResourceKey<Level> AZURA_DIMENSION = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse("rtc:azura"));


	/**
	 * Vertical band that isGoodAquaticSpot accepts; any block outside it counts as unusable in
	 * every score below.
	 */
	private static final int AQUATIC_MIN_Y = -512;
	private static final int AQUATIC_MAX_Y = 252;
	/**
	 * Natural spawns are limited to Y 135 through 145 inclusive.
	 */
	private static final int SPAWN_MIN_Y = 135;
	private static final int SPAWN_MAX_Y = 145;

	/**
	 * Half-width of the core square (3x3) that scores heavily in getBodyClearanceScore.
	 */
	private static final int BODY_CLEARANCE_RADIUS = 1;
	/**
	 * The sensor reaches one block past the core. Its disc test dx*dx+dz*dz <= 5 drops the four
	 * corners of the 5x5 square, leaving 21 columns; across 3 layers that makes 63 samples.
	 */
	private static final int BODY_CLEARANCE_SENSOR_RADIUS = BODY_CLEARANCE_RADIUS + 1;
	private static final int BODY_CLEARANCE_HEIGHT = BODY_CLEARANCE_RADIUS;

	/**
	 * Number of random positions scored per findRoamTarget call. Each sample can cost an openness
	 * scan and a ray clip, so this sets the search cost.
	 */
	private static final int ROAM_CANDIDATE_SAMPLES = 86;

	private static final int ANGEL_SCAN_RADIUS = 42;
	private static final int PLAYER_SCAN_RADIUS = 46;
	private static final int SQUID_SEPARATION_RADIUS = 9;
	/**
	 * Squared once here (81) so the per-squid check can compare against distanceToSqr directly.
	 */
	private static final double SQUID_SEPARATION_RADIUS_SQR = SQUID_SEPARATION_RADIUS * SQUID_SEPARATION_RADIUS;

	/**
	 * Each flag is rewritten at the end of every server aiStep from the matching timer. travel and
	 * the move control run inside super.aiStep before that rewrite, so they read the previous
	 * tick's values.
	 */
	private static final EntityDataAccessor<Boolean> DATA_DARTING = SynchedEntityData.defineId(EntityAbyssalDragonfishEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> DATA_ATTACKING = SynchedEntityData.defineId(EntityAbyssalDragonfishEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> DATA_FLEEING = SynchedEntityData.defineId(EntityAbyssalDragonfishEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> DATA_HUNTING = SynchedEntityData.defineId(EntityAbyssalDragonfishEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> DATA_CURIOUS = SynchedEntityData.defineId(EntityAbyssalDragonfishEntity.class, EntityDataSerializers.BOOLEAN);

	/**
	 * Remaining ticks of the current dart; while positive, the darting flag raises the speed caps.
	 */
	private int dartTicks;
	/**
	 * While positive, every startDart* call returns without effect.
	 */
	private int dartCooldown;
	/**
	 * Drives the attacking flag for 32 ticks after each bite.
	 */
	private int attackAnimTicks;
	/**
	 * Counts down the flee window; DragonfishFleeGoal runs only while it is positive.
	 */
	private int fleeTicks;
	private int curiosityTicks;
	private int huntTicks;
	/**
	 * Minimum wait between bites; the player-harass goal also refuses to start while it is above
	 * 40.
	 */
	private int attackCooldown;
	/**
	 * Accumulates in steps of 10, once per fluid check, while the fish is out of usable fluid.
	 */
	private int outOfFluidTicks;
	/**
	 * Rises over time and is capped at 220; wantsFood treats values above 40 as hungry, and bites
	 * lower it.
	 */
	private int hunger;
	/**
	 * Per-entity phase offset for addIdleDrift, kept in NBT so the drift pattern survives reloads.
	 */
	private int roamSeed;

	/**
	 * Last living entity that hurt the fish or was bitten by it.
	 */
	@Nullable
	private LivingEntity rememberedTarget;
	/**
	 * First block where the fish was found in usable fluid. It is the fallback target for
	 * ReturnToFluidGoal, and roam candidates more than 110 blocks from it are penalised.
	 */
	@Nullable
	private BlockPos homePos;

	public EntityAbyssalDragonfishEntity(EntityType<EntityAbyssalDragonfishEntity> type, Level world) {
		super(type, world);
		this.xpReward = 8;
		this.setNoAi(false);
		this.moveControl = new AbyssalDragonfishMoveControl(this);
		// roamSeed is drawn from 0..99999 and starting hunger from 35..94, so some fish spawn
		// already above the 40 hunger threshold.
		this.roamSeed = this.random.nextInt(100000);
		this.hunger = 35 + this.random.nextInt(60);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(DATA_DARTING, false);
		builder.define(DATA_ATTACKING, false);
		builder.define(DATA_FLEEING, false);
		builder.define(DATA_HUNTING, false);
		builder.define(DATA_CURIOUS, false);
	}

	@Override
	protected void registerGoals() {
		super.registerGoals();
		// Lower numbers win, and every goal here claims MOVE, so returning to fluid preempts all
		// the others and roaming runs only when nothing else applies.
		this.goalSelector.addGoal(0, new ReturnToFluidGoal(this));
		this.goalSelector.addGoal(1, new DragonfishFleeGoal(this));
		this.goalSelector.addGoal(2, new DragonfishHuntAngelGoal(this));
		this.goalSelector.addGoal(3, new DragonfishHarassPlayerGoal(this));
		this.goalSelector.addGoal(4, new DragonfishRoamGoal(this));
	}

	@Override
	protected PathNavigation createNavigation(Level level) {
		// Water-bound navigation keeps pathfinding from planning routes over land.
		return new WaterBoundPathNavigation(this, level);
	}

	@Override
	public void aiStep() {
		super.aiStep();

		// Keep the air supply full while in a usable fluid.
		if (this.isInUsableFluid()) {
			this.setAirSupply(this.getMaxAirSupply());
		}

		// All logic below runs only on the server; clients just read the synced flags.
		if (this.level().isClientSide)
			return;

		// Home is assigned once, on the first server tick spent in usable fluid, unless NBT
		// already restored it.
		if (this.homePos == null && this.isInUsableFluid()) {
			this.homePos = this.blockPosition();
		}

		this.tickTimers();

		// Runs every 10 ticks, which matches the +10 step inside checkFluidDamage.
		if (this.tickCount % 10 == 0) {
			checkFluidDamage();
		}

		if (this.tickCount % 40 == 0) {
			// Adds 1 or 2 every 40 ticks, about 1.5 on average; at 219 a +2 roll is clamped to
			// 220.
			this.hunger = Math.min(220, this.hunger + 1 + this.random.nextInt(2));
		}

		// Skipped while a bite animation plays, so wall avoidance does not push the fish off its
		// prey.
		if (this.tickCount % 4 == 0 && !this.isAttacking()) {
			softWallNudge();
		}

		// Triggers below about 0.035 blocks per tick (the square root of 0.0012), so a stalled
		// fish keeps swaying instead of hanging still.
		if (this.isInUsableFluid() && this.getDeltaMovement().lengthSqr() < 0.0012) {
			addIdleDrift(0.026);
		}

		this.entityData.set(DATA_DARTING, this.dartTicks > 0);
		this.entityData.set(DATA_ATTACKING, this.attackAnimTicks > 0);
		// Also true below 28% health; with 28 max health that is under 7.84. This only changes
		// speeds and steering weights, because the flee goal reads fleeTicks itself.
		this.entityData.set(DATA_FLEEING, this.fleeTicks > 0 || this.getHealth() < this.getMaxHealth() * 0.28F);
		this.entityData.set(DATA_HUNTING, this.huntTicks > 0);
		this.entityData.set(DATA_CURIOUS, this.curiosityTicks > 0);
	}

	private void tickTimers() {
		if (this.dartTicks > 0)
			this.dartTicks--;
		if (this.dartCooldown > 0)
			this.dartCooldown--;
		if (this.attackAnimTicks > 0)
			this.attackAnimTicks--;
		if (this.fleeTicks > 0)
			this.fleeTicks--;
		if (this.curiosityTicks > 0)
			this.curiosityTicks--;
		if (this.huntTicks > 0)
			this.huntTicks--;
		if (this.attackCooldown > 0)
			this.attackCooldown--;
	}

	/**
	 * While dry, the counter reaches 80 on the eighth check (10, 20, ..., 70 do not exceed 70),
	 * and from then on each check deals 1 dry-out damage, i.e. once per 10 ticks. One check back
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
			Entity attacker = source.getEntity();
			this.fleeTicks = Math.max(this.fleeTicks, 95 + this.random.nextInt(105));
			this.huntTicks = 0;
			this.curiosityTicks = 0;
			if (attacker instanceof LivingEntity living) {
				this.rememberedTarget = living;
				startDartAwayFrom(living.position(), 0.48);
			} else {
				startRandomDart(0.34);
			}
		}
		return result;
	}

	@Override
	public void travel(Vec3 travelVector) {
		if (this.isInUsableFluid()) {
			this.moveRelative(0.015F, travelVector);
			this.move(MoverType.SELF, this.getDeltaMovement());
			// Caps are chosen in the order darting, fleeing, attacking, hunting, then default, so
			// a darting fish may reach 0.72 even while it flees.
			double maxSpeed = isDarting() ? 0.72 : isFleeing() ? 0.58 : isAttacking() ? 0.54 : isHunting() ? 0.48 : 0.34;
			this.setDeltaMovement(limitVector(this.getDeltaMovement().scale(0.93), maxSpeed));
		} else {
			super.travel(travelVector);
		}
	}

	@Override
	protected int decreaseAirSupply(int air) {
		// The dragonfish never loses air, so vanilla drowning damage never applies.
		return this.getMaxAirSupply();
	}

	@Override
	public boolean isNoGravity() {
		// Gravity is off whenever usable fluid is nearby, so the fish hovers at depth instead of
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
		// Usable spots get 7 plus the soft clearance score, which ranges from -45 to 33. Anything
		// else gets a flat -12, so a cramped fluid block can rank below dry ground.
		return isGoodAquaticSpot(level, pos) ? 7.0F + getSoftClearanceScore(level, pos) : -12.0F;
	}

	public boolean isDarting() {
		return this.entityData.get(DATA_DARTING);
	}

	public boolean isAttacking() {
		return this.entityData.get(DATA_ATTACKING);
	}

	public boolean isFleeing() {
		return this.entityData.get(DATA_FLEEING);
	}

	public boolean isHunting() {
		return this.entityData.get(DATA_HUNTING);
	}

	public boolean isCurious() {
		return this.entityData.get(DATA_CURIOUS);
	}

	private boolean wantsFood() {
		// Also returns true on a 1-in-160 roll, so a fed fish occasionally hunts anyway.
		return this.hunger > 40 || this.random.nextInt(160) == 0;
	}

	private boolean isComfortableInFluid() {
		return this.level().dimension().equals(AZURA_DIMENSION) && this.isInUsableFluid();
	}

	/**
	 * A single fluid block touching the body is not enough; the first two matches end the scan
	 * early.
	 */
	private boolean isInUsableFluid() {
		// Scan the slightly inflated body volume; two usable fluid blocks are enough.
		AABB box = this.getBoundingBox().inflate(0.8, 0.35, 0.8);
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
						if (hits >= 2)
							return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Returns false for an unloaded chunk so that scans never load chunks. A LevelReader that is
	 * not a Level skips that check and is read directly.
	 */
	private static boolean isGoodAquaticSpot(LevelReader level, BlockPos pos) {
		if (pos.getY() < AQUATIC_MIN_Y || pos.getY() > AQUATIC_MAX_Y)
			return false;
		if (level instanceof Level realLevel && !realLevel.hasChunkAt(pos))
			return false;

		FluidState fluid = level.getFluidState(pos);
		return isUsableFluid(fluid);
	}

	private static boolean isUsableFluid(FluidState fluid) {
		// Water by tag, plus both the source and flowing forms of ammonia brine.
		return fluid.is(FluidTags.WATER) || fluid.getType() == RtcModFluids.FLUID_AMMONIA_BRINE.get() || fluid.getType() == RtcModFluids.FLOWING_FLUID_AMMONIA_BRINE.get();
	}

	private static boolean isWaterFluid(FluidState fluid) {
		return fluid.is(FluidTags.WATER);
	}

	/**
	 * Scores the 26 neighbours: +1 for each usable block and -2 for each other, from -52 to 26.
	 * The spawn rule needs more than -4, which allows at most 9 unusable neighbours (26 - 3*9 =
	 * -1).
	 */
	private static int getSoftClearanceScore(LevelReader level, BlockPos pos) {
		if (!isGoodAquaticSpot(level, pos))
			return -1000;

		BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
		int score = 0;
		for (int dy = -1; dy <= 1; dy++) {
			for (int dx = -1; dx <= 1; dx++) {
				for (int dz = -1; dz <= 1; dz++) {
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
	 * Core samples count +5 when usable and -16 when not; ring samples count +2 and -5. The
	 * maximum is 27*5 + 36*2 = 207. One unusable core block swings the total by 21, so a few solid
	 * blocks inside the body space drop it below the threshold of 10.
	 */
	private int getBodyClearanceScore(BlockPos pos) {
		if (!isGoodAquaticSpot(this.level(), pos))
			return -1000;

		BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
		int score = 0;
		for (int dy = -BODY_CLEARANCE_HEIGHT; dy <= BODY_CLEARANCE_HEIGHT; dy++) {
			for (int dx = -BODY_CLEARANCE_SENSOR_RADIUS; dx <= BODY_CLEARANCE_SENSOR_RADIUS; dx++) {
				for (int dz = -BODY_CLEARANCE_SENSOR_RADIUS; dz <= BODY_CLEARANCE_SENSOR_RADIUS; dz++) {
					if (dx * dx + dz * dz > BODY_CLEARANCE_SENSOR_RADIUS * BODY_CLEARANCE_SENSOR_RADIUS + 1)
						continue;
					mutable.set(pos.getX() + dx, pos.getY() + dy, pos.getZ() + dz);
					boolean core = Math.abs(dx) <= BODY_CLEARANCE_RADIUS && Math.abs(dz) <= BODY_CLEARANCE_RADIUS;
					boolean ok = isGoodAquaticSpot(this.level(), mutable);
					score += ok ? (core ? 5 : 2) : (core ? -16 : -5);
				}
			}
		}
		return score;
	}

	private int getOpennessScore(BlockPos pos) {
		if (!isGoodAquaticSpot(this.level(), pos))
			return -1000;

		// Both clearance scores are doubled, so the fluid volume around a spot outweighs the
		// per-side checks below.
		int score = getSoftClearanceScore(this.level(), pos) * 2;
		score += getBodyClearanceScore(pos) * 2;
		for (Direction dir : Direction.Plane.HORIZONTAL) {
			BlockPos side = pos.relative(dir);
			score += isGoodAquaticSpot(this.level(), side) ? 5 : -10;
			score += isGoodAquaticSpot(this.level(), side.above()) ? 1 : -2;
			score += isGoodAquaticSpot(this.level(), side.below()) ? 1 : -2;
		}
		// The +20 applies when the sky is not visible from the spot, which favours positions with
		// something overhead.
		if (this.level() instanceof Level level && !level.canSeeSky(pos))
			score += 20;
		return score;
	}

	private boolean hasComfortableBodyClearance(BlockPos pos) {
		return getBodyClearanceScore(pos) > 10;
	}

	/**
	 * Sums a repulsion from every unusable block in a disc of radius 4 (dx*dx+dz*dz <= 17), one
	 * layer below to two above the body centre. The weight falls with squared distance, and the
	 * divisor is floored at 0.28. Example: a solid block 1 block away in the near ring adds 1.25,
	 * while one 4 blocks out adds 0.55/16, about 0.034. The result is not normalised.
	 */
	private Vec3 getWallAvoidanceVector() {
		Vec3 center = this.position().add(0.0, this.getBbHeight() * 0.45, 0.0);
		Vec3 push = Vec3.ZERO;
		BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
		int scan = 4;
		for (int dy = -1; dy <= 2; dy++) {
			for (int dx = -scan; dx <= scan; dx++) {
				for (int dz = -scan; dz <= scan; dz++) {
					if (dx == 0 && dz == 0 && dy == 0)
						continue;
					if (dx * dx + dz * dz > scan * scan + 1)
						continue;
					mutable.set(Mth.floor(center.x) + dx, Mth.floor(center.y) + dy, Mth.floor(center.z) + dz);
					if (!isGoodAquaticSpot(this.level(), mutable)) {
						Vec3 away = center.subtract(Vec3.atCenterOf(mutable));
						// Skips a zero offset, which cannot be normalised.
						if (away.lengthSqr() > 0.0001) {
							double weight = Math.sqrt(dx * dx + dz * dz) <= 1.7 ? 1.25 : 0.55;
							push = push.add(away.normalize().scale(weight / Math.max(0.28, away.lengthSqr())));
						}
					}
				}
			}
		}
		return push;
	}

	private Vec3 getSquidAvoidanceVector() {
		// The box spans 6 blocks vertically, but the distance test below still limits the push to
		// a 9-block sphere.
		AABB area = this.getBoundingBox().inflate(SQUID_SEPARATION_RADIUS, 6.0, SQUID_SEPARATION_RADIUS);
		List<EntityAbyssalSquidEntity> squids = this.level().getEntitiesOfClass(EntityAbyssalSquidEntity.class, area, LivingEntity::isAlive);
		Vec3 push = Vec3.ZERO;
		for (EntityAbyssalSquidEntity squid : squids) {
			double d2 = this.distanceToSqr(squid);
			if (d2 < 0.01 || d2 > SQUID_SEPARATION_RADIUS_SQR)
				continue;

			Vec3 away = this.position().subtract(squid.position());
			if (away.lengthSqr() < 0.0001)
				continue;

			// Quadratic falloff: the push grows sharply as the fish closes in on a squid.
			double strength = (SQUID_SEPARATION_RADIUS - Math.sqrt(d2)) / SQUID_SEPARATION_RADIUS;
			push = push.add(away.normalize().scale(1.65 * strength * strength));
		}
		return push;
	}

	/**
	 * Linear falloff within 5 blocks: a neighbour 2 blocks away pushes with (5 - 2) * 0.18 = 0.54.
	 */
	private Vec3 getDragonfishAvoidanceVector() {
		if (this.isAttacking()) {
			// An attacking dragonfish is not separated from other dragonfish.
			return Vec3.ZERO;
		}

		AABB area = this.getBoundingBox().inflate(5.0, 3.0, 5.0);
		List<EntityAbyssalDragonfishEntity> others = this.level().getEntitiesOfClass(EntityAbyssalDragonfishEntity.class, area, other -> other != this && other.isAlive());
		Vec3 push = Vec3.ZERO;
		for (EntityAbyssalDragonfishEntity other : others) {
			double d2 = this.distanceToSqr(other);
			if (d2 < 0.01 || d2 > 25.0)
				continue;

			Vec3 away = this.position().subtract(other.position());
			if (away.lengthSqr() > 0.0001) {
				push = push.add(away.normalize().scale((5.0 - Math.sqrt(d2)) * 0.18));
			}
		}
		return push;
	}

	private Vec3 getSteeringAvoidanceVector(Vec3 desiredDirection) {
		// Walls weigh most, then other dragonfish, then squids.
		Vec3 avoid = getWallAvoidanceVector().scale(0.94).add(getSquidAvoidanceVector().scale(0.58)).add(getDragonfishAvoidanceVector().scale(0.65));
		if (desiredDirection.lengthSqr() > 0.001) {
			// Probes the block 3 blocks along the desired heading, raised 0.2. If the body would
			// not fit there, a push of 1.1 away from it is added. A zero heading skips the probe.
			BlockPos ahead = BlockPos.containing(this.position().add(desiredDirection.normalize().scale(3.0)).add(0.0, 0.2, 0.0));
			if (!hasComfortableBodyClearance(ahead)) {
				Vec3 back = this.position().subtract(Vec3.atCenterOf(ahead));
				if (back.lengthSqr() > 0.001)
					avoid = avoid.add(back.normalize().scale(1.1));
			}
		}
		return avoid;
	}

	private void softWallNudge() {
		Vec3 avoid = getSteeringAvoidanceVector(Vec3.ZERO);
		if (avoid.lengthSqr() > 0.001) {
			// Only the direction of the avoidance sum is used. It is applied as a 0.18 kick when
			// colliding, or a gentle 0.055 otherwise, then the velocity is capped.
			double strength = this.horizontalCollision || this.verticalCollision ? 0.18 : 0.055;
			this.setDeltaMovement(limitVector(this.getDeltaMovement().add(avoid.normalize().scale(strength)), this.isFleeing() ? 0.60 : 0.40));
			this.hasImpulse = true;
		}
	}

	/**
	 * Every dart sets a cooldown (35..70) longer than its own duration (15..28), so darts can
	 * never chain back to back.
	 */
	private void startDartToward(Vec3 target, double power) {
		if (this.dartCooldown > 0)
			return;
		Vec3 dir = target.subtract(this.position());
		if (dir.lengthSqr() < 0.0001)
			return;
		dir = dir.normalize();
		this.setDeltaMovement(this.getDeltaMovement().add(dir.scale(power)));
		this.hasImpulse = true;
		this.dartTicks = 15 + this.random.nextInt(14);
		this.dartCooldown = 35 + this.random.nextInt(36);
	}

	private void startDartAwayFrom(Vec3 sourcePos, double power) {
		if (this.dartCooldown > 0)
			return;
		Vec3 away = this.position().subtract(sourcePos);
		if (away.lengthSqr() < 0.0001) {
			startRandomDart(power);
			return;
		}
		// The vertical part is biased up by 0.04 and clamped to -0.20..0.28 before normalising.
		// Example: an offset of (1, -2, 0) becomes (1, -0.2, 0), a nearly level escape.
		away = new Vec3(away.x, Mth.clamp(away.y + 0.04, -0.20, 0.28), away.z).normalize();
		this.setDeltaMovement(this.getDeltaMovement().add(away.scale(power)));
		this.hasImpulse = true;
		this.dartTicks = 16 + this.random.nextInt(16);
		this.dartCooldown = 34 + this.random.nextInt(34);
	}

	private void startRandomDart(double power) {
		if (this.dartCooldown > 0)
			return;
		double angle = this.random.nextDouble() * Math.PI * 2.0;
		// The vertical part falls roughly between -0.13 and 0.15, a slight upward bias.
		double y = (this.random.nextDouble() - 0.46) * 0.28;
		Vec3 dir = new Vec3(Math.cos(angle), y, Math.sin(angle)).normalize();
		this.setDeltaMovement(this.getDeltaMovement().add(dir.scale(power)));
		this.hasImpulse = true;
		this.dartTicks = 14 + this.random.nextInt(14);
		this.dartCooldown = 34 + this.random.nextInt(30);
	}

	private void addIdleDrift(double strength) {
		// The phase mixes the entity id and roamSeed so nearby fish sway out of step. The three
		// axes use different frequencies, and the vertical amplitude is 38% of the horizontal.
		float id = this.getId() * 0.41F + this.roamSeed * 0.0003F;
		double x = Mth.sin(this.tickCount * 0.026F + id) * strength;
		double z = Mth.cos(this.tickCount * 0.021F + id * 1.7F) * strength;
		double y = Mth.sin(this.tickCount * 0.018F + id * 2.1F) * strength * 0.38;
		this.setDeltaMovement(this.getDeltaMovement().add(x, y, z));
		this.hasImpulse = true;
	}

	private boolean biteTarget(LivingEntity target) {
		if (target == null || !target.isAlive() || this.attackCooldown > 0)
			return false;
		// The squared reach is 7.29 for players and 4.84 for anything else.
		double range = target instanceof Player ? 2.7 : 2.2;
		if (this.distanceToSqr(target) > range * range)
			return false;
		if (!hasClearSwimLine(this.getEyePosition(), target.getEyePosition()))
			return false;

		// The cooldown and animation are set before the damage call, so a bite that target.hurt
		// rejects still uses them up.
		this.attackCooldown = target instanceof Player ? 105 : 45;
		this.attackAnimTicks = 32;
		this.rememberedTarget = target;

		// Angels always take 8 damage; other targets take the attack attribute, 4 by default.
		float damage = target instanceof EntityAbyssalAngelEntity ? 8.0F : (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE);
		boolean hurt = target.hurt(this.damageSources().mobAttack(this), damage);
		this.level().playSound(null, this.blockPosition(), SoundEvents.PLAYER_ATTACK_KNOCKBACK, SoundSource.HOSTILE, 0.8F, 0.6F + this.random.nextFloat() * 0.22F);
		if (this.level() instanceof ServerLevel serverLevel) {
			serverLevel.sendParticles(ParticleTypes.BUBBLE, target.getX(), target.getY() + target.getBbHeight() * 0.55, target.getZ(), 16, 0.22, 0.20, 0.22, 0.045);
		}
		if (target instanceof EntityAbyssalAngelEntity) {
			// A fish at hunger 94 drops to 14, well below the 40 threshold in wantsFood.
			this.hunger = Math.max(0, this.hunger - 80);
			this.heal(3.0F);
		} else if (target instanceof Player) {
			// Biting a player barely feeds the fish and makes it back off.
			this.hunger = Math.max(0, this.hunger - 16);
			this.fleeTicks = Math.max(this.fleeTicks, 60 + this.random.nextInt(65));
			startDartAwayFrom(target.position(), 0.42);
		}
		return hurt;
	}

	private boolean hasClearSwimLine(Vec3 from, Vec3 to) {
		// Collider shapes block the ray but fluids are ignored, so open water counts as a clear
		// line.
		HitResult result = this.level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
		return result.getType() == HitResult.Type.MISS;
	}

	@Nullable
	private EntityAbyssalAngelEntity findAngelTarget(double radius) {
		AABB area = this.getBoundingBox().inflate(radius, radius * 0.55, radius);
		List<EntityAbyssalAngelEntity> angels = this.level().getEntitiesOfClass(EntityAbyssalAngelEntity.class, area,
				angel -> angel.isAlive() && this.distanceToSqr(angel) <= radius * radius && hasClearSwimLine(this.getEyePosition(), angel.getEyePosition()));
		EntityAbyssalAngelEntity best = null;
		double bestScore = Double.NEGATIVE_INFINITY;
		for (EntityAbyssalAngelEntity angel : angels) {
			double dist = this.distanceToSqr(angel);
			double score = 80.0 - Math.sqrt(dist);
			if (angel.isPanicking())
				score += 10.0;
			if (best == null || score > bestScore) {
				best = angel;
				bestScore = score;
			}
		}
		return best;
	}

	@Nullable
	private Player findInterestingPlayer(double radius) {
		AABB area = this.getBoundingBox().inflate(radius, radius, radius);
		List<Player> players = this.level().getEntitiesOfClass(Player.class, area, player ->
				player.isAlive()
						&& !player.isCreative()
						&& !player.isSpectator()
						&& player.level().dimension() == this.level().dimension()
						// Players above Y=272 are ignored.
						&& player.getY() <= 272.0D
						&& this.distanceToSqr(player) <= radius * radius
						&& (isPlayerProvoking(player) || this.random.nextInt(90) == 0));
		if (players.isEmpty())
			return null;

		Player best = null;
		double bestScore = Double.NEGATIVE_INFINITY;
		for (Player player : players) {
			double dist = this.distanceToSqr(player);
			// Provoking adds 50 over the base. Being below Y 96 adds 12 and a clear line adds 10,
			// so a provoking player 40 blocks away (score 30) beats an idle one 5 blocks away
			// (score 15).
			double score = (isPlayerProvoking(player) ? 70.0 : 20.0) - Math.sqrt(dist);
			if (player.getY() < 96.0)
				score += 12.0;
			if (hasClearSwimLine(this.getEyePosition(), player.getEyePosition()))
				score += 10.0;
			if (best == null || score > bestScore) {
				best = player;
				bestScore = score;
			}
		}
		return best;
	}

	private static boolean isPlayerProvoking(Player player) {
		// True while the arm swing is in progress.
		if (player.getAttackAnim(0.0F) > 0.02F)
			return true;
		return wasRecentlyAggressive(player);
	}

	/**
	 * Looks up a public no-argument method by name on the player's runtime class. A positive
	 * timestamp within the last 160 ticks means the player recently hurt a mob; a stamp of 0
	 * counts as never.
	 */
	private static boolean wasRecentlyAggressive(Player player) {
		try {
			Method method = player.getClass().getMethod("getLastHurtMobTimestamp");
			Object value = method.invoke(player);
			if (value instanceof Number n) {
				int stamp = n.intValue();
				return stamp > 0 && player.tickCount - stamp < 160;
			}
		} catch (Exception ignored) {
			// If the reflective lookup fails, the player counts as not aggressive.
		}
		return false;
	}

	@Nullable
	private BlockPos findRoamTarget(int radiusXZ, int radiusY, boolean preferDeep) {
		BlockPos base = this.blockPosition();
		BlockPos best = null;
		double bestScore = Double.NEGATIVE_INFINITY;
		float storm = getAzuraStormLevel(this.level());
		for (int i = 0; i < ROAM_CANDIDATE_SAMPLES; i++) {
			int x = base.getX() + this.random.nextInt(radiusXZ * 2 + 1) - radiusXZ;
			int z = base.getZ() + this.random.nextInt(radiusXZ * 2 + 1) - radiusXZ;
			int y = base.getY() + this.random.nextInt(radiusY * 2 + 1) - radiusY;
			// With preferDeep, two samples in three are lowered by a further 0..19 blocks.
			if (preferDeep && this.random.nextInt(3) != 0)
				y -= this.random.nextInt(20);
			// During storms, sometimes pick a target in the shallower band.
			if (storm >= 0.55F && this.random.nextInt(5) == 0)
				y = 135 + this.random.nextInt(76);
			// Keeps the sample two blocks inside the aquatic band.
			y = Mth.clamp(y, AQUATIC_MIN_Y + 2, AQUATIC_MAX_Y - 2);
			BlockPos check = new BlockPos(x, y, z);
			if (!isGoodAquaticSpot(this.level(), check))
				continue;

			double score = getOpennessScore(check) * 2.5;
			score -= Math.abs(Vec3.atCenterOf(check).distanceTo(this.position()) - 24.0) * 0.75;
			// Along with the storm band bonus below, this pulls deep-preferring fish under Y 96
			// and stormy fish up into Y 145..210.
			if (preferDeep && check.getY() < 96)
				score += 35.0;
			if (storm >= 0.65F && check.getY() >= 145 && check.getY() <= 210)
				score += 20.0;
			if (hasClearSwimLine(this.position().add(0.0, 0.4, 0.0), Vec3.atCenterOf(check)))
				score += 22.0;
			if (homePos != null)
				score -= Math.max(0.0, Math.sqrt(check.distSqr(homePos)) - 110.0) * 0.32;
			if (best == null || score > bestScore) {
				best = check;
				bestScore = score;
			}
		}
		return best;
	}

	@Nullable
	private BlockPos findReturnFluidPos() {
		BlockPos base = this.blockPosition();
		BlockPos best = null;
		double bestScore = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < 80; i++) {
			BlockPos check = new BlockPos(base.getX() + this.random.nextInt(49) - 24, Mth.clamp(base.getY() + this.random.nextInt(61) - 30, AQUATIC_MIN_Y + 1, AQUATIC_MAX_Y - 1),
					base.getZ() + this.random.nextInt(49) - 24);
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

	private static Vec3 limitVector(Vec3 vector, double maxLength) {
		double lenSqr = vector.lengthSqr();
		double maxSqr = maxLength * maxLength;
		if (lenSqr > maxSqr)
			return vector.normalize().scale(maxLength);
		return vector;
	}

	/**
	 * The weather value is used only if reading the map variable throws: 0.90 when thundering,
	 * 0.55 when raining, else 0. A successful read, clamped to 0..1, overrides the weather.
	 */
	private static float getAzuraStormLevel(LevelAccessor level) {
		float fallback = 0.0F;
		if (level instanceof Level realLevel) {
			if (realLevel.isThundering())
				fallback = 0.90F;
			else if (realLevel.isRaining())
				fallback = 0.55F;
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
		tag.putInt("AbyssalDragonfishHunger", this.hunger);
		tag.putInt("AbyssalDragonfishFleeTicks", this.fleeTicks);
		tag.putInt("AbyssalDragonfishAttackCooldown", this.attackCooldown);
		tag.putInt("AbyssalDragonfishRoamSeed", this.roamSeed);
		if (this.homePos != null)
			tag.putLong("AbyssalDragonfishHome", this.homePos.asLong());
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		// Missing hunger defaults to 60, and missing integer keys read as 0. With no stored home,
		// homePos stays null until aiStep assigns it in fluid.
		this.hunger = tag.contains("AbyssalDragonfishHunger") ? tag.getInt("AbyssalDragonfishHunger") : 60;
		this.fleeTicks = tag.getInt("AbyssalDragonfishFleeTicks");
		this.attackCooldown = tag.getInt("AbyssalDragonfishAttackCooldown");
		this.roamSeed = tag.contains("AbyssalDragonfishRoamSeed") ? tag.getInt("AbyssalDragonfishRoamSeed") : this.random.nextInt(100000);
		if (tag.contains("AbyssalDragonfishHome"))
			this.homePos = BlockPos.of(tag.getLong("AbyssalDragonfishHome"));
	}

	@Override
	public SoundEvent getHurtSound(DamageSource ds) {
		return SoundEvents.GLOW_SQUID_HURT;
	}

	@Override
	public SoundEvent getDeathSound() {
		return SoundEvents.GLOW_SQUID_DEATH;
	}

	public static void init(RegisterSpawnPlacementsEvent event) {
		// Registered with REPLACE and no placement restriction, so canAbyssalDragonfishSpawn alone
		// decides every natural spawn.
		event.register(RtcModEntities.ENTITY_ABYSSAL_DRAGONFISH.get(), SpawnPlacementTypes.NO_RESTRICTIONS, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				EntityAbyssalDragonfishEntity::canAbyssalDragonfishSpawn, RegisterSpawnPlacementsEvent.Operation.REPLACE);
	}

	private static boolean canAbyssalDragonfishSpawn(EntityType<EntityAbyssalDragonfishEntity> entityType, ServerLevelAccessor world, MobSpawnType reason, BlockPos pos,
			RandomSource random) {
		if (!world.getLevel().dimension().equals(AZURA_DIMENSION))
			return false;
		if (pos.getY() < SPAWN_MIN_Y || pos.getY() > SPAWN_MAX_Y)
			return false;
		// Natural spawns need plain water; ammonia brine only counts for roaming.
		return isWaterFluid(world.getFluidState(pos)) && getSoftClearanceScore(world, pos) > -4;
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = PathfinderMob.createMobAttributes();
		builder = builder.add(Attributes.MOVEMENT_SPEED, 0.26);
		// This sets the 28% flee-flag threshold in aiStep at 7.84 health.
		builder = builder.add(Attributes.MAX_HEALTH, 28);
		builder = builder.add(Attributes.ARMOR, 2);
		builder = builder.add(Attributes.ATTACK_DAMAGE, 4);
		builder = builder.add(Attributes.FOLLOW_RANGE, 54);
		builder = builder.add(Attributes.KNOCKBACK_RESISTANCE, 0.3);
		builder = builder.add(Attributes.STEP_HEIGHT, 0);
		return builder;
	}

	/**
	 * Acts only on MOVE_TO. It steers straight at the wanted point, bent by the avoidance sum, and
	 * never uses the vanilla move logic. The goals set the wanted point every tick they run.
	 */
	private static class AbyssalDragonfishMoveControl extends MoveControl {

		private final EntityAbyssalDragonfishEntity fish;

		private AbyssalDragonfishMoveControl(EntityAbyssalDragonfishEntity fish) {
			super(fish);
			this.fish = fish;
		}

		@Override
		public void tick() {
			if (this.operation != MoveControl.Operation.MOVE_TO)
				return;

			Vec3 wanted = new Vec3(this.wantedX - fish.getX(), this.wantedY - fish.getY(), this.wantedZ - fish.getZ());
			double dist = wanted.length();
			// Within 0.55 blocks it counts as arrived, switches to WAIT and damps the velocity by
			// 16%. This also keeps dist away from zero for the division below.
			if (dist < 0.55) {
				this.operation = MoveControl.Operation.WAIT;
				fish.setDeltaMovement(fish.getDeltaMovement().scale(0.84));
				return;
			}

			Vec3 dir = wanted.scale(1.0 / dist);
			Vec3 avoid = fish.getSteeringAvoidanceVector(dir);
			if (avoid.lengthSqr() > 0.001) {
				// An attacking fish lets avoidance bend its heading least (0.25), so it commits to
				// the bite; a fleeing fish bends most (0.90).
				double weight = fish.isAttacking() ? 0.25 : fish.isFleeing() ? 0.90 : 0.72;
				dir = dir.add(avoid.normalize().scale(weight)).normalize();
			}

			double acceleration = fish.isDarting() ? 0.066 : fish.isFleeing() ? 0.052 : fish.isAttacking() ? 0.050 : fish.isHunting() ? 0.043 : 0.030;
			// Example: a hunting fish at speed modifier 1.28 gains 0.043 * 1.28, about 0.055, per
			// tick up to a cap of 0.50. Attacking is not in the cap chain here, so it falls to
			// 0.38 unless another flag applies.
			fish.setDeltaMovement(limitVector(fish.getDeltaMovement().add(dir.scale(acceleration * this.speedModifier)), fish.isDarting() ? 0.74 : fish.isFleeing() ? 0.60 : fish.isHunting() ? 0.50 : 0.38));

			// Subtracting 90 degrees from atan2(z, x) converts to entity yaw, where 0 faces +Z.
			// rotlerp then turns at most 8, 7 or 5 degrees per tick.
			float yaw = (float) (Math.atan2(dir.z, dir.x) * (180.0 / Math.PI)) - 90.0F;
			fish.setYRot(this.rotlerp(fish.getYRot(), yaw, fish.isAttacking() ? 8.0F : fish.isFleeing() ? 7.0F : 5.0F));
			fish.yBodyRot = fish.getYRot();
			fish.yHeadRot = fish.getYRot();
			fish.hasImpulse = true;
		}
	}

	/**
	 * Runs whenever the fish is not both in the Azura dimension and in usable fluid. It heads for
	 * one target chosen in canUse and gives up after 180 ticks so that a new search can run.
	 */
	private static class ReturnToFluidGoal extends Goal {

		private final EntityAbyssalDragonfishEntity fish;
		@Nullable
		private BlockPos target;
		private int ticks;

		private ReturnToFluidGoal(EntityAbyssalDragonfishEntity fish) {
			this.fish = fish;
			this.setFlags(EnumSet.of(Goal.Flag.MOVE));
		}

		@Override
		public boolean canUse() {
			if (fish.isComfortableInFluid())
				return false;
			target = fish.findReturnFluidPos();
			return target != null;
		}

		@Override
		public boolean canContinueToUse() {
			return target != null && !fish.isComfortableInFluid() && ticks < 180;
		}

		@Override
		public void start() {
			ticks = 0;
		}

		@Override
		public void tick() {
			ticks++;
			if (target != null) {
				Vec3 center = Vec3.atCenterOf(target);
				fish.getMoveControl().setWantedPosition(center.x, center.y, center.z, 1.18);
			}
		}

		@Override
		public void stop() {
			target = null;
		}
	}

	/**
	 * Needs fleeTicks to be positive; the low-health flag alone does not start it. It heads for
	 * deep, open targets and re-picks one every 28..57 ticks, or when within about 2.8 blocks,
	 * with a wider search than the first pick. It is capped at 170 ticks.
	 */
	private static class DragonfishFleeGoal extends Goal {

		private final EntityAbyssalDragonfishEntity fish;
		@Nullable
		private BlockPos target;
		private int ticks;
		private int retargetCooldown;

		private DragonfishFleeGoal(EntityAbyssalDragonfishEntity fish) {
			this.fish = fish;
			this.setFlags(EnumSet.of(Goal.Flag.MOVE));
		}

		@Override
		public boolean canUse() {
			if (!fish.isComfortableInFluid() || fish.fleeTicks <= 0)
				return false;
			target = fish.findRoamTarget(40, 30, true);
			return target != null;
		}

		@Override
		public boolean canContinueToUse() {
			return fish.isComfortableInFluid() && fish.fleeTicks > 0 && ticks < 170;
		}

		@Override
		public void start() {
			ticks = 0;
			retargetCooldown = 0;
			if (fish.random.nextInt(3) == 0)
				fish.startRandomDart(0.40);
		}

		@Override
		public void tick() {
			ticks++;
			// Because of short-circuiting, the cooldown is decremented only when a target exists.
			if (target == null || retargetCooldown-- <= 0 || fish.position().distanceToSqr(Vec3.atCenterOf(target)) < 8.0) {
				target = fish.findRoamTarget(48, 34, true);
				retargetCooldown = 28 + fish.random.nextInt(30);
			}
			if (target != null) {
				Vec3 center = Vec3.atCenterOf(target);
				fish.getMoveControl().setWantedPosition(center.x, center.y, center.z, 1.18);
			}
		}

		@Override
		public void stop() {
			target = null;
		}
	}

	/**
	 * Starts only when the fish is not fleeing and wantsFood is true. Hunger is not rechecked
	 * while it runs, so a fed fish keeps chasing until the angel dies, 420 ticks pass or the angel
	 * is over about 53 blocks away (2822.4 squared).
	 */
	private static class DragonfishHuntAngelGoal extends Goal {

		private final EntityAbyssalDragonfishEntity fish;
		@Nullable
		private EntityAbyssalAngelEntity target;
		private int ticks;
		private int rescanCooldown;

		private DragonfishHuntAngelGoal(EntityAbyssalDragonfishEntity fish) {
			this.fish = fish;
			this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
		}

		@Override
		public boolean canUse() {
			if (!fish.isComfortableInFluid() || fish.fleeTicks > 0 || !fish.wantsFood())
				return false;
			target = fish.findAngelTarget(ANGEL_SCAN_RADIUS);
			return target != null;
		}

		@Override
		public boolean canContinueToUse() {
			return target != null && target.isAlive() && fish.isComfortableInFluid() && fish.fleeTicks <= 0 && ticks < 420 && fish.distanceToSqr(target) < 2822.4;
		}

		@Override
		public void start() {
			ticks = 0;
			rescanCooldown = 20;
			// huntTicks is held at 20 or more each tick, so the hunting flag clears about 20 ticks
			// after the goal stops.
			fish.huntTicks = 90;
		}

		@Override
		public void tick() {
			ticks++;
			fish.huntTicks = Math.max(fish.huntTicks, 20);
			// Every 20..41 ticks the current best angel replaces the target; an empty rescan keeps
			// the old one.
			if (rescanCooldown-- <= 0) {
				EntityAbyssalAngelEntity newer = fish.findAngelTarget(ANGEL_SCAN_RADIUS);
				if (newer != null)
					target = newer;
				rescanCooldown = 20 + fish.random.nextInt(22);
			}
			if (target == null)
				return;

			fish.getLookControl().setLookAt(target, 30.0F, 30.0F);
			Vec3 pos = target.getEyePosition();
			double dist = fish.distanceToSqr(target);
			// Within 18 blocks (324 squared) it may dart: a 1-in-24 chance at power 0.38 under 7
			// blocks, otherwise 1-in-38 at 0.52.
			if (dist < 324.0 && fish.dartCooldown <= 0 && fish.random.nextInt(dist < 49.0 ? 24 : 38) == 0)
				fish.startDartToward(pos, dist < 49.0 ? 0.38 : 0.52);

			fish.getMoveControl().setWantedPosition(pos.x, pos.y, pos.z, dist > 324.0 ? 1.10 : 1.28);
			// A bite is tried every tick; biteTarget's own range, line and cooldown checks decide
			// whether it lands.
			fish.biteTarget(target);
		}

		@Override
		public void stop() {
			target = null;
		}
	}

	/**
	 * Follows an interesting player for up to 360 ticks and within 46 blocks (2116 squared). It
	 * charges and bites only a provoking player within 12 blocks with a clear line; otherwise it
	 * circles at a stalk point. curiosityTicks is held at 20 or more for the synced flag.
	 */
	private static class DragonfishHarassPlayerGoal extends Goal {

		private final EntityAbyssalDragonfishEntity fish;
		@Nullable
		private Player target;
		@Nullable
		private BlockPos stalkPoint;
		private int ticks;
		private int rescanCooldown;
		private int stalkCooldown;

		private DragonfishHarassPlayerGoal(EntityAbyssalDragonfishEntity fish) {
			this.fish = fish;
			this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
		}

		@Override
		public boolean canUse() {
			if (!fish.isComfortableInFluid() || fish.fleeTicks > 0 || fish.attackCooldown > 40)
				return false;
			target = fish.findInterestingPlayer(PLAYER_SCAN_RADIUS);
			return target != null;
		}

		@Override
		public boolean canContinueToUse() {
			return target != null && target.isAlive() && !target.isCreative() && !target.isSpectator() && fish.isComfortableInFluid() && fish.fleeTicks <= 0 && ticks < 360
					&& fish.distanceToSqr(target) < 2116.0;
		}

		@Override
		public void start() {
			ticks = 0;
			rescanCooldown = 24;
			stalkCooldown = 0;
			stalkPoint = null;
			fish.curiosityTicks = 120;
		}

		@Override
		public void tick() {
			ticks++;
			if (target == null)
				return;
			fish.curiosityTicks = Math.max(fish.curiosityTicks, 20);
			if (rescanCooldown-- <= 0) {
				Player newer = fish.findInterestingPlayer(PLAYER_SCAN_RADIUS);
				if (newer != null)
					target = newer;
				rescanCooldown = 24 + fish.random.nextInt(24);
			}

			fish.getLookControl().setLookAt(target, 26.0F, 26.0F);
			double dist = fish.distanceToSqr(target);
			boolean provoking = isPlayerProvoking(target);

			// The return skips stalking, so a charging fish never also picks a stalk point that
			// tick.
			if (provoking && dist < 144.0 && fish.attackCooldown <= 0 && fish.hasClearSwimLine(fish.getEyePosition(), target.getEyePosition())) {
				Vec3 targetPos = target.getEyePosition();
				// Darts at power 0.46, with a 1-in-16 chance under 5 blocks and 1-in-28 farther
				// out.
				if (fish.dartCooldown <= 0 && fish.random.nextInt(dist < 25.0 ? 16 : 28) == 0)
					fish.startDartToward(targetPos, 0.46);
				fish.getMoveControl().setWantedPosition(targetPos.x, targetPos.y, targetPos.z, 1.22);
				fish.biteTarget(target);
				return;
			}

			// A new stalk point is chosen every 36..87 ticks, or when the fish is within about 2.6
			// blocks of it.
			if (stalkPoint == null || stalkCooldown-- <= 0 || fish.position().distanceToSqr(Vec3.atCenterOf(stalkPoint)) < 7.0) {
				stalkPoint = findStalkPoint(target);
				stalkCooldown = 36 + fish.random.nextInt(52);
			}
			if (stalkPoint != null) {
				Vec3 center = Vec3.atCenterOf(stalkPoint);
				fish.getMoveControl().setWantedPosition(center.x, center.y, center.z, provoking ? 0.86 : 0.56);
			}
		}

		@Nullable
		private BlockPos findStalkPoint(Player player) {
			Vec3 playerPos = player.position();
			Vec3 away = fish.position().subtract(playerPos);
			if (away.lengthSqr() < 0.001)
				away = new Vec3(fish.random.nextDouble() - 0.5, 0.0, fish.random.nextDouble() - 0.5);

			Vec3 side = new Vec3(away.z, 0.0, -away.x).normalize().scale((fish.random.nextDouble() - 0.5) * 12.0);
			Vec3 desired = playerPos.add(away.normalize().scale(9.0 + fish.random.nextDouble() * 9.0)).add(side).add(0.0, (fish.random.nextInt(13) - 7), 0.0);
			BlockPos guess = BlockPos.containing(desired);
			return isGoodAquaticSpot(fish.level(), guess) ? guess : fish.findRoamTarget(30, 22, player.getY() > 100.0);
		}

		@Override
		public void stop() {
			target = null;
			stalkPoint = null;
		}
	}

	/**
	 * The lowest-priority fallback, usable whenever the fish is comfortable. The storm level is
	 * read each tick: from 0.55 the search widens to 72 by 40 blocks, and below that the fish
	 * prefers depth when above Y 95.
	 */
	private static class DragonfishRoamGoal extends Goal {

		private final EntityAbyssalDragonfishEntity fish;
		@Nullable
		private BlockPos target;
		private int targetCooldown;
		private int ticks;

		private DragonfishRoamGoal(EntityAbyssalDragonfishEntity fish) {
			this.fish = fish;
			this.setFlags(EnumSet.of(Goal.Flag.MOVE));
		}

		@Override
		public boolean canUse() {
			return fish.isComfortableInFluid();
		}

		@Override
		public boolean canContinueToUse() {
			return fish.isComfortableInFluid();
		}

		@Override
		public void start() {
			target = null;
			targetCooldown = 0;
			ticks = 0;
		}

		@Override
		public void tick() {
			ticks++;
			float storm = EntityAbyssalDragonfishEntity.getAzuraStormLevel(fish.level());
			boolean preferDeep = storm < 0.55F && fish.blockPosition().getY() > 95;
			// Re-picks every 50..129 ticks, or when within about 2.8 blocks of the target.
			if (target == null || targetCooldown-- <= 0 || fish.position().distanceToSqr(Vec3.atCenterOf(target)) < 8.0) {
				target = fish.findRoamTarget(storm >= 0.55F ? 72 : 52, storm >= 0.55F ? 40 : 32, preferDeep);
				targetCooldown = 50 + fish.random.nextInt(80);
			}
			// With no usable candidate, the fish drifts in place and retries on a later tick.
			if (target == null) {
				fish.addIdleDrift(0.030);
				return;
			}
			Vec3 center = Vec3.atCenterOf(target);
			// Swim speed rises with the storm. Its thresholds, 0.75 and 0.5, differ from the 0.55
			// used for the search radius.
			double speed = storm >= 0.75F ? 0.82 : storm >= 0.5F ? 0.72 : 0.60;
			fish.getMoveControl().setWantedPosition(center.x, center.y, center.z, speed);
			if (fish.random.nextInt(130) == 0)
				fish.addIdleDrift(0.035);
		}

		@Override
		public void stop() {
			target = null;
		}
	}
}
