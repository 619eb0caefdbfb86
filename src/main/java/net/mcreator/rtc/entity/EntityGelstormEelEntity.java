/*
 * Runs a swimming predator that is built to live in ammonia-brine fluid between heights 200 and
 * 250 of the rtc:azura dimension, with a hunger meter, short velocity darts and electric zaps.
 * Each server tick, aiStep counts down shared timers, applies the once-per-second hunger, dry-out
 * and starvation rules, nudges the eel off walls and other eels, and copies its counters into
 * synced flags that clients read through the public getters. Six prioritized goals share those
 * counters and rememberedTarget as their signals: returning to brine, fleeing, provoked fighting,
 * stalking players, hunting three prey types and roaming. Goals only set a wanted position; the
 * custom move control turns it into acceleration, and travel damps and caps the speed. A
 * world-wide storm level from the map variables scales how readily players are stalked and
 * attacked.
 */
package net.mcreator.rtc.entity;

import java.lang.reflect.Method;
import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.mcreator.rtc.init.RtcModEntities;
import net.mcreator.rtc.init.RtcModFluids;
import net.mcreator.rtc.init.RtcModParticleTypes;
import net.mcreator.rtc.network.RtcModVariables;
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
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

/**
 * Gravity, air and movement change only while isInAzuraBrine holds; outside that, the vanilla
 * pathfinder-mob behaviour applies.
 */
public class EntityGelstormEelEntity extends PathfinderMob {
	/**
	 * Compared against the current level's dimension both by the in-brine check and by the spawn
	 * rule.
	 */
	private static final ResourceKey<Level> AZURA_DIMENSION = ResourceKey.create(Registries.DIMENSION,
			ResourceLocation.parse("rtc:azura"));

	/**
	 * Inclusive band of block Y values where brine counts at all; the comfortable band used by the
	 * goals is one block narrower at each end, 201 to 249.
	 */
	private static final int BRINE_MIN_Y = 200;
	private static final int BRINE_MAX_Y = 250;

	/**
	 * Thresholds on the 0 to 100 hunger scale: below 18 hunts rarely start, from 32 gelbiters are
	 * attacked instead of shadowed, from 72 the panic flag rises and prey preference widens, and
	 * from 96 starvation damage can begin.
	 */
	private static final int HUNGER_STALK_AT = 18;
	private static final int HUNGER_ATTACK_AT = 32;
	private static final int HUNGER_DESPERATE_AT = 72;
	private static final int HUNGER_STARVING_AT = 96;

	/**
	 * Values are in ticks; each base is paired with a random extra drawn by nextInt, so the meal
	 * cooldown spans 3000 to 7199 ticks.
	 */
	private static final int MEAL_COOLDOWN_MIN = 20 * 150;
	private static final int MEAL_COOLDOWN_RANDOM = 20 * 210;
	/**
	 * Used only after eating a jelly, giving 650 to 1699 ticks before the next prey search.
	 */
	private static final int POST_MEAL_REST_MIN = 650;
	private static final int POST_MEAL_REST_RANDOM = 1050;
	/**
	 * Applied when a long hunt ends with prey still alive: 260 to 679 ticks of rest.
	 */
	private static final int FAILED_HUNT_REST_MIN = 20 * 13;
	private static final int FAILED_HUNT_REST_RANDOM = 20 * 21;

	/**
	 * Base and random part of the player annoyance time, 220 to 599 ticks before the storm
	 * reduction and clamp in becomeAnnoyedWithPlayer.
	 */
	private static final int PLAYER_ANNOYED_MIN = 20 * 11;
	private static final int PLAYER_ANNOYED_RANDOM = 20 * 19;
	/**
	 * Block radii: prey search, eye-look player search, and base player stalk search, which storm
	 * extends by up to 26 blocks.
	 */
	private static final int PREY_SCAN_RADIUS = 72;
	private static final int PLAYER_SCAN_RADIUS = 50;
	private static final int PLAYER_STALK_RADIUS = 44;
	/**
	 * Storm levels on the 0 to 1 scale: below 0.35 players never take priority over food, and from
	 * 0.75 the most aggressive branches open.
	 */
	private static final double PLAYER_STORM_INTEREST_LEVEL = 0.35D;
	private static final double PLAYER_STORM_ANGRY_LEVEL = 0.75D;
	private static final int RETURN_SCAN_RADIUS = 28;
	/**
	 * Roaming picks a new destination every 70 to 159 ticks unless it is reached first.
	 */
	private static final int ROAM_RETARGET_MIN = 70;
	private static final int ROAM_RETARGET_RANDOM = 90;
	/**
	 * Ticks of almost unchanged distance to prey before a hunt gives up on the current line and
	 * darts randomly.
	 */
	private static final int STUCK_TICKS = 28;
	private static final double ELECTRIC_ZAP_RANGE = 10.5D;
	/**
	 * Precomputed so range tests can use squared distances without a square root; 10.5 squared is
	 * 110.25.
	 */
	private static final double ELECTRIC_ZAP_RANGE_SQR = ELECTRIC_ZAP_RANGE * ELECTRIC_ZAP_RANGE;
	private static final int ELECTRIC_ZAP_COOLDOWN = 46;
	/**
	 * Fixed zap damage per prey type; the player value is a base to which getElectricZapDamage
	 * adds up to 4.5 from storm.
	 */
	private static final float ELECTRIC_ZAP_PLAYER_DAMAGE = 5.0F;
	private static final float ELECTRIC_ZAP_JELLY_DAMAGE = 6.5F;
	private static final float ELECTRIC_ZAP_GELSTALKER_DAMAGE = 8.5F;
	private static final float ELECTRIC_ZAP_GELBITER_DAMAGE = 3.5F;

	/**
	 * Sound ids are looked up in the registry at play time, so an unregistered id is skipped
	 * silently by playVoice.
	 */
	private static final ResourceLocation SOUND_ANGRY = ResourceLocation.parse("rtc:gseel_angry");
	private static final ResourceLocation SOUND_BURST = ResourceLocation.parse("rtc:gseel_burst");
	private static final ResourceLocation SOUND_RAPID = ResourceLocation.parse("rtc:gseel_rapid");
	private static final ResourceLocation SOUND_STALK = ResourceLocation.parse("rtc:gseel_stalk");
	private static final ResourceLocation SOUND_WARN = ResourceLocation.parse("rtc:gseel_warn");

