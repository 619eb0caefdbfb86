/*
 * Simulates a fast, short-lived fragment that pierces up to two entities, may glance off a hard
 * block once or punch through one soft block, and is discarded after 32 ticks, 320 blocks of
 * travel, dropping below 1.25 blocks per tick, or coming to rest. While it flies on the server,
 * tick keeps region tickets on chunks ahead of it and drops it once it leaves a 32-chunk radius
 * around every player; remove releases those tickets. Each abrupt motion change calls a forced
 * syncVisualDirection, which writes exact origin, speed and direction plus a revision number. The
 * client applies each revision once and then ignores vanilla position and velocity interpolation.
 * spawn is the entry point that sets position before that first forced sync.
 */
package net.mcreator.rtc.entity;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.mcreator.rtc.init.RtcModEntities;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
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
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * The ItemSupplier interface exists only on the client, matching the client-only getItem below.
 */
@OnlyIn(value = Dist.CLIENT, _interface = ItemSupplier.class)
public class ProjAntiMaterialBulletFragmentEntity extends AbstractArrow implements ItemSupplier {
	private static final int MAX_LIFE_TICKS = 32;
	/**
	 * Compared against the sum of per-tick displacements, not the straight-line distance from the
	 * spawn point.
	 */
	private static final double MAX_TRAVEL_DISTANCE = 320.0D;
	/**
	 * Also the floor for the speed kept after a ricochet.
	 */
	private static final double MIN_FLIGHT_SPEED = 1.25D;
	/**
	 * Radius in chunks, compared squared (32 × 32 = 1024) on x and z only, so the allowed area is
	 * a circle around each player.
	 */
	private static final int MAX_PLAYER_CHUNK_DISTANCE = 32;
	/**
	 * The same level and UUID key are passed on add and remove so each removal pairs with its
	 * ticket.
	 */
	private static final int CHUNK_TICKET_LEVEL = 2;
	private static final TicketType<UUID> FRAGMENT_FLIGHT_TICKET = TicketType.create("rtc_anti_material_fragment",
			Comparator.comparing(UUID::toString));
	/**
	 * Resolved with holderOrThrow in onHitEntity, so an entity hit throws if this damage type is
	 * not registered.
	 */
	private static final ResourceKey<DamageType> ANTI_MATERIAL_DAMAGE = ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("rtc", "damage_antimat"));
	public static final ItemStack PROJECTILE_ITEM = new ItemStack(RtcModItems.ITEM_ANTI_MATERIAL_ROUND.get());
	/**
	 * Unit direction synced for display; the default points along +Z.
	 */
	private static final EntityDataAccessor<Float> DATA_VISUAL_DIR_X = SynchedEntityData.defineId(ProjAntiMaterialBulletFragmentEntity.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Float> DATA_VISUAL_DIR_Y = SynchedEntityData.defineId(ProjAntiMaterialBulletFragmentEntity.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Float> DATA_VISUAL_DIR_Z = SynchedEntityData.defineId(ProjAntiMaterialBulletFragmentEntity.class, EntityDataSerializers.FLOAT);
	/**
	 * Combined with the visual direction on the client to rebuild the velocity exactly.
	 */
	private static final EntityDataAccessor<Float> DATA_EXACT_SPEED = SynchedEntityData.defineId(ProjAntiMaterialBulletFragmentEntity.class, EntityDataSerializers.FLOAT);
	/**
	 * The origin is split into an integer block coordinate and a float offset because a float
	 * alone loses fractions at large coordinates, e.g. x = 30000000.37 is sent as block 30000000
	 * plus offset 0.37.
	 */
	private static final EntityDataAccessor<Integer> DATA_MOTION_ORIGIN_BLOCK_X = SynchedEntityData.defineId(ProjAntiMaterialBulletFragmentEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Integer> DATA_MOTION_ORIGIN_BLOCK_Y = SynchedEntityData.defineId(ProjAntiMaterialBulletFragmentEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Integer> DATA_MOTION_ORIGIN_BLOCK_Z = SynchedEntityData.defineId(ProjAntiMaterialBulletFragmentEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Float> DATA_MOTION_ORIGIN_OFFSET_X = SynchedEntityData.defineId(ProjAntiMaterialBulletFragmentEntity.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Float> DATA_MOTION_ORIGIN_OFFSET_Y = SynchedEntityData.defineId(ProjAntiMaterialBulletFragmentEntity.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Float> DATA_MOTION_ORIGIN_OFFSET_Z = SynchedEntityData.defineId(ProjAntiMaterialBulletFragmentEntity.class, EntityDataSerializers.FLOAT);
	/**
	 * Incremented on every forced sync; 0 means none has happened yet, so vanilla client
	 * interpolation still runs.
	 */
	private static final EntityDataAccessor<Integer> DATA_MOTION_REVISION = SynchedEntityData.defineId(ProjAntiMaterialBulletFragmentEntity.class, EntityDataSerializers.INT);
	/**
	 * A dot product of 0.9999 is an angle of about 0.81 degrees; smaller turns do not resend the
	 * direction.
	 */
	private static final double VISUAL_DIRECTION_SYNC_DOT = 0.9999D;
	private double distanceTravelled;
	private boolean ricocheted;
	private int piercedEntities;
	private boolean penetratedBlock;
	/**
	 * Starts at MIN_VALUE so the first positive revision always differs and gets applied.
	 */
	private int clientAppliedMotionRevision = Integer.MIN_VALUE;
	/**
	 * Entity ids already damaged, so a second contact with the same entity only pushes the
	 * fragment past it.
	 */
	private final Set<Integer> piercedEntityIds = new HashSet<>();
	private final Set<ChunkPos> ticketedChunks = new HashSet<>();

	public ProjAntiMaterialBulletFragmentEntity(EntityType<? extends ProjAntiMaterialBulletFragmentEntity> type, Level world) {
		super(type, world);
	}

	public ProjAntiMaterialBulletFragmentEntity(EntityType<? extends ProjAntiMaterialBulletFragmentEntity> type, double x, double y, double z, Level world, @Nullable ItemStack firedFromWeapon) {
		super(type, x, y, z, world, PROJECTILE_ITEM, firedFromWeapon);
	}

	public ProjAntiMaterialBulletFragmentEntity(EntityType<? extends ProjAntiMaterialBulletFragmentEntity> type, LivingEntity entity, Level world, @Nullable ItemStack firedFromWeapon) {
		super(type, entity, world, PROJECTILE_ITEM, firedFromWeapon);
	}

	/**
	 * Defaults mean facing +Z, zero speed and no revision yet.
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
	@Override
	public ItemStack getItem() {
		return PROJECTILE_ITEM;
	}

	@Override
	protected ItemStack getDefaultPickupItem() {
		// Nothing is ever collected; spawn also sets pickup to DISALLOWED.
		return ItemStack.EMPTY;
	}

	@Override
	protected void doPostHurtEffects(LivingEntity entity) {
		super.doPostHurtEffects(entity);
		// Lowers the target's stuck-arrow count by one, clamped so it never goes below zero.
		entity.setArrowCount(Math.max(0, entity.getArrowCount() - 1));
	}

	@Override
	public void tick() {
		// A new exact-motion revision is applied before the base tick moves the fragment, so this
		// tick starts from the server's origin.
		if (level().isClientSide()) {
			applyExactMotionRevision();
		}
		if (!level().isClientSide() && level() instanceof ServerLevel serverLevel) {
			// With no players in the level the envelope check finds none and the fragment is
			// discarded at once.
			if (!isWithinPlayerEnvelope(serverLevel, new ChunkPos(blockPosition()))) {
				discard();
				return;
			}
			// Tickets are refreshed from the current position and velocity before moving, so the
			// chunks along the path are kept loaded.
			updateChunkTickets(serverLevel);
			// Checks where one unmodified step would land, before the base tick moves there.
			Vec3 nextPosition = position().add(getDeltaMovement());
			ChunkPos nextChunk = new ChunkPos(BlockPos.containing(nextPosition));
			if (!isWithinPlayerEnvelope(serverLevel, nextChunk)) {
				discard();
				return;
			}
			if (!serverLevel.hasChunk(nextChunk.x, nextChunk.z)) {
				// Loads the destination chunk synchronously so the move never enters an unloaded
				// chunk.
				serverLevel.getChunk(nextChunk.x, nextChunk.z);
			}
		}
		Vec3 before = position();
		super.tick();
		if (level().isClientSide())
			return;
		// Unforced sync: only resends the direction when the path has turned beyond the threshold.
		syncVisualDirection(getDeltaMovement(), false);
		distanceTravelled += before.distanceTo(position());
		// At a steady 10 blocks per tick both the 32-tick and 320-block limits are reached
		// together; slower fragments hit the tick limit first.
		if (tickCount >= MAX_LIFE_TICKS || distanceTravelled >= MAX_TRAVEL_DISTANCE || getDeltaMovement().length() < MIN_FLIGHT_SPEED || inGround)
			discard();
	}

	/**
	 * Once a revision exists the client keeps its own velocity. Otherwise a packet is blended in:
	 * a direction change of more than about 31 degrees (dot below 0.86) or a speed ratio outside
	 * 0.72 to 1.35 moves 62% toward it, and anything smaller moves only 1%. For example, current
	 * (2,0,0) and target (2.2,0,0) give ratio 1.1, so x becomes 2.002. A zero target counts as
	 * aligned but has ratio 0, so it uses 0.62.
	 */
	@Override
	public void lerpMotion(double x, double y, double z) {
		if (level().isClientSide() && entityData.get(DATA_MOTION_REVISION) > 0)
			return;
		Vec3 current = getDeltaMovement();
		Vec3 target = new Vec3(x, y, z);
		if (current.lengthSqr() < 1.0E-6D) {
			setDeltaMovement(target);
			return;
		}
		double alignment = target.lengthSqr() < 1.0E-6D ? 1.0D : current.normalize().dot(target.normalize());
		double speedRatio = target.length() / Math.max(1.0E-6D, current.length());
		double factor = alignment < 0.86D || speedRatio < 0.72D || speedRatio > 1.35D ? 0.62D : 0.01D;
		setDeltaMovement(Mth.lerp(factor, current.x, x), Mth.lerp(factor, current.y, y), Mth.lerp(factor, current.z, z));
	}

	@Override
	public void lerpTo(double x, double y, double z, float yRot, float xRot, int steps) {
		// Server position interpolation is dropped on the client after the first revision, since
		// applyExactMotionRevision places the fragment instead.
		if (level().isClientSide() && entityData.get(DATA_MOTION_REVISION) > 0)
			return;
		super.lerpTo(x, y, z, yRot, xRot, steps);
	}

	@Override
	protected void onHitEntity(EntityHitResult result) {
		if (level() instanceof ServerLevel serverLevel) {
			Vec3 velocity = getDeltaMovement();
			Vec3 direction = safeDirection(velocity);
			Entity target = result.getEntity();
			// Pushes the fragment clear of the target: at least 0.45 blocks, else 1.1 times the
			// larger box size, e.g. a 0.6 by 1.8 box gives 1.98.
			double clearance = Math.max(0.45D, Math.max(target.getBbWidth(), target.getBbHeight()) * 1.1D);
			// An entity that was already pierced is not hit again; the fragment is
			// moved past it instead.
			if (!piercedEntityIds.add(target.getId())) {
				setPos(result.getLocation().add(direction.scale(clearance)));
				// Forced so the client snaps to the new position instead of drawing the fragment
				// inside the target.
				syncVisualDirection(velocity, true);
				return;
			}
			Entity owner = getOwner();
			DamageSource damageSource = new DamageSource(
					serverLevel.holderOrThrow(ANTI_MATERIAL_DAMAGE), this, owner == null ? this : owner);
			// Scales with speed and is clamped to 2..14, e.g. speed 3 with base damage 2 gives 6,
			// while speed 5 with base 4 gives 20 and is capped at 14.
			float damage = (float) Mth.clamp(velocity.length() * getBaseDamage(), 2.0D, 14.0D);
			if (target.hurt(damageSource, damage) && target instanceof LivingEntity living) {
				doPostHurtEffects(living);
				doKnockback(living, damageSource);
			}
			piercedEntities++;
			// The second entity counted here ends the flight, so at most two entities are damaged.
			if (piercedEntities >= 2) {
				discard();
				return;
			}
			setPos(result.getLocation().add(direction.scale(clearance)));
			// Continues on the same line with 72% of its speed.
			Vec3 retainedMotion = direction.scale(velocity.length() * 0.72D);
			setDeltaMovement(retainedMotion);
			syncVisualDirection(retainedMotion, true);
			// Marks the motion as changed so the new velocity is sent to clients.
			hasImpulse = true;
			return;
		}
	}

	@Override
	protected void onHitBlock(BlockHitResult result) {
		// The base class block-hit handling is not run, so the fragment never sticks; on the
		// client nothing happens here.
		if (level() instanceof ServerLevel serverLevel) {
			Vec3 velocity = getDeltaMovement();
			if (tryRicochet(serverLevel, result, velocity))
				return;
			if (tryPenetrateSoftBlock(serverLevel, result, velocity))
				return;
			discard();
			return;
		}
	}

	@Override
	public void remove(Entity.RemovalReason reason) {
		// Runs for every removal reason, including the discards in tick, so no ticket outlives the
		// fragment.
		releaseChunkTickets();
		super.remove(reason);
	}

	/**
	 * Allowed once per fragment and only at speed 2 or more. Because 45 to 62% of the speed is
	 * kept and must reach 1.25, it can only succeed above about 2.02 and always succeeds on that
	 * check above about 2.78. Unbreakable blocks (negative destroy speed) never deflect it.
	 */
	private boolean tryRicochet(ServerLevel level, BlockHitResult hit, Vec3 velocity) {
		double speed = velocity.length();
		if (ricocheted || speed < 2.0D)
			return false;
		BlockState state = level.getBlockState(hit.getBlockPos());
		float hardness = state.getDestroySpeed(level, hit.getBlockPos());
		if (hardness < 0.0F)
			return false;
		float resistance = state.getBlock().getExplosionResistance();
		Direction face = hit.getDirection();
		Vec3 normal = new Vec3(face.getStepX(), face.getStepY(), face.getStepZ());
		Vec3 incoming = safeDirection(velocity);
		// Cosine between the path and the face normal: 0 is a grazing hit and 1 is head-on; only
		// values below 0.55 can glance off.
		double incidence = Math.abs(incoming.dot(normal));
		if (incidence >= 0.55D)
			return false;
		double hardnessFactor = Mth.clamp((hardness + resistance * 0.04D) / 7.0D, 0.4D, 1.0D);
		// For stone (hardness 1.5, resistance 6) the factor is (1.5 + 0.24) / 7 ≈ 0.25, clamped up
		// to 0.4; with incidence 0.2 the chance is (1 − 0.364) × 0.5 × 0.4 ≈ 0.13.
		double chance = (1.0D - incidence / 0.55D) * 0.5D * hardnessFactor;
		if (random.nextDouble() > chance)
			return false;
		// Mirror reflection r = d − 2(d·n)n, which flips only the component along the face normal.
		Vec3 reflected = incoming.subtract(normal.scale(2.0D * incoming.dot(normal)));
		// Adds up to ±0.04 per axis, then renormalizes to unit length.
		reflected = reflected.add(randomSpread(0.08D)).normalize();
		double retainedSpeed = speed * (0.45D + random.nextDouble() * 0.17D);
		if (retainedSpeed < MIN_FLIGHT_SPEED)
			return false;
		ricocheted = true;
		// Starts 0.1 off the face and 0.15 along the new path so the next step does not hit the
		// same face again.
		Vec3 reboundOrigin = hit.getLocation().add(normal.scale(0.1D)).add(reflected.scale(0.15D));
		setPos(reboundOrigin);
		Vec3 reflectedMotion = reflected.scale(retainedSpeed);
		setDeltaMovement(reflectedMotion);
		syncVisualDirection(reflectedMotion, true);
		// Clears the resting state so tick does not discard the fragment for being in the ground.
		inGround = false;
		inGroundTime = 0;
		hasImpulse = true;
		fractureRicochetBlock(level, hit.getBlockPos(), state);
		level.playSound(null, hit.getLocation().x, hit.getLocation().y, hit.getLocation().z, RtcModSounds.BULLET_RIC.get(),
				SoundSource.HOSTILE, 2.15F, 0.86F + random.nextFloat() * 0.36F);
		level.sendParticles(ParticleTypes.CRIT, hit.getLocation().x, hit.getLocation().y, hit.getLocation().z, 4, 0.06D, 0.06D, 0.06D, 0.15D);
		return true;
	}

	/**
	 * Only the listed stone-type blocks change, to their cobbled or cracked forms; every other
	 * block is left as it is. Flag 3 sends a block update and syncs the change to clients.
	 */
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
	 * Allowed once per fragment. Air, blocks with a block entity, unbreakable blocks, and blocks
	 * with hardness above 2.5 or explosion resistance above 14 stop it. The block is destroyed
	 * without drops, and if that fails the fragment falls through to being discarded.
	 */
	private boolean tryPenetrateSoftBlock(ServerLevel level, BlockHitResult hit, Vec3 velocity) {
		if (penetratedBlock)
			return false;
		BlockPos pos = hit.getBlockPos();
		BlockState state = level.getBlockState(pos);
		if (state.isAir() || state.hasBlockEntity())
			return false;
		float hardness = state.getDestroySpeed(level, pos);
		float resistance = state.getBlock().getExplosionResistance();
		if (hardness < 0.0F || hardness > 2.5F || resistance > 14.0F)
			return false;
		if (!level.destroyBlock(pos, false, this))
			return false;
		Vec3 direction = safeDirection(velocity);
		penetratedBlock = true;
		// The hit point is on the block face, so 0.2 along the path places the fragment inside the
		// space just cleared.
		setPos(hit.getLocation().add(direction.scale(0.2D)));
		Vec3 retainedMotion = direction.scale(velocity.length() * 0.62D);
		setDeltaMovement(retainedMotion);
		syncVisualDirection(retainedMotion, true);
		inGround = false;
		inGroundTime = 0;
		hasImpulse = true;
		return true;
	}

	private Vec3 randomSpread(double amount) {
		// Each axis is uniform in [−amount/2, amount/2).
		return new Vec3((random.nextDouble() - 0.5D) * amount, (random.nextDouble() - 0.5D) * amount, (random.nextDouble() - 0.5D) * amount);
	}

	private static Vec3 safeDirection(Vec3 vector) {
		// Falls back to +Z for a near-zero vector, so callers never normalize a zero vector.
		return vector.lengthSqr() < 1.0E-8D ? new Vec3(0.0D, 0.0D, 1.0D) : vector.normalize();
	}

	private void updateChunkTickets(ServerLevel level) {
		Set<ChunkPos> wanted = new HashSet<>();
		Vec3 velocity = getDeltaMovement();
		Vec3 direction = safeDirection(velocity);
		// Looks at least 32 blocks ahead, or three ticks of travel when faster. At speed 10 that
		// samples 0, 16 and 32 blocks; at speed 20 the distance is 60, sampled at 0, 16, 32, 48
		// and 60.
		double lookAhead = Math.max(32.0D, velocity.length() * 3.0D);
		int samples = Math.max(1, (int) Math.ceil(lookAhead / 16.0D));
		for (int i = 0; i <= samples; i++) {
			double distance = Math.min(lookAhead, i * 16.0D);
			ChunkPos chunk = new ChunkPos(BlockPos.containing(position().add(direction.scale(distance))));
			if (isWithinPlayerEnvelope(level, chunk))
				wanted.add(chunk);
		}
		for (ChunkPos chunk : wanted) {
			if (ticketedChunks.add(chunk))
				level.getChunkSource().addRegionTicket(FRAGMENT_FLIGHT_TICKET, chunk, CHUNK_TICKET_LEVEL, getUUID(), true);
		}
		// Iterates a copy because entries are removed from ticketedChunks inside the loop.
		for (ChunkPos old : new HashSet<>(ticketedChunks)) {
			if (wanted.contains(old))
				continue;
			level.getChunkSource().removeRegionTicket(FRAGMENT_FLIGHT_TICKET, old, CHUNK_TICKET_LEVEL, getUUID(), true);
			ticketedChunks.remove(old);
		}
	}

	private static boolean isWithinPlayerEnvelope(ServerLevel level, ChunkPos chunk) {
		for (ServerPlayer player : level.players()) {
			ChunkPos playerChunk = player.chunkPosition();
			// Long arithmetic keeps the squared distance from overflowing for far-apart chunk
			// coordinates.
			long dx = chunk.x - playerChunk.x;
			long dz = chunk.z - playerChunk.z;
			if (dx * dx + dz * dz <= MAX_PLAYER_CHUNK_DISTANCE * (long) MAX_PLAYER_CHUNK_DISTANCE)
				return true;
		}
		return false;
	}

	private void releaseChunkTickets() {
		// Nothing to release on the client or when no tickets are held.
		if (!(level() instanceof ServerLevel serverLevel) || ticketedChunks.isEmpty())
			return;
		for (ChunkPos chunk : ticketedChunks)
			serverLevel.getChunkSource().removeRegionTicket(FRAGMENT_FLIGHT_TICKET, chunk, CHUNK_TICKET_LEVEL, getUUID(), true);
		ticketedChunks.clear();
	}

	public Vec3 getVisualDirection() {
		// Falls back to the current velocity, then to +Z, while the synced vector is still near
		// zero.
		Vec3 direction = new Vec3(entityData.get(DATA_VISUAL_DIR_X), entityData.get(DATA_VISUAL_DIR_Y), entityData.get(DATA_VISUAL_DIR_Z));
		if (direction.lengthSqr() < 1.0E-6D) {
			Vec3 velocity = getDeltaMovement();
			return velocity.lengthSqr() < 1.0E-6D ? new Vec3(0.0D, 0.0D, 1.0D) : velocity.normalize();
		}
		return direction.normalize();
	}

	/**
	 * Callers must set the new position before a forced call, because the origin is read from the
	 * current position. A forced call always writes the direction; an unforced one only writes it
	 * when the angle passes the threshold.
	 */
	private void syncVisualDirection(Vec3 motion, boolean force) {
		if (motion.lengthSqr() < 1.0E-6D)
			return;
		Vec3 direction = motion.normalize();
		Vec3 previous = getVisualDirection();
		if (force || previous.dot(direction) < VISUAL_DIRECTION_SYNC_DOT) {
			entityData.set(DATA_VISUAL_DIR_X, (float) direction.x);
			entityData.set(DATA_VISUAL_DIR_Y, (float) direction.y);
			entityData.set(DATA_VISUAL_DIR_Z, (float) direction.z);
		}
		if (force) {
			int blockX = Mth.floor(getX());
			int blockY = Mth.floor(getY());
			int blockZ = Mth.floor(getZ());
			entityData.set(DATA_EXACT_SPEED, (float) motion.length());
			entityData.set(DATA_MOTION_ORIGIN_BLOCK_X, blockX);
			entityData.set(DATA_MOTION_ORIGIN_BLOCK_Y, blockY);
			entityData.set(DATA_MOTION_ORIGIN_BLOCK_Z, blockZ);
			entityData.set(DATA_MOTION_ORIGIN_OFFSET_X, (float) (getX() - blockX));
			entityData.set(DATA_MOTION_ORIGIN_OFFSET_Y, (float) (getY() - blockY));
			entityData.set(DATA_MOTION_ORIGIN_OFFSET_Z, (float) (getZ() - blockZ));
			entityData.set(DATA_MOTION_REVISION, entityData.get(DATA_MOTION_REVISION) + 1);
		}
	}

	private void applyExactMotionRevision() {
		int revision = entityData.get(DATA_MOTION_REVISION);
		// Each revision is applied at most once; revision 0 means no forced sync has happened.
		if (revision <= 0 || revision == clientAppliedMotionRevision)
			return;
		float speed = entityData.get(DATA_EXACT_SPEED);
		if (speed <= 0.0001F)
			return;
		double x = entityData.get(DATA_MOTION_ORIGIN_BLOCK_X) + entityData.get(DATA_MOTION_ORIGIN_OFFSET_X).doubleValue();
		double y = entityData.get(DATA_MOTION_ORIGIN_BLOCK_Y) + entityData.get(DATA_MOTION_ORIGIN_OFFSET_Y).doubleValue();
		double z = entityData.get(DATA_MOTION_ORIGIN_BLOCK_Z) + entityData.get(DATA_MOTION_ORIGIN_OFFSET_Z).doubleValue();
		// Calls the base lerpTo directly so the override's revision check does not block it.
		super.lerpTo(x, y, z, getYRot(), getXRot(), 0);
		setPos(x, y, z);
		// Setting the previous position too stops the renderer from interpolating from where the
		// fragment was before the snap.
		xo = x;
		yo = y;
		zo = z;
		setDeltaMovement(getVisualDirection().scale(speed));
		hasImpulse = true;
		clientAppliedMotionRevision = revision;
	}

	/**
	 * The position and old-position fields are set before the forced sync so the first revision
	 * carries the true origin. Gravity stays on. Returns null when the level refuses the entity.
	 */
	public static ProjAntiMaterialBulletFragmentEntity spawn(ServerLevel level, @Nullable Entity owner, Vec3 origin, Vec3 direction, double speed, double damage) {
		ProjAntiMaterialBulletFragmentEntity fragment = new ProjAntiMaterialBulletFragmentEntity(RtcModEntities.PROJ_ANTI_MATERIAL_BULLET_FRAGMENT.get(), level);
		fragment.setOwner(owner);
		fragment.setPos(origin.x, origin.y, origin.z);
		fragment.xo = origin.x;
		fragment.yo = origin.y;
		fragment.zo = origin.z;
		Vec3 visualDirection = safeDirection(direction);
		fragment.setDeltaMovement(visualDirection.scale(speed));
		fragment.syncVisualDirection(fragment.getDeltaMovement(), true);
		fragment.setBaseDamage(damage);
		fragment.setCritArrow(false);
		fragment.setSilent(true);
		fragment.setNoGravity(false);
		fragment.pickup = Pickup.DISALLOWED;
		return level.addFreshEntity(fragment) ? fragment : null;
	}
}
