/*
 * A homing ball lightning projectile, built as a no-AI monster whose server-side tick drives all
 * of its motion and damage. Each tick it checks for water or its two effects, ages its hit
 * cooldowns, picks a target through findTarget, steers toward it, sweeps the path for entities and
 * then blocks, and either shocks, ricochets or moves on. The fields preferredTargetId, recentHits,
 * lastContactId, contactCooldown and ricochets are shared between the targeting filters and the
 * hit handlers. The owner is set only by spawn, nothing is saved to disk, and detonateAt
 * reproduces the final blast without a ball.
 */
package net.mcreator.rtc.entity;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.mcreator.rtc.ThundergunClientEffects;
import net.mcreator.rtc.init.RtcModEntities;
import net.mcreator.rtc.init.RtcModMobEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

public class EntityThundergunLightningBallEntity extends Monster {
	/**
	 * Lifetime in ticks; once tickCount reaches this, tick skips the flight branch and detonates.
	 */
	private static final int MAX_LIFE_TICKS = 150;
	/**
	 * Cap shared by entity contacts and block bounces, because both increment ricochets.
	 */
	private static final int MAX_RICOCHETS = 10;
	/**
	 * Every 8th tick emits a damaging shock pulse; other ticks divisible by 3 emit only a cosmetic
	 * arc.
	 */
	private static final int SHOCK_INTERVAL = 8;
	/**
	 * For the first 14 ticks the owner can neither be contacted nor hurt by the ball's detonation;
	 * canTarget never aims at the owner at any age.
	 */
	private static final int OWNER_GRACE_TICKS = 14;
	private static final double BASE_SPEED = 1.48D;
	/**
	 * Ticks an entity stays in recentHits, which excludes it from both targeting and contact.
	 */
	private static final int RECENT_HIT_COOLDOWN = 28;
	/**
	 * Consecutive target-less ticks tolerated before the ball detonates.
	 */
	private static final int TARGETLESS_DETONATE_TICKS = 18;
	/**
	 * Used both as the cube half-size for scanning and as the sphere radius, compared squared, for
	 * keeping a preferred target.
	 */
	private static final double TARGET_RANGE = 72.0D;
	/**
	 * Resolved through holderOrThrow at each hit, so a level without this damage type registered
	 * throws there.
	 */
	private static final ResourceKey<DamageType> THUNDERGUN_DAMAGE = ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("rtc", "damage_thundergun"));

	private UUID ownerId;
	private UUID preferredTargetId;
	private UUID lastContactId;
	private int contactCooldown;
	private int targetlessTicks;
	private int ricochets;
	/**
	 * Entity UUID to remaining cooldown ticks; decremented once per server tick and pruned at
	 * zero.
	 */
	private final Map<UUID, Integer> recentHits = new HashMap<>();

	public EntityThundergunLightningBallEntity(EntityType<EntityThundergunLightningBallEntity> type, Level world) {
		super(type, world);
		xpReward = 0;
		setNoAi(true);
		setNoGravity(true);
		setSilent(true);
	}

	/**
	 * Returns null if the entity type fails to create. The given preferred target is put on hit
	 * cooldown, so the first findTarget picks some other entity and the launch aims at that one
	 * instead.
	 */
	public static EntityThundergunLightningBallEntity spawn(ServerLevel level, LivingEntity owner, Vec3 position, Vec3 direction, @Nullable Entity preferredTarget) {
		EntityThundergunLightningBallEntity ball = RtcModEntities.ENTITY_THUNDERGUN_LIGHTNING_BALL.get().create(level);
		if (ball == null)
			return null;
		// A near-zero direction falls back to the owner's look vector.
		Vec3 launchDirection = direction.lengthSqr() < 0.0001 ? owner.getLookAngle() : direction.normalize();
		ball.ownerId = owner.getUUID();
		LivingEntity preferredLiving = resolveLivingTarget(preferredTarget);
		if (preferredLiving != null && preferredLiving.isAlive() && preferredLiving != owner)
			ball.recentHits.put(preferredLiving.getUUID(), RECENT_HIT_COOLDOWN);
		ball.moveTo(position.x, position.y, position.z, owner.getYRot(), owner.getXRot());
		// findTarget also stores the chosen entity as preferredTargetId, so flight starts locked
		// on it.
		Entity initialTarget = ball.findTarget(level);
		if (initialTarget != null) {
			Vec3 initialAim = initialTarget.getEyePosition().subtract(position);
			if (initialAim.lengthSqr() > 0.001D)
				launchDirection = initialAim.normalize();
		}
		// With a target the launch speed is 1.48 + 0.18 = 1.66 blocks per tick; without one it is
		// 1.48 along launchDirection.
		ball.setDeltaMovement(launchDirection.scale(BASE_SPEED + (initialTarget == null ? 0.0D : 0.18D)));
		ball.hasImpulse = true;
		level.addFreshEntity(ball);
		return ball;
	}

	@Override
	protected void registerGoals() {
	}

	@Override
	public void travel(Vec3 travelVector) {
		// The server never moves the ball here, since tick moves it by hand; clients only
		// extrapolate the synced velocity.
		if (level().isClientSide)
			move(MoverType.SELF, getDeltaMovement());
	}

	@Override
	public void tick() {
		super.tick();
		// Re-applied every tick so the flags stay set whatever else changes them.
		setNoAi(true);
		setNoGravity(true);
		setSilent(true);

		if (level().isClientSide)
			return;

		if (level() instanceof ServerLevel level && tickCount < MAX_LIFE_TICKS) {
			if (isElectricallyCompromised(level)) {
				detonate(level);
				return;
			}
			if (contactCooldown > 0)
				contactCooldown--;
			// Decrement before pruning: an entry put with 28 survives exactly 28 further ticks.
			recentHits.replaceAll((uuid, ticks) -> ticks - 1);
			recentHits.values().removeIf(ticks -> ticks <= 0);

			Entity target = findTarget(level);
			if (target == null)
				targetlessTicks++;
			else
				targetlessTicks = 0;
			if (targetlessTicks >= TARGETLESS_DETONATE_TICKS) {
				detonate(level);
				return;
			}

			Vec3 velocity = steerTowardTarget(target, getDeltaMovement());
			Vec3 start = position();
			Vec3 intendedEnd = start.add(velocity);
			// The ray uses block colliders and ignores fluids; movementEnd stops at the first
			// block, so entities behind a wall are not swept.
			BlockHitResult blockHit = level.clip(new ClipContext(start, intendedEnd, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
			Vec3 movementEnd = blockHit.getType() == HitResult.Type.MISS ? intendedEnd : blockHit.getLocation();
			Entity collision = findSweptCollision(level, start, movementEnd);
			if (collision != null) {
				// Contact point on a box inflated by 0.35; if the segment misses that box (for
				// example the start lies inside it), the box centre is used.
				Vec3 contact = collision.getBoundingBox().inflate(0.35D).clip(start, movementEnd)
						.orElse(collision.getBoundingBox().getCenter());
				// Places the ball 0.12 blocks short of the contact point along its travel
				// direction.
				setPos(contact.subtract(velocity.normalize().scale(0.12D)));
				shockEntity(level, collision, 10.0F, 1.05D);
				// canContact guarantees a non-null living entity here, so these UUID lookups
				// cannot see null.
				recentHits.put(resolveLivingTarget(collision).getUUID(), RECENT_HIT_COOLDOWN);
				preferredTargetId = null;
				lastContactId = resolveLivingTarget(collision).getUUID();
				contactCooldown = 5;
				// Sets a new velocity; the ball does not move further this tick because the branch
				// returns.
				redirectToNextTarget(level, collision, velocity);
				ThundergunClientEffects.sendFlash(level, contact, 0.62F);
				// Entity hits count toward the same 10-ricochet cap as block bounces.
				if (++ricochets >= MAX_RICOCHETS)
					detonate(level);
				return;
			}
			if (blockHit.getType() != HitResult.Type.MISS) {
				// A bounce is refused at the cap or when velocity is degenerate, in which case the
				// ball detonates on the wall.
				if (!ricochet(level, blockHit))
					detonate(level);
				return;
			}

			setDeltaMovement(velocity);
			move(MoverType.SELF, velocity);
			hasImpulse = true;

			// Pulses at ticks 8, 16, 24…; arcs at 3, 6, 9… except ticks that are also multiples of
			// 8.
			if (tickCount % SHOCK_INTERVAL == 0)
				emitShockPulse(level);
			else if (tickCount % 3 == 0)
				emitAmbientBranch(level);
			return;
		}

		if (level() instanceof ServerLevel serverLevel)
			detonate(serverLevel);
		else
			discard();
	}

	/**
	 * Speed ramps by 0.002 per tick up to +0.30, so 1.48 becomes 1.78 at tick 150. Lead time is
	 * distance / (speed × 2.6) clamped to 0.15–1.8 ticks: at distance 2 and speed 1.5 that is 0.51
	 * ticks, at 10 it clamps to 1.8. The heading is lerped toward the lead point by 0.68, or 0.84
	 * inside 12 blocks, then renormalised, so speed never depends on the turn.
	 */
	private Vec3 steerTowardTarget(@Nullable Entity target, Vec3 velocity) {
		if (velocity.lengthSqr() < 0.001D)
			velocity = new Vec3(0.0D, 0.0D, 1.0D);
		double speed = BASE_SPEED + Math.min(0.30D, tickCount * 0.002D);
		if (target == null)
			return velocity.normalize().scale(speed);
		double distance = distanceTo(target);
		double leadTicks = Math.min(1.80D, Math.max(0.15D, distance / (speed * 2.6D)));
		Vec3 predictedTarget = target.getEyePosition().add(target.getDeltaMovement().scale(leadTicks));
		Vec3 aim = predictedTarget.subtract(position());
		if (aim.lengthSqr() < 0.001D)
			return velocity.normalize().scale(speed);
		double homing = 0.68D;
		if (distance < 12.0D)
			homing = 0.84D;
		return velocity.normalize().lerp(aim.normalize(), homing).normalize().scale(speed);
	}

	/**
	 * Called right after a contact, which cleared preferredTargetId, so findTarget rescans and the
	 * hit entity is excluded by recentHits. The new heading leads the next target by 0.75 ticks at
	 * a fixed 1.66 speed; with no usable aim the ball bounces off the hit entity instead.
	 */
	private void redirectToNextTarget(ServerLevel level, Entity justHit, Vec3 incoming) {
		Entity next = findTarget(level);
		if (next == null) {
			deflectFromEntity(justHit, incoming);
			return;
		}
		Vec3 aim = next.getEyePosition().add(next.getDeltaMovement().scale(0.75D)).subtract(position());
		if (aim.lengthSqr() < 0.001D) {
			deflectFromEntity(justHit, incoming);
			return;
		}
		preferredTargetId = next.getUUID();
		setDeltaMovement(aim.normalize().scale(1.66D));
		hasImpulse = true;
		ThundergunClientEffects.sendBallArc(level, position(), next.getEyePosition(), 1.15F);
	}

	@Nullable
	private Entity findSweptCollision(ServerLevel level, Vec3 start, Vec3 end) {
		Entity nearest = null;
		double nearestDistance = Double.MAX_VALUE;
		for (Entity candidate : level.getEntities(this, getBoundingBox().expandTowards(end.subtract(start)).inflate(0.62D), this::canContact)) {
			Optional<Vec3> clip = candidate.getBoundingBox().inflate(0.52D).clip(start, end);
			if (clip.isPresent()) {
				double distance = start.distanceToSqr(clip.get());
				if (distance < nearestDistance) {
					nearestDistance = distance;
					nearest = candidate;
				}
			}
		}
		return nearest;
	}

	/**
	 * Reflects incoming about the line from the entity centre to the ball using r = v − 2(v·n)n.
	 * Scatter is ±0.17 on x and z but −0.085 to +0.255 on y, plus a 0.10 lift, so deflections tend
	 * upward. Speed resets to 1.48.
	 */
	private void deflectFromEntity(Entity collision, Vec3 incoming) {
		Vec3 normal = position().subtract(collision.getBoundingBox().getCenter());
		if (normal.lengthSqr() < 0.001D)
			normal = incoming.reverse();
		Vec3 reflected = incoming.subtract(normal.normalize().scale(2.0D * incoming.dot(normal.normalize())));
		Vec3 scatter = new Vec3(random.nextDouble() - 0.5D, random.nextDouble() - 0.25D, random.nextDouble() - 0.5D).scale(0.34D);
		Vec3 result = reflected.add(scatter).add(0.0D, 0.10D, 0.0D);
		setDeltaMovement((result.lengthSqr() < 0.001D ? incoming.reverse() : result).normalize().scale(BASE_SPEED));
		hasImpulse = true;
	}

	/**
	 * Mirrors velocity across the hit face's axis normal, adds up to ±0.04 jitter per axis, and
	 * lifts the ball 0.18 off the face. Speed loses 1.8% per ricochet: 1.48 × 0.982 ≈ 1.45 after
	 * the first, 1.48 × 0.82 ≈ 1.21 after the tenth. If any target is found, that reflection is
	 * replaced by a 1.60 aim at the target's eyes.
	 */
	private boolean ricochet(ServerLevel level, BlockHitResult hit) {
		if (ricochets >= MAX_RICOCHETS)
			return false;
		Vec3 velocity = getDeltaMovement();
		if (velocity.lengthSqr() < 0.01D)
			return false;
		Direction face = hit.getDirection();
		Vec3 normal = new Vec3(face.getStepX(), face.getStepY(), face.getStepZ());
		Vec3 reflected = velocity.subtract(normal.scale(2.0D * velocity.dot(normal)));
		reflected = reflected.add((random.nextDouble() - 0.5D) * 0.08D, (random.nextDouble() - 0.5D) * 0.08D, (random.nextDouble() - 0.5D) * 0.08D);
		if (reflected.lengthSqr() < 0.001D)
			return false;
		ricochets++;
		setPos(hit.getLocation().add(normal.scale(0.18D)));
		setDeltaMovement(reflected.normalize().scale(BASE_SPEED * (1.0D - ricochets * 0.018D)));
		hasImpulse = true;
		Entity target = findTarget(level);
		if (target != null) {
			Vec3 aim = target.getEyePosition().subtract(position());
			if (aim.lengthSqr() > 0.001D)
				setDeltaMovement(aim.normalize().scale(1.60D));
		}
		level.playSound(null, BlockPos.containing(hit.getLocation()), SoundEvents.LIGHTNING_BOLT_IMPACT, SoundSource.PLAYERS, 0.75F, 1.3F + random.nextFloat() * 0.35F);
		ThundergunClientEffects.sendFlash(level, hit.getLocation(), 0.55F);
		ThundergunClientEffects.sendImpact(level, hit.getLocation(), 0.7F);
		ThundergunClientEffects.sendBallArc(level, position(), position().add(getDeltaMovement().normalize().scale(2.2D)), 0.90F);
		return true;
	}

	/**
	 * Radius grows with age: 3.2 at spawn, 4.2 at tick 80. Damage falls linearly to a floor of 1:
	 * 3.8 at the centre, 3.8 × (1 − 1/1.25) = 0.76, so 1, at the edge. The set keeps several ender
	 * dragon parts of one dragon from shocking it twice in one pulse.
	 */
	private void emitShockPulse(ServerLevel level) {
		double radius = 3.20D + tickCount / 80.0D;
		HashSet<LivingEntity> shockedTargets = new HashSet<>();
		for (Entity candidate : level.getEntities(this, getBoundingBox().inflate(radius), this::canTarget)) {
			LivingEntity living = resolveLivingTarget(candidate);
			if (living == null)
				continue;
			// Measured to the entity's position, not its box, so large mobs may be inside the box
			// query but outside the radius.
			double distance = distanceTo(candidate);
			if (distance <= radius && shockedTargets.add(living)) {
				float damage = (float) Math.max(1.0D, 3.8D * (1.0D - distance / (radius * 1.25D)));
				shockEntity(level, candidate, damage, 0.38D);
			}
		}
		for (int branch = 0; branch < 3; branch++) {
			Vec3 end = position().add((random.nextDouble() - 0.5D) * radius * 1.4D, (random.nextDouble() - 0.5D) * radius, (random.nextDouble() - 0.5D) * radius * 1.4D);
			ThundergunClientEffects.sendBallArc(level, position(), end, 0.55F);
		}
		ThundergunClientEffects.sendImpact(level, position(), 0.35F);
	}

	private void emitAmbientBranch(ServerLevel level) {
		Vec3 end = position().add((random.nextDouble() - 0.5D) * 1.8D, (random.nextDouble() - 0.5D) * 1.4D, (random.nextDouble() - 0.5D) * 1.8D);
		ThundergunClientEffects.sendBallArc(level, position(), end, 0.32F);
	}

	/**
	 * Clearing invulnerableTime before and after the hurt call lets consecutive shocks land even
	 * within the usual invulnerability window. The damage source names the ball as direct entity
	 * and the owner, or null if not loaded, as cause. Knockback is horizontal along the away
	 * vector with a lift of 0.12 + 0.18 × knockback, and hurtMarked makes the server send the new
	 * velocity to clients.
	 */
	private void shockEntity(ServerLevel level, Entity hitEntity, float damage, double knockback) {
		LivingEntity target = resolveLivingTarget(hitEntity);
		if (target == null)
			return;
		target.invulnerableTime = 0;
		Entity owner = ownerId == null ? null : level.getEntity(ownerId);
		hitEntity.hurt(new DamageSource(level.holderOrThrow(THUNDERGUN_DAMAGE), this, owner), damage);
		target.invulnerableTime = 0;
		Vec3 away = target.position().subtract(position());
		if (away.lengthSqr() > 0.001D) {
			target.push(away.x / away.length() * knockback, 0.12D + knockback * 0.18D, away.z / away.length() * knockback);
			target.hurtMarked = true;
		}
		ThundergunClientEffects.sendBallArc(level, position(), target.getEyePosition(), 0.90F);
	}

	/**
	 * The isRemoved guard makes repeated calls harmless once discard has run. Damage is 40 × (1 −
	 * d/6.72) with a floor of 6: 40 at d = 0, about 22 at d = 3, and the floor at d = 6. Knockback
	 * is 1.1 × (1 − d/7.2), about 0.18 at the edge.
	 */
	private void detonate(ServerLevel level) {
		if (isRemoved())
			return;
		double radius = 6.0D;
		HashSet<LivingEntity> shockedTargets = new HashSet<>();
		// canDetonationDamage ignores recentHits and creative mode, so those entities are hit here
		// even though they were skipped while flying.
		for (Entity candidate : level.getEntities(this, getBoundingBox().inflate(radius), this::canDetonationDamage)) {
			LivingEntity living = resolveLivingTarget(candidate);
			if (living == null)
				continue;
			double distance = distanceTo(candidate);
			if (distance > radius || !shockedTargets.add(living))
				continue;
			float damage = (float) Math.max(6.0D, 40.0D * (1.0D - distance / (radius * 1.12D)));
			shockEntity(level, candidate, damage, 1.10D * (1.0D - distance / (radius * 1.20D)));
		}
		for (int branch = 0; branch < 12; branch++) {
			Vec3 direction = new Vec3(random.nextDouble() - 0.5D, random.nextDouble() - 0.35D, random.nextDouble() - 0.5D);
			if (direction.lengthSqr() < 0.001D)
				direction = new Vec3(0.0D, 1.0D, 0.0D);
			ThundergunClientEffects.sendBallArc(level, position(), position().add(direction.normalize().scale(2.5D + random.nextDouble() * 4.5D)), 1.25F);
		}
		ThundergunClientEffects.sendFlash(level, position(), 1.35F);
		level.playSound(null, blockPosition(), SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.PLAYERS, 1.25F, 1.35F);
		discard();
	}

	/**
	 * Same falloff and effects as detonate, but centred on a point with no ball. The owner is not
	 * excluded and is both direct and causing entity. The isDamageableTarget filter lets dragon
	 * parts in while skipping the dragon entity itself.
	 */
	public static void detonateAt(ServerLevel level, Vec3 position, @Nullable LivingEntity owner) {
		double radius = 6.0D;
		HashSet<LivingEntity> shockedTargets = new HashSet<>();
		for (Entity hitEntity : level.getEntities((Entity) null, new AABB(position, position).inflate(radius), EntityThundergunLightningBallEntity::isDamageableTarget)) {
			LivingEntity living = resolveLivingTarget(hitEntity);
			if (living == null || !living.isAlive() || living.isSpectator())
				continue;
			double distance = hitEntity.position().distanceTo(position);
			if (distance > radius || !shockedTargets.add(living))
				continue;
			float damage = (float) Math.max(6.0D, 40.0D * (1.0D - distance / (radius * 1.12D)));
			living.invulnerableTime = 0;
			hitEntity.hurt(new DamageSource(level.holderOrThrow(THUNDERGUN_DAMAGE), owner, owner), damage);
			living.invulnerableTime = 0;
			Vec3 away = living.position().subtract(position);
			if (away.lengthSqr() > 0.001D) {
				double knockback = 1.10D * (1.0D - distance / (radius * 1.20D));
				living.push(away.x / away.length() * knockback, 0.12D + knockback * 0.18D, away.z / away.length() * knockback);
				living.hurtMarked = true;
			}
			ThundergunClientEffects.sendBallArc(level, position, living.getEyePosition(), 0.90F);
		}
		for (int branch = 0; branch < 12; branch++) {
			Vec3 direction = new Vec3(level.random.nextDouble() - 0.5D, level.random.nextDouble() - 0.35D, level.random.nextDouble() - 0.5D);
			if (direction.lengthSqr() < 0.001D)
				direction = new Vec3(0.0D, 1.0D, 0.0D);
			ThundergunClientEffects.sendBallArc(level, position, position.add(direction.normalize().scale(2.5D + level.random.nextDouble() * 4.5D)), 1.25F);
		}
		ThundergunClientEffects.sendFlash(level, position, 1.35F);
		level.playSound(null, BlockPos.containing(position), SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.PLAYERS, 1.25F, 1.35F);
	}

	/**
	 * True when the ball carries either effect, or its y is more than 0.03 below the fluid surface
	 * in its own block.
	 */
	private boolean isElectricallyCompromised(ServerLevel level) {
		if (hasEffect(RtcModMobEffects.EFFECT_WET) || hasEffect(RtcModMobEffects.EFFECT_AMMONATED))
			return true;
		BlockPos pos = BlockPos.containing(position());
		FluidState fluid = level.getFluidState(pos);
		return !fluid.isEmpty() && getY() < pos.getY() + fluid.getHeight(level, pos) - 0.03D;
	}

	@Nullable
	private Entity findTarget(ServerLevel level) {
		if (preferredTargetId != null) {
			Entity preferred = level.getEntity(preferredTargetId);
			if (canTarget(preferred) && distanceToSqr(preferred) <= TARGET_RANGE * TARGET_RANGE)
				return preferred;
			preferredTargetId = null;
		}
		Entity acquired = level.getEntities(this, getBoundingBox().inflate(TARGET_RANGE), this::canTarget).stream().min(Comparator.comparingDouble(this::targetScore))
				.orElse(null);
		if (acquired != null)
			preferredTargetId = acquired.getUUID();
		return acquired;
	}

	/**
	 * Squared distance is scaled by 1.18 − 0.28 × alignment, with alignment floored at −0.25:
	 * ×0.90 dead ahead, ×1.18 sideways, ×1.25 behind. A target 10 blocks ahead scores 90, one 10
	 * blocks behind scores 125.
	 */
	private double targetScore(Entity entity) {
		double distance = distanceToSqr(entity);
		Vec3 velocity = getDeltaMovement();
		Vec3 toTarget = entity.getEyePosition().subtract(position());
		if (velocity.lengthSqr() < 0.001D || toTarget.lengthSqr() < 0.001D)
			return distance;
		double alignment = velocity.normalize().dot(toTarget.normalize());
		return distance * (1.18D - Math.max(-0.25D, alignment) * 0.28D);
	}

	/**
	 * The owner, the ball itself, spectators, creative players, dead entities and recently hit
	 * entities are always rejected.
	 */
	private boolean canTarget(Entity entity) {
		LivingEntity living = resolveLivingTarget(entity);
		return isDamageableTarget(entity) && living != null && living != this && living.isAlive() && !living.isSpectator() && !(living instanceof Player player && player.isCreative())
				&& !recentHits.containsKey(living.getUUID()) && (ownerId == null || !ownerId.equals(living.getUUID()));
	}

	/**
	 * Unlike canTarget there is no dragon or creative-mode check, and the owner becomes
	 * contactable after the grace period. The entity just hit is also blocked while
	 * contactCooldown lasts.
	 */
	private boolean canContact(Entity entity) {
		LivingEntity living = resolveLivingTarget(entity);
		if (living == null || living == this || !living.isAlive() || living.isSpectator())
			return false;
		if (contactCooldown > 0 && living.getUUID().equals(lastContactId))
			return false;
		if (recentHits.containsKey(living.getUUID()))
			return false;
		return ownerId == null || !ownerId.equals(living.getUUID()) || tickCount >= OWNER_GRACE_TICKS;
	}

	private boolean canDetonationDamage(Entity entity) {
		LivingEntity living = resolveLivingTarget(entity);
		return living != null && living != this && living.isAlive() && !living.isSpectator() && (ownerId == null || !ownerId.equals(living.getUUID()) || tickCount >= OWNER_GRACE_TICKS);
	}

	/**
	 * Dragon parts qualify but the dragon entity does not, so dragons are reached through their
	 * parts.
	 */
	private static boolean isDamageableTarget(Entity entity) {
		return entity instanceof EnderDragonPart || entity instanceof LivingEntity && !(entity instanceof EnderDragon);
	}

	/**
	 * Maps a dragon part to its parent dragon; any non-living entity maps to null.
	 */
	private static LivingEntity resolveLivingTarget(Entity entity) {
		if (entity instanceof EnderDragonPart part)
			return part.parentMob;
		return entity instanceof LivingEntity living ? living : null;
	}

	@Override
	public boolean hurt(DamageSource damageSource, float amount) {
		// The ball ignores all incoming damage.
		return false;
	}

	@Override
	public boolean canBeAffected(MobEffectInstance effectInstance) {
		// Only the wet and ammonated effects can be applied, and either one makes the ball
		// detonate on its next tick.
		return effectInstance != null && (effectInstance.getEffect().is(RtcModMobEffects.EFFECT_WET) || effectInstance.getEffect().is(RtcModMobEffects.EFFECT_AMMONATED));
	}

	@Override
	public boolean fireImmune() {
		return true;
	}

	@Override
	public boolean isPickable() {
		return false;
	}

	@Override
	public boolean canBeCollidedWith() {
		return false;
	}

	@Override
	public boolean isPushable() {
		return false;
	}

	@Override
	protected void doPush(Entity entity) {
	}

	@Override
	protected void pushEntities() {
	}

	@Override
	public boolean shouldBeSaved() {
		// The ball is never written to chunk saves, and the save hooks below write and read
		// nothing.
		return false;
	}

	@Override
	public boolean removeWhenFarAway(double distanceToClosestPlayer) {
		return false;
	}

	@Override
	protected boolean shouldDespawnInPeaceful() {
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

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
	}

	public float getEnergyPulse(float partialTick) {
		// Oscillates between 0.64 and 1.0; adding the entity id offsets the phase of each ball.
		return 0.82F + 0.18F * (float) Math.sin((tickCount + partialTick) * 0.72F + getId());
	}

	public static void init(RegisterSpawnPlacementsEvent event) {
		// The spawn predicate always returns false, so the ball never spawns naturally.
		event.register(RtcModEntities.ENTITY_THUNDERGUN_LIGHTNING_BALL.get(), SpawnPlacementTypes.NO_RESTRICTIONS, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				(entityType, world, reason, pos, random) -> false, RegisterSpawnPlacementsEvent.Operation.REPLACE);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.createMobAttributes().add(Attributes.MOVEMENT_SPEED, 0.0D).add(Attributes.MAX_HEALTH, 1.0D).add(Attributes.ARMOR, 0.0D).add(Attributes.ATTACK_DAMAGE, 0.0D)
				.add(Attributes.FOLLOW_RANGE, 0.0D).add(Attributes.STEP_HEIGHT, 0.0D);
	}
}