	/**
	 * Synced to clients: hunger, six state flags written from server timers, and two look amounts
	 * in the range -1 to 1.
	 */
	private static final EntityDataAccessor<Integer> DATA_HUNGER = SynchedEntityData.defineId(
			EntityGelstormEelEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Boolean> DATA_DARTING = SynchedEntityData.defineId(
			EntityGelstormEelEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> DATA_ATTACKING = SynchedEntityData.defineId(
			EntityGelstormEelEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> DATA_EATING = SynchedEntityData.defineId(
			EntityGelstormEelEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> DATA_STALKING = SynchedEntityData.defineId(
			EntityGelstormEelEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> DATA_PROVOKED = SynchedEntityData.defineId(
			EntityGelstormEelEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> DATA_PANIC = SynchedEntityData.defineId(
			EntityGelstormEelEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Float> DATA_LOOK_X = SynchedEntityData.defineId(
			EntityGelstormEelEntity.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Float> DATA_LOOK_Y = SynchedEntityData.defineId(
			EntityGelstormEelEntity.class, EntityDataSerializers.FLOAT);

	/**
	 * Ticks until hunger next rises; decreased by 20 once per second rather than by 1 each tick.
	 */
	private int mealCooldown;
	/**
	 * While positive, findFoodTarget returns nothing and HuntFoodGoal cannot start.
	 */
	private int preyRestTicks;
	/**
	 * While positive, players are neither stalked nor preferred over food.
	 */
	private int playerAnnoyedTicks;
	/**
	 * The following countdowns drop by one per server tick in tickTimers; each positive value
	 * marks a state that lasts until it reaches zero.
	 */
	private int dartTicks;
	private int dartCooldown;
	private int attackAnimTicks;
	private int eatAnimTicks;
	private int stalkTicks;
	private int provokedTicks;
	private int fleeTicks;
	private int attackCooldown;
	private int zapCooldown;
	/**
	 * Gates the idle voice choice in tickVocalLanguage, not the burst or rapid pulses.
	 */
	private int voiceCooldown;
	/**
	 * Burst and rapid sound trains: the tick count remaining and the interval between pulses; they
	 * only count down while in brine.
	 */
	private int burstTicks;
	private int burstSpacing = 5;
	private int rapidTicks;
	private int rapidSpacing = 2;
	/**
	 * Counts up in 20-tick steps while out of brine and resets to zero once back in.
	 */
	private int outOfBrineTicks;
	/**
	 * Ticks of grace before starvation damage; drains while hunger is at or above 96 and refills
	 * up to 12000 otherwise.
	 */
	private int starvationGraceTicks;
	/**
	 * Phase offset for the idle drift wave so that eels with different seeds do not sway in step;
	 * kept in the save data.
	 */
	private int roamSeed;
	/**
	 * Last entity fought, bitten or hunted; read by the look data, the voice logic and
	 * ProvokedAttackGoal.
	 */
	private @Nullable LivingEntity rememberedTarget;
	/**
	 * First block where the eel was found in brine on the server; the last fallback of
	 * findReturnBrinePos and kept in the save data.
	 */
	private @Nullable BlockPos homePos;

	public EntityGelstormEelEntity(EntityType<EntityGelstormEelEntity> type, Level world) {
		super(type, world);
		xpReward = 8;
		setNoAi(false);
		// The move control replaces the default so goals steer by adding velocity directly.
		this.moveControl = new GelstormEelMoveControl(this);
		// First hunger rise comes 3000 to 7199 ticks after creation; a loaded save keeps its
		// stored value instead.
		this.mealCooldown = MEAL_COOLDOWN_MIN + this.random.nextInt(MEAL_COOLDOWN_RANDOM);
		// 9000 to 17999 ticks; a value above 12000 is pulled down to that cap on the first second
		// spent below the starving threshold.
		this.starvationGraceTicks = 9000 + this.random.nextInt(9000);
		// Overwritten by readAdditionalSaveData when the tag holds a seed.
		this.roamSeed = this.random.nextInt(100000);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		// Starting hunger is 18 to 35, so a new eel begins at or just above the stalk threshold.
		builder.define(DATA_HUNGER, HUNGER_STALK_AT + this.random.nextInt(18));
		builder.define(DATA_DARTING, false);
		builder.define(DATA_ATTACKING, false);
		builder.define(DATA_EATING, false);
		builder.define(DATA_STALKING, false);
		builder.define(DATA_PROVOKED, false);
		builder.define(DATA_PANIC, false);
		builder.define(DATA_LOOK_X, 0.0F);
		builder.define(DATA_LOOK_Y, 0.0F);
	}

	@Override
	protected void registerGoals() {
		super.registerGoals();
		// Lower numbers win; every goal takes the MOVE flag, so a higher-priority goal that can
		// start pre-empts whichever lower one is running.
		this.goalSelector.addGoal(0, new ReturnToBrineGoal(this));
		this.goalSelector.addGoal(1, new FleeGoal(this));
		this.goalSelector.addGoal(2, new ProvokedAttackGoal(this));
		this.goalSelector.addGoal(3, new StalkPlayerGoal(this));
		this.goalSelector.addGoal(4, new HuntFoodGoal(this));
		this.goalSelector.addGoal(5, new BrineRoamGoal(this));
	}

	@Override
	protected PathNavigation createNavigation(Level level) {
		// Water-bound navigation plans paths through fluid, matching an eel that cannot walk.
		return new WaterBoundPathNavigation(this, level);
	}

	@Override
	public void aiStep() {
		super.aiStep();

		// Runs on both sides so air never drops while in brine, even between server updates.
		if (isInAzuraBrine())
			setAirSupply(getMaxAirSupply());

		// Everything below changes state that is owned by the server and synced or saved.
		if (level().isClientSide)
			return;

		// Set once; later movement never moves the home point.
		if (homePos == null && isInAzuraBrine())
			homePos = blockPosition();

		tickTimers();
		updateEyeLookData();

		// Hunger, dry-out and starvation work in whole seconds, so they run on every 20th tick.
		if (tickCount % 20 == 0)
			serverSecondTick();

		// Skipped while the attack flag is up so wall and crowd avoidance do not pull the eel off
		// its target.
		if (tickCount % 6 == 0 && !isAttacking())
			softWallNudge();

		// Threshold is a speed of about 0.035 blocks per tick; an eel almost at rest gets a gentle
		// sway instead of hanging still.
		if (isInAzuraBrine() && getDeltaMovement().lengthSqr() < 1.2E-3D)
			addIdleDrift(0.028D);

		// Flags are rebuilt from the timers after tickTimers and the goals, so clients see the
		// state of this tick.
		setDartingFlag(dartTicks > 0);
		setAttackFlag(attackAnimTicks > 0);
		setEatingFlag(eatAnimTicks > 0);
		setStalkingFlag(stalkTicks > 0);
		setProvokedFlag(provokedTicks > 0);
		// Panic shows while fleeing, when hunger reaches 72, or below 30 percent health; for
		// example 11.9 of 40 health.
		setPanicFlag(fleeTicks > 0 || getHunger() >= HUNGER_DESPERATE_AT || this.getHealth() < this.getMaxHealth() * 0.30F);

		tickVocalLanguage();
	}

	/**
	 * Each counter stops at zero, so a zero value is a stable idle state and never goes negative
	 * here.
	 */
	private void tickTimers() {
		if (dartTicks > 0)
			dartTicks--;
		if (dartCooldown > 0)
			dartCooldown--;
		if (attackAnimTicks > 0)
			attackAnimTicks--;
		if (eatAnimTicks > 0)
			eatAnimTicks--;
		if (stalkTicks > 0)
			stalkTicks--;
		if (provokedTicks > 0)
			provokedTicks--;
		if (fleeTicks > 0)
			fleeTicks--;
		if (attackCooldown > 0)
			attackCooldown--;
		if (zapCooldown > 0)
			zapCooldown--;
		if (voiceCooldown > 0)
			voiceCooldown--;
		if (preyRestTicks > 0)
			preyRestTicks--;
		if (playerAnnoyedTicks > 0)
			playerAnnoyedTicks--;
	}

	/**
	 * Called every 20th tick, so each amount handled here is counted in ticks but moved in steps
	 * of 20.
	 */
	private void serverSecondTick() {
		mealCooldown -= 20;
		if (mealCooldown <= 0) {
			// Hunger jumps by 22 to 45, clamped at 100 by setHunger, and the cooldown restarts
			// from a fresh random value.
			setHunger(getHunger() + 22 + this.random.nextInt(24));
			mealCooldown = MEAL_COOLDOWN_MIN + this.random.nextInt(MEAL_COOLDOWN_RANDOM);
		}

		if (isInAzuraBrine()) {
			outOfBrineTicks = 0;
		} else {
			outOfBrineTicks += 20;
			// Damage begins after more than 120 ticks out of brine and, because this runs only on
			// multiples of 20, lands on every other second.
			if (outOfBrineTicks > 120 && tickCount % 40 == 0)
				hurt(damageSources().dryOut(), 1.2F);
		}

		if (getHunger() >= HUNGER_STARVING_AT) {
			starvationGraceTicks -= 20;
			// Once grace runs out, damage lands on tick counts divisible by 300, then grace resets
			// to 2600 to 6199 ticks.
			if (starvationGraceTicks <= 0 && tickCount % 300 == 0) {
				hurt(damageSources().generic(), 0.75F);
				starvationGraceTicks = 2600 + this.random.nextInt(3600);
			}
		} else {
			// Recovery is capped at 12000 ticks, the same value a meal sets in afterEating.
			starvationGraceTicks = Math.min(starvationGraceTicks + 20, 12000);
		}
	}

	/**
	 * A living remembered target takes precedence over the nearest player; with neither, both
	 * amounts follow slow sine waves offset by entity id.
	 */
	private void updateEyeLookData() {
		LivingEntity target = rememberedTarget != null && rememberedTarget.isAlive() ? rememberedTarget
				: findNearestPlayer(PLAYER_SCAN_RADIUS);
		if (target == null) {
			float seed = getId() * 0.613F;
			entityData.set(DATA_LOOK_X, Mth.sin(tickCount * 0.019F + seed) * 0.38F);
			entityData.set(DATA_LOOK_Y, Mth.cos(tickCount * 0.014F + seed) * 0.22F);
			return;
		}

		Vec3 toTarget = target.getEyePosition().subtract(this.getEyePosition());
		double horizontal = Math.sqrt(toTarget.x * toTarget.x + toTarget.z * toTarget.z);
		// Converts the horizontal direction to a yaw in the game's convention, where facing
		// positive Z is zero degrees.
		float yaw = (float) (Math.atan2(toTarget.z, toTarget.x) * (180D / Math.PI)) - 90.0F;
		float yawDelta = Mth.wrapDegrees(yaw - this.getYRot());
		// Vertical slope rather than an angle; the 1e-3 floor avoids dividing by zero when the
		// target is straight above or below.
		float pitch = (float) (toTarget.y / Math.max(horizontal, 1.0E-3D));
		// A target 27.5 degrees to the side gives 0.5, and anything beyond 55 degrees is clamped
		// to 1; a target 3 blocks up at 6 blocks away gives a Y amount of 0.5.
		entityData.set(DATA_LOOK_X, (float) Mth.clamp(yawDelta / 55.0D, -1.0D, 1.0D));
		entityData.set(DATA_LOOK_Y, (float) Mth.clamp(pitch, -1.0D, 1.0D));
	}

	/**
	 * Reactions run only when the base class accepted the damage and only on the server; any
	 * accepted hit provokes for at least 220 to 399 ticks and ends stalking.
	 */
	@Override
	public boolean hurt(DamageSource source, float amount) {
		boolean result = super.hurt(source, amount);
		if (result && !level().isClientSide) {
			Entity attacker = source.getEntity();
			provokedTicks = Math.max(provokedTicks, 220 + this.random.nextInt(180));
			stalkTicks = 0;

			if (attacker instanceof LivingEntity living) {
				// Clearing annoyance lets a player who strikes the eel be stalked and preferred
				// again right away.
				if (living instanceof Player)
					playerAnnoyedTicks = 0;
				rememberedTarget = living;
				speakAngry(1.0F);
				// One hit in five, or any hit while below 30 percent health, turns into fleeing
				// and a dart away; otherwise the eel darts at the attacker's eyes.
				if (this.random.nextInt(5) == 0 || this.getHealth() < this.getMaxHealth() * 0.30F) {
					fleeTicks = Math.max(fleeTicks, 80 + this.random.nextInt(100));
					startDartAwayFrom(living.position(), 0.44D);
				} else {
					startDartToward(living.getEyePosition(), 0.40D);
				}
			} else {
				// Damage with no living attacker, such as drying out or starvation, only causes a
				// random dart.
				startRandomDart(0.34D);
			}
		}
		return result;
	}

	/**
	 * Each dart helper adds one velocity impulse and starts dartTicks, which raise the speed cap
	 * and turn rate; all three do nothing while dartCooldown is positive.
	 */
	private void startDartToward(Vec3 target, double power) {
		if (dartCooldown > 0)
			return;
		Vec3 dir = target.subtract(position());
		// A target at the eel's own position has no direction to normalize, so no dart happens.
		if (dir.lengthSqr() < 1.0E-4D)
			return;
		dir = dir.normalize();
		setDeltaMovement(getDeltaMovement().add(dir.scale(power)));
		hasImpulse = true;
		dartTicks = 20 + this.random.nextInt(18);
		dartCooldown = 22 + this.random.nextInt(24);
	}

	private void startDartAwayFrom(Vec3 sourcePos, double power) {
		if (dartCooldown > 0)
			return;
		Vec3 away = position().subtract(sourcePos);
		// With the source on top of the eel there is no away direction, so a random dart is used
		// instead.
		if (away.lengthSqr() < 1.0E-4D) {
			startRandomDart(power);
			return;
		}
		// The vertical part is nudged up by 0.04 and clamped before normalizing; a source 4 blocks
		// off and 2 below gives about (0.998, 0.07, 0), a mostly level escape.
		away = new Vec3(away.x, Mth.clamp(away.y + 0.04D, -0.22D, 0.28D), away.z).normalize();
		setDeltaMovement(getDeltaMovement().add(away.scale(power)));
		hasImpulse = true;
		dartTicks = 16 + this.random.nextInt(16);
		dartCooldown = 38 + this.random.nextInt(42);
	}

	private void startRandomDart(double power) {
		if (dartCooldown > 0)
			return;
		double angle = this.random.nextDouble() * Math.PI * 2.0D;
		// The vertical factor lies between about -0.129 and 0.151 before normalizing, so random
		// darts stay nearly level with a slight upward lean.
		double y = (this.random.nextDouble() - 0.46D) * 0.28D;
		Vec3 dir = new Vec3(Math.cos(angle), y, Math.sin(angle)).normalize();
		setDeltaMovement(getDeltaMovement().add(dir.scale(power)));
		hasImpulse = true;
		dartTicks = 16 + this.random.nextInt(16);
		dartCooldown = 26 + this.random.nextInt(28);
	}

	/**
	 * The wave is deterministic per entity: phase comes from id and roamSeed, and the vertical
	 * part is kept to 38 percent of the horizontal strength.
	 */
	private void addIdleDrift(double strength) {
		float phase = getId() * 0.47F + roamSeed * 0.0002F;
		double x = Mth.sin(tickCount * 0.023F + phase) * strength;
		double z = Mth.cos(tickCount * 0.019F + phase * 1.7F) * strength;
		double y = Mth.sin(tickCount * 0.017F + phase * 2.1F) * strength * 0.38D;
		setDeltaMovement(getDeltaMovement().add(x, y, z));
		hasImpulse = true;
	}

	/**
	 * Pulse trains play first; then, once voiceCooldown is zero, one voice line is chosen in order
	 * of anger, a nearby player, then stalking.
	 */
	private void tickVocalLanguage() {
		if (!(level() instanceof ServerLevel serverLevel))
			return;
		// Returning here also freezes the burst and rapid counts until the eel is back in brine.
		if (!isInAzuraBrine())
			return;

		if (burstTicks > 0) {
			// A pulse sounds whenever the remaining count is a multiple of the spacing; 15 ticks
			// at spacing 5 sound at 15, 10 and 5, three pulses.
			if (burstTicks % Math.max(1, burstSpacing) == 0)
				playVoice(serverLevel, SOUND_BURST, 0.58F, 0.86F + this.random.nextFloat() * 0.22F, 28.0D);
			burstTicks--;
		}

		if (rapidTicks > 0) {
			if (rapidTicks % Math.max(1, rapidSpacing) == 0)
				playVoice(serverLevel, SOUND_RAPID, 0.42F, 0.92F + this.random.nextFloat() * 0.22F, 22.0D);
			rapidTicks--;
		}

		if (voiceCooldown > 0)
			return;

		LivingEntity focus = rememberedTarget != null && rememberedTarget.isAlive() ? rememberedTarget : null;
		if (isProvoked() || isAttacking()) {
			speakAngry(0.92F);
			if (this.random.nextBoolean())
				startRapidLanguage(10 + this.random.nextInt(11), 1 + this.random.nextInt(2));
			voiceCooldown = 75 + this.random.nextInt(85);
		} else if (focus instanceof Player && distanceToSqr(focus) < 225.0D && this.random.nextInt(3) == 0) {
			speakWarn(0.80F);
			startBurstLanguage(2 + this.random.nextInt(3), 4 + this.random.nextInt(3));
			voiceCooldown = 90 + this.random.nextInt(105);
		} else if (isStalking()) {
			speakStalk(0.66F);
			if (this.random.nextInt(4) == 0)
				startBurstLanguage(1 + this.random.nextInt(2), 5 + this.random.nextInt(4));
			voiceCooldown = 115 + this.random.nextInt(145);
		}
	}

	private void speakAngry(float volume) {
		if (level() instanceof ServerLevel serverLevel)
			playVoice(serverLevel, SOUND_ANGRY, volume, 0.88F + this.random.nextFloat() * 0.18F, 38.0D);
	}

	private void speakStalk(float volume) {
		if (level() instanceof ServerLevel serverLevel)
			playVoice(serverLevel, SOUND_STALK, volume, 0.88F + this.random.nextFloat() * 0.16F, 34.0D);
	}

	private void speakWarn(float volume) {
		if (level() instanceof ServerLevel serverLevel)
			playVoice(serverLevel, SOUND_WARN, volume, 0.86F + this.random.nextFloat() * 0.20F, 36.0D);
	}

	/**
	 * Spacing is at least 2 and replaces the current one, while the duration only grows; three
	 * pulses at spacing 4 give 12 ticks.
	 */
	private void startBurstLanguage(int pulses, int spacing) {
		burstSpacing = Math.max(2, spacing);
		burstTicks = Math.max(burstTicks, Math.max(1, pulses) * burstSpacing);
	}

	/**
	 * Rapid trains allow spacing 1; 10 ticks at spacing 2 sound at 10, 8, 6, 4 and 2.
	 */
	private void startRapidLanguage(int ticks, int spacing) {
		rapidSpacing = Math.max(1, spacing);
		rapidTicks = Math.max(rapidTicks, Math.max(1, ticks));
	}

	/**
	 * Sound is played at the eel's position for everyone nearby; the pitch is clamped to 0.60 to
	 * 1.45 and the radius argument does not affect the call.
	 */
	private void playVoice(ServerLevel serverLevel, ResourceLocation soundId, float volume, float pitch, double radius) {
		SoundEvent sound = BuiltInRegistries.SOUND_EVENT.get(soundId);
		if (sound == null)
			return;
		serverLevel.playSound(null, getX(), getY(), getZ(), sound, SoundSource.HOSTILE, volume, Mth.clamp(pitch, 0.60F, 1.45F));
	}

	/**
	 * In brine, the movement input is scaled by 0.018, the eel moves, and speed is then damped and
	 * capped by state.
	 */
	@Override
	public void travel(Vec3 travelVector) {
		if (isInAzuraBrine()) {
			moveRelative(0.018F, travelVector);
			move(MoverType.SELF, getDeltaMovement());
			// Caps per tick: darting 0.96, provoked 0.72, attacking 0.66, stalking 0.48, otherwise
			// 0.42; the first matching state wins.
			double maxSpeed = isDarting() ? 0.96D : isProvoked() ? 0.72D : isAttacking() ? 0.66D : isStalking() ? 0.48D : 0.42D;
			// Darts lose 5.2 percent per tick instead of 6.8; a darting speed of 1.2 becomes
			// 1.1376 and is then capped to 0.96.
			setDeltaMovement(limitVector(getDeltaMovement().scale(isDarting() ? 0.948D : 0.932D), maxSpeed));
		} else {
			super.travel(travelVector);
		}
	}

	/**
	 * Always returning the maximum means air never runs out, so death out of brine can only come
	 * from the dry-out damage.
	 */
	@Override
	protected int decreaseAirSupply(int air) {
		return getMaxAirSupply();
	}

	@Override
	public boolean isNoGravity() {
		// Gravity is off only while in brine; out of it the eel falls like any mob.
		return isInAzuraBrine() || super.isNoGravity();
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
		// Scores positions for the mob's position choices: open brine 10, enclosed brine 3,
		// anything else -10.
		return isOpenBrineSpot(level, pos) ? 10.0F : (isGoodBrineSpot(level, pos) ? 3.0F : -10.0F);
	}

	public int getHunger() {
		return entityData.get(DATA_HUNGER);
	}

	/**
	 * All writes pass through the clamp, so stored hunger stays within 0 to 100, including values
	 * read from a save.
	 */
	private void setHunger(int value) {
		entityData.set(DATA_HUNGER, Mth.clamp(value, 0, 100));
	}

	public boolean isDarting() {
		return entityData.get(DATA_DARTING);
	}

	public boolean isAttacking() {
		return entityData.get(DATA_ATTACKING);
	}

	public boolean isEating() {
		return entityData.get(DATA_EATING);
	}

	public boolean isStalking() {
		return entityData.get(DATA_STALKING);
	}

	public boolean isProvoked() {
		return entityData.get(DATA_PROVOKED);
	}

	public boolean isPanicking() {
		return entityData.get(DATA_PANIC);
	}

	public float getLookXAmount() {
		return entityData.get(DATA_LOOK_X);
	}

	public float getLookYAmount() {
		return entityData.get(DATA_LOOK_Y);
	}

	/**
	 * Each setter writes only when the value differs, so the synced entry changes only on a real
	 * transition.
	 */
	private void setDartingFlag(boolean value) {
		if (entityData.get(DATA_DARTING) != value)
			entityData.set(DATA_DARTING, value);
	}

	private void setAttackFlag(boolean value) {
		if (entityData.get(DATA_ATTACKING) != value)
			entityData.set(DATA_ATTACKING, value);
	}

	private void setEatingFlag(boolean value) {
		if (entityData.get(DATA_EATING) != value)
			entityData.set(DATA_EATING, value);
	}

	private void setStalkingFlag(boolean value) {
		if (entityData.get(DATA_STALKING) != value)
			entityData.set(DATA_STALKING, value);
	}

	private void setProvokedFlag(boolean value) {
		if (entityData.get(DATA_PROVOKED) != value)
			entityData.set(DATA_PROVOKED, value);
	}

	private void setPanicFlag(boolean value) {
		if (entityData.get(DATA_PANIC) != value)
			entityData.set(DATA_PANIC, value);
	}

	/**
	 * Needs at least two brine cells among those overlapped by the bounding box grown by 0.25 in
	 * each direction, and stops scanning as soon as the second is found.
	 */
	private boolean isInAzuraBrine() {
		if (!level().dimension().equals(AZURA_DIMENSION))
			return false;
		AABB box = getBoundingBox().inflate(0.25D, 0.25D, 0.25D);
		BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
		int hits = 0;
		for (int y = Mth.floor(box.minY); y <= Mth.floor(box.maxY); y++) {
			for (int x = Mth.floor(box.minX); x <= Mth.floor(box.maxX); x++) {
				for (int z = Mth.floor(box.minZ); z <= Mth.floor(box.maxZ); z++) {
					mutable.set(x, y, z);
					if (isGoodBrineSpot(level(), mutable)) {
						hits++;
						if (hits >= 2)
							return true;
					}
				}
			}
		}
		return false;
	}

	private boolean isComfortableInBrine() {
		int y = blockPosition().getY();
		// Besides being in brine, the block Y must lie in 201 to 249, so an eel touching the
		// band's edge still counts as out of place for the goals.
		return isInAzuraBrine() && y >= BRINE_MIN_Y + 1 && y <= BRINE_MAX_Y - 1;
	}

	/**
	 * Static so the spawn rule can use it; the loaded-chunk test is made only when the reader is a
	 * full Level, which keeps checks from loading chunks.
	 */
	private static boolean isGoodBrineSpot(LevelReader level, BlockPos pos) {
		if (pos.getY() < BRINE_MIN_Y || pos.getY() > BRINE_MAX_Y)
			return false;
		if (level instanceof Level realLevel && !realLevel.hasChunkAt(pos))
			return false;
		return isAmmoniaBrine(level.getFluidState(pos));
	}

	/**
	 * Both the source and the flowing form of the brine fluid count.
	 */
	private static boolean isAmmoniaBrine(FluidState state) {
		return state.getType() == RtcModFluids.FLUID_AMMONIA_BRINE.get()
				|| state.getType() == RtcModFluids.FLOWING_FLUID_AMMONIA_BRINE.get();
	}

	/**
	 * Open means brine here, above and below, and at most one of the four horizontal neighbours
	 * not brine.
	 */
	private static boolean isOpenBrineSpot(LevelReader level, BlockPos pos) {
		if (!isGoodBrineSpot(level, pos))
			return false;
		int blocked = 0;
		for (Direction dir : Direction.Plane.HORIZONTAL) {
			if (!isGoodBrineSpot(level, pos.relative(dir)))
				blocked++;
		}
		return blocked <= 1 && isGoodBrineSpot(level, pos.above()) && isGoodBrineSpot(level, pos.below());
	}

	/**
	 * A non-brine spot scores -100; a good spot ranges from -52, boxed in on every side, to 31,
	 * fully surrounded, plus 10 when the sky is not visible.
	 */
	private int getOpennessScore(BlockPos pos) {
		if (!isGoodBrineSpot(level(), pos))
			return -100;
		int score = 0;
		for (Direction dir : Direction.Plane.HORIZONTAL) {
			score += isGoodBrineSpot(level(), pos.relative(dir)) ? 5 : -6;
			score += isGoodBrineSpot(level(), pos.relative(dir).above()) ? 1 : -2;
		}
		score += isGoodBrineSpot(level(), pos.above()) ? 4 : -8;
		score += isGoodBrineSpot(level(), pos.below()) ? 3 : -12;
		if (level() instanceof Level level && !level.canSeeSky(pos))
			score += 10;
		return score;
	}

	private boolean hasClearSwimLine(Vec3 from, Vec3 to) {
		// Ray test against block collision shapes with fluids ignored, so brine never blocks the
		// line but any solid block does.
		HitResult result = level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
		return result.getType() == HitResult.Type.MISS;
	}

	/**
	 * Takes the best of 72 random samples within the given radii, with Y clamped into 201 to 249;
	 * the result is null only when no sample was brine.
	 */
	private @Nullable BlockPos findRandomBrinePos(int radiusXZ, int radiusY, boolean preferCave) {
		BlockPos base = blockPosition();
		BlockPos best = null;
		double bestScore = Double.NEGATIVE_INFINITY;
		BlockPos fallback = null;

		for (int i = 0; i < 72; i++) {
			int x = base.getX() + this.random.nextInt(radiusXZ * 2 + 1) - radiusXZ;
			int z = base.getZ() + this.random.nextInt(radiusXZ * 2 + 1) - radiusXZ;
			int y = Mth.clamp(base.getY() + this.random.nextInt(radiusY * 2 + 1) - radiusY, BRINE_MIN_Y + 1,
					BRINE_MAX_Y - 1);
			BlockPos check = new BlockPos(x, y, z);
			if (!isGoodBrineSpot(level(), check))
				continue;
			if (fallback == null)
				fallback = check;

			// For example openness 31, 20 blocks away, covered and with a clear line: 124 - 7 + 24
			// + 16 = 157.
			double score = getOpennessScore(check) * 4.0D;
			score -= Vec3.atCenterOf(check).distanceTo(position()) * 0.35D;
			if (preferCave && level() instanceof Level level && !level.canSeeSky(check))
				score += 24.0D;
			if (hasClearSwimLine(position().add(0, 0.35D, 0), Vec3.atCenterOf(check)))
				score += 16.0D;
			if (best == null || score > bestScore) {
				best = check;
				bestScore = score;
			}
		}
		return best != null ? best : fallback;
	}

	/**
	 * Returns the first of 52 samples that is open brine, else the first plain brine sample, else
	 * homePos, which may be null.
	 */
	private @Nullable BlockPos findReturnBrinePos() {
		BlockPos base = blockPosition();
		BlockPos fallback = null;
		for (int i = 0; i < 52; i++) {
			int y;
			// Below the band, samples aim at 202 to 209; above it, 241 to 248; inside it, within 8
			// blocks of the current Y.
			if (base.getY() < BRINE_MIN_Y)
				y = BRINE_MIN_Y + 2 + this.random.nextInt(8);
			else if (base.getY() > BRINE_MAX_Y)
				y = BRINE_MAX_Y - 2 - this.random.nextInt(8);
			else
				y = Mth.clamp(base.getY() + this.random.nextInt(17) - 8, BRINE_MIN_Y + 1, BRINE_MAX_Y - 1);
			BlockPos check = new BlockPos(base.getX() + this.random.nextInt(57) - 28, y,
					base.getZ() + this.random.nextInt(57) - 28);
			if (isOpenBrineSpot(level(), check))
				return check;
			if (fallback == null && isGoodBrineSpot(level(), check))
				fallback = check;
		}
		return fallback != null ? fallback : homePos;
	}

	/**
	 * Storm below 0.35 or a positive annoyance timer always answers false; otherwise a nearest
	 * player within 44 plus storm times 26 blocks is required, 57 blocks at storm 0.5.
	 */
	private boolean shouldPrioritizePlayerOverFood() {
		if (playerAnnoyedTicks > 0)
			return false;
		double storm = getAzuraStormLevel(level());
		if (storm < PLAYER_STORM_INTEREST_LEVEL)
			return false;

		double scanRadius = PLAYER_STALK_RADIUS + storm * 26.0D;
		Player player = findNearestPlayer(scanRadius);
		if (player == null)
			return false;

		double distSqr = distanceToSqr(player);
		if (wasRecentlyAggressive(player))
			return true;
		// Closeness rules loosen with storm: 56 blocks at 0.75 or more, 34 at 0.5 or more, and 13
		// at any storm that passed the first check.
		if (storm >= PLAYER_STORM_ANGRY_LEVEL && distSqr < 56.0D * 56.0D)
			return true;
		if (storm >= 0.50D && distSqr < 34.0D * 34.0D)
			return true;
		if (distSqr < 13.0D * 13.0D)
			return true;

		// The last chance is small and is re-rolled at every call; at storm 0.75 it is 0.1.
		return this.random.nextFloat() < (float) ((storm - PLAYER_STORM_INTEREST_LEVEL) * 0.25D);
	}

	/**
	 * Breaks off contact with a player: sets annoyance, clears provocation, stalking and the
	 * remembered target, delays attacks by at least 34 ticks, and darts away.
	 */
	private void becomeAnnoyedWithPlayer(@Nullable LivingEntity source) {
		double storm = getAzuraStormLevel(level());
		// 220 plus 0 to 379 minus storm times 120, then clamped to 120 to 620; at storm 1 with a
		// roll of 0 that gives 100, raised to 120.
		int cooldown = PLAYER_ANNOYED_MIN + this.random.nextInt(PLAYER_ANNOYED_RANDOM) - (int) Math.round(storm * 120.0D);
		playerAnnoyedTicks = Math.max(playerAnnoyedTicks, Mth.clamp(cooldown, 20 * 6, 20 * 31));
		provokedTicks = 0;
		stalkTicks = 0;
		attackCooldown = Math.max(attackCooldown, 34);
		rememberedTarget = null;

		if (source != null && source.isAlive()) {
			fleeTicks = Math.max(fleeTicks, 50 + this.random.nextInt(70));
			startDartAwayFrom(source.position(), 0.35D + storm * 0.10D);
		} else {
			startRandomDart(0.30D);
		}
	}

	/**
	 * Searches jellies and gelstalkers standing in brine within the radius horizontally and 16
	 * blocks vertically; gelbiters are searched only when neither exists.
	 */
	private @Nullable LivingEntity findFoodTarget(double radius) {
		if (preyRestTicks > 0)
			return null;
		AABB area = getBoundingBox().inflate(radius, 16.0D, radius);
		List<EntityJelliumfishEntity> jellies = level().getEntitiesOfClass(EntityJelliumfishEntity.class, area,
				e -> e.isAlive() && isGoodBrineSpot(level(), e.blockPosition()));
		LivingEntity bestJelly = getBestTarget(jellies, 220.0D);

		List<EntityGelstalkerEntity> gelstalkers = level().getEntitiesOfClass(EntityGelstalkerEntity.class, area,
				e -> e.isAlive() && isGoodBrineSpot(level(), e.blockPosition()));
		LivingEntity bestStalker = getBestTarget(gelstalkers, 205.0D);

		if (bestJelly != null) {
			if (bestStalker == null)
				return bestJelly;
			double jellyDist = distanceToSqr(bestJelly);
			double stalkerDist = distanceToSqr(bestStalker);
			// Below hunger 72 a jelly wins when its squared distance is under 1.85 times the
			// gelstalker's; a gelstalker at 10 blocks (100) loses to a jelly at 13 (169 < 185).
			if (getHunger() < HUNGER_DESPERATE_AT && jellyDist < stalkerDist * 1.85D)
				return bestJelly;
		}
		if (bestStalker != null)
			return bestStalker;
		if (bestJelly != null)
			return bestJelly;

		// Below hunger 72 only one call in eleven goes on to look for gelbiters.
		if (getHunger() < HUNGER_DESPERATE_AT && this.random.nextInt(11) != 0)
			return null;

		List<EntityGelbiterEntity> gelbiters = level().getEntitiesOfClass(EntityGelbiterEntity.class, area,
				e -> e.isAlive() && isGoodBrineSpot(level(), e.blockPosition()));
		return getBestTarget(gelbiters, 55.0D);
	}

	/**
	 * Scores by base minus 2.55 per block, plus 52 for a clear line and type bonuses; a jelly 10
	 * blocks away with a clear line at hunger 50 scores 220 - 25.5 + 52 + 74 + 23 + 32 = 375.5.
	 */
	private @Nullable <E extends LivingEntity> LivingEntity getBestTarget(List<E> targets, double baseScore) {
		if (targets.isEmpty())
			return null;
		LivingEntity best = null;
		double bestScore = Double.NEGATIVE_INFINITY;
		for (LivingEntity target : targets) {
			double dist = distanceToSqr(target);
			double score = baseScore - Math.sqrt(dist) * 2.55D;
			if (hasClearSwimLine(getEyePosition(), target.getEyePosition()))
				score += 52.0D;
			if (target instanceof EntityJelliumfishEntity) {
				score += 74.0D + getHunger() * 0.46D;
				if (dist < 22.0D * 22.0D)
					score += 32.0D;
			}
			if (target instanceof EntityGelstalkerEntity) {
				score += 68.0D + getHunger() * 0.34D;
				if (dist < 30.0D * 30.0D)
					score += 44.0D;
			}
			if (target instanceof EntityGelbiterEntity && getHunger() >= HUNGER_DESPERATE_AT)
				score += 24.0D;
			if (best == null || score > bestScore) {
				best = target;
				bestScore = score;
			}
		}
		return best;
	}

	/**
	 * Skips dead, creative and spectator players, those in another dimension, and those outside Y
	 * 184 to 268; among the rest the score is 80 minus distance, plus 20 for a clear line and 25
	 * if recently aggressive.
	 */
	private @Nullable Player findNearestPlayer(double radius) {
		AABB area = getBoundingBox().inflate(radius, radius, radius);
		List<Player> players = level().getEntitiesOfClass(Player.class, area, candidate -> {
			if (!candidate.isAlive() || candidate.isCreative() || candidate.isSpectator())
				return false;
			if (candidate.level().dimension() != level().dimension())
				return false;
			if (candidate.getY() < BRINE_MIN_Y - 16 || candidate.getY() > BRINE_MAX_Y + 18)
				return false;
			// The search box is a cube, so this trims its corners to a true sphere of the given
			// radius.
			return distanceToSqr(candidate) <= radius * radius;
		});
		if (players.isEmpty())
			return null;

		Player best = null;
		double bestScore = Double.NEGATIVE_INFINITY;
		for (Player player : players) {
			double dist = distanceToSqr(player);
			double score = 80.0D - Math.sqrt(dist);
			if (hasClearSwimLine(getEyePosition(), player.getEyePosition()))
				score += 20.0D;
			if (wasRecentlyAggressive(player))
				score += 25.0D;
			if (best == null || score > bestScore) {
				best = player;
				bestScore = score;
			}
		}
		return best;
	}

	// True if the player hit a mob within the last 140 ticks.
	private static boolean wasRecentlyAggressive(Player player) {
		// The method is found by name on the player's runtime class; any failure, or a result that
		// is not a number, counts as not aggressive.
		try {
			Method method = player.getClass().getMethod("getLastHurtMobTimestamp");
			Object value = method.invoke(player);
			if (!(value instanceof Number number))
				return false;
			int stamp = number.intValue();
			return stamp > 0 && player.tickCount - stamp < 140;
		} catch (Exception ignored) {
			return false;
		}
	}

	/**
	 * Sums storm, closeness, time spent stalking and recent aggression; for example storm 0.5, 10
	 * blocks and 100 stalk ticks give 36 + 14 + 45 + 54 * 0.33, about 112.8.
	 */
	private double getPlayerAttackScore(Player player, double distSqr, int stalkTicks) {
		double dist = Math.sqrt(distSqr);
		double storm = getAzuraStormLevel(level());
		double score = 0.0D;

		score += storm * 72.0D;
		if (storm >= PLAYER_STORM_ANGRY_LEVEL)
			score += 28.0D;
		else if (storm >= 0.50D)
			score += 14.0D;

		if (dist < 7.0D)
			score += 54.0D + storm * 22.0D;
		else if (dist < 12.0D)
			score += 36.0D + storm * 18.0D;
		else if (dist < 20.0D)
			score += 18.0D + storm * 12.0D;
		else if (dist < 34.0D && storm >= PLAYER_STORM_ANGRY_LEVEL)
			score += 16.0D;

		// The patience threshold falls from 70 ticks at no storm to 22 at full storm, and the
		// pressure counted past it is capped at 180.
		double patienceThreshold = 70.0D - storm * 48.0D;
		double stalkPressure = Mth.clamp(stalkTicks - patienceThreshold, 0.0D, 180.0D);
		score += stalkPressure * (0.22D + storm * 0.22D);

		if (wasRecentlyAggressive(player))
			score += 30.0D + storm * 32.0D;
		if (this.getHealth() < this.getMaxHealth() * 0.35F)
			score -= 26.0D;
		return score;
	}

	/**
	 * Samples 58 points on a ring around the target and keeps the one nearest the ring's middle
	 * distance that is also open, in line of sight and covered; returns null if none of them is
	 * brine.
	 */
	private @Nullable BlockPos findStalkPointNear(LivingEntity target, int minDistance, int maxDistance) {
		BlockPos best = null;
		double bestScore = Double.NEGATIVE_INFINITY;
		Vec3 targetPos = target.position();

		for (int i = 0; i < 58; i++) {
			double angle = this.random.nextDouble() * Math.PI * 2.0D;
			// Distance is drawn from minDistance to maxDistance inclusive; the max keeps nextInt
			// positive when the range is empty.
			int distance = minDistance + this.random.nextInt(Math.max(1, maxDistance - minDistance + 1));
			int yOffset = this.random.nextInt(13) - 6;
			BlockPos check = new BlockPos(
					Mth.floor(targetPos.x + Math.cos(angle) * distance),
					Mth.clamp(Mth.floor(targetPos.y) + yOffset, BRINE_MIN_Y + 1, BRINE_MAX_Y - 1),
					Mth.floor(targetPos.z + Math.sin(angle) * distance));
			if (!isGoodBrineSpot(level(), check))
				continue;

			double dist = Vec3.atCenterOf(check).distanceTo(target.getEyePosition());
			double score = getOpennessScore(check) * 5.0D - Math.abs(dist - (minDistance + maxDistance) * 0.5D) * 3.5D;
			if (hasClearSwimLine(Vec3.atCenterOf(check), target.getEyePosition()))
				score += 32.0D;
			if (level() instanceof Level level && !level.canSeeSky(check))
				score += 14.0D;
			if (best == null || score > bestScore) {
				best = check;
				bestScore = score;
			}
		}
		return best;
	}

	/**
	 * Returns whether damage landed; if the zap branch is taken, its result is returned and no
	 * melee is tried in the same call.
	 */
	private boolean biteTarget(LivingEntity target, boolean foodBite) {
		if (target == null || !target.isAlive())
			return false;

		if (distanceToSqr(target) <= ELECTRIC_ZAP_RANGE_SQR && zapCooldown <= 0
				&& hasClearSwimLine(getEyePosition(), target.getEyePosition())
				&& (this.random.nextInt(foodBite ? 3 : 2) != 0 || distanceToSqr(target) > 4.25D * 4.25D))
			return electricZapTarget(target, foodBite);

		if (attackCooldown > 0)
			return false;

		// Reach grows with both widths; the extra 1.55 blocks let the bite land without the boxes
		// touching.
		double range = getBbWidth() * 1.65D + target.getBbWidth() + 1.55D;
		if (distanceToSqr(target) > range * range)
			return false;
		if (!hasClearSwimLine(getEyePosition(), target.getEyePosition()))
			return false;

		// Food bites reuse faster, at 24, 30 or 36 ticks by prey type, while fight bites wait 52.
		attackCooldown = foodBite ? (target instanceof EntityJelliumfishEntity ? 24
				: target instanceof EntityGelstalkerEntity ? 30 : 36) : 52;
		attackAnimTicks = target instanceof EntityGelstalkerEntity ? 42 : 34;
		eatAnimTicks = foodBite ? (target instanceof EntityJelliumfishEntity ? 34 : 28) : 10;
		rememberedTarget = target;

		float damage = foodBite ? (target instanceof EntityGelstalkerEntity ? 11.5F
				: target instanceof EntityJelliumfishEntity ? 7.5F : 4.0F) : (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
		boolean hurt = target.hurt(damageSources().mobAttack(this), damage);
		speakAngry(foodBite ? 0.78F : 0.94F);
		startBurstLanguage(foodBite ? 2 : 3, foodBite ? 5 : 4);
		level().playSound(null, blockPosition(), SoundEvents.PLAYER_ATTACK_KNOCKBACK, SoundSource.HOSTILE,
				0.8F, 0.72F + this.random.nextFloat() * 0.22F);

		Vec3 shove = target.position().subtract(position());
		if (shove.lengthSqr() > 1.0E-4D) {
			// Pushes the victim 0.24 away from the eel and a little upward.
			target.setDeltaMovement(target.getDeltaMovement().add(shove.normalize().scale(0.24D)).add(0, 0.04D, 0));
			target.hasImpulse = true;
		}

		if (level() instanceof ServerLevel serverLevel) {
			serverLevel.sendParticles(ParticleTypes.BUBBLE, target.getX(), target.getY() + target.getBbHeight() * 0.5D,
					target.getZ(), 18, 0.34D, 0.25D, 0.34D, 0.045D);
		}

		// The meal is counted only when this bite dealt damage and left the prey dead or at zero
		// health.
		if (foodBite && hurt && (!target.isAlive() || target.getHealth() <= 0.0F))
			afterEating(target);
		// One fight bite in six also makes the eel break off and flee.
		if (!foodBite && this.random.nextInt(6) == 0)
			fleeTicks = Math.max(fleeTicks, 45 + this.random.nextInt(80));
		return hurt;
	}

	private boolean electricZapTarget(LivingEntity target, boolean foodAttack) {
		if (target == null || !target.isAlive() || zapCooldown > 0)
			return false;
		if (!(level() instanceof ServerLevel serverLevel))
			return false;
		if (distanceToSqr(target) > ELECTRIC_ZAP_RANGE_SQR)
			return false;
		if (!hasClearSwimLine(getEyePosition(), target.getEyePosition()))
			return false;

		// Cooldown is 46 plus up to 13 extra ticks for food or up to 21 in fights; a successful
		// zap also sets the bite cooldown.
		zapCooldown = ELECTRIC_ZAP_COOLDOWN + this.random.nextInt(foodAttack ? 14 : 22);
		attackCooldown = foodAttack ? (target instanceof EntityJelliumfishEntity ? 22
				: target instanceof EntityGelstalkerEntity ? 28 : 34) : 48;
		attackAnimTicks = 42;
		eatAnimTicks = foodAttack ? (target instanceof EntityJelliumfishEntity ? 24 : 18) : 8;
		rememberedTarget = target;
		// Fight zaps keep the eel provoked for at least 65 ticks; food zaps leave provocation
		// unchanged.
		provokedTicks = foodAttack ? provokedTicks : Math.max(provokedTicks, 65);

		float damage = getElectricZapDamage(target, foodAttack);
		// Clearing hurt immunity before and after lets the zap land right after another hit and
		// leaves none behind to block the next one.
		target.invulnerableTime = 0;
		// Needs the rtc:damage_lightning damage type in the registry; holderOrThrow throws if it
		// is missing.
		boolean damaged = target.hurt(new DamageSource(serverLevel.holderOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse("rtc:damage_lightning")))), damage);
		target.invulnerableTime = 0;

		Vec3 push = target.position().subtract(position());
		if (push.lengthSqr() > 0.001D) {
			push = push.normalize();
			target.setDeltaMovement(target.getDeltaMovement().add(push.x * 0.20D, 0.055D, push.z * 0.20D));
			target.hasImpulse = true;
		}

		playZapEffects(serverLevel, target, foodAttack);
		speakAngry(foodAttack ? 0.82F : 1.00F);
		startRapidLanguage(foodAttack ? (8 + this.random.nextInt(8)) : (14 + this.random.nextInt(10)), 1 + this.random.nextInt(2));
		startBurstLanguage(foodAttack ? 2 : 3, foodAttack ? 5 : 4);
		if (foodAttack && damaged && (!target.isAlive() || target.getHealth() <= 0.0F))
			afterEating(target);
		return damaged;
	}

	private float getElectricZapDamage(LivingEntity target, boolean foodAttack) {
		if (target instanceof EntityGelstalkerEntity)
			return ELECTRIC_ZAP_GELSTALKER_DAMAGE;
		if (target instanceof EntityJelliumfishEntity)
			return ELECTRIC_ZAP_JELLY_DAMAGE;
		if (target instanceof EntityGelbiterEntity)
			return ELECTRIC_ZAP_GELBITER_DAMAGE;
		double storm = getAzuraStormLevel(level());
		// Prey types get fixed damage; any other target gets 6.5 as food, or 5 plus storm times
		// 4.5 in a fight, 7.7 at storm 0.6.
		return foodAttack ? 6.5F : (float) (ELECTRIC_ZAP_PLAYER_DAMAGE + storm * 4.5D);
	}

	private void playZapEffects(ServerLevel world, LivingEntity target, boolean foodAttack) {
		// The visuals never drop below storm 0.6, so zaps stay visible in calm weather.
		double storm = Math.max(0.60D, getAzuraStormLevel(world));
		Vec3 from = position().add(0.0D, getBbHeight() * 0.48D, 0.0D);
		Vec3 to = target.position().add(0.0D, target.getBbHeight() * 0.58D, 0.0D);

		spawnEelChargeParticles(world, from, storm);
		spawnEelLightningArc(world, from, to, storm);
		world.sendParticles(ParticleTypes.FLASH, to.x, to.y, to.z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
		world.sendParticles(RtcModParticleTypes.PARTICLE_SUPERCHARGED_LIGHTNING_CANNON.get(), to.x, to.y, to.z,
				foodAttack ? 18 : 28, 0.35D, 0.45D, 0.35D, 0.11D);

		world.playSound(null, blockPosition(), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:copper_coral_zap_underwater")),
				SoundSource.HOSTILE, foodAttack ? 1.05F : 1.35F, 0.76F + this.random.nextFloat() * 0.25F);
	}

	private static void spawnEelChargeParticles(ServerLevel world, Vec3 center, double storm) {
		world.sendParticles(RtcModParticleTypes.PARTICLE_SUPERCHARGED_LIGHTNING_CANNON.get(), center.x, center.y, center.z,
				12 + (int) Math.round(storm * 24.0D), 0.22D, 0.20D, 0.22D, 0.06D + storm * 0.05D);
	}

	/**
	 * Walks from the eel to the target in 0.24-block steps with jitter, about 13 points over 3
	 * blocks, and at each point adds a branch spark with chance 0.28 plus storm times 0.22.
	 */
	private static void spawnEelLightningArc(ServerLevel world, Vec3 from, Vec3 to, double storm) {
		Vec3 dir = to.subtract(from);
		double length = dir.length();
		// Too short to give a direction, so no arc is drawn.
		if (length < 0.01D)
			return;
		Vec3 step = dir.normalize().scale(0.24D);
		Vec3 current = from;
		double jitter = 0.09D + storm * 0.08D;
		for (double traveled = 0.0D; traveled < length; traveled += 0.24D) {
			Vec3 point = current.add(randomOffset(world, jitter));
			world.sendParticles(RtcModParticleTypes.PARTICLE_SUPERCHARGED_LIGHTNING_CANNON.get(), point.x, point.y, point.z,
					2, 0.0D, 0.0D, 0.0D, 0.0D);
			if (world.getRandom().nextFloat() < 0.28F + storm * 0.22F) {
				Vec3 branch = point.add(randomOffset(world, 0.70D + storm * 0.55D));
				world.sendParticles(RtcModParticleTypes.PARTICLE_SUPERCHARGED_LIGHTNING_CANNON.get(), branch.x, branch.y, branch.z,
						1, 0.0D, 0.0D, 0.0D, 0.0D);
			}
			current = current.add(step);
		}
	}

	/**
	 * Each axis is uniform between minus and plus the magnitude.
	 */
	private static Vec3 randomOffset(ServerLevel world, double magnitude) {
		return new Vec3((world.getRandom().nextDouble() - 0.5D) * magnitude * 2.0D,
				(world.getRandom().nextDouble() - 0.5D) * magnitude * 2.0D,
				(world.getRandom().nextDouble() - 0.5D) * magnitude * 2.0D);
	}

	/**
	 * Any exception while reading the map variables counts as no storm, and the result is clamped
	 * to 0 to 1.
	 */
	private static double getAzuraStormLevel(LevelAccessor world) {
		double storm = 0.0D;
		try {
			storm = RtcModVariables.MapVariables.get(world).AzuraStormLevel;
		} catch (Exception ignored) {
		}
		return Math.max(0.0D, Math.min(1.0D, storm));
	}

	/**
	 * Lowers hunger and sets rest and meal delays by prey type; each delay only grows, via
	 * Math.max, and grace resets to the full 12000.
	 */
	private void afterEating(LivingEntity target) {
		int hungerDrop;
		if (target instanceof EntityGelstalkerEntity) {
			// A gelstalker meal lowers hunger by 50 to 71 and rests 1950 to 3349 ticks, the
			// longest break of the three cases.
			hungerDrop = 50 + this.random.nextInt(22);
			preyRestTicks = Math.max(preyRestTicks, 1950 + this.random.nextInt(20 * 70));
			mealCooldown = Math.max(mealCooldown, 20 * 210 + this.random.nextInt(20 * 170));
		} else if (target instanceof EntityJelliumfishEntity) {
			hungerDrop = 22 + this.random.nextInt(16);
			preyRestTicks = Math.max(preyRestTicks, POST_MEAL_REST_MIN + this.random.nextInt(POST_MEAL_REST_RANDOM));
			mealCooldown = Math.max(mealCooldown, 20 * 90 + this.random.nextInt(20 * 105));
		} else {
			// Any other prey lowers hunger by 18 to 31 with a rest of 520 to 1199 ticks.
			hungerDrop = 18 + this.random.nextInt(14);
			preyRestTicks = Math.max(preyRestTicks, 20 * 26 + this.random.nextInt(20 * 34));
			mealCooldown = Math.max(mealCooldown, 20 * 85 + this.random.nextInt(20 * 85));
		}
		setHunger(getHunger() - hungerDrop);
		starvationGraceTicks = 12000;
		speakStalk(0.52F);
		startBurstLanguage(1 + this.random.nextInt(3), 6 + this.random.nextInt(4));
		if (level() instanceof ServerLevel serverLevel)
			serverLevel.sendParticles(ParticleTypes.BUBBLE, getX(), getY() + 0.35D, getZ(), 18, 0.26D, 0.18D, 0.26D,
					0.03D);
	}

	/**
	 * Runs every sixth tick when not attacking; eel neighbours count at 55 percent of wall
	 * avoidance.
	 */
	private void softWallNudge() {
		Vec3 avoid = getWallAvoidanceVector(blockPosition()).add(getNeighborAvoidanceVector().scale(0.55D));
		if (avoid.lengthSqr() <= 0.001D)
			return;
		// Pushes harder after a collision, 0.17 against 0.055, and caps speed at 0.72 while
		// darting or 0.42 otherwise.
		double strength = horizontalCollision || verticalCollision ? 0.17D : 0.055D;
		setDeltaMovement(limitVector(getDeltaMovement().add(avoid.normalize().scale(strength)), isDarting() ? 0.72D : 0.42D));
		hasImpulse = true;
		// One collision in five starts a short 6-tick dart, which raises the speed cap and the
		// turn rate.
		if ((horizontalCollision || verticalCollision) && this.random.nextInt(5) == 0)
			dartTicks = Math.max(dartTicks, 6);
	}

	/**
	 * Non-brine cells one block away push with weight 2 and two blocks away with weight 1; a wall
	 * both 1 and 2 blocks east gives (-3, 0, 0).
	 */
	private Vec3 getWallAvoidanceVector(BlockPos pos) {
		Vec3 push = Vec3.ZERO;
		for (Direction dir : Direction.Plane.HORIZONTAL) {
			for (int r = 1; r <= 2; r++) {
				BlockPos side = pos.relative(dir, r);
				if (!isGoodBrineSpot(level(), side))
					push = push.add(-dir.getStepX() * (3 - r), 0.0D, -dir.getStepZ() * (3 - r));
			}
		}
		// Blocks above or below add only 0.24 each, so vertical pushes are weak next to horizontal
		// ones.
		if (!isGoodBrineSpot(level(), pos.above()))
			push = push.add(0.0D, -0.24D, 0.0D);
		if (!isGoodBrineSpot(level(), pos.below()))
			push = push.add(0.0D, 0.24D, 0.0D);
		return push;
	}

	/**
	 * Returns zero while attacking, so packs do not split apart mid-attack.
	 */
	private Vec3 getNeighborAvoidanceVector() {
		if (isAttacking())
			return Vec3.ZERO;
		AABB area = getBoundingBox().inflate(8.0D, 4.0D, 8.0D);
		List<EntityGelstormEelEntity> eels = level().getEntitiesOfClass(EntityGelstormEelEntity.class, area,
				nearby -> nearby != this && nearby.isAlive());
		Vec3 push = Vec3.ZERO;
		for (EntityGelstormEelEntity other : eels) {
			double distSqr = distanceToSqr(other);
			// Only eels within 8 blocks count, and near-zero overlaps are skipped.
			if (distSqr < 0.01D || distSqr > 64.0D)
				continue;
			Vec3 away = position().subtract(other.position());
			if (away.lengthSqr() < 1.0E-4D)
				away = new Vec3(this.random.nextDouble() - 0.5D, 0.0D, this.random.nextDouble() - 0.5D);
			double dist = Math.sqrt(distSqr);
			// Push strength falls off with the square of distance: at 4 blocks (8 - 4) / 8 = 0.5,
			// squared to 0.25.
			double strength = (8.0D - dist) / 8.0D;
			push = push.add(away.normalize().scale(strength * strength));
		}
		return push;
	}

	/**
	 * Only shrinks vectors longer than the cap; shorter ones come back unchanged.
	 */
	private static Vec3 limitVector(Vec3 vector, double maxLength) {
		double lenSqr = vector.lengthSqr();
		double maxSqr = maxLength * maxLength;
		if (lenSqr > maxSqr)
			return vector.normalize().scale(maxLength);
		return vector;
	}

	/**
	 * Stores hunger, the long-running timers, the roam seed and home; short counters such as flee,
	 * stalk, attack and voice are not saved and start from zero after a reload.
	 */
	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putInt("GelstormEelHunger", getHunger());
		tag.putInt("GelstormEelMealCooldown", mealCooldown);
		tag.putInt("GelstormEelPreyRestTicks", preyRestTicks);
		tag.putInt("GelstormEelPlayerAnnoyedTicks", playerAnnoyedTicks);
		tag.putInt("GelstormEelDartCooldown", dartCooldown);
		tag.putInt("GelstormEelZapCooldown", zapCooldown);
		tag.putInt("GelstormEelProvokedTicks", provokedTicks);
		tag.putInt("GelstormEelRoamSeed", roamSeed);
		if (homePos != null)
			tag.putLong("GelstormEelHome", homePos.asLong());
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		// A missing key reads as 0, so an entry with no stored hunger loads at 0.
		setHunger(tag.getInt("GelstormEelHunger"));
		mealCooldown = tag.getInt("GelstormEelMealCooldown");
		preyRestTicks = tag.getInt("GelstormEelPreyRestTicks");
		playerAnnoyedTicks = tag.getInt("GelstormEelPlayerAnnoyedTicks");
		dartCooldown = tag.getInt("GelstormEelDartCooldown");
		zapCooldown = tag.getInt("GelstormEelZapCooldown");
		provokedTicks = tag.getInt("GelstormEelProvokedTicks");
		roamSeed = tag.contains("GelstormEelRoamSeed") ? tag.getInt("GelstormEelRoamSeed") : this.random.nextInt(100000);
		// A missing or spent meal cooldown is replaced by a fresh random one, so hunger does not
		// rise at once after loading.
		if (mealCooldown <= 0)
			mealCooldown = MEAL_COOLDOWN_MIN + this.random.nextInt(MEAL_COOLDOWN_RANDOM);
		if (tag.contains("GelstormEelHome"))
			homePos = BlockPos.of(tag.getLong("GelstormEelHome"));
	}

	@Override
	public SoundEvent getHurtSound(DamageSource source) {
		return SoundEvents.GUARDIAN_HURT;
	}

	@Override
	public SoundEvent getDeathSound() {
		return SoundEvents.GUARDIAN_DEATH;
	}

	/**
	 * Replaces any earlier spawn placement for this entity type with the brine check below.
	 */
	public static void init(RegisterSpawnPlacementsEvent event) {
		event.register(RtcModEntities.ENTITY_GELSTORM_EEL.get(), SpawnPlacementTypes.NO_RESTRICTIONS,
				Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, EntityGelstormEelEntity::canGelstormEelSpawn,
				RegisterSpawnPlacementsEvent.Operation.REPLACE);
	}

	/**
	 * Accepts only positions in the azura dimension, inside the Y band and in open brine.
	 */
	private static boolean canGelstormEelSpawn(EntityType<EntityGelstormEelEntity> entityType, ServerLevelAccessor world,
			MobSpawnType reason, BlockPos pos, RandomSource random) {
		if (!world.getLevel().dimension().equals(AZURA_DIMENSION))
			return false;
		if (pos.getY() < BRINE_MIN_Y || pos.getY() > BRINE_MAX_Y)
			return false;
		return isOpenBrineSpot(world, pos);
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = PathfinderMob.createMobAttributes();
		builder = builder.add(Attributes.MOVEMENT_SPEED, 0.42D);
		builder = builder.add(Attributes.MAX_HEALTH, 40.0D);
		builder = builder.add(Attributes.ARMOR, 4.0D);
		builder = builder.add(Attributes.ATTACK_DAMAGE, 8.5D);
		builder = builder.add(Attributes.FOLLOW_RANGE, 72.0D);
		builder = builder.add(Attributes.KNOCKBACK_RESISTANCE, 0.42D);
		// Zero step height means the eel cannot climb up block edges when moving out of fluid.
		builder = builder.add(Attributes.STEP_HEIGHT, 0.0D);
		return builder;
	}

	/**
	 * Moves by adding velocity toward the wanted point instead of setting walk inputs, and handles
	 * turning itself.
	 */
	private static class GelstormEelMoveControl extends MoveControl {
		private final EntityGelstormEelEntity eel;

		private GelstormEelMoveControl(EntityGelstormEelEntity eel) {
			super(eel);
			this.eel = eel;
		}

		@Override
		public void tick() {
			// Only a pending MOVE_TO is handled, so the eel drifts freely until a goal sets a new
			// wanted position.
			if (this.operation != MoveControl.Operation.MOVE_TO)
				return;

			Vec3 wanted = new Vec3(this.wantedX - eel.getX(), this.wantedY - eel.getY(), this.wantedZ - eel.getZ());
			double dist = wanted.length();
			// Within 0.16 blocks the move ends and speed is damped by 26 percent so the eel
			// settles instead of overshooting.
			if (dist < 0.16D) {
				this.operation = MoveControl.Operation.WAIT;
				eel.setDeltaMovement(eel.getDeltaMovement().scale(0.74D));
				return;
			}

			Vec3 dir = wanted.scale(1.0D / dist);
			if (!eel.isAttacking()) {
				// Wall and neighbour avoidance bend the heading by a fixed 0.38 before
				// renormalizing, and are skipped while attacking.
				Vec3 avoid = eel.getWallAvoidanceVector(eel.blockPosition()).add(eel.getNeighborAvoidanceVector().scale(0.45D));
				if (avoid.lengthSqr() > 0.001D)
					dir = dir.add(avoid.normalize().scale(0.38D)).normalize();
			}

			// Acceleration per tick is multiplied by the speed modifier a goal passes in; a
			// stalking eel moving at 0.90 gains 0.052 * 0.9 = 0.0468.
			double acceleration = eel.isDarting() ? 0.138D : eel.isProvoked() ? 0.082D
					: eel.isAttacking() ? 0.076D : eel.isStalking() ? 0.052D : 0.050D;
			eel.setDeltaMovement(eel.getDeltaMovement().add(dir.scale(acceleration * this.speedModifier)));

			float yaw = (float) (Math.atan2(dir.z, dir.x) * (180D / Math.PI)) - 90.0F;
			// Turn limit in degrees per tick; the body follows at 55 percent and the head at 75
			// percent, so the body lags the heading.
			float turnLimit = eel.isDarting() ? 8.5F : eel.isProvoked() ? 7.0F : eel.isStalking() ? 4.8F : 5.6F;
			float newYaw = this.rotlerp(eel.getYRot(), yaw, turnLimit);
			eel.setYRot(newYaw);
			eel.yBodyRot = this.rotlerp(eel.yBodyRot, newYaw, turnLimit * 0.55F);
			eel.yHeadRot = this.rotlerp(eel.yHeadRot, newYaw, turnLimit * 0.75F);
			eel.hasImpulse = true;
		}
	}

	/**
	 * Top priority: steers toward the point picked in canUse until the eel is comfortable again or
	 * 180 ticks pass.
	 */
	private static class ReturnToBrineGoal extends Goal {
		private final EntityGelstormEelEntity eel;
		private @Nullable BlockPos target;
		private int ticks;

		private ReturnToBrineGoal(EntityGelstormEelEntity eel) {
			this.eel = eel;
			this.setFlags(EnumSet.of(Goal.Flag.MOVE));
		}

		@Override
		public boolean canUse() {
			// Also finds the target here, so the goal starts only when findReturnBrinePos gives a
			// point.
			if (eel.isComfortableInBrine())
				return false;
			target = eel.findReturnBrinePos();
			return target != null;
		}

		@Override
		public boolean canContinueToUse() {
			return target != null && !eel.isComfortableInBrine() && ticks < 180;
		}

		@Override
		public void start() {
			ticks = 0;
		}

		@Override
		public void tick() {
			ticks++;
			if (target == null)
				return;
			Vec3 center = Vec3.atCenterOf(target);
			eel.getMoveControl().setWantedPosition(center.x, center.y, center.z, 1.35D);
		}

		@Override
		public void stop() {
			target = null;
		}
	}

	/**
	 * Runs while fleeTicks is positive and the eel is comfortable, heading toward covered, open
	 * brine picked at random; at most 150 ticks.
	 */
	private static class FleeGoal extends Goal {
		private final EntityGelstormEelEntity eel;
		private @Nullable BlockPos target;
		private int ticks;
		private int retargetCooldown;

		private FleeGoal(EntityGelstormEelEntity eel) {
			this.eel = eel;
			this.setFlags(EnumSet.of(Goal.Flag.MOVE));
		}

		@Override
		public boolean canUse() {
			if (!eel.isComfortableInBrine() || eel.fleeTicks <= 0)
				return false;
			target = eel.findRandomBrinePos(34, 16, true);
			return target != null;
		}

		@Override
		public boolean canContinueToUse() {
			return eel.isComfortableInBrine() && eel.fleeTicks > 0 && ticks < 150;
		}

		@Override
		public void start() {
			ticks = 0;
			retargetCooldown = 0;
			// One start in three opens with a random dart.
			if (eel.random.nextInt(3) == 0)
				eel.startRandomDart(0.44D);
		}

		@Override
		public void tick() {
			ticks++;
			// The cooldown starts at 0, so the first tick picks a target; later ones come on
			// reaching within 3 blocks or every 28 to 59 ticks.
			if (target == null || eel.position().distanceToSqr(Vec3.atCenterOf(target)) < 9.0D
					|| retargetCooldown-- <= 0) {
				target = eel.findRandomBrinePos(40, 18, true);
				retargetCooldown = 28 + eel.random.nextInt(32);
			}
			if (target == null) {
				eel.addIdleDrift(0.035D);
				return;
			}
			Vec3 center = Vec3.atCenterOf(target);
			eel.getMoveControl().setWantedPosition(center.x, center.y, center.z, 1.22D);
		}

		@Override
		public void stop() {
			target = null;
		}
	}

	/**
	 * Fights rememberedTarget while provoked and not fleeing; against players the fight is
	 * time-limited and ends in annoyance.
	 */
	private static class ProvokedAttackGoal extends Goal {
		private final EntityGelstormEelEntity eel;
		private @Nullable LivingEntity target;
		private int ticks;
		private int maxFightTicks;

		private ProvokedAttackGoal(EntityGelstormEelEntity eel) {
			this.eel = eel;
			this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
		}

		@Override
		public boolean canUse() {
			if (!eel.isComfortableInBrine() || eel.provokedTicks <= 0 || eel.fleeTicks > 0)
				return false;
			if (eel.rememberedTarget instanceof LivingEntity living && living.isAlive()) {
				target = living;
				return true;
			}
			return false;
		}

		@Override
		public boolean canContinueToUse() {
			return target != null && target.isAlive() && eel.isComfortableInBrine() && eel.provokedTicks > 0
					&& eel.fleeTicks <= 0 && ticks < maxFightTicks;
		}

		@Override
		public void start() {
			ticks = 0;
			double storm = getAzuraStormLevel(eel.level());
			// Player fights last 85 plus storm times 115 ticks plus 0 to 69, so 85 to 154 at no
			// storm and 200 to 269 at full storm; other targets get 320 ticks.
			maxFightTicks = target instanceof Player ? (int) (20 * 4.25D + storm * 20 * 5.75D)
					+ eel.random.nextInt(20 * 3 + 10) : 20 * 16;
			eel.speakAngry(0.92F);
			eel.startRapidLanguage(12 + eel.random.nextInt(8), 1 + eel.random.nextInt(2));
		}

		@Override
		public void tick() {
			ticks++;
			if (target == null)
				return;
			eel.getLookControl().setLookAt(target, 24.0F, 24.0F);

			// Near the end of a player fight the eel gets annoyed, which zeroes provokedTicks and
			// so ends the goal at the next check.
			if (target instanceof Player && ticks > maxFightTicks - 18) {
				eel.becomeAnnoyedWithPlayer(target);
				return;
			}

			double storm = getAzuraStormLevel(eel.level());
			// After 70 plus storm times 50 ticks, each tick has a 1 in 65 chance of breaking off
			// from a player early.
			if (target instanceof Player && ticks > 70 + (int) (storm * 50.0D)
					&& eel.random.nextInt(65) == 0) {
				eel.becomeAnnoyedWithPlayer(target);
				return;
			}

			// After 80 ticks a random retreat sets fleeTicks, which hands control to FleeGoal.
			if (ticks > 80 && eel.random.nextInt(target instanceof Player ? 70 : 95) == 0) {
				eel.fleeTicks = Math.max(eel.fleeTicks, 60 + eel.random.nextInt(120));
				return;
			}

			Vec3 targetPos = target.getEyePosition();
			double dist = eel.distanceToSqr(target);
			// Tries a zap two ticks in three when in range and ready; a failed zap falls through
			// to darting and biting.
			if (dist < ELECTRIC_ZAP_RANGE_SQR && eel.zapCooldown <= 0 && eel.random.nextInt(3) != 0
					&& eel.electricZapTarget(target, false))
				return;

			if (dist < 28.0D * 28.0D && eel.dartCooldown <= 0 && eel.random.nextInt(dist < 10.0D * 10.0D ? 8 : 18) == 0)
				eel.startDartToward(targetPos, 0.47D);

			// When the bite does not land, the eel keeps closing on the target's eyes.
			if (!eel.biteTarget(target, false))
				eel.getMoveControl().setWantedPosition(targetPos.x, targetPos.y, targetPos.z, 1.28D);
		}

		@Override
		public void stop() {
			// Player fights longer than 35 ticks always end in annoyance, whatever stopped them.
			if (target instanceof Player && ticks > 35)
				eel.becomeAnnoyedWithPlayer(target);
			target = null;
		}
	}

	/**
	 * Hunts the prey chosen by findFoodTarget, either attacking directly or circling at a stalk
	 * point, and keeps the stalking flag up while it runs.
	 */
	private static class HuntFoodGoal extends Goal {
		private final EntityGelstormEelEntity eel;
		private @Nullable LivingEntity prey;
		private @Nullable BlockPos stalkPoint;
		private int ticks;
		private int retargetCooldown;
		private int stuckTicks;
		private double lastDistance;

		private HuntFoodGoal(EntityGelstormEelEntity eel) {
			this.eel = eel;
			this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
		}

		@Override
		public boolean canUse() {
			if (!eel.isComfortableInBrine())
				return false;
			if (eel.preyRestTicks > 0)
				return false;
			if (eel.shouldPrioritizePlayerOverFood())
				return false;
			// Below hunger 18, only one check in 22 goes on to search for prey.
			if (eel.getHunger() < HUNGER_STALK_AT && eel.random.nextInt(22) != 0)
				return false;
			prey = eel.findFoodTarget(PREY_SCAN_RADIUS);
			return prey != null;
		}

		@Override
		public boolean canContinueToUse() {
			if (eel.shouldPrioritizePlayerOverFood())
				return false;
			// Lasts at most 760 ticks; when hunger is below 18 and the prey is not a jelly it also
			// stops after 260 ticks.
			return eel.preyRestTicks <= 0 && prey != null && prey.isAlive() && eel.isComfortableInBrine()
					&& (eel.getHunger() >= HUNGER_STALK_AT || prey instanceof EntityJelliumfishEntity
							|| ticks < 20 * 13)
					&& ticks < 20 * 38;
		}

		@Override
		public void start() {
			ticks = 0;
			retargetCooldown = 0;
			stuckTicks = 0;
			lastDistance = Double.MAX_VALUE;
			stalkPoint = null;
			eel.speakStalk(0.62F);
			eel.startBurstLanguage(1 + eel.random.nextInt(2), 6 + eel.random.nextInt(4));
		}

		@Override
		public void tick() {
			ticks++;
			// Refreshing stalkTicks to at least 12 each tick keeps the stalking flag on for as
			// long as the hunt runs.
			eel.stalkTicks = Math.max(eel.stalkTicks, 12);

			// Prey is picked again every 14 to 31 ticks, so a better target nearby can replace the
			// current one.
			if (prey == null || !prey.isAlive() || retargetCooldown-- <= 0) {
				prey = eel.findFoodTarget(PREY_SCAN_RADIUS);
				retargetCooldown = 14 + eel.random.nextInt(18);
			}
			if (prey == null)
				return;

			eel.rememberedTarget = prey;
			eel.getLookControl().setLookAt(prey, 28.0F, 28.0F);
			double dist = eel.distanceToSqr(prey);
			boolean jelly = prey instanceof EntityJelliumfishEntity;
			boolean stalker = prey instanceof EntityGelstalkerEntity;
			// Jellies and gelstalkers are always attacked; only other prey, gelbiters, needs
			// hunger of at least 32.
			boolean hungryEnoughToAttack = eel.getHunger() >= HUNGER_ATTACK_AT || jelly || stalker;
			boolean line = eel.hasClearSwimLine(eel.getEyePosition(), prey.getEyePosition());

			if (hungryEnoughToAttack && line) {
				double close = stalker ? 13.0D * 13.0D : jelly ? 11.0D * 11.0D : 9.0D * 9.0D;
				double far = stalker ? 42.0D * 42.0D : jelly ? 34.0D * 34.0D : 30.0D * 30.0D;
				if (dist < far && eel.dartCooldown <= 0) {
					// Dart chance per tick is one in three inside the close radius, otherwise one
					// in 6, 7 or 12 by prey type.
					int roll = dist < close ? 3 : stalker ? 6 : jelly ? 7 : 12;
					if (eel.random.nextInt(Math.max(1, roll)) == 0)
						eel.startDartToward(prey.getEyePosition(), stalker ? 0.82D : jelly ? 0.60D : 0.48D);
				}
				if (!eel.biteTarget(prey, true)) {
					Vec3 p = prey.getEyePosition();
					double chaseSpeed = stalker ? 1.72D : jelly ? 1.38D : 1.20D;
					eel.getMoveControl().setWantedPosition(p.x, p.y, p.z, chaseSpeed);
				}

				// lastDistance starts at the largest double, so the first tick never counts as
				// stuck; after more than 28 ticks of squared distance changing under 0.12 per
				// tick, a random dart breaks the stall.
				if (Math.abs(dist - lastDistance) < 0.12D) {
					stuckTicks++;
					if (stuckTicks > STUCK_TICKS) {
						eel.startRandomDart(stalker ? 0.58D : 0.42D);
						stuckTicks = 0;
					}
				} else {
					stuckTicks = 0;
				}
				lastDistance = dist;
				return;
			}

			// Stalk point is picked again every 38 ticks or once within about 2.2 blocks of it.
			if (stalkPoint == null || ticks % 38 == 0 || Vec3.atCenterOf(stalkPoint).distanceToSqr(eel.position()) < 5.0D) {
				stalkPoint = eel.findStalkPointNear(prey, jelly ? 4 : 6, stalker ? 11 : 13);
			}
			if (stalkPoint != null) {
				Vec3 center = Vec3.atCenterOf(stalkPoint);
				eel.getMoveControl().setWantedPosition(center.x, center.y, center.z, stalker ? 1.16D : 1.02D);
			}

			if (Math.abs(dist - lastDistance) < 0.08D) {
				stuckTicks++;
				if (stuckTicks > STUCK_TICKS) {
					eel.startRandomDart(stalker ? 0.46D : 0.36D);
					stalkPoint = null;
					stuckTicks = 0;
				}
			} else {
				stuckTicks = 0;
			}
			lastDistance = dist;
		}

		@Override
		public void stop() {
			// A long failed hunt, over 360 ticks with prey alive and hunger under 72, rests the
			// eel for 260 to 679 ticks.
			if (prey != null && prey.isAlive() && ticks > 20 * 18 && eel.getHunger() < HUNGER_DESPERATE_AT)
				eel.preyRestTicks = Math.max(eel.preyRestTicks, FAILED_HUNT_REST_MIN + eel.random.nextInt(FAILED_HUNT_REST_RANDOM));
			prey = null;
			stalkPoint = null;
		}
	}

	/**
	 * Shadows a player from stalk points until the score or chance triggers an attack, after which
	 * provocation hands the fight to ProvokedAttackGoal.
	 */
	private static class StalkPlayerGoal extends Goal {
		private final EntityGelstormEelEntity eel;
		private @Nullable Player target;
		private @Nullable BlockPos stalkPoint;
		private int ticks;
		private int rescanCooldown;
		private int stalkRefreshCooldown;
		private double lastDistance;
		private int playerNotEscapingTicks;

		private StalkPlayerGoal(EntityGelstormEelEntity eel) {
			this.eel = eel;
			this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
		}

		@Override
		public boolean canUse() {
			if (!eel.isComfortableInBrine() || eel.fleeTicks > 0 || eel.provokedTicks > 0 || eel.playerAnnoyedTicks > 0)
				return false;
			double storm = getAzuraStormLevel(eel.level());
			double scanRadius = PLAYER_STALK_RADIUS + storm * 26.0D;
			target = eel.findNearestPlayer(scanRadius);
			if (target == null)
				return false;
			double distSqr = eel.distanceToSqr(target);
			// Starts at storm 0.75 or more, against a recently aggressive player, within 16
			// blocks, or by a chance of storm times 0.45.
			return storm >= PLAYER_STORM_ANGRY_LEVEL || wasRecentlyAggressive(target) || distSqr < 16.0D * 16.0D
					|| eel.random.nextFloat() < (float) (storm * 0.45D);
		}

		@Override
		public boolean canContinueToUse() {
			// Limit is 260 plus storm times 180 ticks, and the player must stay within 50 blocks.
			int maxStalkTicks = (int) (20 * 13 + getAzuraStormLevel(eel.level()) * 20 * 9.0D);
			return target != null && target.isAlive() && !target.isCreative() && !target.isSpectator()
					&& eel.isComfortableInBrine() && eel.fleeTicks <= 0 && eel.provokedTicks <= 0
					&& eel.playerAnnoyedTicks <= 0 && ticks < maxStalkTicks && eel.distanceToSqr(target) < 50.0D * 50.0D;
		}

		@Override
		public void start() {
			ticks = 0;
			rescanCooldown = 20;
			stalkRefreshCooldown = 0;
			stalkPoint = null;
			lastDistance = Double.MAX_VALUE;
			playerNotEscapingTicks = 0;
			eel.stalkTicks = Math.max(eel.stalkTicks, 120);
		}

		@Override
		public void tick() {
			ticks++;
			if (target == null)
				return;

			if (rescanCooldown-- <= 0) {
				// Rescans use the base radius without the storm extension and switch to any
				// better-scoring player found.
				Player newer = eel.findNearestPlayer(PLAYER_STALK_RADIUS);
				if (newer != null)
					target = newer;
				rescanCooldown = 22 + eel.random.nextInt(28);
			}

			double dist = eel.distanceToSqr(target);
			boolean line = eel.hasClearSwimLine(eel.getEyePosition(), target.getEyePosition());
			eel.getLookControl().setLookAt(target, 24.0F, 24.0F);
			eel.stalkTicks = Math.max(eel.stalkTicks, 80);

			// The counter grows when the squared distance has not dropped by more than 0.12 since
			// last tick and falls by two when it has; it feeds both attack timing and the stalk
			// score.
			if (dist >= lastDistance - 0.12D)
				playerNotEscapingTicks++;
			else
				playerNotEscapingTicks = Math.max(0, playerNotEscapingTicks - 2);
			lastDistance = dist;
			// Matching exactly 32 makes the warning play once per climb instead of on every tick
			// after.
			if (line && playerNotEscapingTicks == 32) {
				eel.speakWarn(0.86F);
				eel.startBurstLanguage(3, 5);
			}

			double storm = getAzuraStormLevel(eel.level());
			// After 180 plus storm times 150 ticks, each tick has a 1 in 24 chance of giving up on
			// the player.
			if (ticks > 20 * 9 + (int) (storm * 20 * 7.5D) && eel.random.nextInt(24) == 0) {
				eel.becomeAnnoyedWithPlayer(target);
				return;
			}

			double attackScore = eel.getPlayerAttackScore(target, dist, ticks + playerNotEscapingTicks);
			double attackRange = 13.0D + storm * 8.0D;
			// Storm lowers every bar: patience 45, 24 or 12 ticks, needed score 58 minus storm
			// times 30, and a random attack roll of 1 in 35, 18 or 9.
			int patienceTicks = storm >= PLAYER_STORM_ANGRY_LEVEL ? 12 : storm >= 0.50D ? 24 : 45;
			double scoreNeeded = 58.0D - storm * 30.0D;
			int randomAttackRoll = storm >= PLAYER_STORM_ANGRY_LEVEL ? 9 : storm >= 0.50D ? 18 : 35;

			boolean shouldAttack = line && dist < attackRange * attackRange && playerNotEscapingTicks > patienceTicks
					&& (attackScore > scoreNeeded || eel.random.nextInt(Math.max(1, randomAttackRoll)) == 0);
			if (shouldAttack) {
				// Provocation of 75 plus storm times 120 plus 0 to 84 ticks makes canContinueToUse
				// false, so ProvokedAttackGoal, at higher priority, takes over.
				eel.provokedTicks = Math.max(eel.provokedTicks, (int) (20 * 3.75D + storm * 20 * 6.0D)
						+ eel.random.nextInt(20 * 4 + 5));
				eel.speakAngry(1.0F);
				eel.startRapidLanguage(14 + eel.random.nextInt(8), 1 + eel.random.nextInt(2));
				eel.startDartToward(target.getEyePosition(), 0.43D + storm * 0.18D);
				if (!eel.electricZapTarget(target, false))
					eel.biteTarget(target, false);
				return;
			}

			if (stalkPoint == null || stalkRefreshCooldown-- <= 0 || Vec3.atCenterOf(stalkPoint).distanceToSqr(eel.position()) < 6.0D) {
				// Once the counter passes 35 the ring tightens from 10 to 20 blocks down to 6 to
				// 13.
				int min = playerNotEscapingTicks > 35 ? 6 : 10;
				int max = playerNotEscapingTicks > 35 ? 13 : 20;
				stalkPoint = eel.findStalkPointNear(target, min, max);
				stalkRefreshCooldown = 35 + eel.random.nextInt(45);
			}

			if (stalkPoint != null) {
				Vec3 center = Vec3.atCenterOf(stalkPoint);
				eel.getMoveControl().setWantedPosition(center.x, center.y, center.z, 0.90D);
			} else {
				eel.addIdleDrift(0.025D);
			}
		}

		@Override
		public void stop() {
			// Stalks longer than 90 ticks that end without an attack leave the eel annoyed with
			// that player.
			if (target != null && ticks > 20 * 4.5D && eel.provokedTicks <= 0)
				eel.becomeAnnoyedWithPlayer(target);
			target = null;
			stalkPoint = null;
		}
	}

	/**
	 * Lowest-priority wandering that runs whenever the eel is comfortable, restarting every 900
	 * ticks.
	 */
	private static class BrineRoamGoal extends Goal {
		private final EntityGelstormEelEntity eel;
		private @Nullable BlockPos target;
		private int ticks;
		private int retargetCooldown;
		private int stuckTicks;
		private double lastDistance;

		private BrineRoamGoal(EntityGelstormEelEntity eel) {
			this.eel = eel;
			this.setFlags(EnumSet.of(Goal.Flag.MOVE));
		}

		@Override
		public boolean canUse() {
			return eel.isComfortableInBrine();
		}

		@Override
		public boolean canContinueToUse() {
			return eel.isComfortableInBrine() && ticks < 20 * 45;
		}

		@Override
		public void start() {
			ticks = 0;
			retargetCooldown = 0;
			stuckTicks = 0;
			lastDistance = Double.MAX_VALUE;
			target = null;
		}

		@Override
		public void tick() {
			ticks++;
			// New destinations come every 70 to 159 ticks or on reaching within about 2.8 blocks.
			if (target == null || retargetCooldown-- <= 0
					|| Vec3.atCenterOf(target).distanceToSqr(eel.position()) < 8.0D) {
				target = eel.findRandomBrinePos(46, 18, true);
				retargetCooldown = ROAM_RETARGET_MIN + eel.random.nextInt(ROAM_RETARGET_RANDOM);
			}

			if (target == null) {
				eel.addIdleDrift(0.020D);
				return;
			}

			Vec3 center = Vec3.atCenterOf(target);
			eel.getMoveControl().setWantedPosition(center.x, center.y, center.z, 0.78D);
			double dist = center.distanceToSqr(eel.position());
			// After more than 28 ticks of squared distance changing under 0.05, a nearer
			// destination is picked and a weak random dart is added.
			if (Math.abs(dist - lastDistance) < 0.05D) {
				stuckTicks++;
				if (stuckTicks > 28) {
					target = eel.findRandomBrinePos(26, 10, true);
					eel.startRandomDart(0.30D);
					stuckTicks = 0;
				}
			} else {
				stuckTicks = 0;
			}
			lastDistance = dist;
		}

		@Override
		public void stop() {
			target = null;
		}
	}
}
