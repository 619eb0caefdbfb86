package net.mcreator.rtc.entity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.mcreator.rtc.init.RtcModEntities;
import net.mcreator.rtc.init.RtcModFluids;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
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
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

/**
 * GELSTALKER
 * ----------
 * A Gelbiter hunter that lives around the Azura brine.
 *
 *  - it hunts Gelbiters, stalking them first and attacking once hungry enough;
 *  - it flees from nearby Gelstorm Eels;
 *  - it uses a small local pathfinding probe to steer through shafts, walls and corners.
 *
 * The pathfinder is not a global path planner, only a bounded BFS probe around the mob.
 */
public class EntityGelstalkerEntity extends PathfinderMob {

	/**
	 * Inclusive height band in which a block can count as brine. The comfort check uses 202..248
	 * and sampled targets use 201..249, all derived from these two values.
	 */
	private static final int BRINE_MIN_Y = 200;
	private static final int BRINE_MAX_Y = 250;

	/**
	 * Thresholds on the 0..100 hunger scale kept by setHunger. At 32 the hunt goal may start
	 * (stalking), at 52 it attacks and roaming is mostly suppressed, at 86 the panic flag turns
	 * on, and at 97 the starvation grace timer starts draining.
	 */
	private static final int HUNGER_STALK_AT = 32;
	private static final int HUNGER_ATTACK_AT = 52;
	private static final int HUNGER_PANIC_AT = 86;
	private static final int HUNGER_STARVING_AT = 97;

	private static final boolean DEBUG_VISIBLE_HUNTING = false;

	/**
	 * A fresh meal cooldown is 2600..4799 ticks; when it runs out, hunger jumps.
	 */
	private static final int MEAL_COOLDOWN_MIN = 2600;
	private static final int MEAL_COOLDOWN_RANDOM = 2200;
	/**
	 * Horizontal reach in blocks of the prey search; the vertical reach is fixed at 10.
	 */
	private static final int HUNT_SCAN_RADIUS = 30;
	/**
	 * Stalk points are sampled on a horizontal ring 6..11 blocks around the prey.
	 */
	private static final int STALK_DISTANCE_MIN = 6;
	private static final int STALK_DISTANCE_MAX = 11;

	/**
	 * Probe limits: horizontal half-size of the search box, cap on polled nodes, how many steps
	 * along the found route the waypoint sits, minimum ticks between re-probes (plus 0..7 random),
	 * and the stuck score that triggers a random escape.
	 */
	private static final int PATH_RANGE = 34;
	private static final int PATH_MAX_NODES = 340;
	private static final int PATH_STEPS_AHEAD = 5;
	private static final int REPATH_MIN_TICKS = 18;
	private static final int STUCK_TICKS = 24;

	/**
	 * Eel detection radius horizontally (8 vertically), the distance inside which extra flee darts
	 * and the faster flee speed apply, and how many ticks an eel's last position keeps the mob
	 * afraid.
	 */
	private static final int GELSTORM_EEL_WARY_RADIUS = 18;
	private static final int GELSTORM_EEL_PANIC_RADIUS = 8;
	private static final int GELSTORM_EEL_MEMORY_TICKS = 95;

	/**
	 * The six face neighbours the probe expands through. With no diagonals, each route step
	 * changes one axis by one block.
	 */
	private static final Direction[] PATH_DIRECTIONS = new Direction[] {Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST, Direction.UP
			, Direction.DOWN};

