/*
 * A thrown saw disc built as a Mob with AI, physics and gravity all switched off, so that its own
 * tick drives every movement. Each tick it keeps a fixed speed, clears tagged blocks around it and
 * ray-casts one step ahead, reflecting off any block face it meets. It then damages living things
 * it touches. The disc is removed after five bounces or about 200 ticks, with an even chance of
 * dropping its item. Client-side overrides keep it from jittering under small server position
 * corrections.
 */
package net.mcreator.rtc.entity;

import java.util.HashSet;
import java.util.Set;

import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

public class DiscEntity extends Mob {
	private static final int MAX_BOUNCES = 5;
	private static final double DISC_SPEED = 1.0D;
	private static final double BOUNCE_CLEARANCE = 0.05D;
	private static final double MIN_MOTION_SQR = 1.0E-6D;
	/**
	 * A squared distance, so corrections shorter than 0.6 blocks are ignored.
	 */
	private static final double SMALL_SYNC_CORRECTION_SQR = 0.36D;

	private int bounceCount = 0;
	/**
	 * Decremented before the owner check, so the owner is spared on the first nine ticks only:
	 * tick 1 leaves 9, and tick 10 leaves 0 and allows the hit.
	 */
	private int friendlyTicks = 10;
	private LivingEntity owner;

	public DiscEntity(EntityType<DiscEntity> type, Level world) {
		super(type, world);
		// noPhysics and gravity are re-applied on every tick and in aiStep, so that vanilla Mob
		// handling never makes the disc fall or collide on its own.
		this.setNoAi(true);
		this.noPhysics = true;
		this.setNoGravity(true);
	}

	public void setOwner(LivingEntity owner) {
		this.owner = owner;
	}

