/*
 * Runs a no-gravity water creature whose whole behaviour is a server-side steering loop instead of
 * AI goals. Each tick it tests whether its slightly enlarged box touches ammonia brine, gets a
 * containment steer from that, then sums drift, bob, curiosity, avoidance and periodic jet pushes
 * into an acceleration. It adds this to damped velocity and caps the speed. While in brine it zaps
 * the best nearby living entity with a custom lightning damage type, shoves it away, puffs off in
 * the opposite direction, and plays particles and sounds scaled by a world storm level.
 * Azuran-tagged mobs are spared except during a short window after the fish is hurt.
 */
package net.mcreator.rtc.entity;

import java.util.List;

import net.mcreator.rtc.init.RtcModEntities;
import net.mcreator.rtc.init.RtcModFluids;
import net.mcreator.rtc.init.RtcModParticleTypes;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

public class EntityJelliumfishEntity extends Monster {

	/**
	 * Entity types in this tag are skipped by both target filters unless the retaliation window is
	 * open, and take the tiny retaliation damage instead of the full zap.
	 */
	private static final TagKey<EntityType<?>> AZURAN_LIFE =
			TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.parse("rtc:azuran_life"));

	/**
	 * Used twice: to inflate the search box, then as an exact centre-to-centre cutoff (3.75
	 * squared is 14.0625).
	 */
	private static final double ZAP_RADIUS = 3.75;
	private static final float ZAP_DAMAGE = 7.0F;
	/**
	 * Set only after a zap actually deals damage, so a rejected hit lets the fish try again next
	 * tick.
	 */
	private static final int ZAP_COOLDOWN_TICKS = 55;

	/**
	 * Caps on velocity length in blocks per tick; outside brine the loop uses a fixed 0.185
	 * instead.
	 */
	private static final double NORMAL_MAX_SPEED = 0.115;
	private static final double PUFF_MAX_SPEED = 0.26;
	/**
	 * Because the counter is checked with a post-decrement, a reset to 8 means scans actually run
	 * every 9 ticks.
	 */
	private static final int BRINE_SCAN_INTERVAL_TICKS = 8;
	/**
	 * The scan box is 21 by 19 by 21, about 8,400 block positions per scan.
	 */
	private static final int BRINE_SEARCH_HORIZONTAL_RADIUS = 10;
	private static final int BRINE_SEARCH_VERTICAL_RADIUS = 9;
	/**
	 * Out of brine, damage begins after 100 ticks and the entity is discarded after 420.
	 */
	private static final int OUT_OF_BRINE_DAMAGE_START_TICKS = 100;
	private static final int OUT_OF_BRINE_DEATH_TICKS = 420;

	/**
	 * Returning from open air pulls almost three times harder than the in-brine edge push.
	 */
	private static final double BRINE_RETURN_ACCELERATION = 0.052;
	private static final double BRINE_EDGE_PUSH_ACCELERATION = 0.018;

	/**
	 * With storm clamped to 0..1, the arc count is 1 + floor(storm), so a second arc appears only
	 * at storm exactly 1.0.
	 */
	private static final int EXTRA_VISUAL_ARCS_AT_FULL_STORM = 1;

	/**
	 * Interpolated by storm: at the 0.72 visual floor, each arc step branches with chance 0.5 +
	 * 0.25 * 0.72 = 0.68.
	 */
	private static final double BRANCH_CHANCE_AT_STORM_ZERO = 0.50;
	private static final double BRANCH_CHANCE_AT_STORM_FULL = 0.75;

	/**
	 * Zap effects never look weaker than this storm level, whatever the world value is.
	 */
	private static final double JELLIUM_ZAP_VISUAL_STORM_FLOOR = 0.72;

	private static final float AZURAN_RETALIATION_ZAP_DAMAGE = 0.1F;
	/**
	 * Reopened on every successful hit the fish takes, from any source.
	 */
	private static final int AZURAN_RETALIATION_TICKS = 20;

	/**
	 * Both are unit length when set; avoidVector only matters while avoidTicks is positive.
	 */
	private Vec3 driftVector = Vec3.ZERO;
	private Vec3 avoidVector = Vec3.ZERO;
	private int driftRetargetTicks = 0;
	private int curiosityRetargetTicks = 0;
	private int avoidTicks = 0;
	private int zapCooldown = 0;
	private int outOfBrineTicks = 0;
	private int retaliationTicks = 0;
	/**
	 * Cleared by the brain on the first tick it starts with retaliationTicks already at zero.
	 */
	private LivingEntity retaliationTarget = null;

	private int brineScanCooldown = 0;
	/**
	 * Updated every tick spent in brine and used as the fallback destination when a scan finds
	 * nothing.
	 */
	private BlockPos lastKnownBrinePos = null;
	private BlockPos brineReturnTarget = null;
	private LivingEntity curiosityTarget = null;

	public EntityJelliumfishEntity(EntityType<EntityJelliumfishEntity> type, Level world) {
		super(type, world);
		xpReward = 0;
		setNoAi(false);
		setNoGravity(true);
	}

	@Override
	protected void registerGoals() {
		// No vanilla goals. It uses internal drift/curiosity/avoidance logic instead.
	}

	@Override
	public void tick() {
		// Gravity is forced off and fall distance zeroed on both sides of super.tick, so the
		// vanilla movement step never applies gravity or builds up a fall.
		setNoGravity(true);
		this.fallDistance = 0.0F;
		super.tick();
		setNoGravity(true);
		this.fallDistance = 0.0F;

		// The steering brain runs only on the server; the client runs just the vanilla tick.
		if (!level().isClientSide()) {
			tickJelliumfishBrain();
		}
	}

	private void tickJelliumfishBrain() {
		boolean inBrine = isBodyTouchingBrine();
		// Containment runs first so outOfBrineTicks, lastKnownBrinePos and the return target are
		// current before anything else reads them.
		Vec3 brineSteering = updateBrineContainment(inBrine);

		if (zapCooldown > 0)
			zapCooldown--;
		// The target persists through the tick on which the timer falls to zero and is dropped the
		// tick after.
		if (retaliationTicks > 0) {
			retaliationTicks--;
		} else {
			retaliationTarget = null;
		}
		if (avoidTicks > 0)
			avoidTicks--;

		// Post-decrement timer: a new random drift is picked when it runs out or the vector is
		// near zero, then held for 60 to 159 ticks.
		if (driftRetargetTicks-- <= 0 || driftVector.lengthSqr() < 0.0001) {
			driftVector = randomSoftDirection(getRandom());
			driftRetargetTicks = 60 + getRandom().nextInt(100);
		}

		// Re-chosen every 35 to 99 ticks; out of brine the fish has no curiosity target at all.
		if (curiosityRetargetTicks-- <= 0) {
			curiosityTarget = inBrine ? findBoringCuriosityTarget() : null;
			curiosityRetargetTicks = 35 + getRandom().nextInt(65);
		}

		// A bump triggers at most one 28-tick puff per 5 ticks, aimed opposite the current
		// velocity.
		if ((horizontalCollision || verticalCollision) && tickCount % 5 == 0) {
			Vec3 away = getDeltaMovement().reverse();
			if (away.lengthSqr() < 0.001)
				away = randomSoftDirection(getRandom());
			beginAvoidancePuff(away, 28);
		}

		if (inBrine)
			tryZapNearbyEntities();

		Vec3 desired = Vec3.ZERO;

		// Always get the edge-return correction if the fish is drifting into air.
		desired = desired.add(brineSteering);

		// Normal slow water wander.
		desired = desired.add(driftVector.scale(inBrine ? 0.0065 : 0.0015));

		// Vertical bob so they look alive instead of pinned to one depth.
		double bob = Math.sin((tickCount + getId() * 13) * 0.045) * (inBrine ? 0.0035 : 0.0012);
		// The phase offset by entity id keeps nearby fish from bobbing in sync.
		desired = desired.add(0.0, bob, 0.0);

		// Curiosity: drift toward the chosen target while in brine.
		if (inBrine && curiosityTarget != null && curiosityTarget.isAlive() && avoidTicks <= 0) {
			// Curiosity pulls only between about 2.24 blocks (square root of 5) and 12 blocks, so
			// the fish does not press against its target.
			double distSqr = distanceToSqr(curiosityTarget);
			if (distSqr < 144.0 && distSqr > 5.0) {
				Vec3 toward = curiosityTarget.position().subtract(position());
				if (toward.lengthSqr() > 0.001)
					desired = desired.add(toward.normalize().scale(0.0042));
			}
		}

		// Avoidance: only after a hit, a zap or a collision, not constantly.
		if (avoidTicks > 0 && avoidVector.lengthSqr() > 0.001) {
			// Stronger while the puff is fresh: 42 remaining ticks gives 0.030 + 0.030 * 1.05 =
			// 0.0615, while 10 ticks gives 0.0375.
			double strength = 0.030 + 0.030 * (avoidTicks / 40.0);
			desired = desired.add(avoidVector.normalize().scale(strength));
			desired = desired.add(0.0, 0.004, 0.0);
		}

		// Start a new quick jet now and then.
		int pulse = Math.floorMod(tickCount + getId() * 7, 52);
		if (pulse < 5) {
			// Jet direction priority: return-to-brine steer when out of brine, then the avoidance
			// direction, then a 35/65 blend of target and drift for targets within 10 blocks.
			Vec3 pulseDirection = driftVector;
			if (!inBrine && brineSteering.lengthSqr() > 0.001)
				pulseDirection = brineSteering.normalize();
			else if (avoidTicks > 0 && avoidVector.lengthSqr() > 0.001)
				pulseDirection = avoidVector.normalize();
			else if (inBrine && curiosityTarget != null && curiosityTarget.isAlive()
					&& distanceToSqr(curiosityTarget) < 100.0) {
				Vec3 toward = curiosityTarget.position().subtract(position());
				if (toward.lengthSqr() > 0.001)
					pulseDirection = toward.normalize().scale(0.35).add(driftVector.scale(0.65));
			}

			// Jets are normalised, then scaled to 0.052 during avoidance or 0.020 otherwise.
			if (pulseDirection.lengthSqr() > 0.001)
				desired = desired.add(pulseDirection.normalize().scale(avoidTicks > 0 ? 0.052 : 0.020));
		}

		// Damp the current velocity so the fish glides lazily through the brine.
		Vec3 velocity = getDeltaMovement();
		// Lower factors shed speed faster: 0.955 keeps a glide in brine, 0.925 lets a puff settle,
		// and 0.875 in air stops overshoot.
		if (inBrine)
			velocity = velocity.scale(avoidTicks > 0 ? 0.925 : 0.955);
		else
			velocity = velocity.scale(0.875);

		velocity = velocity.add(desired);

		// For example, a velocity of length 0.2 in brine with no avoidance is rescaled to 0.115
		// along the same direction.
		double maxSpeed = avoidTicks > 0 ? PUFF_MAX_SPEED : NORMAL_MAX_SPEED;
		if (!inBrine)
			maxSpeed = 0.185;
		if (velocity.length() > maxSpeed)
			velocity = velocity.normalize().scale(maxSpeed);

		setDeltaMovement(velocity);

		// Yaw only follows clearly horizontal motion, so near-vertical bobbing does not spin the
		// body.
		double horizontalSpeed = velocity.horizontalDistance();
		if (horizontalSpeed > 0.006) {
			// Minecraft yaw is the atan2 angle minus 90 degrees: moving along +z gives atan2(1, 0)
			// = 90, so yaw 0.
			float targetYaw = (float) (Mth.atan2(velocity.z, velocity.x) * Mth.RAD_TO_DEG) - 90.0F;
			float newYaw = approachDegrees(getYRot(), targetYaw, 4.0F);
			setYRot(newYaw);
			yBodyRot = newYaw;
			yHeadRot = newYaw;
		}
	}

	/**
	 * Returns an acceleration: an edge push or nothing in brine; out of brine a return steer, or a
	 * slow sink once no destination is left.
	 */
	private Vec3 updateBrineContainment(boolean inBrine) {
		if (inBrine) {
			outOfBrineTicks = 0;
			lastKnownBrinePos = blockPosition();
			// Cleared every in-brine tick, so the edge push acts only on the tick whose scan set
			// it.
			brineReturnTarget = null;

			if (brineScanCooldown-- <= 0) {
				brineScanCooldown = BRINE_SCAN_INTERVAL_TICKS;
				// Looks two blocks ahead along the velocity and searches only when speed exceeds
				// 0.05 (square root of 0.0025).
				Vec3 future = position().add(getDeltaMovement().normalize().scale(2.0));
				if (getDeltaMovement().lengthSqr() > 0.0025
						&& !isBrineAt(level(), BlockPos.containing(future))) {
					brineReturnTarget = findNearestBrine(BRINE_SEARCH_HORIZONTAL_RADIUS, BRINE_SEARCH_VERTICAL_RADIUS);
				}
			}

			if (brineReturnTarget != null) {
				Vec3 toward = Vec3.atCenterOf(brineReturnTarget).subtract(position());
				if (toward.lengthSqr() > 0.001)
					return toward.normalize().scale(BRINE_EDGE_PUSH_ACCELERATION);
			}

			return Vec3.ZERO;
		}

		outOfBrineTicks++;

		// A scan overwrites the target even with null, after which lastKnownBrinePos becomes the
		// destination.
		if (brineScanCooldown-- <= 0) {
			brineScanCooldown = BRINE_SCAN_INTERVAL_TICKS;
			brineReturnTarget = findNearestBrine(BRINE_SEARCH_HORIZONTAL_RADIUS, BRINE_SEARCH_VERTICAL_RADIUS);
		}

		BlockPos target = brineReturnTarget != null ? brineReturnTarget : lastKnownBrinePos;
		// The early return means damage and discard below are reached only with no destination at
		// all or when sitting within about 0.03 of its centre.
		if (target != null) {
			Vec3 toward = Vec3.atCenterOf(target).subtract(position());
			if (toward.lengthSqr() > 0.001)
				return toward.normalize().scale(BRINE_RETURN_ACCELERATION);
		}

		if (outOfBrineTicks > OUT_OF_BRINE_DAMAGE_START_TICKS && tickCount % 20 == 0) {
			// Zeroing invulnerableTime keeps the post-hit immunity window from swallowing this
			// 1-point hit, applied once per 20 ticks.
			invulnerableTime = 0;
			hurt(damageSources().magic(), 1.0F);
			invulnerableTime = 0;
		}

		if (outOfBrineTicks > OUT_OF_BRINE_DEATH_TICKS)
			discard();

		// Slow sink used when there is nowhere to steer toward.
		return new Vec3(0.0, -0.020, 0.0);
	}

	private boolean isBodyTouchingBrine() {
		// The 0.08 margin lets brine just beside the body count; every block cell the box overlaps
		// is tested.
		AABB box = getBoundingBox().inflate(0.08);
		int minX = Mth.floor(box.minX);
		int maxX = Mth.floor(box.maxX);
		int minY = Mth.floor(box.minY);
		int maxY = Mth.floor(box.maxY);
		int minZ = Mth.floor(box.minZ);
		int maxZ = Mth.floor(box.maxZ);

		for (int bx = minX; bx <= maxX; bx++) {
			for (int by = minY; by <= maxY; by++) {
				for (int bz = minZ; bz <= maxZ; bz++) {
					if (isBrineAt(level(), new BlockPos(bx, by, bz)))
						return true;
				}
			}
		}

		return false;
	}

	/**
	 * Returns the scanned position nearest by squared distance, the first found on ties, or null
	 * when none is in range.
	 */
	private BlockPos findNearestBrine(int horizontalRadius, int verticalRadius) {
		BlockPos origin = blockPosition();
		BlockPos best = null;
		double bestDist = Double.MAX_VALUE;

		for (BlockPos scanPos : BlockPos.betweenClosed(origin.offset(-horizontalRadius, -verticalRadius, -horizontalRadius),
				origin.offset(horizontalRadius, verticalRadius, horizontalRadius))) {
			// betweenClosed yields a reused mutable position, so it must be copied before being
			// kept as best.
			BlockPos pos = scanPos.immutable();
			if (!isBrineAt(level(), pos))
				continue;
			double dist = pos.distSqr(origin);
			if (dist < bestDist) {
				bestDist = dist;
				best = pos;
			}
		}

		return best;
	}

	private static boolean isBrineAt(LevelAccessor world, BlockPos pos) {
		// Positions outside the build height are rejected before the fluid lookup.
		if (pos.getY() < world.getMinBuildHeight() || pos.getY() >= world.getMaxBuildHeight())
			return false;
		return isAmmoniaBrine(world.getFluidState(pos));
	}

	private static boolean isAmmoniaBrine(FluidState state) {
		// Both source and flowing brine count.
		return state.getType() == RtcModFluids.FLUID_AMMONIA_BRINE.get()
				|| state.getType() == RtcModFluids.FLOWING_FLUID_AMMONIA_BRINE.get();
	}

	private LivingEntity findBoringCuriosityTarget() {
		AABB searchBox = getBoundingBox().inflate(12.0);
		boolean canRetaliateAgainstAzuran = retaliationTicks > 0;

		// Excludes itself, dead entities, other fish, azuran life outside the retaliation window,
		// and players with invulnerable abilities.
		List<LivingEntity> possibleTargets = level().getEntitiesOfClass(LivingEntity.class, searchBox, target -> {
			if (target == this || !target.isAlive())
				return false;
			if (target instanceof EntityJelliumfishEntity)
				return false;
			if (target.getType().is(AZURAN_LIFE) && !canRetaliateAgainstAzuran)
				return false;
			if (target instanceof Player player && player.getAbilities().invulnerable)
				return false;
			return true;
		});

		if (possibleTargets.isEmpty())
			return null;

		// Ordering: the retaliation target first, then non-azuran before azuran, then nearest.
		possibleTargets.sort((a, b) -> {
			boolean aIsRetaliationTarget = a == retaliationTarget;
			boolean bIsRetaliationTarget = b == retaliationTarget;
			if (aIsRetaliationTarget != bIsRetaliationTarget)
				return aIsRetaliationTarget ? -1 : 1;

			boolean aAzuran = a.getType().is(AZURAN_LIFE);
			boolean bAzuran = b.getType().is(AZURAN_LIFE);
			if (aAzuran != bAzuran)
				return aAzuran ? 1 : -1;

			return Double.compare(a.distanceToSqr(this), b.distanceToSqr(this));
		});

		// With 28% chance and at least two candidates, one of the first three is picked uniformly;
		// with two candidates, one of the two.
		if (possibleTargets.size() > 1 && getRandom().nextFloat() < 0.28F) {
			int limit = Math.min(possibleTargets.size(), 3);
			return possibleTargets.get(getRandom().nextInt(limit));
		}

		return possibleTargets.get(0);
	}

	private void tryZapNearbyEntities() {
		if (zapCooldown > 0)
			return;

		if (!(level() instanceof ServerLevel serverLevel))
			return;

		boolean canRetaliateAgainstAzuran = retaliationTicks > 0;
		AABB zapBox = getBoundingBox().inflate(ZAP_RADIUS);
		List<LivingEntity> targets = level().getEntitiesOfClass(LivingEntity.class, zapBox, candidate -> {
			if (candidate == this || !candidate.isAlive())
				return false;
			if (candidate instanceof EntityJelliumfishEntity)
				return false;

			boolean candidateIsAzuran = candidate.getType().is(AZURAN_LIFE);
			if (candidateIsAzuran && !canRetaliateAgainstAzuran)
				return false;

			if (candidate instanceof Player player && player.getAbilities().invulnerable)
				return false;

			// The inflated box is a coarse prefilter; this exact distance test decides.
			return distanceToSqr(candidate) <= ZAP_RADIUS * ZAP_RADIUS;
		});

		if (targets.isEmpty())
			return;

		targets.sort((a, b) -> {
			boolean aIsRetaliationTarget = a == retaliationTarget;
			boolean bIsRetaliationTarget = b == retaliationTarget;
			if (aIsRetaliationTarget != bIsRetaliationTarget)
				return aIsRetaliationTarget ? -1 : 1;

			boolean aAzuran = a.getType().is(AZURAN_LIFE);
			boolean bAzuran = b.getType().is(AZURAN_LIFE);
			if (aAzuran != bAzuran)
				return aAzuran ? 1 : -1;

			return Double.compare(distanceToSqr(a), distanceToSqr(b));
		});

		LivingEntity target = targets.get(0);
		boolean targetIsAzuran = target.getType().is(AZURAN_LIFE);
		float damage = targetIsAzuran ? AZURAN_RETALIATION_ZAP_DAMAGE : ZAP_DAMAGE;

		// Immunity is reset before and after, so the zap lands despite a recent hit and leaves the
		// target no immunity window afterwards.
		target.invulnerableTime = 0;
		// holderOrThrow fails if the lightning damage type is not registered in this world.
		boolean damaged = target.hurt(new DamageSource(serverLevel.holderOrThrow(
				net.minecraft.resources.ResourceKey.create(net.minecraft.core.registries.Registries.DAMAGE_TYPE,
						net.minecraft.resources.ResourceLocation.parse("rtc:damage_lightning")))),
				damage);
		target.invulnerableTime = 0;

		if (damaged) {
			Vec3 awayFromTarget = position().subtract(target.position());
			if (awayFromTarget.lengthSqr() < 0.001)
				awayFromTarget = randomSoftDirection(getRandom());
			beginAvoidancePuff(awayFromTarget, 42);

			Vec3 push = target.position().subtract(position());
			if (push.lengthSqr() > 0.001) {
				push = push.normalize();
				// Azuran targets get a gentle nudge (0.035 push, 0.010 lift) compared with the
				// full shove (0.18, 0.045).
				double pushStrength = targetIsAzuran ? 0.035 : 0.18;
				double liftStrength = targetIsAzuran ? 0.010 : 0.045;
				target.setDeltaMovement(
						target.getDeltaMovement().add(push.x * pushStrength, liftStrength, push.z * pushStrength));
			}
			this.zapCooldown = ZAP_COOLDOWN_TICKS;

			playZapEffects(serverLevel, target);
		}
	}

	private void playZapEffects(ServerLevel world, LivingEntity target) {
		// The world storm level is clamped to 0..1, then raised to at least 0.72 for visuals.
		double storm = Math.max(JELLIUM_ZAP_VISUAL_STORM_FLOOR, getAzuraStormLevel(world));

		Vec3 from = position().add(0.0, getBbHeight() * 0.55, 0.0);
		Vec3 to = getEntityZapPoint(target);

		spawnCoralChargeParticles(world, from, storm);
		spawnMultipleArcs(world, from, to, storm);
		spawnTargetZapParticles(world, target, storm);
		playCopperZapSound(world, blockPosition(), storm);
	}

	private void beginAvoidancePuff(Vec3 away, int ticks) {
		// Keeping the larger of the old and new tick counts stops a short puff from cutting a
		// longer one; the instant kick of 0.075 plus 0.025 lift is capped at puff speed.
		if (away.lengthSqr() < 0.001)
			away = randomSoftDirection(getRandom());
		avoidVector = away.normalize();
		avoidTicks = Math.max(avoidTicks, ticks);
		Vec3 velocity = getDeltaMovement().add(avoidVector.scale(0.075)).add(0.0, 0.025, 0.0);
		if (velocity.length() > PUFF_MAX_SPEED)
			velocity = velocity.normalize().scale(PUFF_MAX_SPEED);
		setDeltaMovement(velocity);
	}

	/**
	 * x and z are uniform in -1..1 and y in -0.45..0.75, so random directions lean slightly
	 * upward; a near-zero draw falls back to a fixed forward vector.
	 */
	private static Vec3 randomSoftDirection(RandomSource random) {
		double x = random.nextDouble() * 2.0 - 1.0;
		double y = random.nextDouble() * 1.2 - 0.45;
		double z = random.nextDouble() * 2.0 - 1.0;
		Vec3 vector = new Vec3(x, y, z);
		if (vector.lengthSqr() < 0.001)
			return new Vec3(0.0, 0.05, 1.0);
		return vector.normalize();
	}

	private static float approachDegrees(float current, float target, float maxStep) {
		// Wrapping makes the turn take the short way: from 170 toward -170 the delta is 20,
		// clamped to 4, giving 174.
		float delta = Mth.wrapDegrees(target - current);
		if (delta > maxStep)
			delta = maxStep;
		if (delta < -maxStep)
			delta = -maxStep;
		return current + delta;
	}

	private static void spawnTargetZapParticles(ServerLevel world, LivingEntity target, double storm) {
		// At storm 0.72 this sends 2 flashes and 20 + round(39.6) = 60 lightning particles.
		world.sendParticles(ParticleTypes.FLASH, target.getX(), target.getY() + target.getBbHeight() * 0.65, target.getZ(),
				1 + (int) Math.round(storm * 2.0), 0.0, 0.0, 0.0, 0.0);

		world.sendParticles(RtcModParticleTypes.PARTICLE_SUPERCHARGED_LIGHTNING_CANNON.get(), target.getX(),
				target.getY() + target.getBbHeight() * 0.55, target.getZ(), 20 + (int) Math.round(storm * 55.0),
				0.45 + storm * 0.35, 0.65 + storm * 0.55, 0.45 + storm * 0.35, 0.12 + storm * 0.12);
	}

	private static void spawnMultipleArcs(ServerLevel world, Vec3 from, Vec3 to, double storm) {
		int arcs = 1 + (int) Math.floor(storm * EXTRA_VISUAL_ARCS_AT_FULL_STORM);

		for (int i = 0; i < arcs; i++) {
			Vec3 start = from.add(randomOffset(world, 0.10 + storm * 0.16));
			Vec3 end = to.add(randomOffset(world, 0.12 + storm * 0.22));
			spawnLightningArc(world, start, end, storm);
		}
	}

	/**
	 * Walks the segment in 0.22-block steps with jitter; a 1-block arc places points at 0, 0.22,
	 * 0.44, 0.66 and 0.88, each of which may branch.
	 */
	private static void spawnLightningArc(ServerLevel world, Vec3 from, Vec3 to, double storm) {
		Vec3 dir = to.subtract(from);
		double length = dir.length();
		if (length < 0.01)
			return;

		double stepSize = 0.22;
		Vec3 step = dir.normalize().scale(stepSize);
		Vec3 current = from;
		double branchChance = lerpDouble(BRANCH_CHANCE_AT_STORM_ZERO, BRANCH_CHANCE_AT_STORM_FULL, storm);
		double jitter = 0.08 + storm * 0.10;

		for (double traveled = 0.0; traveled < length; traveled += stepSize) {
			Vec3 point = current.add(randomOffset(world, jitter));

			world.sendParticles(RtcModParticleTypes.PARTICLE_SUPERCHARGED_LIGHTNING_CANNON.get(), point.x, point.y, point.z,
					2 + (int) Math.round(storm * 2.0), 0.0, 0.0, 0.0, 0.0);

			if (world.getRandom().nextDouble() < branchChance)
				spawnLightningBranch(world, point, 0.75 + storm * 1.5, storm);

			current = current.add(step);
		}
	}

	/**
	 * Branch length is maxLength times 0.45 to 1.2; at storm 0.72 there are 7 segments, so 8
	 * points including both ends.
	 */
	private static void spawnLightningBranch(ServerLevel world, Vec3 start, double maxLength, double storm) {
		Vec3 randomDir = new Vec3(world.getRandom().nextDouble() - 0.5, world.getRandom().nextDouble() - 0.5,
				world.getRandom().nextDouble() - 0.5);
		if (randomDir.lengthSqr() < 0.0001)
			randomDir = new Vec3(0.0, 1.0, 0.0);
		randomDir = randomDir.normalize().scale(maxLength * (0.45 + world.getRandom().nextDouble() * 0.75));

		int segments = 3 + (int) Math.round(storm * 5.0);
		Vec3 step = randomDir.scale(1.0 / segments);
		Vec3 current = start;

		for (int i = 0; i <= segments; i++) {
			Vec3 point = current.add(randomOffset(world, 0.07 + storm * 0.08));
			world.sendParticles(RtcModParticleTypes.PARTICLE_SUPERCHARGED_LIGHTNING_CANNON.get(), point.x, point.y, point.z, 1,
					0.0, 0.0, 0.0, 0.0);
			current = current.add(step);
		}
	}

	private static void spawnCoralChargeParticles(ServerLevel world, Vec3 center, double storm) {
		// At storm 0.72 this gives 8 + round(23.04) = 31 particles, and the extra flash fires with
		// chance 0.72 * 0.45, about 0.32.
		int particleCount = 8 + (int) Math.round(storm * 32.0);

		world.sendParticles(RtcModParticleTypes.PARTICLE_SUPERCHARGED_LIGHTNING_CANNON.get(), center.x, center.y, center.z,
				particleCount, 0.22 + storm * 0.28, 0.22 + storm * 0.28, 0.22 + storm * 0.28, 0.04 + storm * 0.12);

		if (storm > 0.65 && world.getRandom().nextFloat() < storm * 0.45F) {
			world.sendParticles(ParticleTypes.FLASH, center.x, center.y, center.z, 1, 0.0, 0.0, 0.0, 0.0);
		}
	}

	private static void playCopperZapSound(ServerLevel world, BlockPos pos, double storm) {
		// Volume and pitch scale with storm: at 0.72 the base factor is 0.1736, so volumes are
		// about 1.74 and 4.34 with pitch 1.102.
		world.playSound(null, pos, BuiltInRegistries.SOUND_EVENT.get(net.minecraft.resources.ResourceLocation.parse("rtc:copper_coral_zap")),
				SoundSource.BLOCKS, (10.0F) * (0.08F + (float) storm * 0.13F), 0.85F + (float) storm * 0.35F);

		world.playSound(null, pos, BuiltInRegistries.SOUND_EVENT.get(net.minecraft.resources.ResourceLocation.parse("rtc:copper_coral_zap_underwater")),
				SoundSource.BLOCKS, (25.0F) * (0.08F + (float) storm * 0.13F), 0.85F + (float) storm * 0.35F);
	}

	private static double getAzuraStormLevel(LevelAccessor world) {
		double storm = 0.0;
		try {
			// Any exception while reading the map variables leaves the level at 0, and the result
			// is then clamped to 0..1.
			storm = RtcModVariables.MapVariables.get(world).AzuraStormLevel;
		} catch (Exception ignored) {
		}
		return clamp01(storm);
	}

	private static Vec3 getEntityZapPoint(LivingEntity entity) {
		return entity.position().add(0.0, entity.getBbHeight() * 0.58, 0.0);
	}

	private static Vec3 randomOffset(ServerLevel world, double magnitude) {
		// Each axis is uniform in -magnitude..magnitude.
		return new Vec3((world.getRandom().nextDouble() - 0.5) * magnitude * 2.0,
				(world.getRandom().nextDouble() - 0.5) * magnitude * 2.0,
				(world.getRandom().nextDouble() - 0.5) * magnitude * 2.0);
	}

	private static double clamp01(double value) {
		return Math.max(0.0, Math.min(1.0, value));
	}

	private static double lerpDouble(double a, double b, double t) {
		t = clamp01(t);
		return a + (b - a) * t;
	}

	@Override
	public boolean hurt(DamageSource source, float amount) {
		// Only a hit that lands opens retaliation; a living attacker becomes the preferred target
		// and gets a 50-tick puff directly away from it.
		boolean result = super.hurt(source, amount);
		if (result && !level().isClientSide()) {
			Entity attacker = source.getEntity();
			this.retaliationTicks = AZURAN_RETALIATION_TICKS;

			if (attacker instanceof LivingEntity livingAttacker && livingAttacker != this) {
				this.retaliationTarget = livingAttacker;
				Vec3 away = position().subtract(attacker.position());
				beginAvoidancePuff(away, 50);
			} else {
				// Damage with no living attacker still opens the window but names no target, and
				// the puff goes in a random direction.
				this.retaliationTarget = null;
				beginAvoidancePuff(randomSoftDirection(getRandom()), 35);
			}
		}
		return result;
	}

	@Override
	public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
		return false;
	}

	@Override
	public SoundEvent getHurtSound(DamageSource source) {
		return BuiltInRegistries.SOUND_EVENT.get(net.minecraft.resources.ResourceLocation.parse("entity.generic.hurt"));
	}

	@Override
	public SoundEvent getDeathSound() {
		return BuiltInRegistries.SOUND_EVENT.get(net.minecraft.resources.ResourceLocation.parse("entity.generic.death"));
	}

	/**
	 * REPLACE overrides any earlier predicate for this type; spawns need brine at the position, a
	 * non-peaceful difficulty and the standard mob rules.
	 */
	public static void init(RegisterSpawnPlacementsEvent event) {
		event.register(RtcModEntities.ENTITY_JELLIUMFISH.get(), SpawnPlacementTypes.NO_RESTRICTIONS,
				Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (entityType, world, reason, pos, random) -> {
					return world.getDifficulty() != Difficulty.PEACEFUL && isBrineAt(world, pos)
							&& Mob.checkMobSpawnRules(entityType, world, reason, pos, random);
				}, RegisterSpawnPlacementsEvent.Operation.REPLACE);
	}

	public static AttributeSupplier.Builder createAttributes() {
		// The steering brain sets velocity directly from its own constants and never reads these
		// attributes.
		AttributeSupplier.Builder builder = Mob.createMobAttributes();
		builder = builder.add(Attributes.MOVEMENT_SPEED, 0.18);
		builder = builder.add(Attributes.MAX_HEALTH, 10);
		builder = builder.add(Attributes.ARMOR, 0);
		builder = builder.add(Attributes.ATTACK_DAMAGE, 0);
		builder = builder.add(Attributes.FOLLOW_RANGE, 12);
		builder = builder.add(Attributes.STEP_HEIGHT, 0.60);
		builder = builder.add(Attributes.KNOCKBACK_RESISTANCE, 0.35);
		return builder;
	}
}
