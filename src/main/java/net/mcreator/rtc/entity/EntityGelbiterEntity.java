/*
 * Simulates a swimming mob for the Azura dimension. It lives only inside ammonia brine between y
 * 200 and 250, gets hungry over time, seeks out jellium blocks to eat, flees predators, players
 * and jelliumfish, swaps remembered food locations with its kind, and breeds when fed and food is
 * plentiful. The server side of aiStep counts down timers, runs a once-per-second bookkeeping
 * pass, and mirrors hunger, darting, eating and panic into synced data that the swim physics and
 * goals read. Prioritised goals steer by setting a wanted position on the custom move control,
 * which blends in wall avoidance, while travel applies brine drag and a speed cap that depends on
 * state. A five-slot food memory with ages carries food locations between searches, neighbours,
 * offspring and saves.
 */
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

import net.mcreator.rtc.init.RtcModBlocks;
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

public class EntityGelbiterEntity extends PathfinderMob {
	/**
	 * Vertical band of the brine layer, inclusive at both ends. Spot tests reject any block
	 * outside it, and sampled targets are clamped to one block inside it.
	 */
	private static final int BRINE_MIN_Y = 200;
	private static final int BRINE_MAX_Y = 250;

	/**
	 * Number of slots in the parallel foodMemory and foodMemoryAge arrays.
	 */
	private static final int MAX_FOOD_MEMORY = 5;
	/**
	 * Hunger runs from 0 to 100 because setHunger clamps it. At 45 the mob counts as hungry and
	 * may start eating. At 78 it panics, speeds up, scans more and flees only players within four
	 * blocks. At 96 the scan cooldown is cleared every second and the starvation grace timer
	 * starts to run down.
	 */
	private static final int HUNGER_HUNGRY_AT = 45;
	private static final int HUNGER_PANIC_AT = 78;
	private static final int HUNGER_STARVING_AT = 96;
	/**
	 * While true, feeding spots, remembered food, waypoints and flee targets either gain score or
	 * require an unobstructed collider line from the mob. The path search also returns the goal
	 * directly when such a line exists.
	 */
	private static final boolean DEBUG_VISIBLE_FEEDING = true;

	/**
	 * findFoodNear samples random blocks within this many blocks horizontally and 5 vertically.
	 * The cooldown after a scan is 6 to 19 ticks.
	 */
	private static final int FOOD_SCAN_RADIUS = 34;
	private static final int FOOD_SCAN_SAMPLES = 120;
	private static final int FOOD_SCAN_COOLDOWN_MIN = 6;
	private static final int FOOD_SCAN_COOLDOWN_RANDOM = 14;
	/**
	 * Horizontal reach, with 5 blocks vertically, used when picking a neighbour to swap food
	 * memories with.
	 */
	private static final int SOCIAL_SHARE_RADIUS = 12;

	/**
	 * Wary radii start the avoid goals. Panic radii are the closer ranges at which extra darts
	 * happen or, for players, at which a starving mob still flees. Memory ticks keep
	 * lastPredatorPos alive after the predator leaves the scan box.
	 */
	private static final int PLAYER_WARY_RADIUS = 7;
	private static final int PLAYER_PANIC_RADIUS = 4;
	private static final int GELSTALKER_WARY_RADIUS = 8;
	private static final int GELSTALKER_PANIC_RADIUS = 3;
	private static final int GELSTALKER_MEMORY_TICKS = 60;
	private static final int GELSTORM_EEL_WARY_RADIUS = 8;
	private static final int GELSTORM_EEL_PANIC_RADIUS = 3;
	private static final int GELSTORM_EEL_MEMORY_TICKS = 60;
	/**
	 * These constants drive the nibble goal: a 1 in 260 roll gated by a 900 to 2699 tick cooldown,
	 * a search radius of 10, tiny 0.08 damage bites at least 18 ticks apart, and a 220 tick cap
	 * per session. Fear lasts 90 to 134 ticks after a jelliumfish threat.
	 */
	private static final int JELLIUMFISH_CURIOSITY_RADIUS = 10;
	private static final int JELLIUMFISH_FEAR_RADIUS = 7;
	private static final int JELLIUMFISH_FEAR_TICKS = 90;
	private static final int JELLIUMFISH_CURIOSITY_COOLDOWN_MIN = 900;
	private static final int JELLIUMFISH_CURIOSITY_COOLDOWN_RANDOM = 1800;
	private static final int JELLIUMFISH_CURIOSITY_ROLL = 260;
	private static final float JELLIUMFISH_NIBBLE_DAMAGE = 0.08F;
	private static final int JELLIUMFISH_NIBBLE_COOLDOWN = 18;
	private static final int JELLIUMFISH_NIBBLE_MAX_TICKS = 220;

	/**
	 * Limits for the food path search. It covers at most 38 blocks horizontally from the start (46
	 * when panicking) and 420 dequeued nodes (540 when panicking), aims 4 steps ahead, and repaths
	 * every 12 to 21 ticks. A stuck score above 22 counts as stuck.
	 */
	private static final int FOOD_PATH_RANGE = 38;
	private static final int FOOD_PATH_MAX_NODES = 420;
	private static final int FOOD_PATH_STEPS_AHEAD = 4;
	private static final int FOOD_REPATH_MIN_TICKS = 12;
	private static final int FOOD_STUCK_TICKS = 22;