	/**
	 * Compared against the level's dimension in every brine and spawn check, so outside this
	 * dimension the mob never counts as in brine.
	 */
	private static final ResourceKey<Level> AZURA_DIMENSION = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse("rtc:azura"));

	/**
	 * Synced to clients so they can read hunger and state. The server recomputes the four flags
	 * every aiStep from the local timers below.
	 */
	private static final EntityDataAccessor<Integer> DATA_HUNGER = SynchedEntityData.defineId(EntityGelstalkerEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Boolean> DATA_DARTING = SynchedEntityData.defineId(EntityGelstalkerEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> DATA_EATING = SynchedEntityData.defineId(EntityGelstalkerEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> DATA_PANIC = SynchedEntityData.defineId(EntityGelstalkerEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> DATA_ATTACKING = SynchedEntityData.defineId(EntityGelstalkerEntity.class, EntityDataSerializers.BOOLEAN);

	/**
	 * mealCooldown and breedCooldown fall by 20 once per second in serverSecondTick. The dart,
	 * cooldown and animation timers fall by 1 on each server tick in aiStep.
	 */
	private int mealCooldown;
	private int breedCooldown;
	private int dartTicks;
	private int dartCooldown;
	private int eatAnimTicks;
	private int attackAnimTicks;
	private int outOfBrineTicks;
	private int starvationGraceTicks;

	/**
	 * First block the mob occupied on the server, saved to NBT. It is the last-resort target when
	 * no brine is found nearby to return to.
	 */
	@Nullable
	private BlockPos homePos;

	/**
	 * Last seen eel position, kept while eelFearTicks is above zero. aiStep clears it when the
	 * count reaches zero, and the avoid goal refreshes both while an eel stays in range.
	 */
	@Nullable
	private Vec3 lastEelThreatPos;
	private int eelFearTicks;

	public EntityGelstalkerEntity(EntityType<EntityGelstalkerEntity> type, Level world) {
		super(type, world);
		this.xpReward = 3;
		this.setNoAi(false);
		// Goals call setWantedPosition, and this control turns the wanted point into acceleration.
		this.moveControl = new GelstalkerMoveControl(this);
		// Starting timers are randomized: meal 2600..4799, breed 9000..18999 and starvation grace
		// 3600..7199 ticks, so mobs created together do not act in lockstep.
		this.mealCooldown = MEAL_COOLDOWN_MIN + this.random.nextInt(MEAL_COOLDOWN_RANDOM);
		this.breedCooldown = 9000 + this.random.nextInt(10000);
		this.starvationGraceTicks = 3600 + this.random.nextInt(3600);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		// New mobs start at hunger 25, below the stalk threshold. The first meal jump of 42..73
		// lifts them to 67..98, which is already attack range.
		builder.define(DATA_HUNGER, 25);
		builder.define(DATA_DARTING, false);
		builder.define(DATA_EATING, false);
		builder.define(DATA_PANIC, false);
		builder.define(DATA_ATTACKING, false);
	}

	@Override
	protected void registerGoals() {
		// All four goals claim MOVE, so a lower number preempts a higher one: returning to brine
		// outranks eel avoidance, which outranks hunting, which outranks roaming.
		super.registerGoals();
		this.goalSelector.addGoal(0, new ReturnToBrineGoal(this));
		this.goalSelector.addGoal(1, new AvoidGelstormEelGoal(this));
		this.goalSelector.addGoal(2, new HuntGelbiterGoal(this));
		this.goalSelector.addGoal(3, new GelstalkerRoamGoal(this));
	}

	@Override
	protected PathNavigation createNavigation(Level level) {
		// The goals in this class steer through the move control directly instead of requesting
		// paths from this navigation.
		return new WaterBoundPathNavigation(this, level);
	}

	@Override
	public void aiStep() {
		super.aiStep();
		// Air stays topped up while in brine; outside it, air drains as usual.
		if (this.isInAzuraBrine())
			this.setAirSupply(this.getMaxAirSupply());
		if (!this.level().isClientSide) {
			// Home is taken from the first server tick's position and otherwise only changes
			// through loaded save data.
			if (this.homePos == null)
				this.homePos = this.blockPosition();
			// Hunger, damage and breeding run every 20 ticks; serverSecondTick subtracts 20 per
			// call to match this step.
			if (this.tickCount % 20 == 0)
				serverSecondTick();
			if (this.dartTicks > 0)
				this.dartTicks--;
			if (this.dartCooldown > 0)
				this.dartCooldown--;
			if (this.eatAnimTicks > 0)
				this.eatAnimTicks--;
			if (this.attackAnimTicks > 0)
				this.attackAnimTicks--;
			// When fear runs out, the remembered threat is dropped, which ends the avoid goal's
			// memory-based branch.
			if (this.eelFearTicks > 0) {
				this.eelFearTicks--;
				if (this.eelFearTicks <= 0)
					this.lastEelThreatPos = null;
			}
			// Every 8th tick, unless eating, the mob is pushed away from adjacent non-brine
			// blocks.
			if (!this.isEating() && this.tickCount % 8 == 0)
				softWallNudge();
			// Flags mirror the timers after every update this tick, including a dart extension
			// made by softWallNudge just above.
			setDartingFlag(this.dartTicks > 0);
			setEatingFlag(this.eatAnimTicks > 0);
			setAttackFlag(this.attackAnimTicks > 0);
			// Panic comes either from near-starvation hunger (86 or more) or from any remaining
			// eel fear.
			setPanicFlag(this.getHunger() >= HUNGER_PANIC_AT || this.eelFearTicks > 0);
		}
	}

	private void serverSecondTick() {
		this.mealCooldown -= 20;
		this.breedCooldown -= 20;

		// When the meal timer expires, hunger rises by 42..73, clamped to 100. For example, 25
		// plus 50 gives 75, past the attack threshold in one jump.
		if (this.mealCooldown <= 0) {
			setHunger(this.getHunger() + 42 + this.random.nextInt(32));
			this.mealCooldown = MEAL_COOLDOWN_MIN + this.random.nextInt(MEAL_COOLDOWN_RANDOM);
		}

		// Out of brine, 20 is added per call. Damage starts once the count exceeds 120 (the 7th
		// consecutive call), then lands 1.5 only on calls where tickCount is also a multiple of
		// 40, which is every other call.
		if (this.isInAzuraBrine()) {
			this.outOfBrineTicks = 0;
		} else {
			this.outOfBrineTicks += 20;
			if (this.outOfBrineTicks > 120 && this.tickCount % 40 == 0)
				this.hurt(this.damageSources().generic(), 1.5F);
		}

		// From hunger 97, grace drains 20 per call. Once it is spent, 0.5 damage lands only when
		// tickCount is a multiple of 500 and health is above 5, so this damage stops once health
		// is 5 or less; grace then resets to 1800..3599.
		if (this.getHunger() >= HUNGER_STARVING_AT) {
			this.starvationGraceTicks -= 20;
			if (this.starvationGraceTicks <= 0 && this.tickCount % 500 == 0 && this.getHealth() > 5.0F) {
				this.hurt(this.damageSources().generic(), 0.5F);
				this.starvationGraceTicks = 1800 + this.random.nextInt(1800);
			}
		} else {
			// Below the starving level, grace refills 20 per call up to a cap of 4800.
			this.starvationGraceTicks = Math.min(this.starvationGraceTicks + 20, 4800);
		}

		// A breeding attempt runs whether or not it will succeed, and the timer always resets to
		// 10000..20999 ticks afterward.
		if (this.breedCooldown <= 0) {
			tryBreedLowCost();
			this.breedCooldown = 10000 + this.random.nextInt(11000);
		}
	}

	@Override
	public boolean hurt(DamageSource source, float amount) {
		// The reaction runs only on the server and only when the damage was actually applied.
		boolean result = super.hurt(source, amount);
		if (result && !this.level().isClientSide) {
			Entity attacker = source.getEntity();
			if (attacker != null) {
				// The mob darts away from the attacker; damage with no source entity gets a random
				// direction instead. Both are skipped while the dart cooldown runs.
				startDartAwayFrom(attacker.position(), 0.45D);
			} else {
				startRandomDart();
			}
		}
		return result;
	}

	/**
	 * Adds an impulse of length power toward the target on top of current motion. The darting flag
	 * then raises the speed cap and acceleration for 16..33 ticks, and no new dart can start for
	 * 24..57 ticks.
	 */
	private void startDartToward(Vec3 target, double power) {
		if (this.dartCooldown > 0)
			return;
		Vec3 dir = target.subtract(this.position());
		// Returns early when already at the target, because a near-zero vector cannot be
		// normalized.
		if (dir.lengthSqr() < 0.0001D)
			return;
		dir = dir.normalize();
		this.setDeltaMovement(this.getDeltaMovement().add(dir.scale(power)));
		this.hasImpulse = true;
		this.dartTicks = 16 + this.random.nextInt(18);
		this.dartCooldown = 24 + this.random.nextInt(34);
	}

	private void startDartAwayFrom(Vec3 sourcePos, double power) {
		if (this.dartCooldown > 0)
			return;
		Vec3 away = this.position().subtract(sourcePos);
		// On the threat's exact spot there is no direction to flee, so a random dart is used
		// instead.
		if (away.lengthSqr() < 0.0001D) {
			startRandomDart();
			return;
		}
		away = away.normalize();
		// Lifts the escape slightly and limits its vertical part before renormalizing. For
		// example, away (0.6, 0.8, 0) has y clamped to 0.28, giving about (0.906, 0.423, 0).
		away = new Vec3(away.x, Mth.clamp(away.y + 0.08D, -0.25D, 0.28D), away.z).normalize();
		this.setDeltaMovement(this.getDeltaMovement().add(away.scale(power)));
		this.hasImpulse = true;
		// This dart is shorter (12..27 ticks) with a longer cooldown (28..65) than a dart toward
		// prey.
		this.dartTicks = 12 + this.random.nextInt(16);
		this.dartCooldown = 28 + this.random.nextInt(38);
	}

	private void startRandomDart() {
		if (this.dartCooldown > 0)
			return;
		double angle = this.random.nextDouble() * Math.PI * 2.0D;
		// The vertical part lies in -0.112..0.168 before normalizing, so random darts lean
		// slightly upward and stay mostly horizontal.
		double y = (this.random.nextDouble() - 0.4D) * 0.28D;
		Vec3 dir = new Vec3(Math.cos(angle), y, Math.sin(angle)).normalize();
		this.setDeltaMovement(this.getDeltaMovement().add(dir.scale(0.38D)));
		this.hasImpulse = true;
		this.dartTicks = 10 + this.random.nextInt(14);
		this.dartCooldown = 28 + this.random.nextInt(40);
	}

	@Override
	public void travel(Vec3 travelVector) {
		// In brine, movement is custom: a small thrust from the input, a move by current velocity,
		// 0.91 drag, then a hard cap of 0.76 when darting, 0.42 when panicking, or 0.32 otherwise.
		// Elsewhere vanilla movement and gravity apply.
		if (this.isInAzuraBrine()) {
			this.moveRelative(0.018F, travelVector);
			this.move(MoverType.SELF, this.getDeltaMovement());
			double maxSpeed = this.isDarting() ? 0.76D : this.isPanicking() ? 0.42D : 0.32D;
			this.setDeltaMovement(limitVector(this.getDeltaMovement().scale(0.91D), maxSpeed));
		} else {
			super.travel(travelVector);
		}
	}

	@Override
	public boolean isNoGravity() {
		// Gravity is off only while in brine, so the mob sinks or falls once it leaves brine.
		return this.isInAzuraBrine() || super.isNoGravity();
	}

	@Override
	public boolean removeWhenFarAway(double distanceToClosestPlayer) {
		// Distance from players never despawns this mob.
		return false;
	}

	@Override
	public boolean isPushedByFluid() {
		// Fluid flow does not push it; only its own thrust, drag, darts and nudges change its
		// velocity.
		return false;
	}

	@Override
	public float getWalkTargetValue(BlockPos pos, LevelReader level) {
		// Position preference: 10 for open brine, 2 for cramped brine, -10 for anything else.
		return isOpenBrineSpot(level, pos) ? 10.0F : isGoodBrineSpot(level, pos) ? 2.0F : -10.0F;
	}

	public int getHunger() {
		return this.entityData.get(DATA_HUNGER);
	}

	/**
	 * Used at spawn to set hunger and shorten the first meal timer to 200..699 ticks, so hunger
	 * rises soon.
	 */
	public void setInitialHungerForSpawn(int hunger) {
		setHunger(hunger);
		this.mealCooldown = 200 + this.random.nextInt(500);
	}

	private void setHunger(int value) {
		// Hunger is always stored clamped to 0..100, so jumps near the top saturate at 100.
		this.entityData.set(DATA_HUNGER, Mth.clamp(value, 0, 100));
	}

	public boolean isDarting() {
		return this.entityData.get(DATA_DARTING);
	}

	public boolean isEating() {
		return this.entityData.get(DATA_EATING);
	}

	public boolean isPanicking() {
		return this.entityData.get(DATA_PANIC);
	}

	public boolean isAttacking() {
		return this.entityData.get(DATA_ATTACKING);
	}

	private void setDartingFlag(boolean value) {
		if (this.entityData.get(DATA_DARTING) != value)
			this.entityData.set(DATA_DARTING, value);
	}

	private void setEatingFlag(boolean value) {
		if (this.entityData.get(DATA_EATING) != value)
			this.entityData.set(DATA_EATING, value);
	}

	private void setPanicFlag(boolean value) {
		if (this.entityData.get(DATA_PANIC) != value)
			this.entityData.set(DATA_PANIC, value);
	}

	private void setAttackFlag(boolean value) {
		if (this.entityData.get(DATA_ATTACKING) != value)
			this.entityData.set(DATA_ATTACKING, value);
	}

	private boolean isInAzuraBrine() {
		// Both the feet block and the eye block are tested, so a mob straddling a block boundary
		// or the brine surface still counts as in brine.
		BlockPos body = this.blockPosition();
		BlockPos eye = BlockPos.containing(this.getX(), this.getEyeY(), this.getZ());
		return this.level().dimension().equals(AZURA_DIMENSION) &&
				(isGoodBrineSpot(this.level(), body) || isGoodBrineSpot(this.level(), eye));
	}

	/**
	 * Stricter than isInAzuraBrine, because it also requires being two blocks inside the band.
	 * Hunt, avoid and roam need this, and the return goal runs whenever it fails.
	 */
	private boolean isComfortableInBrine() {
		int y = this.blockPosition().getY();
		return isInAzuraBrine() && y >= BRINE_MIN_Y + 2 && y <= BRINE_MAX_Y - 2;
	}

	private static boolean isGoodBrineSpot(LevelReader level, BlockPos pos) {
		if (pos.getY() < BRINE_MIN_Y || pos.getY() > BRINE_MAX_Y)
			return false;
		// Blocks in unloaded chunks count as non-brine when the reader is a full Level.
		if (level instanceof Level realLevel && !realLevel.hasChunkAt(pos))
			return false;
		return isAmmoniaBrine(level.getFluidState(pos));
	}

	private static boolean isAmmoniaBrine(FluidState state) {
		return state.getType() == RtcModFluids.FLUID_AMMONIA_BRINE.get() || state.getType() == RtcModFluids.FLOWING_FLUID_AMMONIA_BRINE.get();
	}

	/**
	 * Open means at most one horizontal neighbour fails the brine test. A spot against one wall
	 * still counts, but a corridor with two blocked sides does not.
	 */
	private static boolean isOpenBrineSpot(LevelReader level, BlockPos pos) {
		if (!isGoodBrineSpot(level, pos))
			return false;
		int blocked = 0;
		for (Direction dir : Direction.Plane.HORIZONTAL) {
			if (!isGoodBrineSpot(level, pos.relative(dir)))
				blocked++;
		}
		return blocked <= 1;
	}

	/** Cheap brine-only walkability check for the local pathfinder. */
	private boolean isPathableBrineSpot(BlockPos pos) {
		if (!isGoodBrineSpot(this.level(), pos))
			return false;
		// Let tight corridors exist, but skip spots walled in on all four horizontal sides.
		return countBlockedHorizontalNeighbors(pos) < 4;
	}

	private int countBlockedHorizontalNeighbors(BlockPos pos) {
		int blocked = 0;
		for (Direction dir : Direction.Plane.HORIZONTAL) {
			if (!isGoodBrineSpot(this.level(), pos.relative(dir)))
				blocked++;
		}
		return blocked;
	}

	/**
	 * Scores the room around a brine block: plus or minus 3 per horizontal side, plus or minus 2
	 * for the block above, and +1 for brine below, for a range of -14..15. Non-brine scores -100.
	 * For example, a corridor walled east and west with brine above and below scores 6-6+2+1 = 3.
	 */
	private int getOpennessScore(BlockPos pos) {
		if (!isGoodBrineSpot(this.level(), pos))
			return -100;
		int score = 0;
		for (Direction dir : Direction.Plane.HORIZONTAL)
			score += isGoodBrineSpot(this.level(), pos.relative(dir)) ? 3 : -3;
		score += isGoodBrineSpot(this.level(), pos.above()) ? 2 : -2;
		score += isGoodBrineSpot(this.level(), pos.below()) ? 1 : 0;
		return score;
	}

	private boolean hasClearSwimLine(Vec3 from, Vec3 to) {
		// Only block collision shapes stop the ray and fluids are ignored, so brine itself never
		// breaks the line.
		HitResult result = this.level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
		return result.getType() == HitResult.Type.MISS;
	}


	private boolean isWithinPathRange(BlockPos start, BlockPos pos, int range) {
		// Horizontal axes are limited by range; the vertical axis by half of range but at least
		// 10. With PATH_RANGE 34 that is 34 horizontally and 17 vertically.
		return Math.abs(pos.getX() - start.getX()) <= range && Math.abs(pos.getY() - start.getY()) <= Math.max(10, range / 2) && Math.abs(pos.getZ()
				- start.getZ()) <= range;
	}

	/**
	 * Returns the goal itself when a straight line is clear. Otherwise a breadth-first search over
	 * brine blocks finds a short route and returns a point a few steps along it. Returns null when
	 * start or goal is not brine, the goal is out of range, or the search fails within the node
	 * cap.
	 */
	@Nullable
	private BlockPos findPathWaypointTo(BlockPos goal, int maxRange, int maxNodes, int stepsAhead) {
		// If the feet block is not brine, the eye block is tried as the start.
		BlockPos start = this.blockPosition();
		if (!isGoodBrineSpot(this.level(), start))
			start = BlockPos.containing(this.getX(), this.getEyeY(), this.getZ());
		if (!isGoodBrineSpot(this.level(), start) || !isGoodBrineSpot(this.level(), goal))
			return null;
		if (!isWithinPathRange(start, goal, maxRange))
			return null;
		if (hasClearSwimLine(Vec3.atCenterOf(start), Vec3.atCenterOf(goal)))
			return goal;

		ArrayDeque<BlockPos> queue = new ArrayDeque<>();
		Set<BlockPos> visited = new HashSet<>();
		Map<BlockPos, BlockPos> parent = new HashMap<>();
		queue.add(start);
		visited.add(start);
		BlockPos found = null;
		int nodes = 0;

		// nodes counts polls, so at most maxNodes positions are expanded; positions queued but
		// never polled don't count.
		while (!queue.isEmpty() && nodes < maxNodes) {
			BlockPos current = queue.poll();
			nodes++;
			// Any node within squared distance 2 of the goal is accepted, meaning face- or
			// edge-adjacent such as offset (1,1,0). The goal block may be too enclosed to enter as
			// a neighbour.
			if (current.equals(goal) || current.distSqr(goal) <= 2.0D) {
				found = current;
				break;
			}
			for (Direction dir : PATH_DIRECTIONS) {
				BlockPos next = current.relative(dir);
				// A position is marked visited when queued, so it enters the queue once, and
				// parent keeps its first, shortest predecessor.
				if (visited.contains(next) || !isWithinPathRange(start, next, maxRange))
					continue;
				// Each expanded neighbour must be pathable brine in a loaded chunk. The start only
				// has to pass the plain brine test.
				if (!isPathableBrineSpot(next) || !this.level().hasChunkAt(next))
					continue;
				visited.add(next);
				parent.put(next, current);
				queue.add(next);
			}
		}

		if (found == null)
			return null;
		ArrayList<BlockPos> reversePath = new ArrayList<>();
		BlockPos cursor = found;
		// Walks parents back from found to the start; the list ends with the step next to the
		// start.
		while (cursor != null && !cursor.equals(start)) {
			reversePath.add(cursor);
			cursor = parent.get(cursor);
		}
		// The list is empty only when found is the start itself, meaning the mob already sits next
		// to the goal.
		if (reversePath.isEmpty())
			return goal;

		// Picks the node stepsAhead moves from the start, or found if the route is shorter. An
		// 8-step route with stepsAhead 5 gives index 3, the fifth step; a 3-step route gives index
		// 0, which is found.
		int index = Math.max(0, reversePath.size() - stepsAhead);
		return reversePath.get(index);
	}

	/**
	 * Samples 32 random points in a box around the mob, with height held at 201..249. Returns the
	 * first open spot, otherwise the first plain brine spot, otherwise null.
	 */
	@Nullable
	private BlockPos findRandomBrinePos(int radiusXZ, int radiusY) {
		BlockPos base = this.blockPosition();
		BlockPos fallback = null;
		for (int i = 0; i < 32; i++) {
			int y = Mth.clamp(base.getY() + this.random.nextInt(radiusY * 2 + 1) - radiusY, BRINE_MIN_Y + 1, BRINE_MAX_Y - 1);
			BlockPos check = new BlockPos(base.getX() + this.random.nextInt(radiusXZ * 2 + 1) - radiusXZ, y, base.getZ() + this.random.nextInt(radiusXZ * 2 + 1)
					- radiusXZ);
			if (isOpenBrineSpot(this.level(), check))
				return check;
			if (fallback == null && isGoodBrineSpot(this.level(), check))
				fallback = check;
		}
		return fallback;
	}

	/**
	 * Samples 36 points within 12 blocks horizontally. Below the band it aims at 202..206, above
	 * the band at 244..248, and inside it at ±7 clamped to 201..249. An open spot is preferred,
	 * then any brine spot.
	 */
	@Nullable
	private BlockPos findReturnBrinePos() {
		BlockPos base = this.blockPosition();
		BlockPos fallback = null;
		for (int i = 0; i < 36; i++) {
			int y;
			if (base.getY() < BRINE_MIN_Y)
				y = BRINE_MIN_Y + 2 + this.random.nextInt(5);
			else if (base.getY() > BRINE_MAX_Y)
				y = BRINE_MAX_Y - 2 - this.random.nextInt(5);
			else
				y = Mth.clamp(base.getY() + this.random.nextInt(15) - 7, BRINE_MIN_Y + 1, BRINE_MAX_Y - 1);
			BlockPos check = new BlockPos(base.getX() + this.random.nextInt(25) - 12, y, base.getZ() + this.random.nextInt(25) - 12);
			if (isOpenBrineSpot(this.level(), check))
				return check;
			if (fallback == null && isGoodBrineSpot(this.level(), check))
				fallback = check;
		}
		// With no brine sampled, home is returned, which can be far away or null.
		return fallback != null ? fallback : this.homePos;
	}

	/**
	 * Picks among living Gelbiters standing in brine inside a box of radius horizontally and 10
	 * vertically. Returns null if there are none.
	 */
	@Nullable
	private EntityGelbiterEntity findGelbiterTarget(double radius) {
		AABB area = this.getBoundingBox().inflate(radius, 10.0D, radius);
		List<EntityGelbiterEntity> gelbiters = this.level().getEntitiesOfClass(EntityGelbiterEntity.class, area, LivingEntity::isAlive);
		if (gelbiters.isEmpty())
			return null;
		EntityGelbiterEntity best = null;
		double bestScore = Double.NEGATIVE_INFINITY;
		for (EntityGelbiterEntity prey : gelbiters) {
			if (!isGoodBrineSpot(this.level(), prey.blockPosition()))
				continue;
			double dist = this.distanceToSqr(prey);
			// Score is 100 minus 0.055 per squared block, plus 25 for a clear line. A prey 10
			// blocks away in sight scores 100-5.5+25 = 119.5; one 20 blocks away and hidden scores
			// 100-22 = 78.
			double score = 100.0D - dist * 0.055D;
			if (hasClearSwimLine(this.position().add(0.0D, 0.25D, 0.0D), prey.position().add(0.0D, 0.15D, 0.0D)))
				score += 25.0D;
			if (best == null || score > bestScore) {
				best = prey;
				bestScore = score;
			}
		}
		return best;
	}

	/**
	 * Nearest living eel standing in brine within radius horizontally and 8 vertically, by squared
	 * distance; null when none.
	 */
	@Nullable
	private EntityGelstormEelEntity findNearestGelstormEel(double radius) {
		AABB area = this.getBoundingBox().inflate(radius, 8.0D, radius);
		List<EntityGelstormEelEntity> eels = this.level().getEntitiesOfClass(EntityGelstormEelEntity.class, area, candidate ->
				candidate.isAlive() && isGoodBrineSpot(this.level(), candidate.blockPosition()));
		if (eels.isEmpty())
			return null;
		EntityGelstormEelEntity nearest = null;
		double nearestDist = Double.MAX_VALUE;
		for (EntityGelstormEelEntity eel : eels) {
			double dist = eel.distanceToSqr(this);
			if (dist < nearestDist) {
				nearestDist = dist;
				nearest = eel;
			}
		}
		return nearest;
	}

	/**
	 * Samples 34 points in a box and keeps the best-scoring brine spot; returns null only when
	 * none of the samples is brine.
	 */
	@Nullable
	private BlockPos findSloppyBrineAwayFrom(Vec3 threat, int radiusXZ, int radiusY) {
		BlockPos base = this.blockPosition();
		BlockPos best = null;
		double bestScore = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < 34; i++) {
			int y = Mth.clamp(base.getY() + this.random.nextInt(radiusY * 2 + 1) - radiusY, BRINE_MIN_Y + 1, BRINE_MAX_Y - 1);
			BlockPos check = new BlockPos(base.getX() + this.random.nextInt(radiusXZ * 2 + 1) - radiusXZ, y, base.getZ() + this.random.nextInt(radiusXZ * 2 + 1)
					- radiusXZ);
			if (!isGoodBrineSpot(this.level(), check))
				continue;
			Vec3 center = Vec3.atCenterOf(check);
			double score = 0.0D;
			// Score is squared distance from the threat times 0.85 (10 blocks gives 85), openness
			// times 10 (-140..150), +26 for a clear line or -8 without, plus up to 34 random, so
			// repeated calls pick different spots.
			score += center.distanceToSqr(threat) * 0.85D;
			score += getOpennessScore(check) * 10.0D;
			if (hasClearSwimLine(this.position().add(0.0D, 0.25D, 0.0D), center))
				score += 26.0D;
			else
				score -= 8.0D;
			score += this.random.nextDouble() * 34.0D;
			if (best == null || score > bestScore) {
				best = check;
				bestScore = score;
			}
		}
		return best;
	}


	/**
	 * Samples 40 pathable brine points on the 6..11 block ring around the prey, with height ±3,
	 * and returns the best-scoring one or null.
	 */
	@Nullable
	private BlockPos findStalkPointNear(EntityGelbiterEntity prey) {
		BlockPos preyPos = prey.blockPosition();
		BlockPos best = null;
		double bestScore = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < 40; i++) {
			double angle = this.random.nextDouble() * Math.PI * 2.0D;
			int distance = STALK_DISTANCE_MIN + this.random.nextInt(STALK_DISTANCE_MAX - STALK_DISTANCE_MIN + 1);
			int yOffset = this.random.nextInt(7) - 3;
			BlockPos check = new BlockPos(preyPos.getX() + Mth.floor(Math.cos(angle) * distance), Mth.clamp(preyPos.getY() + yOffset, BRINE_MIN_Y + 1,
					BRINE_MAX_Y - 1), preyPos.getZ() + Mth.floor(Math.sin(angle) * distance));
			if (!isPathableBrineSpot(check))
				continue;
			Vec3 checkCenter = Vec3.atCenterOf(check);
			Vec3 preyCenter = prey.position().add(0.0D, 0.12D, 0.0D);
			double score = 0.0D;
			score += getOpennessScore(check) * 8.0D;
			double preyDist = checkCenter.distanceToSqr(preyCenter);
			// Penalizes straying from 64 squared blocks (8 blocks) at 0.2 per squared block; a
			// point 11 blocks out (121) loses 11.4.
			score -= Math.abs(preyDist - 64.0D) * 0.20D;
			// Seeing the prey from the point (+60) outweighs a straight line from the mob to it
			// (+20).
			if (hasClearSwimLine(checkCenter, preyCenter))
				score += 60.0D;
			if (hasClearSwimLine(this.position().add(0.0D, 0.20D, 0.0D), checkCenter))
				score += 20.0D;
			if (best == null || score > bestScore) {
				best = check;
				bestScore = score;
			}
		}
		return best;
	}

	/**
	 * Tries one bite and returns whether damage landed. The bite needs the prey alive, within
	 * reach and in a clear line; a kill counts as a meal.
	 */
	private boolean biteTarget(EntityGelbiterEntity prey) {
		if (!prey.isAlive())
			return false;
		// The threshold is compared against squared distance and grows with both bounding widths.
		double hitRange = this.getBbWidth() * this.getBbWidth() + prey.getBbWidth() + 1.15D;
		if (this.distanceToSqr(prey) > hitRange)
			return false;
		if (!hasClearSwimLine(this.position().add(0.0D, 0.25D, 0.0D), prey.position().add(0.0D, 0.15D, 0.0D)))
			return false;

		// Animation timers start on every attempt that passes the range and line checks, whether
		// or not damage lands.
		this.attackAnimTicks = 30;
		this.eatAnimTicks = 22;
		this.level().playSound(null, this.blockPosition(), SoundEvents.GENERIC_EAT, SoundSource.HOSTILE, 0.65F, 0.65F + this.random.nextFloat() * 0.2F);
		boolean hurt = prey.hurt(this.damageSources().mobAttack(this), 12.0F);
		// The meal counts only when this bite left the prey dead.
		if (hurt && (!prey.isAlive() || prey.getHealth() <= 0.0F))
			afterEatingGelbiter();
		return hurt;
	}

	private void afterEatingGelbiter() {
		// Hunger drops by 14..25 and the meal timer becomes at least 1600..3399, delaying the next
		// jump. Grace is refilled to its 4800 cap.
		setHunger(this.getHunger() - (14 + this.random.nextInt(12)));
		this.mealCooldown = Math.max(this.mealCooldown, 1600 + this.random.nextInt(1800));
		this.starvationGraceTicks = 4800;
		if (this.level() instanceof ServerLevel serverLevel) {
			serverLevel.sendParticles(ParticleTypes.BUBBLE, this.getX(), this.getY() + 0.35D, this.getZ(), 12, 0.22D, 0.14D, 0.22D, 0.025D);
		}
	}

	/**
	 * Spawns at most one child, only while comfortable in brine with hunger 45 or less, at least 5
	 * live Gelbiters nearby, a comfortable mate with hunger 55 or less, local population under the
	 * cap, and a 24% roll.
	 */
	private void tryBreedLowCost() {
		if (!(this.level() instanceof ServerLevel serverLevel))
			return;
		if (!isComfortableInBrine())
			return;
		if (this.getHunger() > 45)
			return;
		AABB preyArea = this.getBoundingBox().inflate(36.0D, 12.0D, 36.0D);
		int preyCount = this.level().getEntitiesOfClass(EntityGelbiterEntity.class, preyArea, LivingEntity::isAlive).size();
		if (preyCount < 5)
			return;
		AABB mateArea = this.getBoundingBox().inflate(34.0D, 10.0D, 34.0D);
		List<EntityGelstalkerEntity> mates = this.level().getEntitiesOfClass(EntityGelstalkerEntity.class, mateArea, other -> other != this && other.isAlive()
				&& other.isComfortableInBrine() && other.getHunger() <= 55);
		if (mates.isEmpty())
			return;
		int localPopulation = this.level().getEntitiesOfClass(EntityGelstalkerEntity.class, mateArea, LivingEntity::isAlive).size();
		// The cap grows with prey: 5 prey gives 3, 12 gives 4, and 35 or more gives 9. The
		// population count includes this mob.
		int localCap = Mth.clamp(2 + preyCount / 5, 3, 9);
		if (localPopulation >= localCap)
			return;
		float chance = 0.24F;
		if (this.random.nextFloat() > chance)
			return;
		BlockPos spawnPos = findRandomBrinePos(7, 4);
		if (spawnPos == null)
			return;
		// The child is configured first and is added to the level only if the chunk at spawnPos is
		// loaded.
		EntityGelstalkerEntity child = RtcModEntities.ENTITY_GELSTALKER.get().create(this.level());
		if (child == null)
			return;
		child.moveTo(spawnPos.getX() + 0.5D, spawnPos.getY() + 0.5D, spawnPos.getZ() + 0.5D, this.random.nextFloat() * 360.0F, 0.0F);
		child.setHunger(35 + this.random.nextInt(25));
		child.mealCooldown = 5000 + this.random.nextInt(5000);
		child.breedCooldown = 12000 + this.random.nextInt(12000);
		if (!serverLevel.hasChunkAt(spawnPos))
			return;
		serverLevel.addFreshEntity(child);
		serverLevel.sendParticles(ParticleTypes.BUBBLE, spawnPos.getX() + 0.5D, spawnPos.getY() + 0.5D, spawnPos.getZ() + 0.5D, 12, 0.24D, 0.16D, 0.24D, 0.025D);
	}

	/**
	 * Adds a push away from nearby walls, floor and ceiling: 0.20 while colliding sideways,
	 * otherwise 0.06.
	 */
	private void softWallNudge() {
		Vec3 avoid = getWallAvoidanceVector(this.blockPosition());
		if (avoid.lengthSqr() > 0.001D) {
			double strength = this.horizontalCollision ? 0.20D : 0.06D;
			this.setDeltaMovement(this.getDeltaMovement().add(avoid.normalize().scale(strength)));
			this.hasImpulse = true;
			// While colliding sideways, there is a 1 in 4 chance of stretching the dart timer to
			// at least 8 ticks, which raises the speed cap in travel.
			if (this.horizontalCollision && this.random.nextInt(4) == 0)
				this.dartTicks = Math.max(this.dartTicks, 8);
		}
	}

	/**
	 * Each non-brine horizontal side adds one unit pointing away from it; a blocked ceiling adds
	 * -0.25 and a blocked floor +0.20 vertically. Walls east and west cancel, so a straight
	 * corridor gets no sideways push.
	 */
	private Vec3 getWallAvoidanceVector(BlockPos pos) {
		Vec3 push = Vec3.ZERO;
		for (Direction dir : Direction.Plane.HORIZONTAL) {
			BlockPos side = pos.relative(dir);
			if (!isGoodBrineSpot(this.level(), side))
				push = push.add(-dir.getStepX(), 0.0D, -dir.getStepZ());
		}
		if (!isGoodBrineSpot(this.level(), pos.above()))
			push = push.add(0.0D, -0.25D, 0.0D);
		if (!isGoodBrineSpot(this.level(), pos.below()))
			push = push.add(0.0D, 0.20D, 0.0D);
		return push;
	}

	/**
	 * Shrinks vector to maxLength while keeping its direction; shorter vectors pass unchanged.
	 */
	private static Vec3 limitVector(Vec3 vector, double maxLength) {
		double lenSqr = vector.lengthSqr();
		double maxSqr = maxLength * maxLength;
		if (lenSqr > maxSqr)
			return vector.normalize().scale(maxLength);
		return vector;
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putInt("GelstalkerHunger", this.getHunger());
		tag.putInt("GelstalkerMealCooldown", this.mealCooldown);
		tag.putInt("GelstalkerBreedCooldown", this.breedCooldown);
		tag.putInt("GelstalkerStarvationGrace", this.starvationGraceTicks);
		if (this.homePos != null)
			tag.putLong("GelstalkerHome", this.homePos.asLong());
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		// Missing tags read as 0: hunger becomes 0, and each timer at 0 or below is re-randomized
		// to its constructor range.
		setHunger(tag.getInt("GelstalkerHunger"));
		this.mealCooldown = tag.getInt("GelstalkerMealCooldown");
		this.breedCooldown = tag.getInt("GelstalkerBreedCooldown");
		this.starvationGraceTicks = tag.getInt("GelstalkerStarvationGrace");
		if (this.mealCooldown <= 0)
			this.mealCooldown = MEAL_COOLDOWN_MIN + this.random.nextInt(MEAL_COOLDOWN_RANDOM);
		if (this.breedCooldown <= 0)
			this.breedCooldown = 9000 + this.random.nextInt(10000);
		if (this.starvationGraceTicks <= 0)
			this.starvationGraceTicks = 3600 + this.random.nextInt(3600);
		if (tag.contains("GelstalkerHome"))
			this.homePos = BlockPos.of(tag.getLong("GelstalkerHome"));
	}

	@Override
	public SoundEvent getHurtSound(DamageSource ds) {
		// The sound event is looked up by id in the registry on each call.
		return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.generic.hurt"));
	}

	@Override
	public SoundEvent getDeathSound() {
		return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.generic.death"));
	}

	/**
	 * Registers the spawn rule, replacing any placement predicate already registered for this
	 * type.
	 */
	public static void init(final RegisterSpawnPlacementsEvent event) {
		event.register(RtcModEntities.ENTITY_GELSTALKER.get(), SpawnPlacementTypes.NO_RESTRICTIONS, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, EntityGelstalkerEntity::canGelstalkerSpawn,
				RegisterSpawnPlacementsEvent.Operation.REPLACE);
	}

	/**
	 * Spawning is allowed only in Azura, inside the brine band, with brine at the spot and the
	 * block above it.
	 */
	private static boolean canGelstalkerSpawn(EntityType<EntityGelstalkerEntity> entityType, ServerLevelAccessor world, MobSpawnType reason, BlockPos pos, RandomSource random) {
		if (!world.getLevel().dimension().equals(AZURA_DIMENSION))
			return false;
		if (pos.getY() < BRINE_MIN_Y || pos.getY() > BRINE_MAX_Y)
			return false;
		return isGoodBrineSpot(world, pos) && isGoodBrineSpot(world, pos.above());
	}

	/**
	 * The move control in this class never reads MOVEMENT_SPEED; it uses fixed accelerations times
	 * the goal's speed modifier. Step height is 0.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = PathfinderMob.createMobAttributes();
		builder = builder.add(Attributes.MOVEMENT_SPEED, 0.32D);
		builder = builder.add(Attributes.MAX_HEALTH, 18D);
		builder = builder.add(Attributes.ARMOR, 2D);
		builder = builder.add(Attributes.ATTACK_DAMAGE, 12D);
		builder = builder.add(Attributes.FOLLOW_RANGE, 36D);
		builder = builder.add(Attributes.STEP_HEIGHT, 0D);
		return builder;
	}

	/**
	 * Swims straight toward the wanted point in three dimensions and turns the body toward it.
	 */
	private static class GelstalkerMoveControl extends MoveControl {
		private final EntityGelstalkerEntity gelstalker;

		private GelstalkerMoveControl(EntityGelstalkerEntity gelstalker) {
			super(gelstalker);
			this.gelstalker = gelstalker;
		}

		@Override
		public void tick() {
			// The operation is not reset to WAIT after a normal tick, so the last wanted point
			// keeps pulling until it is within 0.12 blocks or replaced.
			if (this.operation != MoveControl.Operation.MOVE_TO)
				return;
			Vec3 wanted = new Vec3(this.wantedX - this.gelstalker.getX(), this.wantedY - this.gelstalker.getY(), this.wantedZ - this.gelstalker.getZ());
			double dist = wanted.length();
			// On arrival, velocity is damped by 0.72 to reduce overshoot.
			if (dist < 0.12D) {
				this.operation = MoveControl.Operation.WAIT;
				this.gelstalker.setDeltaMovement(this.gelstalker.getDeltaMovement().scale(0.72D));
				return;
			}
			Vec3 dir = wanted.scale(1.0D / dist);
			// Unless eating, the wall push is blended in at 0.45 weight and the direction is
			// renormalized.
			if (!this.gelstalker.isEating()) {
				Vec3 avoid = this.gelstalker.getWallAvoidanceVector(this.gelstalker.blockPosition());
				if (avoid.lengthSqr() > 0.001D)
					dir = dir.add(avoid.normalize().scale(0.45D)).normalize();
			}
			// Per-tick acceleration times the goal's speed. For example, roaming at 0.70 with no
			// dart or panic adds 0.042*0.70 ≈ 0.029 per tick.
			double acceleration = this.gelstalker.isDarting() ? 0.105D : this.gelstalker.isPanicking() ? 0.060D : 0.042D;
			this.gelstalker.setDeltaMovement(this.gelstalker.getDeltaMovement().add(dir.scale(acceleration * this.speedModifier)));
			// Yaw is derived from the horizontal direction, and the turn is limited to 12 degrees
			// per tick; body and head follow it.
			float yaw = (float) (Math.atan2(dir.z, dir.x) * (180.0D / Math.PI)) - 90.0F;
			this.gelstalker.setYRot(this.rotlerp(this.gelstalker.getYRot(), yaw, 12.0F));
			this.gelstalker.yBodyRot = this.gelstalker.getYRot();
			this.gelstalker.yHeadRot = this.gelstalker.getYRot();
			this.gelstalker.hasImpulse = true;
		}
	}

	/**
	 * Runs while the mob is out of the comfort band, swimming at 1.35 toward one sampled point. It
	 * ends once comfortable again or after 180 ticks.
	 */
	private static class ReturnToBrineGoal extends Goal {
		private final EntityGelstalkerEntity gelstalker;
		@Nullable
		private BlockPos target;
		private int ticks;

		private ReturnToBrineGoal(EntityGelstalkerEntity gelstalker) {
			this.gelstalker = gelstalker;
			this.setFlags(EnumSet.of(Goal.Flag.MOVE));
		}

		@Override
		public boolean canUse() {
			if (this.gelstalker.isComfortableInBrine())
				return false;
			// The target is picked once in canUse and never resampled, so a timed-out run restarts
			// with a new sample.
			this.target = this.gelstalker.findReturnBrinePos();
			return this.target != null;
		}

		@Override
		public boolean canContinueToUse() {
			return this.target != null && !this.gelstalker.isComfortableInBrine() && this.ticks < 180;
		}

		@Override
		public void start() {
			this.ticks = 0;
		}

		@Override
		public void tick() {
			this.ticks++;
			if (this.target == null)
				return;
			Vec3 center = Vec3.atCenterOf(this.target);
			this.gelstalker.getMoveControl().setWantedPosition(center.x, center.y, center.z, 1.35D);
		}

		@Override
		public void stop() {
			this.target = null;
		}
	}

	/**
	 * Chases one Gelbiter. Below the attack threshold it circles to stalk points; at or above it,
	 * it charges, darts and bites. Path failures and stuck detection trigger short escapes to
	 * random brine points.
	 */
	private static class HuntGelbiterGoal extends Goal {
		private final EntityGelstalkerEntity gelstalker;
		@Nullable
		private EntityGelbiterEntity prey;
		@Nullable
		private BlockPos moveTarget;
		@Nullable
		private BlockPos pathWaypoint;
		private int ticks;
		private int repathCooldown;
		private int biteCooldown;
		private int stalkRefreshCooldown;
		private int stuckTicks;
		/**
		 * Starts at MAX_VALUE so the first updateStuck call never counts as no progress.
		 */
		private double lastDistance;
		/**
		 * Set when the probe fails or the mob is stuck. attackTick then swims to moveTarget until
		 * within about 1.73 blocks before chasing again.
		 */
		private boolean escaping;

		private HuntGelbiterGoal(EntityGelstalkerEntity gelstalker) {
			this.gelstalker = gelstalker;
			this.setFlags(EnumSet.of(Goal.Flag.MOVE));
		}

		@Override
		public boolean canUse() {
			if (!this.gelstalker.isComfortableInBrine())
				return false;
			if (this.gelstalker.getHunger() < HUNGER_STALK_AT)
				return false;
			this.prey = this.gelstalker.findGelbiterTarget(HUNT_SCAN_RADIUS);
			return this.prey != null;
		}

		@Override
		public boolean canContinueToUse() {
			// The goal ends when the prey dies, the mob leaves the comfort band, hunger falls
			// below 32, or after 900 ticks.
			return this.prey != null && this.prey.isAlive() && this.gelstalker.isComfortableInBrine() && this.gelstalker.getHunger() >= HUNGER_STALK_AT &&
					this.ticks < 900;
		}

		@Override
		public void start() {
			this.ticks = 0;
			this.repathCooldown = 0;
			this.biteCooldown = 0;
			this.stalkRefreshCooldown = 0;
			this.stuckTicks = 0;
			this.lastDistance = Double.MAX_VALUE;
			this.escaping = false;
			this.moveTarget = null;
			this.pathWaypoint = null;
		}

		@Override
		public void tick() {
			this.ticks++;
			// Dead prey is replaced by a new search mid-goal; if none is found, the tick does
			// nothing.
			if (this.prey == null || !this.prey.isAlive()) {
				this.prey = this.gelstalker.findGelbiterTarget(HUNT_SCAN_RADIUS);
				this.moveTarget = null;
				this.pathWaypoint = null;
				if (this.prey == null)
					return;
			}
			if (this.biteCooldown > 0)
				this.biteCooldown--;

			// Hunger 52 or more attacks; 32..51 stalks.
			boolean readyToAttack = this.gelstalker.getHunger() >= HUNGER_ATTACK_AT;
			Vec3 preyCenter = this.prey.position().add(0.0D, 0.15D, 0.0D);
			double distToPrey = this.gelstalker.position().distanceToSqr(preyCenter);

			if (readyToAttack) {
				attackTick(preyCenter, distToPrey);
			} else {
				stalkTick(preyCenter, distToPrey);
			}
		}

		private void attackTick(Vec3 preyCenter, double distToPrey) {
			if (this.escaping) {
				// Here 3.0 is a squared distance, about 1.73 blocks. A null moveTarget ends the
				// escape at once.
				if (this.moveTarget != null && this.gelstalker.position().distanceToSqr(Vec3.atCenterOf(this.moveTarget)) >= 3.0D) {
					pathTo(this.moveTarget, this.gelstalker.isPanicking() ? 1.65D : 1.35D, this.gelstalker.position().distanceToSqr(Vec3.atCenterOf(this.moveTarget)));
					return;
				}
				this.escaping = false;
			}
			boolean line = this.gelstalker.hasClearSwimLine(this.gelstalker.position().add(0.0D, 0.25D, 0.0D), preyCenter);
			// A direct charge needs a clear line within 12 blocks (squared 144). Beyond squared 7,
			// about 2.65 blocks, it also tries a dart.
			if (line && distToPrey < 12.0D * 12.0D) {
				this.pathWaypoint = null;
				if (distToPrey > 7.0D)
					this.gelstalker.startDartToward(preyCenter, 0.35D);
				this.gelstalker.getMoveControl().setWantedPosition(preyCenter.x, preyCenter.y, preyCenter.z, this.gelstalker.isPanicking() ? 1.95D : 1.65D);

				// The 28-tick bite cooldown starts only after a bite lands; a failed attempt may
				// retry next tick.
				if (this.biteCooldown <= 0 && this.gelstalker.biteTarget(this.prey))
					this.biteCooldown = 28;
				updateStuck(distToPrey);
				return;
			}

			// With no line or beyond 12 blocks, the mob paths to the prey's block.
			pathTo(BlockPos.containing(preyCenter), this.gelstalker.isPanicking() ? 1.65D : 1.35D, distToPrey);
		}

		private void stalkTick(Vec3 preyCenter, double distToPrey) {
			// The refresh count starts at 0, so the first stalk tick always picks a point.
			// Afterward it refreshes every 45..99 ticks or on arrival.
			this.stalkRefreshCooldown--;
			if (this.moveTarget == null || this.stalkRefreshCooldown <= 0 || this.gelstalker.position().distanceToSqr(Vec3.atCenterOf(this.moveTarget)) < 3.0D) {
				this.moveTarget = this.gelstalker.findStalkPointNear(this.prey);
				this.stalkRefreshCooldown = 45 + this.gelstalker.random.nextInt(55);
				this.escaping = false;
				this.pathWaypoint = null;
				this.repathCooldown = 0;
			}
			if (this.moveTarget == null)
				return;
			// The approach is 0.72 until within 5 blocks of the prey (squared 25), then 1.05.
			double speed = distToPrey < 25.0D ? 1.05D : 0.72D;
			pathTo(this.moveTarget, speed, this.gelstalker.position().distanceToSqr(Vec3.atCenterOf(this.moveTarget)));
		}

		/**
		 * Steers straight at target when the line is clear; otherwise it follows a probed
		 * waypoint. Either way the stuck check is fed with the caller's distance.
		 */
		private void pathTo(BlockPos target, double speed, double distForStuckCheck) {
			Vec3 targetCenter = Vec3.atCenterOf(target);
			boolean line = this.gelstalker.hasClearSwimLine(this.gelstalker.position().add(0.0D, 0.25D, 0.0D), targetCenter);
			if (line) {
				this.pathWaypoint = null;
				this.gelstalker.getMoveControl().setWantedPosition(targetCenter.x, targetCenter.y, targetCenter.z, speed);
				updateStuck(distForStuckCheck);
				return;
			}

			// The re-probe cooldown only counts down on ticks with a blocked line.
			if (this.repathCooldown > 0)
				this.repathCooldown--;
			// A new probe runs when there is no waypoint, the mob is within about 1.18 blocks of
			// it (squared 1.4), or the cooldown expired; the cooldown then resets to 18..25.
			if (this.pathWaypoint == null || this.gelstalker.position().distanceToSqr(Vec3.atCenterOf(this.pathWaypoint)) < 1.4D || this.repathCooldown <= 0) {
				this.pathWaypoint = this.gelstalker.findPathWaypointTo(target, PATH_RANGE, PATH_MAX_NODES, PATH_STEPS_AHEAD);
				this.repathCooldown = REPATH_MIN_TICKS + this.gelstalker.random.nextInt(8);
			}

			if (this.pathWaypoint != null) {
				Vec3 wp = Vec3.atCenterOf(this.pathWaypoint);
				this.gelstalker.getMoveControl().setWantedPosition(wp.x, wp.y, wp.z, speed);
			} else {
				// If the target is outside the cheap local probe, do not camp in place.
				// Drift inside brine so the next scan can pick another angle.
				this.moveTarget = this.gelstalker.findRandomBrinePos(10, 5);
				// In attack mode this point is followed until reached. In stalk mode stalkTick
				// keeps pathing to it until refresh or arrival picks a new stalk point.
				this.escaping = true;
			}
			updateStuck(distForStuckCheck);
		}

		private void updateStuck(double currentDistance) {
			// All distances here are squared. No progress means the value failed to drop by 0.045
			// since the previous call.
			boolean noProgress = this.lastDistance < Double.MAX_VALUE && currentDistance > this.lastDistance - 0.045D;
			// A sideways collision adds 3 per tick, so pressing a wall from zero exceeds 24 on the
			// 9th tick (27). Real progress subtracts 2, down to a floor of 0.
			if (this.gelstalker.horizontalCollision)
				this.stuckTicks += 3;
			else if (noProgress && this.ticks > 25)
				this.stuckTicks++;
			else
				this.stuckTicks = Math.max(0, this.stuckTicks - 2);
			// An escape drops the waypoint, picks a random point within 12 horizontally and 6
			// vertically, and forces an immediate re-probe.
			if (this.stuckTicks > STUCK_TICKS) {
				this.pathWaypoint = null;
				this.moveTarget = this.gelstalker.findRandomBrinePos(12, 6);
				this.escaping = true;
				this.repathCooldown = 0;
				this.stuckTicks = 0;
			}
			this.lastDistance = currentDistance;
		}

		@Override
		public void stop() {
			this.prey = null;
			this.moveTarget = null;
			this.pathWaypoint = null;
			this.stuckTicks = 0;
			this.lastDistance = Double.MAX_VALUE;
		}
	}

	/**
	 * Flees from the nearest eel in brine, or from its remembered position while fear lasts. It
	 * refreshes the shared memory and mixes in darts and brief freezes.
	 */
	private static class AvoidGelstormEelGoal extends Goal {
		private final EntityGelstalkerEntity gelstalker;
		@Nullable
		private EntityGelstormEelEntity eel;
		@Nullable
		private BlockPos fleeTarget;
		private int ticks;
		private int retargetCooldown;
		private int sloppyFreezeTicks;

		private AvoidGelstormEelGoal(EntityGelstalkerEntity gelstalker) {
			this.gelstalker = gelstalker;
			this.setFlags(EnumSet.of(Goal.Flag.MOVE));
		}

		@Override
		public boolean canUse() {
			if (!this.gelstalker.isComfortableInBrine())
				return false;
			this.eel = this.gelstalker.findNearestGelstormEel(GELSTORM_EEL_WARY_RADIUS);
			if (this.eel != null) {
				// Seeing an eel refreshes the shared fear memory, which also sets the panic flag
				// in aiStep.
				this.gelstalker.lastEelThreatPos = this.eel.position();
				this.gelstalker.eelFearTicks = GELSTORM_EEL_MEMORY_TICKS;
				this.fleeTarget = this.gelstalker.findSloppyBrineAwayFrom(this.eel.position(), 14, 6);
				return this.fleeTarget != null;
			}
			// With no eel in range but fresh memory, the mob flees from the remembered point,
			// sampling a smaller box.
			if (this.gelstalker.lastEelThreatPos != null && this.gelstalker.eelFearTicks > 0) {
				this.fleeTarget = this.gelstalker.findSloppyBrineAwayFrom(this.gelstalker.lastEelThreatPos, 11, 5);
				return this.fleeTarget != null;
			}
			return false;
		}

		@Override
		public boolean canContinueToUse() {
			if (!this.gelstalker.isComfortableInBrine())
				return false;
			if (this.ticks > 145)
				return false;
			// While the tracked eel lives, the goal continues only while it is within 18 blocks
			// (spherical), even if fear memory remains.
			if (this.eel != null && this.eel.isAlive())
				return this.eel.distanceToSqr(this.gelstalker) < 18.0D * 18.0D;
			return this.gelstalker.lastEelThreatPos != null && this.gelstalker.eelFearTicks > 0;
		}

		@Override
		public void start() {
			this.ticks = 0;
			this.retargetCooldown = 0;
			this.sloppyFreezeTicks = 0;
			// The flee opens with a dart of 0.52 if the dart cooldown allows.
			Vec3 threat = this.eel != null ? this.eel.position() : this.gelstalker.lastEelThreatPos;
			if (threat != null)
				this.gelstalker.startDartAwayFrom(threat, 0.52D);
		}

		@Override
		public void tick() {
			this.ticks++;
			if (this.retargetCooldown > 0)
				this.retargetCooldown--;
			// During a freeze, the mob coasts with 0.92 damping and skips targeting.
			if (this.sloppyFreezeTicks > 0) {
				this.sloppyFreezeTicks--;
				this.gelstalker.setDeltaMovement(this.gelstalker.getDeltaMovement().scale(0.92D));
				return;
			}
			EntityGelstormEelEntity nearest = this.gelstalker.findNearestGelstormEel(GELSTORM_EEL_WARY_RADIUS);
			if (nearest != null) {
				this.eel = nearest;
				this.gelstalker.lastEelThreatPos = nearest.position();
				this.gelstalker.eelFearTicks = GELSTORM_EEL_MEMORY_TICKS;
				double dist = nearest.distanceToSqr(this.gelstalker);
				// Within 8 blocks there is a 1 in 7 chance per tick of an extra dart, cooldown
				// permitting. Within 12 there is a 1 in 45 chance of a 4..11 tick freeze.
				if (dist < 8.0D * 8.0D && this.gelstalker.random.nextInt(7) == 0)
					this.gelstalker.startDartAwayFrom(nearest.position(), 0.62D);
				if (dist < 12.0D * 12.0D && this.gelstalker.random.nextInt(45) == 0)
					this.sloppyFreezeTicks = 4 + this.gelstalker.random.nextInt(8);
			}

			// The live tracked eel's current position is used; otherwise the remembered point.
			Vec3 threat = this.eel != null && this.eel.isAlive() ? this.eel.position() : this.gelstalker.lastEelThreatPos;
			if (threat == null)
				return;
			// Retargets on no target, an expired 16..35 tick cooldown, or arrival within about
			// 1.73 blocks. Otherwise 3 in 4 ticks test the line, and a blocked line retargets 1 in
			// 3 of those, so 1 in 4 per tick while blocked.
			boolean shouldRetarget = this.fleeTarget == null || this.retargetCooldown <= 0 || this.gelstalker.position().distanceToSqr(Vec3.atCenterOf(this.fleeTarget)) < 3.0D;
			if (!shouldRetarget && this.gelstalker.random.nextInt(4) != 0) {
				boolean blockedLine = !this.gelstalker.hasClearSwimLine(this.gelstalker.position().add(0, 0.25D, 0), Vec3.atCenterOf(this.fleeTarget));
				if (blockedLine && this.gelstalker.random.nextInt(3) == 0)
					shouldRetarget = true;
			}
			if (shouldRetarget) {
				this.fleeTarget = this.gelstalker.findSloppyBrineAwayFrom(threat, 14, 6);
				this.retargetCooldown = 16 + this.gelstalker.random.nextInt(20);
			}
			if (this.fleeTarget != null) {
				Vec3 center = Vec3.atCenterOf(this.fleeTarget);
				// The flee speed is 1.55 within 8 blocks of the threat and 1.35 beyond.
				double speed = this.gelstalker.distanceToSqr(threat) < 8.0D * 8.0D ? 1.55D : 1.35D;
				this.gelstalker.getMoveControl().setWantedPosition(center.x, center.y, center.z, speed);
			}
		}

		@Override
		public void stop() {
			// Shared fear memory is left alone and keeps counting down in aiStep, so the goal can
			// restart from it.
			this.eel = null;
			this.fleeTarget = null;
			this.ticks = 0;
			this.sloppyFreezeTicks = 0;
		}
	}

	/**
	 * Occasionally swims to a random brine point, farther and faster while panicking.
	 */
	private static class GelstalkerRoamGoal extends Goal {
		private final EntityGelstalkerEntity gelstalker;
		@Nullable
		private BlockPos target;
		private int ticks;

		private GelstalkerRoamGoal(EntityGelstalkerEntity gelstalker) {
			this.gelstalker = gelstalker;
			this.setFlags(EnumSet.of(Goal.Flag.MOVE));
		}

		@Override
		public boolean canUse() {
			if (!this.gelstalker.isComfortableInBrine())
				return false;
			// At attack hunger only 1 in 5 checks pass this gate. After it, there is a 1 in 20
			// chance when panicking or 1 in 58 otherwise.
			if (this.gelstalker.getHunger() >= HUNGER_ATTACK_AT && this.gelstalker.random.nextInt(5) != 0)
				return false;
			if (this.gelstalker.random.nextInt(this.gelstalker.isPanicking() ? 20 : 58) != 0)
				return false;
			this.target = this.gelstalker.findRandomBrinePos(this.gelstalker.isPanicking() ? 20 : 15, this.gelstalker.isPanicking() ? 8 : 6);
			return this.target != null;
		}

		@Override
		public boolean canContinueToUse() {
			// The goal ends after 180 ticks or within about 1.22 blocks of the target (squared
			// 1.5).
			return this.target != null && this.ticks <= 180 && this.gelstalker.position().distanceToSqr(Vec3.atCenterOf(this.target)) > 1.5D;
		}

		@Override
		public void start() {
			this.ticks = 0;
		}

		@Override
		public void tick() {
			this.ticks++;
			if (this.target == null)
				return;
			Vec3 center = Vec3.atCenterOf(this.target);
			// The roam speed is 1.05 while panicking and 0.70 otherwise.
			this.gelstalker.getMoveControl().setWantedPosition(center.x, center.y, center.z, this.gelstalker.isPanicking() ? 1.05D : 0.70D);
		}

		@Override
		public void stop() {
			this.target = null;
		}
	}
}
