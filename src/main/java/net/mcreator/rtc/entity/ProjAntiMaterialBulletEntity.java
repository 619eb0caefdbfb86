/*
 * Simulates a fast rifle round as an arrow-like projectile that loses kinetic energy as it flies,
 * pierces entities, breaks through or ricochets off blocks, and sometimes throws fragment
 * projectiles. Each server tick first checks that the current and next chunk lie within 32 chunks
 * of a player and holds region tickets on chunks ahead, then runs the inherited arrow tick, which
 * calls onHitEntity and onHitBlock. After that it restores velocity held back by block
 * penetration, lowers energy to match the current speed, and ends flight on range, low energy or
 * grounding. Heading, exact speed and a restart point reach clients through synched data with a
 * revision counter. The client snaps to each new revision and ignores the normal motion and
 * position smoothing once a revision or a spawn fallback exists.
 */
package net.mcreator.rtc.entity;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.mcreator.rtc.AntiMaterialRifleController;
import net.mcreator.rtc.HeadshotController;
import net.mcreator.rtc.init.RtcModEntities;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Marks ItemSupplier as a client-only interface, matching the client-only getItem below.
 */
@OnlyIn(value = Dist.CLIENT, _interface = ItemSupplier.class)
public class ProjAntiMaterialBulletEntity extends AbstractArrow implements ItemSupplier {
	/**
	 * Launch speed in blocks per tick, and the reference for the energy cap in tick: the cap is
	 * 220·(speed/24)², so a round slowed to 12 blocks per tick can keep at most 55 energy.
	 */
	public static final double BULLET_SPEED_BLOCKS_PER_TICK = 24.0;
	/**
	 * Compared against distanceTravelled, the sum of real per-tick displacements, so detours from
	 * ricochets and pierces count too.
	 */
	public static final double MAX_TRAVEL_DISTANCE = 4096.0;

	/**
	 * Upper bound on per-hit damage before the headshot multiplier; onHitEntity clamps the scaled
	 * base damage into [4, 60].
	 */
	private static final double BASE_DAMAGE = 60.0;
	private static final int BASE_KNOCKBACK = 3;
	/**
	 * Energy budget. Hits, penetrations, ricochets and slowdown only ever lower it, and any value
	 * under MIN_KINETIC_ENERGY ends the flight.
	 */
	private static final double MAX_KINETIC_ENERGY = 220.0;
	private static final double MIN_KINETIC_ENERGY = 5.0;
	private static final int MAX_PENETRATED_BLOCKS = 12;
	private static final int MAX_PIERCED_ENTITIES = 12;
	private static final int MAX_RICOCHETS = 2;
	/**
	 * Euclidean radius, in chunks, around any player inside which the round may keep flying and
	 * hold chunk tickets.
	 */
	private static final int MAX_PLAYER_CHUNK_DISTANCE = 32;
	private static final int CHUNK_TICKET_LEVEL = 2;
	/**
	 * Tickets are keyed by this bullet's UUID, so removeRegionTicket releases only this round's
	 * tickets. The comparator orders keys by UUID string.
	 */
	private static final TicketType<UUID> BULLET_FLIGHT_TICKET = TicketType.create("rtc_anti_material_bullet", Comparator.comparing(UUID::toString));
	private static final ResourceKey<DamageType> ANTI_MATERIAL_DAMAGE = ResourceKey.create(Registries.DAMAGE_TYPE,
			ResourceLocation.fromNamespaceAndPath("rtc", "damage_antimat"));

	/**
	 * One shared stack: getItem returns it for rendering, while pickup yields nothing.
	 */
	public static final ItemStack PROJECTILE_ITEM = new ItemStack(RtcModItems.ITEM_ANTI_MATERIAL_ROUND.get());