	/**
	 * Only face-adjacent moves, so routes found by the breadth-first search never cut diagonally
	 * across block corners.
	 */
	private static final Direction[] PATH_DIRECTIONS = new Direction[] { Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST, Direction.UP, Direction.DOWN };
	private static final ResourceKey<Level> AZURA_DIMENSION = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse("rtc:azura"));

	/**
	 * Synced to clients so they can read hunger and the state flags. The server derives the flags
	 * each tick in aiStep.
	 */
	private static final EntityDataAccessor<Integer> DATA_HUNGER = SynchedEntityData.defineId(EntityGelbiterEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Boolean> DATA_DARTING = SynchedEntityData.defineId(EntityGelbiterEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> DATA_EATING = SynchedEntityData.defineId(EntityGelbiterEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> DATA_PANIC = SynchedEntityData.defineId(EntityGelbiterEntity.class, EntityDataSerializers.BOOLEAN);

	/**
	 * Slot i holds a remembered jellium position, and foodMemoryAge[i] holds its age in ticks. The
	 * age grows by 20 each second and is capped at 24000. A null slot is free, and an age resets
	 * to 0 whenever that food is seen again.
	 */
	private final BlockPos[] foodMemory = new BlockPos[MAX_FOOD_MEMORY];
	private final int[] foodMemoryAge = new int[MAX_FOOD_MEMORY];

	/**
	 * These cooldowns count in ticks. The longer ones drop by 20 in serverSecondTick, while the
	 * dart, eat animation and nibble timers drop by 1 every tick in aiStep.
	 */
	private int mealCooldown;
	private int scanCooldown;
	private int breedCooldown;
	private int shareCooldown;
	private int memoryCleanupCooldown;
	private int dartTicks;
	private int dartCooldown;
	private int eatAnimTicks;
	private int outOfBrineTicks;
	private int starvationGraceTicks;
	/**
	 * Block where the mob first ticked on the server, or the saved one. It is the last-resort
	 * target for ReturnToBrineGoal.
	 */
	@Nullable
	private BlockPos homePos;
	/**
	 * Last seen gelstalker or gelstorm eel position. Both avoid goals share it, and it is cleared
	 * when predatorMemoryTicks runs out.
	 */
	@Nullable
	private Vec3 lastPredatorPos;
	private int predatorMemoryTicks;
	/**
	 * Jelliumfish currently being inspected by the nibble goal. hurt() treats damage taken while
	 * it is alive and within 7 blocks as coming from it.
	 */
	@Nullable
	private EntityJelliumfishEntity jellyCuriosityTarget;
	/**
	 * Position to flee from while jelliumfishFearTicks is positive; it is nulled when that count
	 * reaches zero.
	 */
	@Nullable
	private Vec3 lastJelliumfishThreatPos;
	private int jelliumfishFearTicks;
	private int jelliumfishCuriosityCooldown;
	private int jelliumfishNibbleCooldown;

	/**
	 * Randomised starting cooldowns stagger mobs created together, so they do not all eat, breed
	 * or share in the same second. A starting hunger of 70 to 91 means a fresh mob is already
	 * hungry and looks for food soon.
	 */
	public EntityGelbiterEntity(EntityType<EntityGelbiterEntity> type, Level world) {
		super(type, world);
		this.xpReward = 0;
		this.setNoAi(false);
		this.moveControl = new GelbiterMoveControl(this);
		this.mealCooldown = 180 + this.random.nextInt(260);
		this.scanCooldown = 0;
		this.breedCooldown = 1100 + this.random.nextInt(1800);
		this.shareCooldown = 40 + this.random.nextInt(100);
		this.memoryCleanupCooldown = 200 + this.random.nextInt(200);
		this.starvationGraceTicks = 2400 + this.random.nextInt(2400);
		this.jelliumfishCuriosityCooldown = 900 + this.random.nextInt(1800);
		this.entityData.set(DATA_HUNGER, 70 + this.random.nextInt(22));
	}

	/**
	 * The hunger default of 10 is replaced by the constructor's value right after, and by the
	 * saved value on load.
	 */
	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(DATA_HUNGER, 10);
		builder.define(DATA_DARTING, false);
		builder.define(DATA_EATING, false);
		builder.define(DATA_PANIC, false);
	}

	/**
	 * Lower numbers take precedence: getting back into the band beats every threat, threats beat
	 * eating, and eating beats curiosity, sharing and wandering. Every goal claims only the MOVE
	 * flag, so at most one of them steers at a time.
	 */
	@Override
	protected void registerGoals() {
		super.registerGoals();
		this.goalSelector.addGoal(0, new ReturnToBrineGoal(this));
		this.goalSelector.addGoal(1, new AvoidGelstormEelGoal(this));
		this.goalSelector.addGoal(2, new AvoidGelstalkerGoal(this));
		this.goalSelector.addGoal(3, new AvoidPlayerGoal(this));
		this.goalSelector.addGoal(4, new AvoidJelliumfishGoal(this));
		this.goalSelector.addGoal(5, new EatJelliumGoal(this));
		this.goalSelector.addGoal(6, new NibbleJelliumfishGoal(this));
		this.goalSelector.addGoal(7, new SocialFoodShareGoal(this));
		this.goalSelector.addGoal(8, new GelbiterWanderGoal(this));
	}

	/**
	 * Water-bound navigation keeps vanilla path following in fluid. The goals in this class steer
	 * through the move control instead.
	 */
	@Override
	protected PathNavigation createNavigation(Level level) {
		return new WaterBoundPathNavigation(this, level);
	}

	@Override
	public void aiStep() {
		// Refills air every tick on both sides while the body or eye block is Azura brine. Out of
		// brine, vanilla air handling and the dry damage in serverSecondTick apply.
		super.aiStep();
		if (this.isInAzuraBrine()) {
			this.setAirSupply(this.getMaxAirSupply());
		}
		// Timers and state flags are handled only on the server; clients just read the synced
		// flags.
		if (!this.level().isClientSide) {
			// homePos is filled only here, after the goal pass inside super.aiStep, so goals on
			// the very first tick may still see it as null.
			if (this.homePos == null)
				this.homePos = this.blockPosition();
			// Bookkeeping runs once per 20 ticks, which is why every cooldown handled there moves
			// in steps of 20.
			if (this.tickCount % 20 == 0)
				this.serverSecondTick();
			if (this.dartTicks > 0)
				this.dartTicks--;
			if (this.dartCooldown > 0)
				this.dartCooldown--;
			if (this.eatAnimTicks > 0)
				this.eatAnimTicks--;
			if (this.jelliumfishNibbleCooldown > 0)
				this.jelliumfishNibbleCooldown--;
			// Wall nudges run every 8 ticks and are skipped while eating, so the mob can stay
			// against the food block.
			if (!this.isEating() && this.tickCount % 8 == 0)
				this.softWallNudge();
			if (this.predatorMemoryTicks > 0) {
				this.predatorMemoryTicks--;
				if (this.predatorMemoryTicks <= 0)
					this.lastPredatorPos = null;
			}
			if (this.jelliumfishFearTicks > 0) {
				this.jelliumfishFearTicks--;
				if (this.jelliumfishFearTicks <= 0)
					this.lastJelliumfishThreatPos = null;
			}

			// Each flag is written only when it changes. Panic comes from hunger of 78 or more, a
			// remembered predator, or an active jelliumfish fear.
			this.setDartingFlag(this.dartTicks > 0);
			this.setEatingFlag(this.eatAnimTicks > 0);
			this.setPanicFlag(this.getHunger() >= HUNGER_PANIC_AT || this.predatorMemoryTicks > 0 || this.jelliumfishFearTicks > 0);
		}
	}

	/**
	 * Each pass stands for 20 ticks, so subtracting 20 keeps the counters in ticks. The meal,
	 * breed, share and cleanup counters can go negative until their block below resets them, while
	 * the scan and curiosity cooldowns stop at 0.
	 */
	private void serverSecondTick() {
		this.mealCooldown -= 20;
		this.scanCooldown = Math.max(0, this.scanCooldown - 20);
		this.breedCooldown -= 20;
		this.shareCooldown -= 20;
		this.memoryCleanupCooldown -= 20;
		this.jelliumfishCuriosityCooldown = Math.max(0, this.jelliumfishCuriosityCooldown - 20);

		// Only occupied slots age. The 24000 cap keeps ages bounded, and cleanupBadFoodMemories
		// later drops ages above 20000.
		for (int i = 0; i < MAX_FOOD_MEMORY; i++) {
			if (this.foodMemory[i] != null)
				this.foodMemoryAge[i] = Math.min(24000, this.foodMemoryAge[i] + 20);
		}

		// Hunger rises by 26 to 51 each time the meal timer expires, and the timer then restarts
		// at 900 to 2099 ticks. For example, a mob at 40 can rise to between 66 and 91 in one
		// expiry, well past the hungry mark.
		if (this.mealCooldown <= 0) {
			this.setHunger(this.getHunger() + 26 + this.random.nextInt(26));
			this.mealCooldown = 900 + this.random.nextInt(1200);
		}

		// Damage starts once more than 120 ticks are spent out of brine, which happens on the
		// seventh dry pass. After that, 1 point lands on every pass where tickCount is a multiple
		// of 40, which is every other pass.
		if (this.isInAzuraBrine()) {
			this.outOfBrineTicks = 0;
		} else {
			this.outOfBrineTicks += 20;
			if (this.outOfBrineTicks > 120 && this.tickCount % 40 == 0)
				this.hurt(this.damageSources().generic(), 1F);
		}

		// At starving hunger the scan cooldown is cleared each second, so EatJelliumGoal can
		// rescan at once. Grace drains by 20 per pass. Once it is spent, 0.25 damage lands only on
		// passes where tickCount is a multiple of 600 and health is above 2, and grace then
		// restarts at 1200 to 2399. Below starving, grace refills by 20 per pass up to 3600.
		if (this.getHunger() >= HUNGER_STARVING_AT) {
			this.starvationGraceTicks -= 20;
			this.scanCooldown = 0;
			if (this.starvationGraceTicks <= 0 && this.tickCount % 600 == 0 && this.getHealth() > 2F) {
				this.hurt(this.damageSources().generic(), 0.25F);
				this.starvationGraceTicks = 1200 + this.random.nextInt(1200);
			}
		} else {
			this.starvationGraceTicks = Math.min(this.starvationGraceTicks + 20, 3600);
		}

		// Panicking mobs share again after 40 to 119 ticks instead of 100 to 259.
		if (this.shareCooldown <= 0) {
			this.tryShareFoodMemoriesWithNeighbors();
			this.shareCooldown = this.getHunger() >= HUNGER_PANIC_AT ? 40 + this.random.nextInt(80) : 100 + this.random.nextInt(160);
		}

		if (this.memoryCleanupCooldown <= 0) {
			this.cleanupBadFoodMemories();
			this.memoryCleanupCooldown = 220 + this.random.nextInt(260);
		}

		// The cooldown restarts at 1200 to 3399 ticks whether or not breeding happened, and it
		// replaces the value tryBreedLowCost writes to this mob.
		if (this.breedCooldown <= 0) {
			this.tryBreedLowCost();
			this.breedCooldown = 1200 + this.random.nextInt(2200);
		}
	}

	/**
	 * Any hit that lands makes the mob dart. A jelliumfish attacker, or any hit while the
	 * inspected jelliumfish is alive and within 7 blocks, also records a jelliumfish threat, which
	 * starts the fear timer and AvoidJelliumfishGoal. Other attackers get a weaker dart away from
	 * them, and damage with no attacking entity otherwise gets a random dart.
	 */
	@Override
	public boolean hurt(DamageSource source, float amount) {
		boolean result = super.hurt(source, amount);
		if (result && !this.level().isClientSide) {
			Entity attacker = source.getEntity();
			if (attacker instanceof EntityJelliumfishEntity jellyfish) {
				Vec3 threatPos = jellyfish.position();
				this.markJelliumfishThreat(threatPos);
				this.startDartAwayFrom(threatPos, 0.72D);
			} else if (this.jellyCuriosityTarget != null && this.jellyCuriosityTarget.isAlive()
					&& this.distanceToSqr(this.jellyCuriosityTarget) < 7F * 7F) {
				Vec3 threatPos = this.jellyCuriosityTarget.position();
				this.markJelliumfishThreat(threatPos);
				this.startDartAwayFrom(threatPos, 0.72D);
			} else if (attacker != null) {
				this.startDartAwayFrom(attacker.position(), 0.58D);
			} else {
				this.startRandomDart();
			}
		}
		return result;
	}

	/**
	 * Public entry point that darts the mob away from a point. It is ignored on the client and,
	 * like every dart, while dartCooldown is positive.
	 */
	public void startleFrom(Vec3 sourcePos) {
		if (!this.level().isClientSide)
			this.startDartAwayFrom(sourcePos, 0.52D);
	}

	/**
	 * Adds an impulse of length power pointing away from the source. The vertical part is raised
	 * by 0.12 and clamped to -0.28..0.32 before renormalising. For example, a source directly on
	 * the negative x side gives (1, 0.12, 0), which normalises to about (0.993, 0.119, 0), a
	 * slight upward dart. A source exactly at the mob's position falls back to a random dart.
	 */
	private void startDartAwayFrom(Vec3 sourcePos, double power) {
		if (this.dartCooldown > 0)
			return;
		Vec3 away = this.position().subtract(sourcePos);
		if (away.lengthSqr() < 0.0001D) {
			this.startRandomDart();
			return;
		}
		away = away.normalize();
		away = new Vec3(away.x, Mth.clamp(away.y + 0.12D, -0.28D, 0.32D), away.z).normalize();
		this.setDeltaMovement(this.getDeltaMovement().add(away.scale(power)));
		this.hasImpulse = true;
		// Darting lasts 14 to 31 ticks and raises the brine speed cap to 0.60 along with move
		// acceleration. The 28 to 65 tick cooldown blocks further darts in the meantime.
		this.dartTicks = 14 + this.random.nextInt(18);
		this.dartCooldown = 28 + this.random.nextInt(38);
	}

	private void startRandomDart() {
		if (this.dartCooldown > 0)
			return;
		// Picks a random horizontal heading. The vertical part, (rand - 0.35) * 0.32, lies between
		// -0.112 and 0.208 before normalising, so random darts lean upward more often than
		// downward.
		double angle = this.random.nextDouble() * Math.PI * 2D;
		double y = (this.random.nextDouble() - 0.35D) * 0.32D;
		Vec3 dir = new Vec3(Math.cos(angle), y, Math.sin(angle)).normalize();
		this.setDeltaMovement(this.getDeltaMovement().add(dir.scale(0.45D)));
		this.hasImpulse = true;
		this.dartTicks = 12 + this.random.nextInt(16);
		this.dartCooldown = 30 + this.random.nextInt(40);
	}

	/**
	 * In brine, input adds 0.015 times the travel vector, the current motion is applied, and
	 * velocity is then damped by 0.9. It is capped at 0.60 while darting, 0.32 while panicking, or
	 * 0.24 otherwise. Outside brine, vanilla movement with gravity takes over.
	 */
	@Override
	public void travel(Vec3 travelVector) {
		if (this.isInAzuraBrine()) {
			this.moveRelative(0.015F, travelVector);
			this.move(MoverType.SELF, this.getDeltaMovement());
			double maxSpeed = this.isDarting() ? 0.60D : (this.isPanicking() ? 0.32D : 0.24D);
			this.setDeltaMovement(limitVector(this.getDeltaMovement().scale(0.9D), maxSpeed));
		} else {
			super.travel(travelVector);
		}
	}

	/**
	 * Gravity is switched off only while in Azura brine, so it applies again once the mob leaves
	 * the fluid.
	 */
	@Override
	public boolean isNoGravity() {
		return this.isInAzuraBrine() || super.isNoGravity();
	}

	/**
	 * Far-away instances are always eligible for despawning.
	 */
	@Override
	public boolean removeWhenFarAway(double distanceToClosestPlayer) {
		return true;
	}

	/**
	 * Fluid currents do not push this mob.
	 */
	@Override
	public boolean isPushedByFluid() {
		return false;
	}

	/**
	 * Vanilla code ranking walk targets prefers brine with at least three brine sides (10),
	 * accepts enclosed brine (2) and rejects everything else (-10).
	 */
	@Override
	public float getWalkTargetValue(BlockPos pos, LevelReader level) {
		return isOpenBrineSpot(level, pos) ? 10F : (isGoodBrineSpot(level, pos) ? 2F : -10F);
	}

	public int getHunger() {
		return this.entityData.get(DATA_HUNGER);
	}

	/**
	 * Clamped to 0..100, so a meal larger than the current hunger bottoms out at 0.
	 */
	private void setHunger(int value) {
		this.entityData.set(DATA_HUNGER, Mth.clamp(value, 0, 100));
	}

	public boolean isHungry() {
		return this.getHunger() >= HUNGER_HUNGRY_AT;
	}

	public boolean isPanicking() {
		return this.entityData.get(DATA_PANIC);
	}

	public boolean isDarting() {
		return this.entityData.get(DATA_DARTING);
	}

	public boolean isEating() {
		return this.entityData.get(DATA_EATING);
	}

	/**
	 * The three flag setters write synced data only when the value differs.
	 */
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

	/**
	 * Counts as in brine when either the feet block or the eye block is brine within the band. A
	 * mob with only its head in the fluid still gets air, no gravity and brine swimming. Outside
	 * the Azura dimension this is false.
	 */
	private boolean isInAzuraBrine() {
		BlockPos body = this.blockPosition();
		BlockPos eye = BlockPos.containing(this.getX(), this.getEyeY(), this.getZ());
		return this.level().dimension().equals(AZURA_DIMENSION) && (isGoodBrineSpot(this.level(), body) || isGoodBrineSpot(this.level(), eye));
	}

	/**
	 * Stricter than isInAzuraBrine: the feet block must also be at least two blocks inside the
	 * band, at y 202 to 248. Most goals require this, and ReturnToBrineGoal runs whenever it is
	 * false.
	 */
	private boolean isComfortableInBrine() {
		int y = this.blockPosition().getY();
		return this.isInAzuraBrine() && y >= BRINE_MIN_Y + 2 && y <= BRINE_MAX_Y - 2;
	}

	/**
	 * Shared spot test for every search. It checks the band first, then, when the reader is a real
	 * Level, whether the chunk is loaded. Blocks in unloaded chunks count as non-brine.
	 */
	private static boolean isGoodBrineSpot(LevelReader level, BlockPos pos) {
		if (pos.getY() < BRINE_MIN_Y || pos.getY() > BRINE_MAX_Y)
			return false;
		if (level instanceof Level realLevel && !realLevel.hasChunkAt(pos))
			return false;
		return isAmmoniaBrine(level.getFluidState(pos));
	}

	/**
	 * Both the source and flowing forms of ammonia brine count.
	 */
	private static boolean isAmmoniaBrine(FluidState state) {
		return state.getType() == RtcModFluids.FLUID_AMMONIA_BRINE.get() || state.getType() == RtcModFluids.FLOWING_FLUID_AMMONIA_BRINE.get();
	}

	/**
	 * A spot is open when it is brine and at most one of its four horizontal neighbours is not.
	 * For example, a cell in a one-wide tunnel with walls on two sides fails.
	 */
	private static boolean isOpenBrineSpot(LevelReader level, BlockPos pos) {
		if (!isGoodBrineSpot(level, pos))
			return false;
		int blocked = 0;
		for (Direction dir : Direction.Plane.HORIZONTAL) {
			BlockPos side = pos.relative(dir);
			if (!isGoodBrineSpot(level, side))
				blocked++;
		}
		return blocked <= 1;
	}

	/**
	 * Looser than open: a spot fails only when all four horizontal neighbours are neither brine
	 * nor food. Narrow channels stay usable for the path search while fully boxed-in cells are
	 * skipped.
	 */
	private boolean isPathableBrineSpot(BlockPos pos) {
		if (!isGoodBrineSpot(this.level(), pos))
			return false;
		return countBlockedHorizontalNeighbors(pos) < 4;
	}

	/**
	 * Scores a brine spot +3 per brine side, +1 per food side and -3 per other side, then +2 or -2
	 * for the block above and +1 for brine below. Scores range from -14 to 15. Non-brine spots get
	 * -100, so they lose any comparison.
	 */
	private int getOpennessScore(BlockPos pos) {
		if (!isGoodBrineSpot(this.level(), pos))
			return -100;
		int score = 0;
		for (Direction dir : Direction.Plane.HORIZONTAL) {
			BlockPos side = pos.relative(dir);
			if (isGoodBrineSpot(this.level(), side))
				score += 3;
			else if (isFoodAt(side))
				score += 1;
			else
				score -= 3;
		}
		if (isGoodBrineSpot(this.level(), pos.above()))
			score += 2;
		else
			score -= 2;
		if (isGoodBrineSpot(this.level(), pos.below()))
			score += 1;
		return score;
	}

	/**
	 * Food blocks do not count as blocked, so a feeding spot is not penalised for the jellium
	 * beside it.
	 */
	private int countBlockedHorizontalNeighbors(BlockPos pos) {
		int blocked = 0;
		for (Direction dir : Direction.Plane.HORIZONTAL) {
			BlockPos side = pos.relative(dir);
			if (!isGoodBrineSpot(this.level(), side) && !isFoodAt(side))
				blocked++;
		}
		return blocked;
	}

	/**
	 * Returns false for unloaded positions; only azuran jellium blocks count as food.
	 */
	private boolean isFoodAt(BlockPos pos) {
		if (!this.level().hasChunkAt(pos))
			return false;
		Block block = this.level().getBlockState(pos).getBlock();
		return block == RtcModBlocks.BLOCK_AZURAN_JELLIUM.get();
	}

	/**
	 * Ray test against block collision shapes only, with fluids ignored. Brine never blocks the
	 * line, but solid blocks do.
	 */
	private boolean hasClearSwimLine(Vec3 from, Vec3 to) {
		HitResult result = this.level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
		return result.getType() == HitResult.Type.MISS;
	}

	/**
	 * The ray starts slightly above the mob's position and ends at the block centre.
	 */
	private boolean hasClearSwimLineTo(BlockPos pos) {
		return this.hasClearSwimLine(this.position().add(0D, 0.12D, 0D), Vec3.atCenterOf(pos));
	}

	/**
	 * Box test around start: horizontal reach equals range, and vertical reach is half the range
	 * but at least 8. With range 38 the box is 38 by 19 by 38.
	 */
	private boolean isWithinPathRange(BlockPos start, BlockPos pos, int range) {
		return Math.abs(pos.getX() - start.getX()) <= range && Math.abs(pos.getY() - start.getY()) <= Math.max(8, range / 2) && Math.abs(pos.getZ() - start.getZ()) <= range;
	}

	/**
	 * Picks the best brine cell among the six face neighbours of the food block. Each candidate
	 * starts at 30, loses 6 per blocked horizontal side, adds its openness score, and gains +2 or
	 * +1 for brine above or below. It loses 4 if directly above or below the food and gains 20
	 * with a clear line from the mob. A side cell with three brine sides, brine above and below,
	 * and in view scores 30 + 13 + 2 + 1 + 20 = 66. Ties keep the first direction checked, and the
	 * result is null when no neighbour is brine.
	 */
	@Nullable
	private BlockPos findFeedingSpot(BlockPos foodPos) {
		BlockPos best = null;
		int bestScore = Integer.MIN_VALUE;
		for (Direction dir : Direction.values()) {
			BlockPos check = foodPos.relative(dir);
			if (isGoodBrineSpot(this.level(), check)) {
				int score = 30;
				score -= this.countBlockedHorizontalNeighbors(check) * 6;
				score += this.getOpennessScore(check);
				if (isGoodBrineSpot(this.level(), check.above()))
					score += 2;
				if (isGoodBrineSpot(this.level(), check.below()))
					score += 1;
				if (dir == Direction.DOWN || dir == Direction.UP)
					score -= 4;
				if (DEBUG_VISIBLE_FEEDING && this.hasClearSwimLineTo(check))
					score += 20;
				if (best == null || score > bestScore) {
					best = check;
					bestScore = score;
				}
			}
		}
		return best;
	}

	// Breadth-first search through brine; returns a node a few steps along the found route.
	@Nullable
	private BlockPos findPathWaypointTo(BlockPos goal, int maxRange, int maxNodes, int stepsAhead) {
		// If the feet block is not brine, the search starts from the eye block. Both start and
		// goal must be brine, and the goal must lie within the range box, or the result is null.
		BlockPos start = this.blockPosition();
		if (!isGoodBrineSpot(this.level(), start))
			start = BlockPos.containing(this.getX(), this.getEyeY(), this.getZ());
		if (!isGoodBrineSpot(this.level(), start) || !isGoodBrineSpot(this.level(), goal))
			return null;
		if (!this.isWithinPathRange(start, goal, maxRange))
			return null;
		// With a clear straight line to the goal, the search is skipped and the goal itself
		// becomes the waypoint.
		if (DEBUG_VISIBLE_FEEDING && this.hasClearSwimLine(Vec3.atCenterOf(start), Vec3.atCenterOf(goal)))
			return goal;

		// visited is filled when a node is enqueued, so each block enters the queue at most once.
		// parent therefore holds one predecessor per block, forming a tree back to start.
		ArrayDeque<BlockPos> queue = new ArrayDeque<>();
		Set<BlockPos> visited = new HashSet<>();
		Map<BlockPos, BlockPos> parent = new HashMap<>();
		queue.add(start);
		visited.add(start);

		BlockPos found = null;
		int nodes = 0;
		// The budget counts dequeued nodes, and running out before arriving gives null. A node
		// counts as arrived when it is the goal or a face neighbour of it (squared distance 1);
		// diagonal neighbours are at 2 and exceed 1.5.
		while (!queue.isEmpty() && nodes < maxNodes) {
			BlockPos current = queue.poll();
			nodes++;
			if (current.equals(goal) || current.distSqr(goal) <= 1.5D) {
				found = current;
				break;
			}
			for (Direction dir : PATH_DIRECTIONS) {
				BlockPos next = current.relative(dir);
				// A neighbour is queued only if it is unvisited, inside the range box measured
				// from start, pathable brine, and in a loaded chunk.
				if (visited.contains(next) || !this.isWithinPathRange(start, next, maxRange) || !this.isPathableBrineSpot(next) || !this.level().hasChunkAt(next))
					continue;
				visited.add(next);
				parent.put(next, current);
				queue.add(next);
			}
		}
		if (found == null)
			return null;

		// Walks parents back from the found node and stops before start, so reversePath[0] is the
		// found node and the last entry is the first step. Index size - stepsAhead picks the
		// stepsAhead-th step: with 10 nodes and 4 ahead, index 6 is the fourth block from start.
		// Paths of 4 or fewer nodes return the found node. An empty list means start itself was
		// found, and the goal is returned.
		ArrayList<BlockPos> reversePath = new ArrayList<>();
		BlockPos cursor = found;
		while (cursor != null && !cursor.equals(start)) {
			reversePath.add(cursor);
			cursor = parent.get(cursor);
		}
		if (reversePath.isEmpty())
			return goal;
		int index = Math.max(0, reversePath.size() - stepsAhead);
		return reversePath.get(index);
	}

	/**
	 * Samples 48 cells within 8 blocks horizontally and 5 vertically, with y held one block inside
	 * the band. Pathable cells score openness times 10, up to 36 for distance from the mob, and
	 * minus 0.03 per squared block to the goal. They gain 90 if the cell sees the goal and 20 if
	 * the mob sees the cell. The result is a roomy cell with a view of the goal, or null if no
	 * sample is pathable.
	 */
	@Nullable
	private BlockPos findUnstuckBrinePosToward(@Nullable BlockPos desiredGoal) {
		BlockPos base = this.blockPosition();
		Vec3 baseCenter = this.position();
		Vec3 goalCenter = desiredGoal != null ? Vec3.atCenterOf(desiredGoal) : null;
		BlockPos best = null;
		double bestScore = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < 48; i++) {
			int radiusXZ = 8;
			int radiusY = 5;
			BlockPos check = new BlockPos(base.getX() + this.random.nextInt(radiusXZ * 2 + 1) - radiusXZ, Mth.clamp(base.getY() + this.random.nextInt(radiusY * 2 + 1) - radiusY, BRINE_MIN_Y + 1, BRINE_MAX_Y - 1),
					base.getZ() + this.random.nextInt(radiusXZ * 2 + 1) - radiusXZ);
			if (!isPathableBrineSpot(check))
				continue;
			Vec3 center = Vec3.atCenterOf(check);
			double score = 0;
			score += getOpennessScore(check) * 10D;
			score += Math.min(18D, center.distanceTo(baseCenter)) * 2D;
			if (goalCenter != null) {
				score -= center.distanceToSqr(goalCenter) * 0.03D;
				if (this.hasClearSwimLine(center, goalCenter))
					score += 90D;
			}
			if (this.hasClearSwimLine(baseCenter.add(0D, 0.12D, 0D), center))
				score += 20D;
			if (best == null || score > bestScore) {
				best = check;
				bestScore = score;
			}
		}
		return best;
	}

	/**
	 * Ignores positions that are no longer food. A known position just has its age reset. A new
	 * one takes the first free slot or, when all five are full, replaces the slot with the highest
	 * age (the first such slot on ties).
	 */
	private void rememberFood(BlockPos foodPos) {
		if (!this.isFoodAt(foodPos))
			return;
		BlockPos immutable = foodPos.immutable();
		for (int i = 0; i < MAX_FOOD_MEMORY; i++) {
			if (immutable.equals(this.foodMemory[i])) {
				this.foodMemoryAge[i] = 0;
				return;
			}
		}
		int empty = -1;
		int oldest = 0;
		int oldestAge = -1;
		for (int i = 0; i < MAX_FOOD_MEMORY; i++) {
			if (this.foodMemory[i] == null) {
				empty = i;
				break;
			}
			if (foodMemoryAge[i] > oldestAge) {
				oldestAge = foodMemoryAge[i];
				oldest = i;
			}
		}
		int slot = empty >= 0 ? empty : oldest;
		this.foodMemory[slot] = immutable;
		this.foodMemoryAge[slot] = 0;
	}

	/**
	 * Children inherit every slot, empty ones included, with 200 to 599 extra ticks of age. The
	 * parent's knowledge therefore ranks slightly staler and is replaced first by the child's own
	 * finds.
	 */
	private void copyFoodMemoryTo(EntityGelbiterEntity child) {
		for (int i = 0; i < MAX_FOOD_MEMORY; i++) {
			child.foodMemory[i] = this.foodMemory[i];
			child.foodMemoryAge[i] = this.foodMemoryAge[i] + 200 + this.random.nextInt(400);
		}
	}

	/**
	 * Only entries that are still food are taken, and they pass through rememberFood. Each merged
	 * memory arrives fresh (age 0) in the receiver and may evict the receiver's oldest slot.
	 */
	private void mergeFoodMemoriesFrom(EntityGelbiterEntity other) {
		for (int i = 0; i < MAX_FOOD_MEMORY; i++) {
			BlockPos memory = other.foodMemory[i];
			if (memory != null && other.isFoodAt(memory))
				this.rememberFood(memory);
		}
	}

	/**
	 * True if at least one slot points at food that still has a brine feeding spot.
	 */
	private boolean hasValidFoodMemory() {
		for (BlockPos memory : this.foodMemory) {
			if (memory != null && this.isFoodAt(memory) && this.findFeedingSpot(memory) != null)
				return true;
		}
		return false;
	}

	/**
	 * Scores each valid memory as 100, minus 0.035 per squared block of distance, minus 0.002 per
	 * tick of age. It adds 30 when panicking and 20 when the feeding spot is in clear view. For
	 * example, food 10 blocks away, aged 1800 ticks and in view, scores 100 - 3.5 - 3.6 + 20 =
	 * 112.9. Returns the highest scorer, or null.
	 */
	@Nullable
	private BlockPos chooseRememberedFood() {
		BlockPos best = null;
		double bestScore = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < MAX_FOOD_MEMORY; i++) {
			BlockPos memory = this.foodMemory[i];
			if (memory == null)
				continue;
			// For an invalid memory, the slot is cleared first so a nearby search can store its
			// find there, and such a find is returned at once. Otherwise the memory stays
			// forgotten if it is older than 1800 ticks or on a 1 in 4 roll. In the remaining cases
			// it is put back with its age, to be checked again next time.
			if (!this.isFoodAt(memory) || this.findFeedingSpot(memory) == null) {
				this.foodMemory[i] = null;
				BlockPos nearbyFood = this.findFoodNear(memory, 8, this.isPanicking() ? 26 : 14);
				if (nearbyFood != null) {
					return nearbyFood;
				}
				if (this.foodMemoryAge[i] > 1800 || this.random.nextInt(4) == 0) {
					this.foodMemoryAge[i] = 0;
				} else {
					this.foodMemory[i] = memory;
				}
				continue;
			}
			double dist = this.distanceToSqr(Vec3.atCenterOf(memory));
			double agePenalty = this.foodMemoryAge[i] * 0.002D;
			double panicBonus = this.isPanicking() ? 30D : 0D;
			double visibleBonus = 0D;
			if (DEBUG_VISIBLE_FEEDING) {
				BlockPos feeding = this.findFeedingSpot(memory);
				if (feeding != null && this.hasClearSwimLineTo(feeding))
					visibleBonus = 20D;
			}
			double score = 100D - dist * 0.035D - agePenalty + panicBonus + visibleBonus;
			if (score > bestScore) {
				bestScore = score;
				best = memory;
			}
		}
		return best;
	}

	/**
	 * Runs every 220 to 479 ticks. Memories in unloaded chunks are left alone. Loaded ones are
	 * dropped when the food is gone, has no feeding spot, or is older than 20000 ticks.
	 */
	private void cleanupBadFoodMemories() {
		for (int i = 0; i < MAX_FOOD_MEMORY; i++) {
			BlockPos memory = this.foodMemory[i];
			if (memory == null || !this.level().hasChunkAt(memory))
				continue;
			if (this.isFoodAt(memory) && this.findFeedingSpot(memory) != null && this.foodMemoryAge[i] <= 20000)
				continue;
			this.foodMemory[i] = null;
			this.foodMemoryAge[i] = 0;
			// findFoodNear stores a replacement itself, in the first free slot.
			this.findFoodNear(memory, 8, 18);
		}
	}

	/**
	 * Uses random sampling, not a full scan: each try picks a block within radius horizontally and
	 * 5 vertically of center, skipping blocks outside the band. The first food with a feeding spot
	 * is remembered and returned, and the result is null if every try misses. With radius 34 and
	 * 120 samples, only a small part of the 69 by 11 by 69 box is checked per call.
	 */
	@Nullable
	private BlockPos findFoodNear(BlockPos center, int radius, int samples) {
		for (int i = 0; i < samples; i++) {
			BlockPos check = center.offset(this.random.nextInt(radius * 2 + 1) - radius, this.random.nextInt(11) - 5, this.random.nextInt(radius * 2 + 1) - radius);
			if (check.getY() < BRINE_MIN_Y || check.getY() > BRINE_MAX_Y)
				continue;
			if (this.isFoodAt(check) && this.findFeedingSpot(check) != null) {
				this.rememberFood(check);
				return check;
			}
		}
		return null;
	}

	/**
	 * Takes up to 24 samples around the mob, with y held one block inside the band. The first open
	 * brine spot wins, else the first plain brine spot, else null.
	 */
	@Nullable
	private BlockPos findRandomBrinePos(int radiusXZ, int radiusY) {
		BlockPos base = this.blockPosition();
		BlockPos fallback = null;
		for (int i = 0; i < 24; i++) {
			int y = Mth.clamp(base.getY() + this.random.nextInt(radiusY * 2 + 1) - radiusY, BRINE_MIN_Y + 1, BRINE_MAX_Y - 1);
			BlockPos check = new BlockPos(base.getX() + this.random.nextInt(radiusXZ * 2 + 1) - radiusXZ, y, base.getZ() + this.random.nextInt(radiusXZ * 2 + 1) - radiusXZ);
			if (isOpenBrineSpot(this.level(), check))
				return check;
			if (fallback == null && isGoodBrineSpot(this.level(), check))
				fallback = check;
		}
		return fallback;
	}

	/**
	 * Scores 32 brine samples by squared distance from the threat, plus 40 if open and 15 if in
	 * clear view. Squared distance dominates: a cell 8 blocks from the threat already scores 64,
	 * so the bonuses mostly decide between cells at similar range. The result is null only when no
	 * sample is brine.
	 */
	@Nullable
	private BlockPos findBrineAwayFrom(Vec3 threat, int radiusXZ, int radiusY) {
		BlockPos base = this.blockPosition();
		BlockPos best = null;
		double bestScore = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < 32; i++) {
			int y = Mth.clamp(base.getY() + this.random.nextInt(radiusY * 2 + 1) - radiusY, BRINE_MIN_Y + 1, BRINE_MAX_Y - 1);
			BlockPos check = new BlockPos(base.getX() + this.random.nextInt(radiusXZ * 2 + 1) - radiusXZ, y, base.getZ() + this.random.nextInt(radiusXZ * 2 + 1) - radiusXZ);
			if (!isGoodBrineSpot(this.level(), check))
				continue;
			Vec3 center = Vec3.atCenterOf(check);
			double awayScore = center.distanceToSqr(threat);
			double openBonus = isOpenBrineSpot(this.level(), check) ? 40D : 0D;
			double lineBonus = this.hasClearSwimLine(this.position().add(0D, 0.12D, 0D), center) ? 15D : 0D;
			double score = awayScore + openBonus + lineBonus;
			if (score > bestScore) {
				bestScore = score;
				best = check;
			}
		}
		return best;
	}

	/**
	 * Picks y to aim back into the band: 202 to 206 when the mob is below it, 244 to 248 when
	 * above, and otherwise within 6 of its own height clamped one block inside. x and z vary by up
	 * to 12. The first open spot wins, then the first brine spot, then homePos, which may be null.
	 */
	@Nullable
	private BlockPos findReturnBrinePos() {
		BlockPos base = this.blockPosition();
		BlockPos fallback = null;
		for (int i = 0; i < 34; i++) {
			int y;
			if (base.getY() < BRINE_MIN_Y) {
				y = BRINE_MIN_Y + 2 + this.random.nextInt(5);
			} else if (base.getY() > BRINE_MAX_Y) {
				y = BRINE_MAX_Y - 2 - this.random.nextInt(5);
			} else {
				y = Mth.clamp(base.getY() + this.random.nextInt(13) - 6, BRINE_MIN_Y + 1, BRINE_MAX_Y - 1);
			}
			BlockPos check = new BlockPos(base.getX() + this.random.nextInt(25) - 12, y, base.getZ() + this.random.nextInt(25) - 12);
			if (isOpenBrineSpot(this.level(), check))
				return check;
			if (fallback == null && isGoodBrineSpot(this.level(), check))
				fallback = check;
		}
		return fallback != null ? fallback : this.homePos;
	}

	/**
	 * The search box grows by radius horizontally and 8 vertically. Only living gelstalkers
	 * standing in brine count, and the nearest by squared distance is returned.
	 */
	@Nullable
	private EntityGelstalkerEntity findNearestGelstalker(double radius) {
		AABB area = this.getBoundingBox().inflate(radius, 8D, radius);
		List<EntityGelstalkerEntity> predators = this.level().getEntitiesOfClass(EntityGelstalkerEntity.class, area, predator -> predator.isAlive() && isGoodBrineSpot(this.level(), predator.blockPosition()));
		if (predators.isEmpty())
			return null;
		EntityGelstalkerEntity nearest = null;
		double nearestDist = Double.MAX_VALUE;
		for (EntityGelstalkerEntity predator : predators) {
			double dist = predator.distanceToSqr(this);
			if (dist < nearestDist) {
				nearestDist = dist;
				nearest = predator;
			}
		}
		return nearest;
	}

	/**
	 * Same search as findNearestGelstalker, applied to gelstorm eels.
	 */
	@Nullable
	private EntityGelstormEelEntity findNearestGelstormEel(double radius) {
		AABB area = this.getBoundingBox().inflate(radius, 8D, radius);
		List<EntityGelstormEelEntity> predators = this.level().getEntitiesOfClass(EntityGelstormEelEntity.class, area, predator -> predator.isAlive() && isGoodBrineSpot(this.level(), predator.blockPosition()));
		if (predators.isEmpty())
			return null;
		EntityGelstormEelEntity nearest = null;
		double nearestDist = Double.MAX_VALUE;
		for (EntityGelstormEelEntity predator : predators) {
			double dist = predator.distanceToSqr(this);
			if (dist < nearestDist) {
				nearestDist = dist;
				nearest = predator;
			}
		}
		return nearest;
	}

	/**
	 * Vertical reach here is 5 instead of 8; otherwise this is the same nearest-in-brine search.
	 */
	@Nullable
	private EntityJelliumfishEntity findNearestJelliumfish(double radius) {
		AABB area = this.getBoundingBox().inflate(radius, 5D, radius);
		List<EntityJelliumfishEntity> jellies = this.level().getEntitiesOfClass(EntityJelliumfishEntity.class, area, jelly -> jelly.isAlive() && isGoodBrineSpot(this.level(), jelly.blockPosition()));
		if (jellies.isEmpty())
			return null;
		EntityJelliumfishEntity nearest = null;
		double nearestDist = Double.MAX_VALUE;
		for (EntityJelliumfishEntity jelly : jellies) {
			double dist = jelly.distanceToSqr(this);
			if (dist < nearestDist) {
				nearestDist = dist;
				nearest = jelly;
			}
		}
		return nearest;
	}

	/**
	 * A bite needs the fish alive, the nibble cooldown clear, a squared distance of at most 1.85
	 * (about 1.36 blocks), and a clear line to the fish's mid-height. Each attempt that gets this
	 * far sets the cooldown to 18 to 26 ticks and plays the eat animation and sound, even if the
	 * damage does not land. Hunger drops by 1 on a 1 in 5 roll. Returns whether the damage landed.
	 */
	private boolean tryNibbleJelliumfish(EntityJelliumfishEntity jellyfish) {
		if (jellyfish == null || !jellyfish.isAlive() || this.jelliumfishNibbleCooldown > 0)
			return false;
		if (this.distanceToSqr(jellyfish) > 1.85D)
			return false;
		if (!this.hasClearSwimLine(this.position().add(0D, 0.12D, 0D), jellyfish.position().add(0D, jellyfish.getBbHeight() * 0.5D, 0D)))
			return false;

		this.jellyCuriosityTarget = jellyfish;
		this.jelliumfishNibbleCooldown = JELLIUMFISH_NIBBLE_COOLDOWN + this.random.nextInt(9);
		this.eatAnimTicks = 16 + this.random.nextInt(10);
		this.level().playSound(null, this.blockPosition(), SoundEvents.GENERIC_EAT, SoundSource.NEUTRAL, 0.18F, 1.85F + this.random.nextFloat() * 0.25F);
		boolean damaged = jellyfish.hurt(this.damageSources().mobAttack(this), JELLIUMFISH_NIBBLE_DAMAGE);
		if (damaged && this.level() instanceof ServerLevel serverLevel) {
			serverLevel.sendParticles(ParticleTypes.BUBBLE, this.getX(), this.getY() + 0.16D, this.getZ(), 4, 0.08D, 0.05D, 0.08D, 0.015D);
		}
		if (this.random.nextInt(5) == 0)
			this.setHunger(this.getHunger() - 1);
		return damaged;
	}

	/**
	 * Records a threat: starts a 90 to 134 tick fear, drops the curiosity target, and pushes the
	 * next curiosity attempt 900 to 2699 ticks away.
	 */
	private void markJelliumfishThreat(Vec3 threatPos) {
		this.lastJelliumfishThreatPos = threatPos;
		this.jelliumfishFearTicks = JELLIUMFISH_FEAR_TICKS + this.random.nextInt(45);
		this.jellyCuriosityTarget = null;
		this.jelliumfishCuriosityCooldown = JELLIUMFISH_CURIOSITY_COOLDOWN_MIN + this.random.nextInt(JELLIUMFISH_CURIOSITY_COOLDOWN_RANDOM);
	}

	/**
	 * Eating needs the mob within squared distance 3.6 (about 1.9 blocks) of the feeding spot
	 * centre and a clear line to it; the block itself is left in place. A meal lowers hunger by 54
	 * to 83, restarts the meal timer at 900 to 2099 ticks, refills starvation grace to 3600, and
	 * refreshes the memory. For example, a mob at hunger 80 ends between 0 and 26.
	 */
	private boolean tryEatAt(BlockPos foodPos) {
		if (!this.isFoodAt(foodPos))
			return false;
		BlockPos feedingSpot = this.findFeedingSpot(foodPos);
		if (feedingSpot == null)
			return false;
		Vec3 feedCenter = Vec3.atCenterOf(feedingSpot);
		if (this.position().distanceToSqr(feedCenter) > 3.6D)
			return false;
		if (DEBUG_VISIBLE_FEEDING && !this.hasClearSwimLine(this.position().add(0D, 0.12D, 0D), feedCenter))
			return false;

		this.setHunger(this.getHunger() - (54 + this.random.nextInt(30)));
		this.mealCooldown = 900 + this.random.nextInt(1200);
		this.eatAnimTicks = 34 + this.random.nextInt(18);
		this.starvationGraceTicks = 3600;
		this.rememberFood(foodPos);
		this.level().playSound(null, this.blockPosition(), SoundEvents.GENERIC_EAT, SoundSource.NEUTRAL, 0.32F, 1.55F + this.random.nextFloat() * 0.35F);
		if (this.level() instanceof ServerLevel serverLevel) {
			serverLevel.sendParticles(ParticleTypes.BUBBLE, this.getX(), this.getY() + 0.15D, this.getZ(), 6, 0.12D, 0.08D, 0.12D, 0.02D);
			if (this.random.nextInt(3) == 0) {
				serverLevel.sendParticles(ParticleTypes.HAPPY_VILLAGER, this.getX(), this.getY() + 0.25D, this.getZ(), 1, 0.08D, 0.06D, 0.08D, 0D);
			}
		}
		// A light 0.12 push away from the food block after each meal.
		Vec3 away = this.position().subtract(Vec3.atCenterOf(foodPos));
		if (away.lengthSqr() > 0.001D) {
			this.setDeltaMovement(this.getDeltaMovement().add(away.normalize().scale(0.12D)));
			this.hasImpulse = true;
		}
		return true;
	}

	/**
	 * Needs the mob two blocks inside the band, and picks one random comfortable neighbour within
	 * 12 blocks horizontally and 5 vertically. This mob takes the friend's valid memories, and the
	 * friend takes this mob's on a coin flip. Happy-villager particles appear when this mob had no
	 * usable food memory before and has one now.
	 */
	private void tryShareFoodMemoriesWithNeighbors() {
		if (!this.isComfortableInBrine())
			return;
		AABB area = this.getBoundingBox().inflate(SOCIAL_SHARE_RADIUS, 5D, SOCIAL_SHARE_RADIUS);
		List<EntityGelbiterEntity> friends = this.level().getEntitiesOfClass(EntityGelbiterEntity.class, area, other -> other != this && other.isAlive() && other.isComfortableInBrine());
		if (friends.isEmpty())
			return;
		EntityGelbiterEntity friend = friends.get(this.random.nextInt(friends.size()));
		boolean before = this.hasValidFoodMemory();
		this.mergeFoodMemoriesFrom(friend);
		if (this.random.nextBoolean())
			friend.mergeFoodMemoriesFrom(this);
		if (!before && this.hasValidFoodMemory() && this.level() instanceof ServerLevel serverLevel) {
			serverLevel.sendParticles(ParticleTypes.HAPPY_VILLAGER, this.getX(), this.getY() + 0.22D, this.getZ(), 2, 0.12D, 0.08D, 0.12D, 0D);
		}
	}

	/**
	 * Breeding happens only on the server, in comfort, at hunger 38 or lower. It needs at least 2
	 * food finds among 54 samples within 26 blocks and a mate at hunger 55 or lower in the same
	 * box. The local cap is 12 plus 3 per food find, clamped to 16..72, and is compared with all
	 * living gelbiters in the box, this one included. For example, 2 finds give a cap of 18, and
	 * 20 or more give 72. After these checks, a 78% roll decides.
	 */
	private void tryBreedLowCost() {
		if (!(this.level() instanceof ServerLevel serverLevel))
			return;
		if (!this.isComfortableInBrine())
			return;
		if (this.getHunger() > 38)
			return;

		int foodScore = this.sampleNearbyFoodScore(26, 54);
		if (foodScore < 2)
			return;

		AABB area = this.getBoundingBox().inflate(26D);
		List<EntityGelbiterEntity> nearby = this.level().getEntitiesOfClass(EntityGelbiterEntity.class, area, other -> other != this && other.isAlive() && other.getHunger() <= 55 && other.isComfortableInBrine());
		if (nearby.isEmpty())
			return;

		int localCap = Mth.clamp(12 + foodScore * 3, 16, 72);
		int localPopulation = this.level().getEntitiesOfClass(EntityGelbiterEntity.class, area, LivingEntity::isAlive).size();
		if (localPopulation >= localCap)
			return;

		float chance = 0.78F;
		if (this.random.nextFloat() > chance)
			return;

		EntityGelbiterEntity mate = nearby.get(this.random.nextInt(nearby.size()));
		int babies = 1 + this.random.nextInt(2);
		// One or two children; stops early once the local population plus children would reach the
		// cap.
		for (int i = 0; i < babies && localPopulation + i < localCap; i++) {
			// Each child spawns on a random brine spot within 5 blocks. A missing spot or failed
			// entity creation skips that child.
			BlockPos spawnPos = this.findRandomBrinePos(5, 3);
			if (spawnPos == null)
				continue;
			EntityGelbiterEntity child = RtcModEntities.ENTITY_GELBITER.get().create(this.level());
			if (child == null)
				continue;
			child.moveTo(spawnPos.getX() + 0.5D, spawnPos.getY() + 0.5D, spawnPos.getZ() + 0.5D, this.random.nextFloat() * 360F, 0F);
			// Children start hungry (58 to 81) and eat sooner. They can share quickly but wait
			// 4200 to 11799 ticks before breeding. Their memory is a copy of this parent's, topped
			// up with the mate's.
			child.setHunger(58 + this.random.nextInt(24));
			child.mealCooldown = 450 + this.random.nextInt(900);
			child.breedCooldown = 4200 + this.random.nextInt(7600);
			child.shareCooldown = 40 + this.random.nextInt(80);
			this.copyFoodMemoryTo(child);
			child.mergeFoodMemoriesFrom(mate);
			// The child is added only if the chunk at its spawn spot is loaded.
			if (serverLevel.hasChunkAt(spawnPos)) {
				serverLevel.addFreshEntity(child);
				serverLevel.sendParticles(ParticleTypes.BUBBLE, spawnPos.getX() + 0.5D, spawnPos.getY() + 0.5D, spawnPos.getZ() + 0.5D, 8, 0.18D, 0.12D, 0.18D, 0.025D);
			}
		}
		// Both parents get a 2200 to 4999 tick cooldown here; serverSecondTick then replaces this
		// mob's with its own value.
		this.breedCooldown = 2200 + this.random.nextInt(2800);
		mate.breedCooldown = 2200 + this.random.nextInt(2800);
	}

	/**
	 * Counts samples that hit food with a feeding spot, within radius horizontally and 7
	 * vertically, and remembers each hit. A breeding check therefore also refreshes the food
	 * memory.
	 */
	private int sampleNearbyFoodScore(int radius, int samples) {
		int score = 0;
		BlockPos base = this.blockPosition();
		for (int i = 0; i < samples; i++) {
			BlockPos check = base.offset(this.random.nextInt(radius * 2 + 1) - radius, this.random.nextInt(15) - 7, this.random.nextInt(radius * 2 + 1) - radius);
			if (check.getY() < BRINE_MIN_Y || check.getY() > BRINE_MAX_Y)
				continue;
			if (this.isFoodAt(check) && this.findFeedingSpot(check) != null) {
				score++;
				this.rememberFood(check);
			}
		}
		return score;
	}

	/**
	 * Pushes along the wall-avoidance direction by 0.055, or by 0.18 when already colliding
	 * sideways. A sideways collision also starts a dart of at least 8 ticks one time in three,
	 * raising the speed cap.
	 */
	private void softWallNudge() {
		Vec3 avoid = getWallAvoidanceVector(this.blockPosition());
		if (avoid.lengthSqr() > 0.001D) {
			double strength = this.horizontalCollision ? 0.18D : 0.055D;
			this.setDeltaMovement(this.getDeltaMovement().add(avoid.normalize().scale(strength)));
			this.hasImpulse = true;
			if (this.horizontalCollision && this.random.nextInt(3) == 0)
				this.dartTicks = Math.max(this.dartTicks, 8);
		}
	}

	/**
	 * Each horizontal neighbour that is neither brine nor food adds a unit push away from it. A
	 * blocked ceiling adds -0.35 and a blocked floor adds +0.25. For example, walls to the north
	 * and east give (-1, 0, 1), and opposite walls cancel out.
	 */
	private Vec3 getWallAvoidanceVector(BlockPos pos) {
		Vec3 push = Vec3.ZERO;
		for (Direction dir : Direction.Plane.HORIZONTAL) {
			BlockPos side = pos.relative(dir);
			if (!isGoodBrineSpot(this.level(), side) && !isFoodAt(side))
				push = push.add(-dir.getStepX(), 0D, -dir.getStepZ());
		}
		BlockPos above = pos.above();
		BlockPos below = pos.below();
		if (!isGoodBrineSpot(this.level(), above))
			push = push.add(0D, -0.35D, 0D);
		if (!isGoodBrineSpot(this.level(), below))
			push = push.add(0D, 0.25D, 0D);
		return push;
	}

	/**
	 * Rescales the vector only when it is longer than maxLength, keeping its direction.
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
	 * Only hunger, the longer cooldowns, home and food memory are saved; the other timers keep the
	 * values a fresh instance starts with.
	 */
	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putInt("GelbiterHunger", this.getHunger());
		tag.putInt("GelbiterMealCooldown", this.mealCooldown);
		tag.putInt("GelbiterBreedCooldown", this.breedCooldown);
		tag.putInt("GelbiterShareCooldown", this.shareCooldown);
		tag.putInt("GelbiterStarvationGrace", this.starvationGraceTicks);
		tag.putInt("GelbiterJelliumfishCuriosityCooldown", this.jelliumfishCuriosityCooldown);
		tag.putInt("GelbiterJelliumfishFearTicks", this.jelliumfishFearTicks);
		if (this.homePos != null)
			tag.putLong("GelbiterHome", this.homePos.asLong());
		for (int i = 0; i < MAX_FOOD_MEMORY; i++) {
			if (this.foodMemory[i] != null) {
				// Keys are indexed by slot, and empty slots write nothing, so gaps stay in place
				// on reload.
				tag.putLong("GelbiterFoodMemory" + i, this.foodMemory[i].asLong());
				tag.putInt("GelbiterFoodMemoryAge" + i, this.foodMemoryAge[i]);
			}
		}
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		// Missing or non-positive cooldowns are re-randomised as in the constructor. A missing
		// hunger key reads as 0, so the mob loads fully fed. The jelliumfish keys are checked
		// first, so saves without them get a fresh cooldown and no fear.
		super.readAdditionalSaveData(tag);
		this.setHunger(tag.getInt("GelbiterHunger"));
		this.mealCooldown = tag.getInt("GelbiterMealCooldown");
		this.breedCooldown = tag.getInt("GelbiterBreedCooldown");
		this.shareCooldown = tag.getInt("GelbiterShareCooldown");
		this.starvationGraceTicks = tag.getInt("GelbiterStarvationGrace");
		this.jelliumfishCuriosityCooldown = tag.contains("GelbiterJelliumfishCuriosityCooldown") ? tag.getInt("GelbiterJelliumfishCuriosityCooldown") : 900 + this.random.nextInt(1800);
		this.jelliumfishFearTicks = tag.contains("GelbiterJelliumfishFearTicks") ? tag.getInt("GelbiterJelliumfishFearTicks") : 0;
		if (this.mealCooldown <= 0)
			this.mealCooldown = 180 + this.random.nextInt(260);
		if (this.breedCooldown <= 0)
			this.breedCooldown = 1100 + this.random.nextInt(1800);
		if (this.shareCooldown <= 0)
			this.shareCooldown = 40 + this.random.nextInt(100);
		if (this.starvationGraceTicks <= 0)
			this.starvationGraceTicks = 2400 + this.random.nextInt(2400);
		if (tag.contains("GelbiterHome"))
			this.homePos = BlockPos.of(tag.getLong("GelbiterHome"));
		// Slots with no key stay empty. A memory without an age key loads with age 0.
		for (int i = 0; i < MAX_FOOD_MEMORY; i++) {
			String key = "GelbiterFoodMemory" + i;
			String ageKey = "GelbiterFoodMemoryAge" + i;
			if (tag.contains(key)) {
				this.foodMemory[i] = BlockPos.of(tag.getLong(key));
				this.foodMemoryAge[i] = tag.contains(ageKey) ? tag.getInt(ageKey) : 0;
			}
		}
	}

	/**
	 * Uses the generic hurt and death sounds, looked up by id.
	 */
	@Override
	public SoundEvent getHurtSound(DamageSource ds) {
		return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.generic.hurt"));
	}

	@Override
	public SoundEvent getDeathSound() {
		return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.generic.death"));
	}

	/**
	 * Replaces any existing placement rule: no placement restriction, the motion-blocking
	 * heightmap, and canGelbiterSpawn as the predicate.
	 */
	public static void init(RegisterSpawnPlacementsEvent event) {
		event.register(RtcModEntities.ENTITY_GELBITER.get(), SpawnPlacementTypes.NO_RESTRICTIONS, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, EntityGelbiterEntity::canGelbiterSpawn, RegisterSpawnPlacementsEvent.Operation.REPLACE);
	}

	/**
	 * Spawning is allowed only in the Azura dimension inside the band, and only where both the
	 * block and the one above are brine.
	 */
	private static boolean canGelbiterSpawn(EntityType<EntityGelbiterEntity> entityType, ServerLevelAccessor world, MobSpawnType reason, BlockPos pos, RandomSource random) {
		if (!world.getLevel().dimension().equals(AZURA_DIMENSION))
			return false;
		if (pos.getY() < BRINE_MIN_Y || pos.getY() > BRINE_MAX_Y)
			return false;
		return isGoodBrineSpot(world, pos) && isGoodBrineSpot(world, pos.above());
	}

	/**
	 * Gives 8 health, no attack or armour, and no step height. Brine motion comes from the move
	 * control's fixed acceleration times speedModifier and from travel's fixed input scale.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = PathfinderMob.createMobAttributes();
		builder = builder.add(Attributes.MOVEMENT_SPEED, 0.28D);
		builder = builder.add(Attributes.MAX_HEALTH, 8D);
		builder = builder.add(Attributes.ARMOR, 0D);
		builder = builder.add(Attributes.ATTACK_DAMAGE, 0D);
		builder = builder.add(Attributes.FOLLOW_RANGE, 20D);
		builder = builder.add(Attributes.STEP_HEIGHT, 0D);
		return builder;
	}

	/**
	 * Steers by direct thrust rather than walking: each tick it pushes velocity toward the wanted
	 * position and turns the body, and travel then damps and caps that velocity.
	 */
	private static class GelbiterMoveControl extends MoveControl {
		private final EntityGelbiterEntity gelbiter;

		private GelbiterMoveControl(EntityGelbiterEntity gelbiter) {
			super(gelbiter);
			this.gelbiter = gelbiter;
		}

		@Override
		public void tick() {
			// Only MOVE_TO is acted on. After arrival the operation becomes WAIT, and a goal must
			// set a new wanted position to move the mob again.
			if (this.operation != MoveControl.Operation.MOVE_TO)
				return;
			Vec3 wanted = new Vec3(this.wantedX - this.gelbiter.getX(), this.wantedY - this.gelbiter.getY(), this.wantedZ - this.gelbiter.getZ());
			double dist = wanted.length();
			// Within 0.1 blocks the target counts as reached, and motion is damped by 0.7.
			if (dist < 0.1D) {
				this.operation = MoveControl.Operation.WAIT;
				this.gelbiter.setDeltaMovement(this.gelbiter.getDeltaMovement().scale(0.7D));
				return;
			}
			Vec3 dir = wanted.scale(1D / dist);
			// Wall avoidance is skipped while eating so the mob can stay beside the food block.
			// Otherwise the avoidance direction is blended in at 0.55 weight and renormalised.
			if (!this.gelbiter.isEating()) {
				Vec3 avoid = this.gelbiter.getWallAvoidanceVector(this.gelbiter.blockPosition());
				if (avoid.lengthSqr() > 0.001D)
					dir = dir.add(avoid.normalize().scale(0.55D)).normalize();
			}
			double speed = this.speedModifier;
			// Acceleration per tick is 0.09 while darting, 0.05 while panicking or 0.035
			// otherwise, multiplied by speedModifier. For example, a panicking mob fleeing at 1.35
			// gains about 0.0675 per tick before the 0.32 cap.
			double acceleration = this.gelbiter.isDarting() ? 0.090D : this.gelbiter.isPanicking() ? 0.050D : 0.035D;
			this.gelbiter.setDeltaMovement(this.gelbiter.getDeltaMovement().add(dir.scale(acceleration * speed)));
			// Yaw uses the atan2 minus 90 degree convention, turns at most 12 degrees per tick,
			// and keeps body and head equal to it.
			float yaw = (float) (Math.atan2(dir.z, dir.x) * (180D / Math.PI)) - 90F;
			this.gelbiter.setYRot(this.rotlerp(this.gelbiter.getYRot(), yaw, 12F));
			this.gelbiter.yBodyRot = this.gelbiter.getYRot();
			this.gelbiter.yHeadRot = this.gelbiter.getYRot();
			this.gelbiter.hasImpulse = true;
		}
	}

	/**
	 * Runs whenever the mob is outside the comfortable band, including on dry land or in brine
	 * near the band edge, and a return spot is found. It steers at 1.35 toward that single target
	 * for up to 180 ticks without re-picking it.
	 */
	private static class ReturnToBrineGoal extends Goal {
		private final EntityGelbiterEntity gelbiter;
		@Nullable
		private BlockPos target;
		private int ticks;

		private ReturnToBrineGoal(EntityGelbiterEntity gelbiter) {
			this.gelbiter = gelbiter;
			this.setFlags(EnumSet.of(Goal.Flag.MOVE));
		}

		@Override
		public boolean canUse() {
			if (this.gelbiter.isComfortableInBrine())
				return false;
			this.target = this.gelbiter.findReturnBrinePos();
			return this.target != null;
		}

		@Override
		public boolean canContinueToUse() {
			return this.target != null && !this.gelbiter.isComfortableInBrine() && this.ticks < 180;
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
			this.gelbiter.getMoveControl().setWantedPosition(center.x, center.y, center.z, 1.35D);
		}

		@Override
		public void stop() {
			this.target = null;
		}
	}

	/**
	 * Flees living gelstalkers within 8 blocks, or flees the remembered position for 60 ticks
	 * after one leaves range, using memory fields shared with the eel goal. Starting the goal
	 * triggers a strong 0.78 dart.
	 */
	private static class AvoidGelstalkerGoal extends Goal {
		private final EntityGelbiterEntity gelbiter;
		@Nullable
		private EntityGelstalkerEntity predator;
		@Nullable
		private BlockPos fleeTarget;
		private int ticks;
		private int retargetCooldown;

		private AvoidGelstalkerGoal(EntityGelbiterEntity gelbiter) {
			this.gelbiter = gelbiter;
			this.setFlags(EnumSet.of(Goal.Flag.MOVE));
		}

		@Override
		public boolean canUse() {
			if (!this.gelbiter.isComfortableInBrine())
				return false;
			this.predator = this.gelbiter.findNearestGelstalker(GELSTALKER_WARY_RADIUS);
			if (this.predator != null) {
				this.gelbiter.lastPredatorPos = this.predator.position();
				this.gelbiter.predatorMemoryTicks = GELSTALKER_MEMORY_TICKS;
				this.fleeTarget = this.gelbiter.findBrineAwayFrom(this.predator.position(), 7, 3);
				return this.fleeTarget != null;
			}
			if (this.gelbiter.lastPredatorPos != null && this.gelbiter.predatorMemoryTicks > 0) {
				this.fleeTarget = this.gelbiter.findBrineAwayFrom(this.gelbiter.lastPredatorPos, 6, 3);
				return this.fleeTarget != null;
			}
			return false;
		}

		/**
		 * A live predator keeps the goal running only while it is within 8 blocks; without one,
		 * the shared memory decides. The hard limit is 120 ticks.
		 */
		@Override
		public boolean canContinueToUse() {
			if (!this.gelbiter.isComfortableInBrine() || this.ticks > 120)
				return false;
			if (this.predator != null && this.predator.isAlive())
				return this.predator.distanceToSqr(this.gelbiter) < 8D * 8D;
			return this.gelbiter.lastPredatorPos != null && this.gelbiter.predatorMemoryTicks > 0;
		}

		@Override
		public void start() {
			this.ticks = 0;
			this.retargetCooldown = 0;
			Vec3 threat = this.predator != null ? this.predator.position() : this.gelbiter.lastPredatorPos;
			if (threat != null)
				this.gelbiter.startDartAwayFrom(threat, 0.78D);
		}

		@Override
		public void tick() {
			this.ticks++;
			if (this.retargetCooldown > 0)
				this.retargetCooldown--;
			// Rescans every tick to refresh the memory. Inside 3 blocks, each tick has a 1 in 8
			// chance of another dart, which dartCooldown may still block.
			EntityGelstalkerEntity nearest = this.gelbiter.findNearestGelstalker(GELSTALKER_WARY_RADIUS);
			if (nearest != null) {
				this.predator = nearest;
				this.gelbiter.lastPredatorPos = nearest.position();
				this.gelbiter.predatorMemoryTicks = GELSTALKER_MEMORY_TICKS;
				double dist = nearest.distanceToSqr(this.gelbiter);
				if (dist < GELSTALKER_PANIC_RADIUS * GELSTALKER_PANIC_RADIUS && this.gelbiter.random.nextInt(8) == 0) {
					this.gelbiter.startDartAwayFrom(nearest.position(), 0.58D);
				}
			}
			Vec3 threat = this.predator != null && this.predator.isAlive() ? this.predator.position() : this.gelbiter.lastPredatorPos;
			if (threat == null)
				return;
			// The flee spot is replaced when missing, every 12 to 23 ticks, once within about 1.4
			// blocks of it, or when the line to it is blocked.
			if (this.fleeTarget == null || this.retargetCooldown <= 0 || this.gelbiter.position().distanceToSqr(Vec3.atCenterOf(this.fleeTarget)) < 2.0D
					|| (DEBUG_VISIBLE_FEEDING && !this.gelbiter.hasClearSwimLine(this.gelbiter.position().add(0D, 0.12D, 0D), Vec3.atCenterOf(this.fleeTarget)))) {
				this.fleeTarget = this.gelbiter.findBrineAwayFrom(threat, 8, 3);
				this.retargetCooldown = 12 + this.gelbiter.random.nextInt(12);
			}
			if (this.fleeTarget != null) {
				Vec3 center = Vec3.atCenterOf(this.fleeTarget);
				this.gelbiter.getMoveControl().setWantedPosition(center.x, center.y, center.z, 1.15D);
			}
		}

		@Override
		public void stop() {
			this.predator = null;
			this.fleeTarget = null;
			this.ticks = 0;
		}
	}

	/**
	 * Same flee logic as the gelstalker goal at a higher priority. Both write the same
	 * lastPredatorPos and predatorMemoryTicks, so either goal can act on a position the other
	 * recorded.
	 */
	private static class AvoidGelstormEelGoal extends Goal {
		private final EntityGelbiterEntity gelbiter;
		@Nullable
		private EntityGelstormEelEntity eel;
		@Nullable
		private BlockPos fleeTarget;
		private int ticks;
		private int retargetCooldown;

		private AvoidGelstormEelGoal(EntityGelbiterEntity gelbiter) {
			this.gelbiter = gelbiter;
			this.setFlags(EnumSet.of(Goal.Flag.MOVE));
		}

		@Override
		public boolean canUse() {
			if (!this.gelbiter.isComfortableInBrine())
				return false;
			this.eel = this.gelbiter.findNearestGelstormEel(GELSTORM_EEL_WARY_RADIUS);
			if (this.eel != null) {
				this.gelbiter.lastPredatorPos = this.eel.position();
				this.gelbiter.predatorMemoryTicks = GELSTORM_EEL_MEMORY_TICKS;
				this.fleeTarget = this.gelbiter.findBrineAwayFrom(this.eel.position(), 7, 3);
				return this.fleeTarget != null;
			}
			if (this.gelbiter.lastPredatorPos != null && this.gelbiter.predatorMemoryTicks > 0) {
				this.fleeTarget = this.gelbiter.findBrineAwayFrom(this.gelbiter.lastPredatorPos, 6, 3);
				return this.fleeTarget != null;
			}
			return false;
		}

		@Override
		public boolean canContinueToUse() {
			if (!this.gelbiter.isComfortableInBrine() || this.ticks > 120)
				return false;
			// Continues while a live eel stays within 8 blocks, or otherwise on the shared memory,
			// for up to 120 ticks.
			if (this.eel != null && this.eel.isAlive())
				return this.eel.distanceToSqr(this.gelbiter) < 8D * 8D;
			return this.gelbiter.lastPredatorPos != null && this.gelbiter.predatorMemoryTicks > 0;
		}

		@Override
		public void start() {
			this.ticks = 0;
			this.retargetCooldown = 0;
			Vec3 threat = this.eel != null ? this.eel.position() : this.gelbiter.lastPredatorPos;
			if (threat != null)
				this.gelbiter.startDartAwayFrom(threat, 0.78D);
		}

		@Override
		public void tick() {
			this.ticks++;
			if (this.retargetCooldown > 0)
				this.retargetCooldown--;
			// Refreshes the memory and rolls panic-range darts, as in the gelstalker goal.
			EntityGelstormEelEntity nearest = this.gelbiter.findNearestGelstormEel(GELSTORM_EEL_WARY_RADIUS);
			if (nearest != null) {
				this.eel = nearest;
				this.gelbiter.lastPredatorPos = nearest.position();
				this.gelbiter.predatorMemoryTicks = GELSTORM_EEL_MEMORY_TICKS;
				double dist = nearest.distanceToSqr(this.gelbiter);
				if (dist < GELSTORM_EEL_PANIC_RADIUS * GELSTORM_EEL_PANIC_RADIUS && this.gelbiter.random.nextInt(8) == 0) {
					this.gelbiter.startDartAwayFrom(nearest.position(), 0.58D);
				}
			}
			Vec3 threat = this.eel != null && this.eel.isAlive() ? this.eel.position() : this.gelbiter.lastPredatorPos;
			if (threat == null)
				return;
			// Retarget rules match the gelstalker goal.
			if (this.fleeTarget == null || this.retargetCooldown <= 0 || this.gelbiter.position().distanceToSqr(Vec3.atCenterOf(this.fleeTarget)) < 2.0D
					|| (DEBUG_VISIBLE_FEEDING && !this.gelbiter.hasClearSwimLine(this.gelbiter.position().add(0D, 0.12D, 0D), Vec3.atCenterOf(this.fleeTarget)))) {
				this.fleeTarget = this.gelbiter.findBrineAwayFrom(threat, 8, 3);
				this.retargetCooldown = 12 + this.gelbiter.random.nextInt(12);
			}
			if (this.fleeTarget != null) {
				Vec3 center = Vec3.atCenterOf(this.fleeTarget);
				this.gelbiter.getMoveControl().setWantedPosition(center.x, center.y, center.z, 1.15D);
			}
		}

		@Override
		public void stop() {
			this.eel = null;
			this.fleeTarget = null;
			this.ticks = 0;
		}
	}

	/**
	 * Flees the nearest living non-spectator player within 7 blocks, and is skipped while eating.
	 * At hunger 78 or more, players farther than 4 blocks are ignored.
	 */
	private static class AvoidPlayerGoal extends Goal {
		private final EntityGelbiterEntity gelbiter;
		@Nullable
		private Player player;
		@Nullable
		private BlockPos fleeTarget;
		private int ticks;

		private AvoidPlayerGoal(EntityGelbiterEntity gelbiter) {
			this.gelbiter = gelbiter;
			this.setFlags(EnumSet.of(Goal.Flag.MOVE));
		}

		@Override
		public boolean canUse() {
			if (!this.gelbiter.isComfortableInBrine() || this.gelbiter.isEating())
				return false;
			AABB area = this.gelbiter.getBoundingBox().inflate(PLAYER_WARY_RADIUS);
			List<Player> players = this.gelbiter.level().getEntitiesOfClass(Player.class, area, player -> player.isAlive() && !player.isSpectator());
			if (players.isEmpty())
				return false;
			Player nearest = null;
			double nearestDist = Double.MAX_VALUE;
			for (Player player : players) {
				double dist = player.distanceToSqr(this.gelbiter);
				if (dist < nearestDist) {
					nearestDist = dist;
					nearest = player;
				}
			}
			if (nearest == null)
				return false;
			if (this.gelbiter.getHunger() >= HUNGER_PANIC_AT && nearestDist > PLAYER_PANIC_RADIUS * PLAYER_PANIC_RADIUS)
				return false;
			this.player = nearest;
			this.fleeTarget = this.gelbiter.findBrineAwayFrom(nearest.position(), 9, 4);
			return this.fleeTarget != null;
		}

		@Override
		public boolean canContinueToUse() {
			// Ends once the player is 7 or more blocks away, the flee spot is lost, or 90 ticks
			// pass.
			return this.player != null && this.player.isAlive() && !this.player.isSpectator() && this.fleeTarget != null && this.ticks < 90 && this.player.distanceToSqr(this.gelbiter) < 7D * 7D;
		}

		@Override
		public void start() {
			this.ticks = 0;
			// A dart at start happens only when the player is already within 4 blocks.
			if (this.player != null && this.player.distanceToSqr(this.gelbiter) < PLAYER_PANIC_RADIUS * PLAYER_PANIC_RADIUS)
				this.gelbiter.startDartAwayFrom(this.player.position(), 0.62D);
		}

		@Override
		public void tick() {
			this.ticks++;
			if (this.player == null)
				return;
			// Picks a new spot every 20 ticks or on arrival, always measured from the player's
			// current position.
			if (this.ticks % 20 == 0 || this.fleeTarget == null || this.gelbiter.position().distanceToSqr(Vec3.atCenterOf(this.fleeTarget)) < 2.0D)
				this.fleeTarget = this.gelbiter.findBrineAwayFrom(this.player.position(), 9, 4);
			if (this.fleeTarget != null) {
				Vec3 center = Vec3.atCenterOf(this.fleeTarget);
				this.gelbiter.getMoveControl().setWantedPosition(center.x, center.y, center.z, 1.35D);
			}
		}

		@Override
		public void stop() {
			this.player = null;
			this.fleeTarget = null;
		}
	}

	/**
	 * Works from the fear state set by markJelliumfishThreat rather than scanning for fish. It
	 * flees the recorded position until the fear runs out or 120 ticks pass.
	 */
	private static class AvoidJelliumfishGoal extends Goal {
		private final EntityGelbiterEntity gelbiter;
		@Nullable
		private BlockPos fleeTarget;
		private int ticks;
		private int retargetCooldown;

		private AvoidJelliumfishGoal(EntityGelbiterEntity gelbiter) {
			this.gelbiter = gelbiter;
			this.setFlags(EnumSet.of(Goal.Flag.MOVE));
		}

		@Override
		public boolean canUse() {
			if (!this.gelbiter.isComfortableInBrine() || this.gelbiter.jelliumfishFearTicks <= 0 || this.gelbiter.lastJelliumfishThreatPos == null)
				return false;
			this.fleeTarget = this.gelbiter.findBrineAwayFrom(this.gelbiter.lastJelliumfishThreatPos, 8, 4);
			return this.fleeTarget != null;
		}

		@Override
		public boolean canContinueToUse() {
			return this.gelbiter.isComfortableInBrine() && this.gelbiter.jelliumfishFearTicks > 0 && this.gelbiter.lastJelliumfishThreatPos != null && this.ticks < 120;
		}

		@Override
		public void start() {
			this.ticks = 0;
			this.retargetCooldown = 0;
			if (this.gelbiter.lastJelliumfishThreatPos != null)
				this.gelbiter.startDartAwayFrom(this.gelbiter.lastJelliumfishThreatPos, 0.68D);
		}

		@Override
		public void tick() {
			this.ticks++;
			if (this.retargetCooldown > 0)
				this.retargetCooldown--;
			Vec3 threat = this.gelbiter.lastJelliumfishThreatPos;
			if (threat == null)
				return;
			// Retargets every 10 to 19 ticks or when within about 1.34 blocks of the spot. Unlike
			// the predator goals, it does not require a clear line to the spot.
			if (this.fleeTarget == null || this.retargetCooldown <= 0 || this.gelbiter.position().distanceToSqr(Vec3.atCenterOf(this.fleeTarget)) < 1.8D) {
				this.fleeTarget = this.gelbiter.findBrineAwayFrom(threat, 9, 4);
				this.retargetCooldown = 10 + this.gelbiter.random.nextInt(10);
			}
			if (this.fleeTarget != null) {
				Vec3 center = Vec3.atCenterOf(this.fleeTarget);
				this.gelbiter.getMoveControl().setWantedPosition(center.x, center.y, center.z, 1.22D);
			}
		}

		@Override
		public void stop() {
			this.fleeTarget = null;
			this.ticks = 0;
		}
	}

	/**
	 * Drives hunger-driven feeding. canUse picks a remembered food, falls back to a wide random
	 * scan when the scan cooldown allows, and at panic hunger pulls a neighbour's memories and
	 * retries. tick swims straight to the feeding spot when it is in view, otherwise follows BFS
	 * waypoints, and switches to an escape cell when progress stalls.
	 */
	private static class EatJelliumGoal extends Goal {
		private final EntityGelbiterEntity gelbiter;
		@Nullable
		private BlockPos foodTarget;
		@Nullable
		private BlockPos feedingSpot;
		@Nullable
		private BlockPos pathWaypoint;
		@Nullable
		private BlockPos escapeTarget;
		/**
		 * The stuck score grows with collisions and lack of progress. lastDistanceToFeeding holds
		 * the previous tick's squared distance.
		 */
		private int ticks;
		private int stuckTicks;
		private int repathCooldown;
		private int pathFailTicks;
		private int escapeTicks;
		private double lastDistanceToFeeding;

		private EatJelliumGoal(EntityGelbiterEntity gelbiter) {
			this.gelbiter = gelbiter;
			this.setFlags(EnumSet.of(Goal.Flag.MOVE));
		}

		@Override
		public boolean canUse() {
			// The memory check costs nothing extra. The wide scan is rate limited by scanCooldown,
			// which is cleared every second when starving. The neighbour swap happens only at
			// panic hunger.
			if (!this.gelbiter.isHungry())
				return false;
			this.foodTarget = this.gelbiter.chooseRememberedFood();
			if (this.foodTarget == null && this.gelbiter.scanCooldown <= 0) {
				this.foodTarget = this.gelbiter.findFoodNear(this.gelbiter.blockPosition(), FOOD_SCAN_RADIUS, FOOD_SCAN_SAMPLES);
				this.gelbiter.scanCooldown = FOOD_SCAN_COOLDOWN_MIN + this.gelbiter.random.nextInt(FOOD_SCAN_COOLDOWN_RANDOM);
			}
			if (this.foodTarget == null && this.gelbiter.getHunger() >= HUNGER_PANIC_AT) {
				this.gelbiter.tryShareFoodMemoriesWithNeighbors();
				this.foodTarget = this.gelbiter.chooseRememberedFood();
			}
			if (this.foodTarget != null)
				this.feedingSpot = this.gelbiter.findFeedingSpot(this.foodTarget);
			return this.foodTarget != null && this.feedingSpot != null;
		}

		@Override
		public boolean canContinueToUse() {
			// Ends when the food is lost, hunger drops below 45 (normally after a meal), or after
			// 660 ticks, 900 when panicking.
			return this.foodTarget != null && this.feedingSpot != null && this.gelbiter.isHungry() && this.ticks < (this.gelbiter.isPanicking() ? 900 : 660);
		}

		@Override
		public void start() {
			this.ticks = 0;
			this.stuckTicks = 0;
			this.repathCooldown = 0;
			this.pathFailTicks = 0;
			this.escapeTicks = 0;
			this.pathWaypoint = null;
			this.escapeTarget = null;
			this.lastDistanceToFeeding = Double.MAX_VALUE;
		}

		@Override
		public void tick() {
			this.ticks++;
			if (this.foodTarget == null)
				return;
			// Food that has been eaten or removed is replaced by a nearby find within 8 blocks. If
			// none is found, the target is cleared, which ends the goal at the next continue
			// check. A new target resets waypoint and escape state.
			if (!this.gelbiter.isFoodAt(this.foodTarget)) {
				BlockPos nearby = this.gelbiter.findFoodNear(this.foodTarget, 8, this.gelbiter.isPanicking() ? 30 : 14);
				if (nearby == null) {
					this.foodTarget = null;
					this.feedingSpot = null;
					return;
				}
				this.foodTarget = nearby;
				this.pathWaypoint = null;
				this.escapeTarget = null;
				this.repathCooldown = 0;
			}
			// The feeding spot is recomputed every tick because surrounding blocks and the mob's
			// view change.
			this.feedingSpot = this.gelbiter.findFeedingSpot(this.foodTarget);
			if (this.feedingSpot == null) {
				this.foodTarget = null;
				return;
			}
			// A successful meal lowers hunger, which usually ends the goal.
			if (this.gelbiter.tryEatAt(this.foodTarget))
				return;

			Vec3 feedingCenter = Vec3.atCenterOf(this.feedingSpot);
			double distToFeeding = this.gelbiter.position().distanceToSqr(feedingCenter);
			this.updateStuckState(distToFeeding);

			// During an escape the mob heads for the escape cell at 1.35 and nothing else runs.
			// The escape ends on arriving within about 1.14 blocks, on gaining a clear line to the
			// feeding spot, or when its ticks run out.
			if (this.escapeTarget != null && this.escapeTicks > 0) {
				this.escapeTicks--;
				Vec3 escapeCenter = Vec3.atCenterOf(this.escapeTarget);
				this.gelbiter.getMoveControl().setWantedPosition(escapeCenter.x, escapeCenter.y, escapeCenter.z, 1.35D);
				if (this.gelbiter.position().distanceToSqr(escapeCenter) < 1.3D || this.gelbiter.hasClearSwimLine(this.gelbiter.position().add(0D, 0.12D, 0D), feedingCenter)) {
					this.escapeTarget = null;
					this.escapeTicks = 0;
					this.pathWaypoint = null;
					this.repathCooldown = 0;
					this.stuckTicks = 0;
				}
				return;
			}

			// Escape is handled before the stuck test, so a new escape starts only after the
			// previous one ends.
			if (this.stuckTicks > FOOD_STUCK_TICKS) {
				this.handleStuckWhileEating();
				return;
			}

			// With a clear line, the mob swims straight at the feeding spot and drops any
			// waypoint.
			boolean hasDirectLine = this.gelbiter.hasClearSwimLine(this.gelbiter.position().add(0D, 0.12D, 0D), feedingCenter);
			if (hasDirectLine) {
				this.pathWaypoint = null;
				double speed = this.gelbiter.isPanicking() ? 1.35D : 1.15D;
				this.gelbiter.getMoveControl().setWantedPosition(feedingCenter.x, feedingCenter.y, feedingCenter.z, speed);
				return;
			}

			if (this.repathCooldown > 0)
				this.repathCooldown--;
			// A new waypoint is searched when there is none, when the mob is within about 1.07
			// blocks of it, or when the repath cooldown ends. The third consecutive failed search
			// is treated like being stuck.
			if (this.pathWaypoint == null || this.gelbiter.position().distanceToSqr(Vec3.atCenterOf(this.pathWaypoint)) < 1.15D || this.repathCooldown <= 0) {
				this.pathWaypoint = this.gelbiter.findPathWaypointTo(this.feedingSpot, this.gelbiter.isPanicking() ? FOOD_PATH_RANGE + 8 : FOOD_PATH_RANGE, this.gelbiter.isPanicking() ? FOOD_PATH_MAX_NODES + 120 : FOOD_PATH_MAX_NODES,
						FOOD_PATH_STEPS_AHEAD);
				this.repathCooldown = FOOD_REPATH_MIN_TICKS + this.gelbiter.random.nextInt(10);
				if (this.pathWaypoint == null) {
					this.pathFailTicks++;
					if (this.pathFailTicks > 2)
						this.handleStuckWhileEating();
					return;
				}
			}
			this.pathFailTicks = 0;
			Vec3 waypointCenter = Vec3.atCenterOf(this.pathWaypoint);
			double speed = this.gelbiter.isPanicking() ? 1.45D : 1.18D;
			this.gelbiter.getMoveControl().setWantedPosition(waypointCenter.x, waypointCenter.y, waypointCenter.z, speed);
		}

		/**
		 * Squared distance must shrink by at least 0.035 per tick to count as progress. A sideways
		 * collision adds 3, no progress after the first 20 ticks adds 1, and progress subtracts 2.
		 * Above 22 the mob is stuck; pressing against a wall gets there in 8 ticks.
		 */
		private void updateStuckState(double distToFeeding) {
			boolean noProgress = this.lastDistanceToFeeding < Double.MAX_VALUE && distToFeeding > this.lastDistanceToFeeding - 0.035D;
			if (this.gelbiter.horizontalCollision) {
				this.stuckTicks += 3;
			} else if (noProgress && this.ticks > 20) {
				this.stuckTicks++;
			} else {
				this.stuckTicks = Math.max(0, this.stuckTicks - 2);
			}
			this.lastDistanceToFeeding = distToFeeding;
		}

		/**
		 * First tries an escape cell toward the feeding spot for 34 to 61 ticks. If there is none,
		 * a mob at panic hunger polls a neighbour, and a wide scan looks for different food. If
		 * the scan finds nothing or only the current target, the target is dropped and the goal
		 * ends.
		 */
		private void handleStuckWhileEating() {
			this.stuckTicks = 0;
			this.pathWaypoint = null;
			this.repathCooldown = 0;
			if (this.feedingSpot != null)
				this.escapeTarget = this.gelbiter.findUnstuckBrinePosToward(this.feedingSpot);
			if (this.escapeTarget != null) {
				this.escapeTicks = 34 + this.gelbiter.random.nextInt(28);
				return;
			}
			if (this.gelbiter.getHunger() >= HUNGER_PANIC_AT)
				this.gelbiter.tryShareFoodMemoriesWithNeighbors();
			BlockPos alternate = this.gelbiter.findFoodNear(this.gelbiter.blockPosition(), FOOD_SCAN_RADIUS, FOOD_SCAN_SAMPLES);
			if (alternate != null && !alternate.equals(this.foodTarget)) {
				this.foodTarget = alternate;
				this.feedingSpot = this.gelbiter.findFeedingSpot(alternate);
				this.pathFailTicks = 0;
			} else {
				this.foodTarget = null;
				this.feedingSpot = null;
			}
		}

		@Override
		public void stop() {
			this.foodTarget = null;
			this.feedingSpot = null;
			this.pathWaypoint = null;
			this.escapeTarget = null;
			this.stuckTicks = 0;
			this.pathFailTicks = 0;
			this.escapeTicks = 0;
			this.lastDistanceToFeeding = Double.MAX_VALUE;
		}
	}

	/**
	 * Rare curiosity about jelliumfish. It needs comfort, no panic, no fear, hunger below 78, an
	 * expired curiosity cooldown, and a 1 in 260 roll each time canUse is evaluated. Finding no
	 * fish within 10 blocks sets a shorter retry of 220 to 639 ticks.
	 */
	private static class NibbleJelliumfishGoal extends Goal {
		private final EntityGelbiterEntity gelbiter;
		@Nullable
		private EntityJelliumfishEntity jellyfish;
		private int ticks;
		private int curiosityTicks;

		private NibbleJelliumfishGoal(EntityGelbiterEntity gelbiter) {
			this.gelbiter = gelbiter;
			this.setFlags(EnumSet.of(Goal.Flag.MOVE));
		}

		@Override
		public boolean canUse() {
			if (!this.gelbiter.isComfortableInBrine() || this.gelbiter.isPanicking() || this.gelbiter.jelliumfishFearTicks > 0)
				return false;
			if (this.gelbiter.getHunger() >= HUNGER_PANIC_AT)
				return false;
			if (this.gelbiter.jelliumfishCuriosityCooldown > 0)
				return false;
			if (this.gelbiter.random.nextInt(JELLIUMFISH_CURIOSITY_ROLL) != 0)
				return false;
			this.jellyfish = this.gelbiter.findNearestJelliumfish(JELLIUMFISH_CURIOSITY_RADIUS);
			if (this.jellyfish == null) {
				this.gelbiter.jelliumfishCuriosityCooldown = 220 + this.gelbiter.random.nextInt(420);
				return false;
			}
			return true;
		}

		@Override
		public boolean canContinueToUse() {
			// Ends if the fish dies or gets 10 blocks away, the mob leaves comfort, fear starts
			// (for example when a jelliumfish hurts it), or 220 ticks pass.
			return this.jellyfish != null && this.jellyfish.isAlive() && this.gelbiter.isComfortableInBrine() && this.gelbiter.jelliumfishFearTicks <= 0 && this.ticks < JELLIUMFISH_NIBBLE_MAX_TICKS
					&& this.gelbiter.distanceToSqr(this.jellyfish) < 10D * 10D;
		}

		@Override
		public void start() {
			this.ticks = 0;
			// The first 18 to 39 ticks are a slow approach without biting.
			this.curiosityTicks = 18 + this.gelbiter.random.nextInt(22);
			this.gelbiter.jellyCuriosityTarget = this.jellyfish;
		}

		@Override
		public void tick() {
			this.ticks++;
			if (this.jellyfish == null)
				return;
			// Aims at 42% of the fish's height, offset 0.55 blocks toward the mob's own side, so
			// it hovers beside the fish rather than inside it.
			Vec3 target = this.jellyfish.position().add(0D, this.jellyfish.getBbHeight() * 0.42D, 0D);
			Vec3 offset = this.gelbiter.position().subtract(this.jellyfish.position());
			if (offset.lengthSqr() > 0.0001D)
				target = target.add(offset.normalize().scale(0.55D));
			double speed = this.curiosityTicks > 0 ? 0.55D : 0.82D;
			this.gelbiter.getMoveControl().setWantedPosition(target.x, target.y, target.z, speed);

			if (this.curiosityTicks > 0) {
				this.curiosityTicks--;
				return;
			}

			// After a bite lands, the mob drifts back by 0.035.
			if (this.gelbiter.tryNibbleJelliumfish(this.jellyfish)) {
				Vec3 away = this.gelbiter.position().subtract(this.jellyfish.position());
				if (away.lengthSqr() > 0.001D) {
					this.gelbiter.setDeltaMovement(this.gelbiter.getDeltaMovement().add(away.normalize().scale(0.035D)));
					this.gelbiter.hasImpulse = true;
				}
			}
		}

		@Override
		public void stop() {
			this.gelbiter.jellyCuriosityTarget = null;
			// Every exit sets the long 900 to 2699 tick curiosity cooldown, even if no bite
			// happened.
			this.gelbiter.jelliumfishCuriosityCooldown = 900 + this.gelbiter.random.nextInt(1800);
			this.jellyfish = null;
			this.ticks = 0;
		}
	}

	/**
	 * Idle socialising. A fed, comfortable mob, on a 1 in 120 roll, swims slowly toward a random
	 * comfortable neighbour within 8 blocks horizontally and 4 vertically. The two swap food
	 * memories both ways every 20 ticks and once more when the goal stops.
	 */
	private static class SocialFoodShareGoal extends Goal {
		private final EntityGelbiterEntity gelbiter;
		@Nullable
		private EntityGelbiterEntity friend;
		private int ticks;

		private SocialFoodShareGoal(EntityGelbiterEntity gelbiter) {
			this.gelbiter = gelbiter;
			this.setFlags(EnumSet.of(Goal.Flag.MOVE));
		}

		@Override
		public boolean canUse() {
			if (this.gelbiter.isHungry() || !this.gelbiter.isComfortableInBrine())
				return false;
			if (this.gelbiter.random.nextInt(120) != 0)
				return false;
			AABB area = this.gelbiter.getBoundingBox().inflate(8D, 4D, 8D);
			List<EntityGelbiterEntity> friends = this.gelbiter.level().getEntitiesOfClass(EntityGelbiterEntity.class, area, other -> other != this.gelbiter && other.isAlive() && other.isComfortableInBrine());
			if (friends.isEmpty())
				return false;
			this.friend = friends.get(this.gelbiter.random.nextInt(friends.size()));
			return true;
		}

		@Override
		public boolean canContinueToUse() {
			// Stops when within about 1.4 blocks of the friend, beyond about 9.5 blocks, or after
			// 70 ticks.
			return this.friend != null && this.friend.isAlive() && this.ticks < 70 && this.gelbiter.distanceToSqr(this.friend) > 2.0D && this.gelbiter.distanceToSqr(this.friend) < 90.0D;
		}

		@Override
		public void start() {
			this.ticks = 0;
		}

		@Override
		public void tick() {
			this.ticks++;
			if (this.friend == null)
				return;
			Vec3 center = this.friend.position();
			this.gelbiter.getMoveControl().setWantedPosition(center.x, center.y + 0.1D, center.z, 0.62D);
			if (this.ticks % 20 == 0) {
				this.gelbiter.mergeFoodMemoriesFrom(this.friend);
				this.friend.mergeFoodMemoriesFrom(this.gelbiter);
			}
		}

		@Override
		public void stop() {
			if (this.friend != null) {
				this.gelbiter.mergeFoodMemoriesFrom(this.friend);
				this.friend.mergeFoodMemoriesFrom(this.gelbiter);
			}
			this.friend = null;
		}
	}

	/**
	 * Lowest-priority idle swimming to random brine spots. A hungry mob passes the first check
	 * only 1 in 4 times, or 1 in 12 when panicking. A 1 in 70 roll (1 in 28 when panicking) then
	 * starts a trip of up to 10 blocks, or 16 when panicking.
	 */
	private static class GelbiterWanderGoal extends Goal {
		private final EntityGelbiterEntity gelbiter;
		@Nullable
		private BlockPos target;
		private int ticks;

		private GelbiterWanderGoal(EntityGelbiterEntity gelbiter) {
			this.gelbiter = gelbiter;
			this.setFlags(EnumSet.of(Goal.Flag.MOVE));
		}

		@Override
		public boolean canUse() {
			if (!this.gelbiter.isComfortableInBrine())
				return false;
			if (this.gelbiter.isHungry() && this.gelbiter.random.nextInt(this.gelbiter.isPanicking() ? 12 : 4) != 0)
				return false;
			if (this.gelbiter.random.nextInt(this.gelbiter.isPanicking() ? 28 : 70) != 0)
				return false;
			this.target = this.gelbiter.findRandomBrinePos(this.gelbiter.isPanicking() ? 16 : 10, this.gelbiter.isPanicking() ? 7 : 5);
			return this.target != null;
		}

		@Override
		public boolean canContinueToUse() {
			// Ends within about 1.1 blocks of the target or after 170 ticks.
			if (this.target == null || this.ticks > 170)
				return false;
			Vec3 center = Vec3.atCenterOf(this.target);
			return this.gelbiter.position().distanceToSqr(center) > 1.2D;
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
			// Swim speed is 1.40 while darting, 1.05 while panicking, and 0.72 otherwise.
			double speed = this.gelbiter.isDarting() ? 1.40D : this.gelbiter.isPanicking() ? 1.05D : 0.72D;
			this.gelbiter.getMoveControl().setWantedPosition(center.x, center.y, center.z, speed);
		}

		@Override
		public void stop() {
			this.target = null;
		}
	}
}