	@Override
	public void tick() {
		this.noPhysics = true;
		this.setNoGravity(true);
		super.tick();
		this.noPhysics = true;
		this.setNoGravity(true);
		if (friendlyTicks > 0)
			friendlyTicks--;
		this.setNoGravity(true);

		Vec3 motion = normalizedDiscMotion(this.getDeltaMovement());
		// The reference comparison works because normalizedDiscMotion returns the Vec3.ZERO
		// constant itself for near-still motion; a stalled disc is discarded without dropping
		// anything.
		if (motion == Vec3.ZERO) {
			this.discard();
			return;
		}
		this.setDeltaMovement(motion);

		breakDiscClearBlocks();

		// Movement is set directly from a block-collider ray cast rather than through physics, so
		// fluids never stop the disc.
		Vec3 nextPos = this.position().add(motion);
		HitResult hitResult = this.level().clip(new ClipContext(this.position(), nextPos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
		if (hitResult.getType() == HitResult.Type.BLOCK) {
			handleBounce(hitResult.getLocation(), ((BlockHitResult) hitResult).getDirection());
		} else {
			this.setPos(nextPos.x, nextPos.y, nextPos.z);
		}

		// Ender dragon parts all resolve to one dragon, so this set keeps a dragon from being hit
		// once per part in a single tick.
		Set<LivingEntity> damagedTargets = new HashSet<>();
		for (Entity target : this.level().getEntities(this, this.getBoundingBox().inflate(0.5D), DiscEntity::isDamageableTarget)) {
			LivingEntity living = resolveLivingTarget(target);
			if (living != null && living.isAlive() && target != this.getVehicle() && !(target instanceof DiscEntity) && damagedTargets.add(living)) {
				// The owner is spared while the disc is freshly thrown
				if (living == owner && friendlyTicks > 0)
					continue;
				// The hit is applied to the touched entity, which may be a dragon part, with the
				// disc as direct source and the owner as attacker.
				target.hurt(new DamageSource(level().holderOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse("rtc:damage_disc"))), this, owner), 10f);
				if (!level().isClientSide()) {
					level().playSound(null, target.getX(), target.getY(), target.getZ(), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:saw_hit")), SoundSource.PLAYERS, 0.3f, 1f);
				}
			}
		}

		// Both limits are checked after movement and damage, so the final tick still hits its
		// targets.
		if (bounceCount >= MAX_BOUNCES || this.tickCount > 200) {
			maybeDropItem();
			this.discard();
		}
	}

	private static boolean isDamageableTarget(Entity entity) {
		// The dragon body itself is excluded, so dragons can be damaged only through their parts.
		return entity instanceof EnderDragonPart || (entity instanceof LivingEntity && !(entity instanceof EnderDragon));
	}

	private static LivingEntity resolveLivingTarget(Entity entity) {
		if (entity instanceof EnderDragonPart part)
			return part.parentMob;
		return entity instanceof LivingEntity living ? living : null;
	}

	private void handleBounce(Vec3 hitLocation, Direction hitDirection) {
		Vec3 motion = this.getDeltaMovement();
		// Only the velocity component along the struck face's axis flips; for example, (0.6, 0,
		// 0.8) hitting an X face becomes (-0.6, 0, 0.8).
		Vec3 newVel = switch (hitDirection.getAxis()) {
			case X -> new Vec3(-motion.x, motion.y, motion.z);
			case Y -> new Vec3(motion.x, -motion.y, motion.z);
			case Z -> new Vec3(motion.x, motion.y, -motion.z);
		};
		Vec3 reflected = normalizedDiscMotion(newVel);
		this.setDeltaMovement(reflected);
		// The disc is set just 0.05 blocks off the hit point along its new direction, so the next
		// ray cast does not start inside the same face.
		this.setPos(hitLocation.add(reflected.normalize().scale(BOUNCE_CLEARANCE)));
		bounceCount++;

		if (!level().isClientSide()) {
			level().playSound(null, this.getX(), this.getY(), this.getZ(), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:saw_ricochet")), SoundSource.PLAYERS, 0.15f, 1f);
		}
	}

	private Vec3 normalizedDiscMotion(Vec3 motion) {
		if (motion.lengthSqr() < MIN_MOTION_SQR)
			return Vec3.ZERO;
		// Any motion longer than 0.001 blocks is rescaled to one block per tick; (0.3, 0, 0.4)
		// becomes (0.6, 0, 0.8).
		return motion.normalize().scale(DISC_SPEED);
	}

	private void breakDiscClearBlocks() {
		if (this.level().isClientSide())
			return;
		BlockPos center = this.blockPosition();
		for (int dx = -1; dx <= 1; dx++) {
			for (int dy = -1; dy <= 1; dy++) {
				for (int dz = -1; dz <= 1; dz++) {
					BlockPos targetPos = center.offset(dx, dy, dz);
					BlockState state = this.level().getBlockState(targetPos);
					// Checks the 3×3×3 cube centred on the disc's block, and only blocks in the
					// rtc:disc_clear tag are broken, dropping nothing.
					if (state.is(TagKey.create(Registries.BLOCK, ResourceLocation.parse("rtc:disc_clear")))) {
						this.level().destroyBlock(targetPos, false);
					}
				}
			}
		}
	}

	private void maybeDropItem() {
		if (this.level().isClientSide())
			return;
		// Half of expired discs return the disc item.
		if (this.random.nextFloat() < 0.5f)
			this.spawnAtLocation(new ItemStack(RtcModItems.ITEM_DISC.get()));
	}

	@Override
	public boolean isInvulnerableTo(DamageSource source) {
		return true;
	}

	@Override
	public boolean removeWhenFarAway(double distanceToClosestPlayer) {
		return false;
	}

	@Override
	protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) {
	}

	@Override
	public void setNoGravity(boolean ignored) {
		super.setNoGravity(true);
	}

	@Override
	public void aiStep() {
		this.noPhysics = true;
		this.setNoGravity(true);
	}

	@Override
	public boolean isPushable() {
		return false;
	}

	// Ignore small client-side position corrections to keep the disc moving smoothly
	@Override
	public void lerpTo(double x, double y, double z, float yRot, float xRot, int steps) {
		// Bigger corrections still go through the normal interpolation.
		if (this.level().isClientSide() && this.position().distanceToSqr(x, y, z) < SMALL_SYNC_CORRECTION_SQR)
			return;
		super.lerpTo(x, y, z, yRot, xRot, steps);
	}

	public void lerpMotion(double x, double y, double z) {
		// Incoming velocity is rescaled to disc speed, and zero or near-zero updates are ignored,
		// so the client keeps its current motion.
		Vec3 motion = normalizedDiscMotion(new Vec3(x, y, z));
		if (motion != Vec3.ZERO)
			this.setDeltaMovement(motion);
	}


	@Override
	public boolean shouldRenderAtSqrDistance(double distance) {
		return true;
	}

	public static void init(RegisterSpawnPlacementsEvent event) {

	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.createMobAttributes();
		builder = builder.add(Attributes.MOVEMENT_SPEED, 1D);
		// The high health has no bearing on survival, because isInvulnerableTo always returns
		// true.
		builder = builder.add(Attributes.MAX_HEALTH, 1000);
		builder = builder.add(Attributes.FLYING_SPEED, 1D);
		return builder;
	}
}