	private static final EntityDataAccessor<Float> DATA_VISUAL_DIR_X = SynchedEntityData.defineId(ProjAntiMaterialBulletEntity.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Float> DATA_VISUAL_DIR_Y = SynchedEntityData.defineId(ProjAntiMaterialBulletEntity.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Float> DATA_VISUAL_DIR_Z = SynchedEntityData.defineId(ProjAntiMaterialBulletEntity.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Float> DATA_EXACT_SPEED = SynchedEntityData.defineId(ProjAntiMaterialBulletEntity.class, EntityDataSerializers.FLOAT);
	/**
	 * The restart point is sent as an integer block coordinate plus a float offset inside the
	 * block, so the position keeps sub-block precision at coordinates far larger than a single
	 * float can hold exactly.
	 */
	private static final EntityDataAccessor<Integer> DATA_MOTION_ORIGIN_BLOCK_X = SynchedEntityData.defineId(ProjAntiMaterialBulletEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Integer> DATA_MOTION_ORIGIN_BLOCK_Y = SynchedEntityData.defineId(ProjAntiMaterialBulletEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Integer> DATA_MOTION_ORIGIN_BLOCK_Z = SynchedEntityData.defineId(ProjAntiMaterialBulletEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Float> DATA_MOTION_ORIGIN_OFFSET_X = SynchedEntityData.defineId(ProjAntiMaterialBulletEntity.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Float> DATA_MOTION_ORIGIN_OFFSET_Y = SynchedEntityData.defineId(ProjAntiMaterialBulletEntity.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Float> DATA_MOTION_ORIGIN_OFFSET_Z = SynchedEntityData.defineId(ProjAntiMaterialBulletEntity.class, EntityDataSerializers.FLOAT);
	/**
	 * Incremented on every forced sync. The client compares it with clientAppliedMotionRevision to
	 * apply each restart once.
	 */
	private static final EntityDataAccessor<Integer> DATA_MOTION_REVISION = SynchedEntityData.defineId(ProjAntiMaterialBulletEntity.class, EntityDataSerializers.INT);
	/**
	 * Headings whose dot product stays above this, that is within about 0.36 degrees, are not
	 * re-sent unless the sync is forced.
	 */
	private static final double VISUAL_DIRECTION_SYNC_DOT = 0.99998;

	/**
	 * When zero, doKnockback falls back to the inherited behaviour.
	 */
	private int knockback = 0;
	private double distanceTravelled;
	private double kineticEnergy = MAX_KINETIC_ENERGY;
	private int penetratedBlocks;
	private int piercedEntities;
	private int ricochets;
	/**
	 * Sentinel lower than any revision, so the first positive revision always counts as new.
	 */
	private int clientAppliedMotionRevision = Integer.MIN_VALUE;
	/**
	 * Once set on the client, lerpMotion and lerpTo ignore server smoothing and keep the locally
	 * simulated motion.
	 */
	private boolean clientSpawnMotionFallback;
	private boolean clientAcceptedExactSpawnVelocity;
	/**
	 * Entity ids already damaged by this round. A repeated contact skips damage and only moves the
	 * round past the target.
	 */
	private final Set<Integer> piercedEntityIds = new HashSet<>();
	/**
	 * Must mirror exactly the tickets this bullet holds, because updateChunkTickets and
	 * releaseChunkTickets remove only what is listed here.
	 */
	private final Set<ChunkPos> ticketedChunks = new HashSet<>();
	@Nullable
	private Vec3 pendingPenetrationVelocity;

	public ProjAntiMaterialBulletEntity(EntityType<? extends ProjAntiMaterialBulletEntity> type, Level world) {
		super(type, world);
	}

	/**
	 * Reads the weapon's Knockback enchantment level. The shoot helpers below later call
	 * setKnockback, which replaces this value.
	 */
	public ProjAntiMaterialBulletEntity(EntityType<? extends ProjAntiMaterialBulletEntity> type, double x, double y, double z, Level world,
			@Nullable ItemStack firedFromWeapon) {
		super(type, x, y, z, world, PROJECTILE_ITEM, firedFromWeapon);
		if (firedFromWeapon != null) {
			this.setKnockback(EnchantmentHelper.getItemEnchantmentLevel(
					world.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.KNOCKBACK), firedFromWeapon));
		}
	}

	public ProjAntiMaterialBulletEntity(EntityType<? extends ProjAntiMaterialBulletEntity> type, LivingEntity entity, Level world,
			@Nullable ItemStack firedFromWeapon) {
		super(type, entity, world, PROJECTILE_ITEM, firedFromWeapon);
		if (firedFromWeapon != null) {
			this.setKnockback(EnchantmentHelper.getItemEnchantmentLevel(
					world.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.KNOCKBACK), firedFromWeapon));
		}
	}

	/**
	 * Defaults give a +Z heading and revision 0, which the client treats as "no exact motion
	 * published yet".
	 */
	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(DATA_VISUAL_DIR_X, 0.0F);
		builder.define(DATA_VISUAL_DIR_Y, 0.0F);
		builder.define(DATA_VISUAL_DIR_Z, 1.0F);
		builder.define(DATA_EXACT_SPEED, 0.0F);
		builder.define(DATA_MOTION_ORIGIN_BLOCK_X, 0);
		builder.define(DATA_MOTION_ORIGIN_BLOCK_Y, 0);
		builder.define(DATA_MOTION_ORIGIN_BLOCK_Z, 0);
		builder.define(DATA_MOTION_ORIGIN_OFFSET_X, 0.0F);
		builder.define(DATA_MOTION_ORIGIN_OFFSET_Y, 0.0F);
		builder.define(DATA_MOTION_ORIGIN_OFFSET_Z, 0.0F);
		builder.define(DATA_MOTION_REVISION, 0);
	}

	@OnlyIn(Dist.CLIENT)
	public ItemStack getItem() {
		return PROJECTILE_ITEM;
	}

	/**
	 * Empty, so a grounded or spent round gives no item when picked up.
	 */
	@Override
	protected ItemStack getDefaultPickupItem() {
		return ItemStack.EMPTY;
	}

	@Override
	protected void doPostHurtEffects(LivingEntity entity) {
		super.doPostHurtEffects(entity);
	}

	public void setKnockback(int knockback) {
		this.knockback = knockback;
	}

	/**
	 * With a positive level, the target is pushed horizontally along the flight line by
	 * level·0.6·(1 − knockback resistance), plus 0.1 upward. For example, level 3 with no
	 * resistance pushes 1.8. Resistance of 1 or more, or purely vertical flight, gives a zero
	 * vector and no push.
	 */
	@Override
	protected void doKnockback(LivingEntity livingEntity, DamageSource damageSource) {
		if (this.knockback > 0) {
			double resistanceFactor = Math.max(0.0, 1.0 - livingEntity.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE));
			Vec3 pushVec = this.getDeltaMovement().multiply(1.0, 0.0, 1.0).normalize().scale(this.knockback * 0.6 * resistanceFactor);
			if (pushVec.lengthSqr() > 0.0) {
				livingEntity.push(pushVec.x, 0.1, pushVec.z);
			}
		} else {
			super.doKnockback(livingEntity, damageSource);
		}
	}

	@Override
	public void tick() {
		// Applied before the inherited tick, so the client's step starts from the server's exact
		// restart point.
		if (this.level().isClientSide()) {
			this.applyExactMotionRevision();
		}

		if (!this.level().isClientSide() && this.level() instanceof ServerLevel serverLevel) {
			// A round that has left every player's radius is discarded before it moves, and with
			// no players online this happens on its first server tick.
			if (!isWithinPlayerEnvelope(serverLevel, new ChunkPos(this.blockPosition()))) {
				this.endFlight();
				return;
			}
			// Tickets are refreshed before moving, so chunks along the look-ahead are held while
			// the inherited tick ray-casts through them.
			this.updateChunkTickets(serverLevel);
			Vec3 nextPosition = this.position().add(this.getDeltaMovement());
			ChunkPos nextChunk = new ChunkPos(BlockPos.containing(nextPosition));
			if (!isWithinPlayerEnvelope(serverLevel, nextChunk)) {
				this.endFlight();
				return;
			}
			// Forces the chunk under the next position to load if it is absent, so collision
			// checks this tick do not run against a missing chunk.
			if (!serverLevel.hasChunk(nextChunk.x, nextChunk.z)) {
				serverLevel.getChunk(nextChunk.x, nextChunk.z);
			}
		}

		Vec3 before = this.position();
		super.tick();

		// Applied only after super.tick, so the zero velocity set during penetration lasts just
		// the remainder of the tick in which the block broke.
		if (!this.level().isClientSide() && this.pendingPenetrationVelocity != null) {
			Vec3 resumedVelocity = this.pendingPenetrationVelocity;
			this.pendingPenetrationVelocity = null;
			if (!this.isRemoved()) {
				this.setDeltaMovement(resumedVelocity);
				this.syncVisualDirection(resumedVelocity, true);
				this.inGround = false;
				this.inGroundTime = 0;
				this.hasImpulse = true;
			}
		}

		if (!this.level().isClientSide()) {
			// Unforced sync: re-sends the heading only when it has drifted, for example through
			// gravity, beyond the threshold.
			this.syncVisualDirection(this.getDeltaMovement(), false);
			this.distanceTravelled += before.distanceTo(this.position());
			// Energy never rises here because of the min. At full speed 24 the cap is 220; after
			// slowing to 18 it is 220·0.5625 = 123.75.
			double speedRatio = this.getDeltaMovement().length() / BULLET_SPEED_BLOCKS_PER_TICK;
			this.kineticEnergy = Math.min(this.kineticEnergy, MAX_KINETIC_ENERGY * speedRatio * speedRatio);
			if (!this.isRemoved()) {
				AntiMaterialRifleController.publishBulletState(this, true);
			}
			// inGround is set by the inherited arrow logic when the round sticks in a block that
			// neither ricochet nor penetration handled.
			if (this.distanceTravelled >= MAX_TRAVEL_DISTANCE || this.kineticEnergy < MIN_KINETIC_ENERGY || this.inGround) {
				this.endFlight();
			}
		}
	}

	/**
	 * Client velocity updates are dropped once exact motion is known. Otherwise a stationary
	 * client adopts the target outright. A target within about 30.7 degrees (cosine 0.86) and
	 * within 0.72 to 1.35 times the current speed is blended by only 0.004; anything else is
	 * blended by 0.58.
	 */
	@Override
	public void lerpMotion(double x, double y, double z) {
		if (this.level().isClientSide()
				&& (this.clientSpawnMotionFallback || this.entityData.get(DATA_MOTION_REVISION) > 0)) {
			return;
		}
		Vec3 current = this.getDeltaMovement();
		Vec3 target = new Vec3(x, y, z);
		if (current.lengthSqr() < 1.0e-6) {
			this.setDeltaMovement(target);
			return;
		}
		// A near-zero target counts as fully aligned, so only the speed ratio can choose the
		// stronger blend.
		double alignment = target.lengthSqr() < 1.0e-6 ? 1.0 : current.normalize().dot(target.normalize());
		double speedRatio = target.length() / Math.max(1.0e-6, current.length());
		double factor = alignment < 0.86 || speedRatio < 0.72 || speedRatio > 1.35 ? 0.58 : 0.004;
		this.setDeltaMovement(Mth.lerp(factor, current.x, x),
				Mth.lerp(factor, current.y, y),
				Mth.lerp(factor, current.z, z));
	}

	@Override
	public void lerpTo(double x, double y, double z, float yRot, float xRot, int steps) {
		// Same guard as lerpMotion: server position smoothing would pull the round back against
		// its own simulated path.
		if (this.level().isClientSide()
				&& (this.clientSpawnMotionFallback || this.entityData.get(DATA_MOTION_REVISION) > 0)) {
			return;
		}
		super.lerpTo(x, y, z, yRot, xRot, steps);
	}

	/**
	 * Rebuilds launch velocity on the client from the spawn packet's pitch and yaw at full speed.
	 * The previous position is set equal to the spawn point so the first frame does not
	 * interpolate from elsewhere. Revision 1, written by the launch helpers' single forced sync,
	 * is marked as already applied, so only later restarts snap the client.
	 */
	@Override
	public void recreateFromPacket(ClientboundAddEntityPacket packet) {
		super.recreateFromPacket(packet);
		Vec3 launchDirection = Vec3.directionFromRotation(packet.getXRot(), packet.getYRot()).normalize();
		this.setDeltaMovement(launchDirection.scale(BULLET_SPEED_BLOCKS_PER_TICK));
		this.xo = packet.getX();
		this.yo = packet.getY();
		this.zo = packet.getZ();
		this.clientSpawnMotionFallback = true;
		this.clientAppliedMotionRevision = 1;
	}

	/**
	 * Client-only and one-shot. A near-zero velocity is ignored and leaves the method free to
	 * accept a later call.
	 */
	public void acceptExactSpawnVelocity(Vec3 velocity) {
		if (!this.level().isClientSide() || this.clientAcceptedExactSpawnVelocity || velocity.lengthSqr() < 1.0e-6) {
			return;
		}
		this.setDeltaMovement(velocity);
		this.hasImpulse = true;
		this.clientSpawnMotionFallback = true;
		this.clientAcceptedExactSpawnVelocity = true;
	}

	@Override
	protected void onHitEntity(EntityHitResult result) {
		if (!(this.level() instanceof ServerLevel serverLevel))
			return;

		Vec3 velocity = this.getDeltaMovement();
		Vec3 direction = safeDirection(velocity);
		double previousEnergy = this.kineticEnergy;
		Entity target = result.getEntity();
		Vec3 impact = this.resolveEntityImpact(target, velocity, direction);
		// Set.add returns false for an id already hit. The round is then moved past the target's
		// box (at least one block) with unchanged velocity and no damage.
		if (!this.piercedEntityIds.add(target.getId())) {
			this.setPos(impact.add(direction.scale(Math.max(1.0, Math.max(target.getBbWidth(), target.getBbHeight()) * 1.3))));
			this.syncVisualDirection(velocity, true);
			return;
		}

		Entity owner = this.getOwner();
		// Without an owner, the round itself is recorded as the causing entity.
		DamageSource damageSource = new DamageSource(serverLevel.holderOrThrow(ANTI_MATERIAL_DAMAGE), this, owner == null ? this : owner);
		// Damage scales from 65% to 100% with remaining energy. For example, at 110 energy the
		// scale is 0.825, so base 60 gives 49.5. A larger base damage set through shoot is still
		// clamped down to 60, and a headshot then triples it, up to 180.
		double energyScale = 0.65 + 0.35 * Mth.clamp(this.kineticEnergy / MAX_KINETIC_ENERGY, 0.0, 1.0);
		float damage = (float) Mth.clamp(this.getBaseDamage() * energyScale, 4.0, BASE_DAMAGE);
		boolean headshot = target instanceof LivingEntity living
				&& HeadshotController.isHeadshot(living, impact, direction);
		if (headshot) {
			damage *= 3.0F;
		}

		LivingEntity livingTarget = target instanceof LivingEntity living ? living : null;
		if (livingTarget != null) {
			// Clearing the hurt cooldown first lets a target that was hit moments ago, for example
			// by fragments, still take this round's damage.
			livingTarget.invulnerableTime = 0;
		}
		boolean damageAccepted = target.hurt(damageSource, damage);
		// Clear the hurt cooldown again after the hit.
		if (livingTarget != null) {
			livingTarget.invulnerableTime = 0;
		}
		if (damageAccepted && livingTarget != null) {
			this.doPostHurtEffects(livingTarget);
			this.doKnockback(livingTarget, damageSource);
			if (headshot) {
				HeadshotController.apply(serverLevel, livingTarget, impact, direction);
			}
		}

		// Each pierce costs 5 energy plus 0.22 per armor point; 20 armor adds 4.4.
		double armorCost = target instanceof LivingEntity living ? living.getArmorValue() * 0.22 : 0.0;
		this.kineticEnergy = Math.max(0.0, this.kineticEnergy - MIN_KINETIC_ENERGY - armorCost);
		this.piercedEntities++;
		// Fragment chance grows by 2.5% per pierced entity within 10–20%: the first pierce gives
		// 12.5%, and the fourth and later give 20%.
		float splitChance = Mth.clamp(0.10F + this.piercedEntities * 0.025F, 0.10F, 0.20F);
		if (this.random.nextFloat() < splitChance) {
			spawnFragments(impact, direction, 2 + this.random.nextInt(3));
			this.kineticEnergy = Math.max(0.0, this.kineticEnergy - 5.0);
		}

		if (this.kineticEnergy < MIN_KINETIC_ENERGY || this.piercedEntities >= MAX_PIERCED_ENTITIES) {
			this.endFlight();
			return;
		}

		// Speed falls with the square root of the energy ratio, held within 75–99%. For example,
		// 220 dropping to 215 gives about 0.989 of the prior speed.
		double retainedSpeed = velocity.length() * Mth.clamp(Math.sqrt(this.kineticEnergy / previousEnergy), 0.75, 0.99);
		// Exit point lies 1.3 times the target's larger box dimension past impact, at least one
		// block. A box 0.6 wide and 1.95 tall gives 2.535.
		double exitDistance = Math.max(1.0, Math.max(target.getBbWidth(), target.getBbHeight()) * 1.3);
		this.setPos(impact.add(direction.scale(exitDistance)));
		Vec3 retainedMotion = direction.scale(retainedSpeed);
		this.setDeltaMovement(retainedMotion);
		this.syncVisualDirection(retainedMotion, true);
		this.inGround = false;
		this.inGroundTime = 0;
		this.hasImpulse = true;
	}

	/**
	 * Finds where the flight line meets the target's box: first on this tick's step, then on the
	 * same step taken from the previous position. As a last resort it uses the point on the flight
	 * line nearest the box centre, clamped into the box.
	 */
	private Vec3 resolveEntityImpact(Entity target, Vec3 velocity, Vec3 direction) {
		AABB bounds = target.getBoundingBox();
		Vec3 current = this.position();
		Vec3 projected = current.add(velocity);
		Optional<Vec3> clipped = bounds.clip(current, projected);
		if (clipped.isPresent()) {
			return clipped.get();
		}

		Vec3 old = new Vec3(this.xo, this.yo, this.zo);
		clipped = bounds.clip(old, old.add(velocity));
		if (clipped.isPresent()) {
			return clipped.get();
		}

		Vec3 center = bounds.getCenter();
		double along = center.subtract(current).dot(direction);
		Vec3 closest = current.add(direction.scale(along));
		return new Vec3(
				Mth.clamp(closest.x, bounds.minX, bounds.maxX),
				Mth.clamp(closest.y, bounds.minY, bounds.maxY),
				Mth.clamp(closest.z, bounds.minZ, bounds.maxZ));
	}

	@Override
	protected void onHitBlock(BlockHitResult result) {
		// Only the server resolves hits; clients keep flying until the removal or a new revision
		// reaches them.
		if (!(this.level() instanceof ServerLevel serverLevel))
			return;

		Vec3 velocity = this.getDeltaMovement();
		// Ricochet is tried before penetration, so a grazing hit on a breakable block usually
		// deflects rather than breaking through.
		if (tryRicochet(serverLevel, result, velocity))
			return;

		if (tryPenetrateBlock(serverLevel, result, velocity))
			return;

		// When the round neither ricochets nor penetrates, it stops here, with a 12% chance of
		// fragments.
		if (this.random.nextFloat() < 0.12F) {
			spawnFragments(result.getLocation(), safeDirection(velocity), 2 + this.random.nextInt(3));
		}
		this.endFlight();
	}

	@Override
	public void remove(RemovalReason reason) {
		// Releasing tickets here covers every removal path, including endFlight's discard.
		this.releaseChunkTickets();
		super.remove(reason);
	}

	/**
	 * Safe to call repeatedly: a removed round neither publishes state again nor discards twice.
	 */
	private void endFlight() {
		if (this.isRemoved()) {
			return;
		}
		AntiMaterialRifleController.publishBulletState(this, false);
		this.discard();
	}

	/**
	 * Refuses air, block entities, unbreakable blocks (negative hardness), and any break that
	 * would leave under 5 energy. Obsidian passes with an 8–26% chance scaled by energy and costs
	 * 110–130. Other blocks cost 2.5 + 4.5·hardness + 0.07·resistance; hardness 1.5 and resistance
	 * 6 cost about 9.7. Blocks harder than 24 or more resistant than 240 are refused.
	 */
	private boolean tryPenetrateBlock(ServerLevel level, BlockHitResult hit, Vec3 velocity) {
		if (this.penetratedBlocks >= MAX_PENETRATED_BLOCKS || this.kineticEnergy < MIN_KINETIC_ENERGY)
			return false;

		BlockPos pos = hit.getBlockPos();
		BlockState state = level.getBlockState(pos);
		if (state.isAir() || state.hasBlockEntity())
			return false;

		float hardness = state.getDestroySpeed(level, pos);
		float resistance = state.getBlock().getExplosionResistance();
		if (hardness < 0.0F)
			return false;
		double energyCost;
		boolean obsidianLike = state.is(Blocks.OBSIDIAN) || state.is(Blocks.CRYING_OBSIDIAN);
		if (obsidianLike) {
			double energyRatio = Mth.clamp(this.kineticEnergy / MAX_KINETIC_ENERGY, 0.0, 1.0);
			double penetrationChance = 0.08 + energyRatio * 0.18;
			if (this.random.nextDouble() > penetrationChance)
				return false;
			energyCost = 110.0 + this.random.nextDouble() * 20.0;
		} else {
			if (hardness > 24.0F || resistance > 240.0F)
				return false;
			energyCost = 2.5 + hardness * 4.5 + resistance * 0.07;
		}
		if (this.kineticEnergy - energyCost < MIN_KINETIC_ENERGY)
			return false;

		// Breaks without drops. If the level refuses the break, energy and counters stay
		// untouched.
		if (!level.destroyBlock(pos, false, this))
			return false;

		double previousEnergy = this.kineticEnergy;
		this.kineticEnergy -= energyCost;
		this.penetratedBlocks++;
		Vec3 direction = safeDirection(velocity);
		// Same square-root speed rule as piercing, but it may fall to 45% of the prior speed.
		double retainedSpeed = velocity.length() * Mth.clamp(Math.sqrt(this.kineticEnergy / previousEnergy), 0.45, 0.99);
		// Placed 0.35 blocks inside the broken cell with zero motion. tick applies
		// pendingPenetrationVelocity after the inherited step finishes.
		this.setPos(hit.getLocation().add(direction.scale(0.35)));
		this.pendingPenetrationVelocity = direction.scale(retainedSpeed);
		this.setDeltaMovement(Vec3.ZERO);
		this.inGround = false;
		this.inGroundTime = 0;
		this.hasImpulse = true;

		// Fragment odds grow with block hardness and the number of blocks
		// this round has already broken.
		float fragmentChance = Mth.clamp(0.035F + hardness * 0.018F + this.penetratedBlocks * 0.015F, 0.04F, 0.16F);
		if (this.random.nextFloat() < fragmentChance) {
			spawnFragments(hit.getLocation(), direction, 2 + this.random.nextInt(3));
			this.kineticEnergy = Math.max(0.0, this.kineticEnergy - 8.0);
		}
		// Still returns true even after ending flight, so onHitBlock does not roll fragments or
		// end the flight a second time.
		if (this.kineticEnergy < MIN_KINETIC_ENERGY)
			this.endFlight();
		return true;
	}

	/**
	 * Needs fewer than two ricochets so far, speed of at least 3 blocks per tick (one eighth of
	 * launch speed), and usable energy.
	 */
	private boolean tryRicochet(ServerLevel level, BlockHitResult hit, Vec3 velocity) {
		double speed = velocity.length();
		if (this.ricochets >= MAX_RICOCHETS || speed < BULLET_SPEED_BLOCKS_PER_TICK * 0.125
				|| this.kineticEnergy < MIN_KINETIC_ENERGY) {
			return false;
		}

		BlockState state = level.getBlockState(hit.getBlockPos());
		float hardness = state.getDestroySpeed(level, hit.getBlockPos());
		float resistance = state.getBlock().getExplosionResistance();
		Direction face = hit.getDirection();
		// Unit axis normal of the struck face.
		Vec3 normal = new Vec3(face.getStepX(), face.getStepY(), face.getStepZ());
		Vec3 incoming = safeDirection(velocity);
		// 0 means a grazing hit along the face; 1 means a head-on hit.
		double incidence = Math.abs(incoming.dot(normal));
		// Grazing hits ricochet far more often than steep ones; softer blocks
		// lower the odds.
		double angleChance = incidence < 0.25 ? 0.98 : incidence < 0.50 ? 0.78 : incidence < 0.72 ? 0.38 : 0.12;
		// Soft blocks damp the chance to no less than 55%, and negative hardness counts as zero.
		// For example, hardness 1.5 and resistance 6 give 0.225, which is raised to 0.55; a
		// grazing hit on such a block succeeds 0.98·0.55 ≈ 54% of the time.
		double hardnessFactor = Mth.clamp((Math.max(0.0F, hardness) + resistance * 0.05) / 8.0, 0.55, 1.0);
		if (this.random.nextDouble() > angleChance * hardnessFactor)
			return false;

		// Mirror reflection about the face normal: d − 2(d·n)n.
		Vec3 reflected = incoming.subtract(normal.scale(2.0 * incoming.dot(normal)));
		reflected = reflected.add(randomSpread(this.random, 0.045)).normalize();
		// Keeps 42–58% of energy. Speed scales by the square root of that fraction times 0.9, so
		// keeping half turns 24 into about 15.3.
		double retainedFraction = 0.42 + this.random.nextDouble() * 0.16;
		this.kineticEnergy *= retainedFraction;
		// Returning false here leaves energy already cut, so tryPenetrateBlock then refuses the
		// block and onHitBlock ends the flight.
		if (this.kineticEnergy < MIN_KINETIC_ENERGY)
			return false;

		double retainedSpeed = speed * Math.sqrt(retainedFraction) * 0.90;
		this.ricochets++;
		// The new start is lifted 0.14 off the face and 0.22 along the new path, so the next step
		// does not begin inside the struck block.
		Vec3 reboundOrigin = hit.getLocation().add(normal.scale(0.14)).add(reflected.scale(0.22));
		this.setPos(reboundOrigin);
		Vec3 reflectedMotion = reflected.scale(retainedSpeed);
		this.setDeltaMovement(reflectedMotion);
		this.syncVisualDirection(reflectedMotion, true);
		this.inGround = false;
		this.inGroundTime = 0;
		this.hasImpulse = true;
		// Swaps a few stone-type blocks for their cobbled or cracked forms; flag 3 sends block
		// updates and notifies clients.
		fractureRicochetBlock(level, hit.getBlockPos(), state);
		level.playSound(null, hit.getLocation().x, hit.getLocation().y, hit.getLocation().z,
				RtcModSounds.BULLET_RIC.get(), SoundSource.HOSTILE, 2.15F, 0.86F + this.random.nextFloat() * 0.36F);
		level.sendParticles(ParticleTypes.CRIT, hit.getLocation().x, hit.getLocation().y, hit.getLocation().z, 9, 0.11, 0.11, 0.11, 0.24);
		if (this.random.nextFloat() < 0.08F) {
			spawnFragments(hit.getLocation(), reflected, 2 + this.random.nextInt(3));
			this.kineticEnergy = Math.max(0.0, this.kineticEnergy - 6.0);
		}
		// A fragment cost can leave energy under 5 after the bounce; the false result then falls
		// through to a refused penetration and the end of flight.
		return this.kineticEnergy >= MIN_KINETIC_ENERGY;
	}

	private static void fractureRicochetBlock(ServerLevel level, BlockPos pos, BlockState state) {
		BlockState fracturedState;
		if (state.is(Blocks.STONE))
			fracturedState = Blocks.COBBLESTONE.defaultBlockState();
		else if (state.is(Blocks.DEEPSLATE))
			fracturedState = Blocks.COBBLED_DEEPSLATE.defaultBlockState();
		else if (state.is(Blocks.STONE_BRICKS))
			fracturedState = Blocks.CRACKED_STONE_BRICKS.defaultBlockState();
		else if (state.is(Blocks.DEEPSLATE_BRICKS))
			fracturedState = Blocks.CRACKED_DEEPSLATE_BRICKS.defaultBlockState();
		else if (state.is(Blocks.DEEPSLATE_TILES))
			fracturedState = Blocks.CRACKED_DEEPSLATE_TILES.defaultBlockState();
		else if (state.is(Blocks.POLISHED_BLACKSTONE_BRICKS))
			fracturedState = Blocks.CRACKED_POLISHED_BLACKSTONE_BRICKS.defaultBlockState();
		else if (state.is(Blocks.NETHER_BRICKS))
			fracturedState = Blocks.CRACKED_NETHER_BRICKS.defaultBlockState();
		else
			return;
		level.setBlock(pos, fracturedState, 3);
	}

	/**
	 * Each fragment heads 0.82 along the forward direction plus a random offset of up to ±0.18 per
	 * axis, at 5–10 blocks per tick. The final spawn argument lies in 1.8–3.2, and fragments start
	 * 0.12 blocks out from the origin.
	 */
	private void spawnFragments(Vec3 origin, Vec3 forward, int count) {
		if (!(this.level() instanceof ServerLevel level) || count <= 0)
			return;
		Entity owner = this.getOwner();
		Vec3 base = safeDirection(forward);
		for (int i = 0; i < count; i++) {
			Vec3 direction = base.scale(0.82).add(randomSpread(this.random, 0.36)).normalize();
			double speed = 5.0 + this.random.nextDouble() * 5.0;
			ProjAntiMaterialBulletFragmentEntity.spawn(level, owner, origin.add(direction.scale(0.12)), direction, speed,
					1.8 + this.random.nextDouble() * 1.4);
		}
	}

	/**
	 * Each component is uniform in [−amount/2, amount/2).
	 */
	private static Vec3 randomSpread(RandomSource random, double amount) {
		return new Vec3((random.nextDouble() - 0.5) * amount, (random.nextDouble() - 0.5) * amount, (random.nextDouble() - 0.5) * amount);
	}

	/**
	 * A zero vector falls back to +Z so callers can scale and normalize without producing NaN.
	 */
	private static Vec3 safeDirection(Vec3 vector) {
		return vector.lengthSqr() < 1.0e-8 ? new Vec3(0.0, 0.0, 1.0) : vector.normalize();
	}

	private void updateChunkTickets(ServerLevel level) {
		Set<ChunkPos> wanted = new HashSet<>();
		Vec3 velocity = this.getDeltaMovement();
		Vec3 direction = velocity.lengthSqr() < 1.0e-8
				? new Vec3(0.0, 0.0, 1.0)
				: velocity.normalize();
		// Looks ahead at least 48 blocks, or three ticks of travel. At speed 24 that is 72 blocks:
		// samples at 0, 16, 32, 48 and 64, plus a final one capped at 72.
		double lookAhead = Math.max(48.0, velocity.length() * 3.0);
		int samples = Math.max(1, (int) Math.ceil(lookAhead / 16.0));
		for (int i = 0; i <= samples; i++) {
			double distance = Math.min(lookAhead, i * 16.0);
			ChunkPos chunk = new ChunkPos(BlockPos.containing(this.position().add(direction.scale(distance))));
			// Chunks outside every player's radius get no ticket, so the round never keeps distant
			// terrain loaded.
			if (isWithinPlayerEnvelope(level, chunk))
				wanted.add(chunk);
		}
		for (ChunkPos chunk : wanted) {
			if (this.ticketedChunks.add(chunk)) {
				level.getChunkSource().addRegionTicket(BULLET_FLIGHT_TICKET, chunk, CHUNK_TICKET_LEVEL, this.getUUID(), true);
			}
		}
		// Iterates over a copy because entries are removed from ticketedChunks inside the loop.
		for (ChunkPos old : new HashSet<>(this.ticketedChunks)) {
			if (wanted.contains(old))
				continue;
			level.getChunkSource().removeRegionTicket(BULLET_FLIGHT_TICKET, old, CHUNK_TICKET_LEVEL, this.getUUID(), true);
			this.ticketedChunks.remove(old);
		}
	}

	/**
	 * Uses squared distance in long to compare against a 32-chunk circle around each player's
	 * chunk. It returns true at the first player close enough.
	 */
	private static boolean isWithinPlayerEnvelope(ServerLevel level, ChunkPos chunk) {
		for (ServerPlayer player : level.players()) {
			ChunkPos playerChunk = player.chunkPosition();
			long dx = chunk.x - playerChunk.x;
			long dz = chunk.z - playerChunk.z;
			if (dx * dx + dz * dz <= (long) MAX_PLAYER_CHUNK_DISTANCE * MAX_PLAYER_CHUNK_DISTANCE)
				return true;
		}
		return false;
	}

	private void releaseChunkTickets() {
		if (!(this.level() instanceof ServerLevel serverLevel) || this.ticketedChunks.isEmpty())
			return;
		for (ChunkPos chunk : this.ticketedChunks) {
			serverLevel.getChunkSource().removeRegionTicket(BULLET_FLIGHT_TICKET, chunk, CHUNK_TICKET_LEVEL, this.getUUID(), true);
		}
		// Cleared so a second remove call does not try to release the same tickets again.
		this.ticketedChunks.clear();
	}

	/**
	 * Falls back to current velocity, then to +Z, when the synced heading is near zero.
	 */
	public Vec3 getVisualDirection() {
		Vec3 direction = new Vec3(this.entityData.get(DATA_VISUAL_DIR_X),
				this.entityData.get(DATA_VISUAL_DIR_Y),
				this.entityData.get(DATA_VISUAL_DIR_Z));
		if (direction.lengthSqr() < 1.0e-6) {
			Vec3 velocity = this.getDeltaMovement();
			return velocity.lengthSqr() < 1.0e-6 ? new Vec3(0.0, 0.0, 1.0) : velocity.normalize();
		}
		return direction.normalize();
	}

	private void syncVisualDirection(Vec3 motion, boolean force) {
		if (motion.lengthSqr() < 1.0e-6) {
			return;
		}
		Vec3 direction = motion.normalize();
		// Compared against the synced heading, not the last motion, so slow drift builds up until
		// it crosses the threshold.
		Vec3 previous = this.getVisualDirection();
		// Straight-flight frames alter only position; avoid three redundant sync
		// writes unless the heading actually changed meaningfully.
		if (force || previous.dot(direction) < VISUAL_DIRECTION_SYNC_DOT) {
			this.entityData.set(DATA_VISUAL_DIR_X, (float) direction.x);
			this.entityData.set(DATA_VISUAL_DIR_Y, (float) direction.y);
			this.entityData.set(DATA_VISUAL_DIR_Z, (float) direction.z);
		}
		// A forced sync also publishes speed and the exact restart point and bumps the revision.
		// This is used at launch and after every pierce, penetration and ricochet.
		if (force) {
			int blockX = Mth.floor(this.getX());
			int blockY = Mth.floor(this.getY());
			int blockZ = Mth.floor(this.getZ());
			this.entityData.set(DATA_EXACT_SPEED, (float) motion.length());
			this.entityData.set(DATA_MOTION_ORIGIN_BLOCK_X, blockX);
			this.entityData.set(DATA_MOTION_ORIGIN_BLOCK_Y, blockY);
			this.entityData.set(DATA_MOTION_ORIGIN_BLOCK_Z, blockZ);
			this.entityData.set(DATA_MOTION_ORIGIN_OFFSET_X, (float) (this.getX() - blockX));
			this.entityData.set(DATA_MOTION_ORIGIN_OFFSET_Y, (float) (this.getY() - blockY));
			this.entityData.set(DATA_MOTION_ORIGIN_OFFSET_Z, (float) (this.getZ() - blockZ));
			this.entityData.set(DATA_MOTION_REVISION, this.entityData.get(DATA_MOTION_REVISION) + 1);
		}
	}

	private void applyExactMotionRevision() {
		int revision = this.entityData.get(DATA_MOTION_REVISION);
		// Revision 0 means nothing has been published. A matching revision was already applied, or
		// was marked as applied at spawn.
		if (revision <= 0 || revision == this.clientAppliedMotionRevision) {
			return;
		}

		float speed = this.entityData.get(DATA_EXACT_SPEED);
		if (speed <= 1.0e-4F) {
			return;
		}

		double x = this.entityData.get(DATA_MOTION_ORIGIN_BLOCK_X) + this.entityData.get(DATA_MOTION_ORIGIN_OFFSET_X).doubleValue();
		double y = this.entityData.get(DATA_MOTION_ORIGIN_BLOCK_Y) + this.entityData.get(DATA_MOTION_ORIGIN_OFFSET_Y).doubleValue();
		double z = this.entityData.get(DATA_MOTION_ORIGIN_BLOCK_Z) + this.entityData.get(DATA_MOTION_ORIGIN_OFFSET_Z).doubleValue();
		// Calls the inherited lerpTo with zero steps to cancel pending smoothing, bypassing this
		// class's guard. Setting the previous position too prevents the renderer from drawing a
		// streak from the old spot.
		super.lerpTo(x, y, z, this.getYRot(), this.getXRot(), 0);
		this.setPos(x, y, z);
		this.xo = x;
		this.yo = y;
		this.zo = z;
		// Velocity is rebuilt from the synced heading and exact speed, not from the server's
		// smoothed motion packets.
		this.setDeltaMovement(this.getVisualDirection().scale(speed));
		this.hasImpulse = true;
		this.clientAppliedMotionRevision = revision;
	}

	/**
	 * Fires from an explicit muzzle point at full speed with base damage and knockback 3. It
	 * returns null when the level rejects the entity, and publishes the initial state only after a
	 * successful add.
	 */
	public static ProjAntiMaterialBulletEntity shootRifle(ServerLevel level, LivingEntity shooter, ItemStack weapon, Vec3 muzzle) {
		ProjAntiMaterialBulletEntity bullet = new ProjAntiMaterialBulletEntity(RtcModEntities.PROJ_ANTI_MATERIAL_BULLET.get(), shooter, level, weapon);
		Vec3 direction = shooter.getViewVector(1.0F).normalize();
		bullet.setPos(muzzle.x, muzzle.y, muzzle.z);
		bullet.setDeltaMovement(direction.scale(BULLET_SPEED_BLOCKS_PER_TICK));
		bullet.syncVisualDirection(bullet.getDeltaMovement(), true);
		bullet.setYRot(shooter.getYRot());
		bullet.setXRot(shooter.getXRot());
		bullet.setSilent(true);
		bullet.setCritArrow(false);
		bullet.setBaseDamage(BASE_DAMAGE);
		bullet.setKnockback(BASE_KNOCKBACK);
		bullet.setNoGravity(false);
		if (!level.addFreshEntity(bullet))
			return null;
		AntiMaterialRifleController.publishBulletState(bullet, true);
		return bullet;
	}

	public static ProjAntiMaterialBulletEntity shoot(Level world, LivingEntity entity, RandomSource source) {
		return shoot(world, entity, source, 1.0F, BASE_DAMAGE, BASE_KNOCKBACK);
	}

	public static ProjAntiMaterialBulletEntity shoot(Level world, LivingEntity entity, RandomSource source, float pullingPower) {
		return shoot(world, entity, source, pullingPower, BASE_DAMAGE, BASE_KNOCKBACK);
	}

	/**
	 * Starting position comes from the shooter constructor. Power scales speed with a floor of
	 * 0.05: power 0.5 gives 12 blocks per tick, so the first tick caps energy at 55. The add
	 * result is not checked.
	 */
	public static ProjAntiMaterialBulletEntity shoot(Level world, LivingEntity entity, RandomSource random, float power, double damage, int knockback) {
		ProjAntiMaterialBulletEntity bullet = new ProjAntiMaterialBulletEntity(RtcModEntities.PROJ_ANTI_MATERIAL_BULLET.get(), entity, world,
				entity.getMainHandItem());
		Vec3 direction = entity.getViewVector(1.0F).normalize();
		bullet.setDeltaMovement(direction.scale(BULLET_SPEED_BLOCKS_PER_TICK * Math.max(0.05F, power)));
		bullet.syncVisualDirection(bullet.getDeltaMovement(), true);
		bullet.setSilent(true);
		bullet.setCritArrow(false);
		bullet.setBaseDamage(damage);
		bullet.setKnockback(knockback);
		bullet.setNoGravity(false);
		world.addFreshEntity(bullet);
		return bullet;
	}

	/**
	 * Aims from the shooter's horizontal position toward the target, using the target's eye height
	 * minus 1.1 relative to the bullet's own spawn height for the vertical part, at full speed.
	 */
	public static ProjAntiMaterialBulletEntity shoot(LivingEntity entity, LivingEntity target) {
		ProjAntiMaterialBulletEntity bullet = new ProjAntiMaterialBulletEntity(RtcModEntities.PROJ_ANTI_MATERIAL_BULLET.get(), entity, entity.level(),
				entity.getMainHandItem());
		double dx = target.getX() - entity.getX();
		double dy = target.getY() + target.getEyeHeight() - 1.1;
		double dz = target.getZ() - entity.getZ();
		Vec3 direction = new Vec3(dx, dy - bullet.getY(), dz).normalize();
		bullet.setDeltaMovement(direction.scale(BULLET_SPEED_BLOCKS_PER_TICK));
		bullet.syncVisualDirection(bullet.getDeltaMovement(), true);
		bullet.setSilent(true);
		bullet.setBaseDamage(BASE_DAMAGE);
		bullet.setKnockback(BASE_KNOCKBACK);
		bullet.setCritArrow(false);
		bullet.setNoGravity(false);
		entity.level().addFreshEntity(bullet);
		return bullet;
	}
}
