/*
 * A spidertron rider's guided rocket, built as a Monster with AI, gravity and sound turned off.
 * launchFromSpidertron places it at the muzzle with the rider, spidertron and an optional target
 * entity or point. Each server tick it then steers its velocity (homing or ballistic), sweeps its
 * path for blocks and entities, and explodes on the first hit or when its lifetime runs out. The
 * explosion casts random rays to break blocks, scatters fire, damages living things with distance
 * falloff, and sends sounds and particles to players. targetEntityId, targetPoint and
 * hasTargetPoint hold the steering state. desiredDirection clears them for good once the target is
 * lost.
 */
package net.mcreator.rtc.entity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.mcreator.rtc.init.RtcModEntities;
import net.mcreator.rtc.init.RtcModParticleTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

public class EntitySpidertronRocketEntity extends Monster {

	/**
	 * tick explodes once tickCount exceeds this, so on tick 181 at the latest.
	 */
	private static final int MAX_LIFE_TICKS = 180;
	/**
	 * While tickCount <= 20, canImpactEntity ignores the owner, rider, spidertron and its
	 * passengers so the rocket can clear its launcher.
	 */
	private static final int IGNORE_OWNER_TICKS = 20;
	/**
	 * Speeds are blocks per tick. steerRocket adds ACCELERATION each tick, clamped to 1.45..3.10,
	 * so a rocket launched at 1.45 tops out after (3.10 - 1.45) / 0.075 = 22 ticks.
	 */
	private static final double START_SPEED = 1.45D;
	private static final double MAX_SPEED = 3.10D;
	private static final double ACCELERATION = 0.075D;
	/**
	 * Fraction of the desired direction blended into the current heading each tick; a tracked
	 * entity turns the rocket harder than a fixed point.
	 */
	private static final double HOMING_STRENGTH_ENTITY = 0.22D;
	private static final double HOMING_STRENGTH_POINT = 0.15D;
	/**
	 * Climb phase length; LOFT_UPWARD_BIAS is also the upward term of a locked launch direction.
	 */
	private static final int LOFT_TICKS = 18;
	private static final double LOFT_UPWARD_BIAS = 0.95D;
	/**
	 * Used only by ballisticVelocity, which runs when desiredDirection returns zero.
	 */
	private static final double BALLISTIC_GRAVITY = 0.018D;
	private static final double BALLISTIC_DRAG = 0.999D;
	private static final double BALLISTIC_THRUST = 0.035D;
	private static final double BALLISTIC_SWAY = 0.018D;
	/**
	 * Sets the ray length sqrt(42) * 0.92 ≈ 5.96 blocks, the damage radius sqrt(42) * 2.65 ≈ 17.17
	 * blocks and the peak damage 42 * 1.62 = 68.04.
	 */
	private static final float EXPLOSION_POWER = 42.0F;
	private static final double ROCKET_FORWARD_FALLBACK_DISTANCE = 96.0D;
	/**
	 * The trail origin lags behind the rocket by speed * 2 plus TRAIL_BACK_OFFSET blocks.
	 */
	private static final int TRAIL_DELAY_TICKS = 2;
	private static final double TRAIL_BACK_OFFSET = 0.65D;
	private static final double TRAIL_VERTICAL_OFFSET = 0.04D;
	private static final double TRAIL_FLAME_MOTION = 0.22D;
	private static final double TRAIL_SMOKE_MOTION = 0.13D;
	private static final double TRAIL_FLAME_RANDOM_SPREAD = 0.018D;
	private static final double TRAIL_SMOKE_RANDOM_SPREAD = 0.045D;
	private static final int TRAIL_SMOKE_PARTICLES_PER_TICK = 2;
	/**
	 * Close sound reaches players normally; far sound goes only to players 80 to 320 blocks away.
	 */
	private static final float CLOSE_EXPLOSION_VOLUME = 5.0F;
	private static final float FAR_EXPLOSION_VOLUME = 20.0F;
	private static final double CLOSE_EXPLOSION_RADIUS = 80.0D;
	private static final double FAR_EXPLOSION_RADIUS = 320.0D;
	private static final SoundEvent SPIDERTRON_ROCKET_EXPLOSION_SOUND = SoundEvent.createVariableRangeEvent(
			ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_rocket_explosion"));
	/**
	 * The far sound is looked up in the registry by this location first, with the event below as
	 * fallback.
	 */
	private static final ResourceLocation SPIDERTRON_ROCKET_EXPLOSION_FAR_LOCATION = ResourceLocation.fromNamespaceAndPath("rtc",
			"spidertron_rocket_explosion_far");
	private static final SoundEvent SPIDERTRON_ROCKET_EXPLOSION_FAR_SOUND = SoundEvent.createVariableRangeEvent(SPIDERTRON_ROCKET_EXPLOSION_FAR_LOCATION);

	/**
	 * Entity ids, -1 for none; resolved through level().getEntity each time they are needed.
	 */
	private int ownerId = -1;
	private int riderId = -1;
	private int spidertronId = -1;
	private int targetEntityId = -1;
	private Vec3 targetPoint = Vec3.ZERO;
	/**
	 * Only when true does desiredDirection steer towards targetPoint.
	 */
	private boolean hasTargetPoint;

	/**
	 * Nothing in this class awards experience or drives the entity through AI goals; all motion
	 * comes from tick.
	 */
	public EntitySpidertronRocketEntity(EntityType<EntitySpidertronRocketEntity> type, Level world) {
		super(type, world);
		this.xpReward = 0;
		this.setNoAi(true);
		this.setNoGravity(true);
		this.setSilent(true);
	}

	@Override
	protected void registerGoals() {
	}

	/**
	 * Builds and spawns a rocket. A locked shot launches steeply: direction (1,0,0) becomes
	 * (0.55,0.95,0), about 60 degrees up, for a high loft. An unlocked shot uses (0.92,0.28,0),
	 * about 17 degrees up. Both are scaled to START_SPEED.
	 */
	public static EntitySpidertronRocketEntity launchFromSpidertron(Level level, EntitySpidertronEntity spidertron, Player rider, Vec3 muzzle,
			Vec3 direction, @Nullable Entity target, Vec3 targetPoint, boolean targetLocked) {
		EntitySpidertronRocketEntity rocket = new EntitySpidertronRocketEntity((EntityType<EntitySpidertronRocketEntity>) RtcModEntities.ENTITY_SPIDERTRON_ROCKET.get(),
				level);
		// Falls back to the rider's look angle, then +Z, when the given direction is near zero.
		Vec3 safeDirection = safeNormalize(direction, rider.getLookAngle());
		// Never lock onto a leg of the launching spidertron; fly straight ahead instead
		if (target instanceof EntitySpidertronLegHitboxEntity hitbox && hitbox.isOwnedBy(spidertron)) {
			target = null;
			targetPoint = muzzle.add(safeDirection.scale(ROCKET_FORWARD_FALLBACK_DISTANCE));
			targetLocked = false;
		}
		rocket.setPos(muzzle.x, muzzle.y, muzzle.z);
		// Owner and rider hold the same id; both are checked in the grace period.
		rocket.ownerId = rider.getId();
		rocket.riderId = rider.getId();
		rocket.spidertronId = spidertron.getId();
		rocket.targetEntityId = target == null ? -1 : target.getId();
		rocket.targetPoint = targetPoint;
		// A live target entity turns hasTargetPoint back on in desiredDirection even if
		// targetLocked was false.
		rocket.hasTargetPoint = targetLocked;

		Vec3 launchDirection = targetLocked ? safeNormalize(safeDirection.scale(0.55D).add(0.0D, LOFT_UPWARD_BIAS, 0.0D), safeDirection)
				: safeNormalize(safeDirection.scale(0.92D).add(0.0D, 0.28D, 0.0D), safeDirection);
		rocket.setDeltaMovement(launchDirection.scale(START_SPEED));
		rocket.updateRotationFromVelocity(launchDirection);
		level.addFreshEntity(rocket);
		return rocket;
	}

	@Override
	public void tick() {
		// Flags are reapplied every tick after the base tick has run.
		super.tick();
		this.setNoGravity(true);
		this.setNoAi(true);
		Vec3 velocity = this.getDeltaMovement();
		// Only the server steers and collides; clients just orient from the synced velocity, and
		// spawnTrailParticles returns at once for them.
		if (!this.level().isClientSide) {
			velocity = this.steerRocket(velocity);
			this.setDeltaMovement(velocity);
			this.serverMoveAndCollide(velocity);
			// The isRemoved check skips a second explosion when a hit already exploded this tick.
			if (this.tickCount > MAX_LIFE_TICKS && !this.isRemoved()) {
				this.explode();
			}
		}
		this.updateRotationFromVelocity(this.getDeltaMovement());
		this.spawnTrailParticles();
	}

	/**
	 * Speed and direction are computed separately: speed grows by ACCELERATION, direction is a
	 * weighted blend of heading and desired direction, and the result is the unit blend times
	 * speed. A zero desired direction hands over to ballisticVelocity with its own speed rule.
	 */
	private Vec3 steerRocket(Vec3 velocity) {
		Vec3 desired = this.desiredDirection();
		double speed = Mth.clamp(velocity.length() + ACCELERATION, START_SPEED, MAX_SPEED);
		if (desired.lengthSqr() < 0.0001D) {
			return this.ballisticVelocity(velocity);
		}

		double strength = this.targetEntityId >= 0 ? HOMING_STRENGTH_ENTITY : HOMING_STRENGTH_POINT;
		// During the first ticks the rocket climbs before turning fully towards its target
		if (this.tickCount < LOFT_TICKS) {
			// Example at tick 9 with an entity target: progress 0.5, targetWeight 0.62, upward
			// bias 0.475, strength 0.08 + 0.22 * 0.5 * 0.72 ≈ 0.159. At tick 0 the weight is 0.24,
			// the bias 0.95 and the strength 0.08.
			double loftProgress = Mth.clamp(this.tickCount / (double) LOFT_TICKS, 0.0D, 1.0D);
			double targetWeight = 0.24D + loftProgress * 0.76D;
			double upwardBias = (1.0D - loftProgress) * LOFT_UPWARD_BIAS;
			desired = safeNormalize(desired.scale(targetWeight).add(0.0D, upwardBias, 0.0D), desired);
			strength = 0.08D + strength * loftProgress * 0.72D;
		}
		Vec3 current = safeNormalize(velocity, desired);
		// If current and desired point opposite ways and cancel out, safeNormalize below falls
		// back to desired.
		Vec3 adjusted = current.scale(1.0D - strength).add(desired.scale(strength));
		return safeNormalize(adjusted, desired).scale(speed);
	}

	/**
	 * Unguided flight: keeps the heading, adds a small sideways and vertical sway, pushes speed by
	 * BALLISTIC_THRUST up to 3.038, applies drag, then subtracts 0.018 of gravity each tick.
	 */
	private Vec3 ballisticVelocity(Vec3 velocity) {
		Vec3 current = safeNormalize(velocity, new Vec3(0.0D, 0.0D, 1.0D));
		Vec3 horizontal = new Vec3(current.x, 0.0D, current.z);
		// Horizontal perpendicular to the heading; a straight up or down heading has none, so +X
		// is used.
		Vec3 right = horizontal.lengthSqr() > 0.0001D
				? new Vec3(-horizontal.z, 0.0D, horizontal.x).normalize()
				: new Vec3(1.0D, 0.0D, 0.0D);
		// The id offset puts rockets on different sway phases; vertical sway runs at 0.61 of the
		// side frequency and 0.28 of its size.
		double swayPhase = (this.tickCount + this.getId() * 13) * 0.18D;
		Vec3 sway = right.scale(Math.sin(swayPhase) * BALLISTIC_SWAY)
				.add(0.0D, Math.sin(swayPhase * 0.61D) * BALLISTIC_SWAY * 0.28D, 0.0D);
		double speed = Mth.clamp(velocity.length() + BALLISTIC_THRUST, START_SPEED, 3.038D);
		Vec3 ballistic = safeNormalize(current.add(sway), current).scale(speed)
				.scale(BALLISTIC_DRAG)
				.add(0.0D, -BALLISTIC_GRAVITY, 0.0D);
		double speedSqr = ballistic.lengthSqr();
		double maxSpeed = 3.2550000000000003D;
		// Caps the final speed at 3.255 blocks per tick.
		if (speedSqr > maxSpeed * maxSpeed) {
			return ballistic.normalize().scale(maxSpeed);
		}
		// A near-zero result still falls rather than hovering.
		if (speedSqr < 0.0001D) {
			return new Vec3(0.0D, -BALLISTIC_GRAVITY, 0.0D);
		}
		return ballistic;
	}

	/**
	 * Resolves the target by id every tick and aims at 58% of its box height, refreshing
	 * targetPoint so a moving target is tracked. An own-leg, dead or missing target clears the id
	 * and the point, so the rocket stays ballistic for the rest of its flight. With no entity but
	 * a point set, it homes on the fixed point until within 0.01 blocks of it.
	 */
	private Vec3 desiredDirection() {
		Entity target = this.targetEntityId >= 0 ? this.level().getEntity(this.targetEntityId) : null;
		if (this.isOwnSpidertronLeg(target)) {
			this.targetEntityId = -1;
			this.hasTargetPoint = false;
			return Vec3.ZERO;
		}
		if (target != null && target.isAlive()) {
			AABB box = target.getBoundingBox();
			Vec3 center = box.getCenter();
			this.targetPoint = new Vec3(center.x, box.minY + box.getYsize() * 0.58D, center.z);
			this.hasTargetPoint = true;
		} else if (this.targetEntityId >= 0) {
			this.targetEntityId = -1;
			this.hasTargetPoint = false;
			return Vec3.ZERO;
		}

		if (!this.hasTargetPoint) {
			return Vec3.ZERO;
		}
		Vec3 delta = this.targetPoint.subtract(this.position());
		return delta.lengthSqr() < 0.0001D ? Vec3.ZERO : delta.normalize();
	}

	/**
	 * The block ray runs first and shortens the segment, so entities behind a wall are not hit. An
	 * entity on the shortened segment wins over the block. The rocket is moved to the impact point
	 * before exploding so the blast is centred there.
	 */
	private void serverMoveAndCollide(Vec3 velocity) {
		Vec3 from = this.position();
		Vec3 to = from.add(velocity);
		// Fluids are ignored, so water and lava do not stop the rocket.
		HitResult blockHit = this.level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
		Vec3 travelEnd = blockHit.getType() == HitResult.Type.BLOCK ? blockHit.getLocation() : to;
		EntityHitResult entityHit = this.findEntityHit(from, travelEnd);
		if (entityHit != null) {
			this.setPos(entityHit.getLocation().x, entityHit.getLocation().y, entityHit.getLocation().z);
			this.explode();
			return;
		}
		if (blockHit.getType() == HitResult.Type.BLOCK) {
			this.setPos(blockHit.getLocation().x, blockHit.getLocation().y, blockHit.getLocation().z);
			this.explode();
			return;
		}
		this.move(MoverType.SELF, velocity);
	}

	// Returns the closest entity whose inflated bounding box is crossed by the segment from -> to
	@Nullable
	private EntityHitResult findEntityHit(Vec3 from, Vec3 to) {
		Vec3 delta = to.subtract(from);
		// The sweep box is only a coarse candidate filter. Each candidate box is inflated by 0.45
		// and clipped against the exact segment, and the nearest crossing by squared distance
		// wins.
		AABB sweep = this.getBoundingBox().expandTowards(delta).inflate(0.55D);
		Entity best = null;
		Vec3 bestHit = null;
		double bestDistance = Double.MAX_VALUE;
		for (Entity entity : this.level().getEntities(this, sweep, this::canImpactEntity)) {
			AABB box = entity.getBoundingBox().inflate(0.45D);
			Vec3 hit = box.clip(from, to).orElse(null);
			if (hit == null) {
				continue;
			}
			double distance = from.distanceToSqr(hit);
			if (distance < bestDistance) {
				bestDistance = distance;
				best = entity;
				bestHit = hit;
			}
		}
		return best == null ? null : new EntityHitResult(best, bestHit);
	}

	/**
	 * Other rockets are never hit, so rockets in a salvo cannot set each other off.
	 */
	private boolean canImpactEntity(Entity entity) {
		if (entity == null || entity == this || !entity.isAlive() || !entity.isPickable() || entity instanceof EntitySpidertronRocketEntity) {
			return false;
		}
		if (this.isOwnSpidertronLeg(entity)) {
			return false;
		}
		if (this.tickCount <= IGNORE_OWNER_TICKS) {
			if (entity.getId() == this.ownerId || entity.getId() == this.riderId || entity.getId() == this.spidertronId) {
				return false;
			}
			// Passengers of the launching spidertron are also spared during the grace period.
			Entity spidertron = this.spidertronId >= 0 ? this.level().getEntity(this.spidertronId) : null;
			if (spidertron instanceof EntitySpidertronEntity spidertronEntity && spidertronEntity.hasPassenger(entity)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Checks ownership by the stored spidertron id, then by the resolved spidertron entity, and
	 * counts a match from either.
	 */
	private boolean isOwnSpidertronLeg(@Nullable Entity entity) {
		if (entity instanceof EntitySpidertronLegHitboxEntity hitbox) {
			if (hitbox.isOwnedBySpidertronId(this.spidertronId)) {
				return true;
			}
			Entity spidertron = this.spidertronId >= 0 ? this.level().getEntity(this.spidertronId) : null;
			return spidertron instanceof EntitySpidertronEntity spidertronEntity && hitbox.isOwnedBy(spidertronEntity);
		}
		return false;
	}

	/**
	 * The isRemoved guard makes repeated calls harmless, since discard at the end removes the
	 * entity. Order is sounds, then blocks and damage, then particles, then discard.
	 */
	private void explode() {
		if (this.level().isClientSide || this.isRemoved()) {
			return;
		}
		double x = this.getX();
		double y = this.getY();
		double z = this.getZ();
		// Pitch falls in 0.88..1.06 and is shared by the close and far sounds.
		float pitch = 0.88F + this.random.nextFloat() * 0.18F;
		this.level().playSound(null, x, y, z, SPIDERTRON_ROCKET_EXPLOSION_SOUND, SoundSource.HOSTILE, CLOSE_EXPLOSION_VOLUME, pitch);
		if (this.level() instanceof ServerLevel serverLevel) {
			this.playFarExplosionSound(serverLevel, x, y, z, pitch);
			this.performSpidertronRocketExplosion(serverLevel, x, y, z);
			for (ServerPlayer player : serverLevel.players()) {
				// Sent to every player in the level with the force flag, so the burst shows at any
				// distance.
				serverLevel.sendParticles(player, (SimpleParticleType) RtcModParticleTypes.ROCKET_EXPLOSION.get(), true, x, y, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
			}
		}
		this.discard();
	}

	/**
	 * Example: a player 100 blocks away gets the far sound; one at 50 blocks hears only the close
	 * sound; one at 400 gets neither. One seed is used for all players so they hear the same
	 * variant.
	 */
	private void playFarExplosionSound(ServerLevel level, double x, double y, double z, float pitch) {
		double closeDistanceSqr = CLOSE_EXPLOSION_RADIUS * CLOSE_EXPLOSION_RADIUS;
		double farDistanceSqr = FAR_EXPLOSION_RADIUS * FAR_EXPLOSION_RADIUS;
		SoundEvent farSoundEvent = BuiltInRegistries.SOUND_EVENT.getOptional(SPIDERTRON_ROCKET_EXPLOSION_FAR_LOCATION)
				.orElse(SPIDERTRON_ROCKET_EXPLOSION_FAR_SOUND);
		Holder<SoundEvent> farSound = BuiltInRegistries.SOUND_EVENT.wrapAsHolder(farSoundEvent);
		long seed = level.getRandom().nextLong();
		// Only players outside the close range but within the far range hear the distant sound
		for (ServerPlayer player : level.players()) {
			double distanceSqr = player.distanceToSqr(x, y, z);
			if (distanceSqr <= closeDistanceSqr || distanceSqr > farDistanceSqr) {
				continue;
			}
			player.connection.send(new ClientboundSoundPacket(farSound, SoundSource.HOSTILE, x, y, z, FAR_EXPLOSION_VOLUME, pitch, seed));
		}
	}

	/**
	 * Rays use uniform phi and uniform cos(theta), which spreads their directions evenly over the
	 * sphere. Each ray samples every 0.5 blocks for about 5.6 to 6.3 blocks. Air costs nothing,
	 * and the first block that resists ends the ray. Breaking waits for the second pass so rays
	 * all see the terrain as it was.
	 */
	private void performSpidertronRocketExplosion(ServerLevel level, double x, double y, double z) {
		RandomSource random = level.getRandom();
		Set<BlockPos> affectedBlocks = new HashSet<>();
		int rays = 168;
		float maxRayDistance = Mth.sqrt(EXPLOSION_POWER) * 0.92F;
		// Cast rays in random directions and collect the blocks they break through
		for (int i = 0; i < rays; i++) {
			double phi = random.nextDouble() * Math.PI * 2.0D;
			double costheta = random.nextDouble() * 2.0D - 1.0D;
			double theta = Math.acos(costheta);
			Vec3 direction = new Vec3(
					Math.sin(theta) * Math.cos(phi),
					Math.sin(theta) * Math.sin(phi),
					Math.cos(theta)
			);
			Vec3 currentPos = new Vec3(x, y, z);
			float rayStrength = maxRayDistance * (0.94F + random.nextFloat() * 0.12F);
			for (float step = 0.0F; step < rayStrength; step += 0.5F) {
				BlockPos blockPos = BlockPos.containing(currentPos.x, currentPos.y, currentPos.z);
				// Leaving the world's height range ends the ray.
				if (!level.isInWorldBounds(blockPos)) {
					break;
				}
				BlockState blockState = level.getBlockState(blockPos);
				if (!blockState.isAir()) {
					float resistance = blockState.getBlock().getExplosionResistance();
					// step equals the distance travelled. Example: a block with resistance 20 at
					// step 2 gives (45.36 - 2.7) / 21 ≈ 2.03, breaking when a random value up to
					// 2.25 is smaller, about 90% of the time.
					float breakChance = (45.36F - step * 1.35F) / (resistance + 1.0F);
					if (breakChance > random.nextFloat() * 2.25F) {
						affectedBlocks.add(blockPos.immutable());
					} else {
						break;
					}
				}
				currentPos = currentPos.add(direction.scale(0.5D));
			}
		}

		for (BlockPos pos : affectedBlocks) {
			BlockState state = level.getBlockState(pos);
			// Bedrock is skipped explicitly whatever the ray roll said.
			if (state.isAir() || state.getBlock() == Blocks.BEDROCK) {
				continue;
			}
			Block block = state.getBlock();
			// Flag 3 notifies neighbours and sends the change to clients; 24% of removed blocks
			// drop themselves as an item.
			level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
			if (random.nextFloat() < 0.24F) {
				Block.popResource(level, pos, new ItemStack(block));
			}
			// Tries a 3x3 area from the block's level up to two above. Overlapping areas give a
			// spot several 5.5% chances, and the just-cleared block itself counts.
			for (int dx = -1; dx <= 1; dx++) {
				for (int dy = 0; dy <= 2; dy++) {
					for (int dz = -1; dz <= 1; dz++) {
						BlockPos firePos = pos.offset(dx, dy, dz);
						BlockState fireState = level.getBlockState(firePos);
						if ((fireState.isAir() || fireState.canBeReplaced()) && random.nextFloat() < 0.055F) {
							level.setBlock(firePos, Blocks.FIRE.defaultBlockState(), 3);
						}
					}
				}
			}
		}

		// Example: ratio 0.25 (about 4.3 blocks) gives (1 - 0.5) * 68.04 ≈ 34 damage; ratio 0.64
		// gives about 13.6. Knockback runs from 0.84 at the centre to 0.38 at the edge.
		float effectiveRadius = Mth.sqrt(EXPLOSION_POWER) * 2.65F;
		AABB damageBox = new AABB(x - effectiveRadius, y - effectiveRadius, z - effectiveRadius,
				x + effectiveRadius, y + effectiveRadius, z + effectiveRadius);
		List<Entity> entities = level.getEntities(null, damageBox);
		// Each living target (including multipart bosses) is damaged at most once
		Set<LivingEntity> damagedTargets = new HashSet<>();
		for (Entity entity : entities) {
			LivingEntity living = resolveLivingTarget(entity);
			if (living == null || living == this) {
				continue;
			}
			// Distance is measured to the entity's position, not its box.
			double distance = entity.distanceToSqr(x, y, z);
			if (distance >= effectiveRadius * effectiveRadius) {
				continue;
			}
			double dist = Math.sqrt(distance);
			float ratio = (float) (dist / effectiveRadius);
			float damage = (1.0F - Mth.sqrt(ratio)) * EXPLOSION_POWER * 1.62F;
			// For a multipart boss, damage comes from whichever in-range part appears first in the
			// list.
			if (damage <= 0.0F || !damagedTargets.add(living)) {
				continue;
			}
			// The source has no attacker; a dragon part is hurt directly.
			entity.hurt(level.damageSources().explosion(null), damage);
			Vec3 shove = entity.position().subtract(x, y, z);
			if (shove.lengthSqr() > 0.0001D) {
				Vec3 knockback = shove.normalize().scale(0.38D + 0.46D * (1.0F - ratio));
				entity.push(knockback.x, knockback.y, knockback.z);
			}
		}
	}

	/**
	 * Dragon parts map to their parent. The dragon body itself is skipped, so it is reached only
	 * through its parts.
	 */
	private static LivingEntity resolveLivingTarget(Entity entity) {
		if (entity instanceof EnderDragonPart part) {
			return part.parentMob;
		}
		if (entity instanceof EnderDragon) {
			return null;
		}
		return entity instanceof LivingEntity living ? living : null;
	}

	/**
	 * Server-side only, sent to each player with the force flag. Count 0 makes the offset
	 * arguments a motion vector. Example at speed 3.1: the trail starts 0.65 + 6.2 = 6.85 blocks
	 * behind the rocket. Flame drifts backward at 0.22, smoke at 0.13 with jitter.
	 */
	private void spawnTrailParticles() {
		if (!(this.level() instanceof ServerLevel serverLevel)) {
			return;
		}
		Vec3 velocity = this.getDeltaMovement();
		Vec3 direction = safeNormalize(velocity, new Vec3(0.0D, 0.0D, 1.0D));
		double speed = velocity.length();
		double lagDistance = speed * TRAIL_DELAY_TICKS;
		double backDistance = TRAIL_BACK_OFFSET + lagDistance;
		double baseX = this.getX() - direction.x * backDistance;
		double baseY = this.getY() + TRAIL_VERTICAL_OFFSET - direction.y * backDistance;
		double baseZ = this.getZ() - direction.z * backDistance;
		Vec3 flameMotion = direction.scale(-TRAIL_FLAME_MOTION);
		Vec3 smokeMotion = direction.scale(-TRAIL_SMOKE_MOTION);
		RandomSource random = this.getRandom();
		double flameX = baseX + (random.nextDouble() - 0.5D) * TRAIL_FLAME_RANDOM_SPREAD;
		double flameY = baseY + (random.nextDouble() - 0.5D) * TRAIL_FLAME_RANDOM_SPREAD;
		double flameZ = baseZ + (random.nextDouble() - 0.5D) * TRAIL_FLAME_RANDOM_SPREAD;
		for (ServerPlayer player : serverLevel.players()) {
			serverLevel.sendParticles(player, (SimpleParticleType) RtcModParticleTypes.PARTICLE_PROJECTILE_ROCKET_FX.get(), true,
					flameX, flameY, flameZ, 0, flameMotion.x, flameMotion.y, flameMotion.z, 1.0D);
		}
		for (int i = 0; i < TRAIL_SMOKE_PARTICLES_PER_TICK; i++) {
			// The two smoke puffs sit 0.07 and 0.125 blocks further back than the flame.
			double ageOffset = 0.07D + i * 0.055D;
			double smokeX = baseX - direction.x * ageOffset + (random.nextDouble() - 0.5D) * TRAIL_SMOKE_RANDOM_SPREAD;
			double smokeY = baseY - direction.y * ageOffset + (random.nextDouble() - 0.5D) * TRAIL_SMOKE_RANDOM_SPREAD;
			double smokeZ = baseZ - direction.z * ageOffset + (random.nextDouble() - 0.5D) * TRAIL_SMOKE_RANDOM_SPREAD;
			Vec3 jitteredSmokeMotion = smokeMotion.add(
					(random.nextDouble() - 0.5D) * 0.018D,
					(random.nextDouble() - 0.5D) * 0.018D,
					(random.nextDouble() - 0.5D) * 0.018D);
			for (ServerPlayer player : serverLevel.players()) {
				serverLevel.sendParticles(player, (SimpleParticleType) RtcModParticleTypes.PARTICLE_PROJECTILE_ROCKET_POLLUTION_FX.get(),
						true, smokeX, smokeY, smokeZ, 0, jitteredSmokeMotion.x, jitteredSmokeMotion.y, jitteredSmokeMotion.z, 1.0D);
			}
		}
	}

	/**
	 * Velocity (0,0,1) gives yaw 0 and pitch 0; climbing at 45 degrees gives pitch -45. Near-zero
	 * velocity keeps the old rotation.
	 */
	private void updateRotationFromVelocity(Vec3 velocity) {
		if (velocity.lengthSqr() < 0.0001D) {
			return;
		}
		float yaw = (float) (Mth.atan2(velocity.x, velocity.z) * Mth.RAD_TO_DEG);
		float pitch = (float) (-Mth.atan2(velocity.y, velocity.horizontalDistance()) * Mth.RAD_TO_DEG);
		this.setYRot(yaw);
		this.setXRot(pitch);
		this.yBodyRot = yaw;
		this.yHeadRot = yaw;
	}

	/**
	 * The threshold is a length of 0.01. If both vectors are shorter, +Z is used, so the result is
	 * always a unit vector.
	 */
	private static Vec3 safeNormalize(Vec3 vector, Vec3 fallback) {
		if (vector.lengthSqr() > 0.0001D) {
			return vector.normalize();
		}
		return fallback.lengthSqr() > 0.0001D ? fallback.normalize() : new Vec3(0.0D, 0.0D, 1.0D);
	}

	/**
	 * Ignores all damage, so the rocket ends only through explode.
	 */
	@Override
	public boolean hurt(DamageSource source, float amount) {
		return false;
	}

	@Override
	protected boolean shouldDespawnInPeaceful() {
		return false;
	}

	@Override
	public boolean isPushable() {
		return false;
	}

	/**
	 * Together with isPushable and isPickable, keeps the rocket out of other entities' collisions
	 * and picks.
	 */
	@Override
	public boolean canBeCollidedWith() {
		return false;
	}

	@Override
	public boolean isPickable() {
		return false;
	}

	@Override
	public boolean shouldRender(double x, double y, double z) {
		return true;
	}

	@Override
	public SoundEvent getHurtSound(DamageSource ds) {
		return (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.generic.hurt"));
	}

	@Override
	public SoundEvent getDeathSound() {
		return null;
	}

	/**
	 * Natural spawning is refused; only spawn eggs, commands and mob summoning can place one.
	 */
	public static void init(RegisterSpawnPlacementsEvent event) {
		event.register((EntityType<EntitySpidertronRocketEntity>) RtcModEntities.ENTITY_SPIDERTRON_ROCKET.get(), SpawnPlacementTypes.ON_GROUND,
				Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				(entityType, world, reason, pos, random) -> reason == MobSpawnType.SPAWN_EGG || reason == MobSpawnType.COMMAND || reason == MobSpawnType.MOB_SUMMONED,
				RegisterSpawnPlacementsEvent.Operation.REPLACE);
	}

	/**
	 * One health point is irrelevant, since hurt always refuses damage.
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
