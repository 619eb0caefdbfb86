/*
 * A bullet projectile built on the vanilla arrow, fired by a spidertron through
 * shootFromSpidertron, which spawns it at a muzzle point and aims it. Vanilla gravity is switched
 * off and tick applies the bullet's own drag and drop each tick instead. It is discarded once it
 * outlives its life span or stays stuck for more than one tick. On the server, a block hit first
 * tries to smash a soft block and fly on, then tries to ricochet, and otherwise removes the
 * bullet. The flight direction used for drawing the tracer is kept in three synced floats, written
 * on the server and read by the renderer through getVisualDirection.
 */
package net.mcreator.rtc.entity;

import javax.annotation.Nullable;

import net.mcreator.rtc.init.RtcModEntities;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * The ItemSupplier interface is applied only on the client dist, matching the client-only getItem
 * below.
 */
@OnlyIn(value = Dist.CLIENT, _interface = ItemSupplier.class)
public class ProjSpidertronMinigunBulletEntity extends AbstractArrow implements ItemSupplier {
	/**
	 * One shared stack serves as the arrow's item and as what getItem renders;
	 * getDefaultPickupItem returns empty, so nothing is picked up.
	 */
	public static final ItemStack PROJECTILE_ITEM = new ItemStack(RtcModItems.PROJECTILE_FRAGMENTATION.get());

	/**
	 * The X, Y and Z of a unit vector, set at firing, at block break-through and at ricochet, so
	 * clients can draw the tracer along the current path.
	 */
	private static final EntityDataAccessor<Float> DATA_VISUAL_DIR_X = SynchedEntityData.defineId(ProjSpidertronMinigunBulletEntity.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Float> DATA_VISUAL_DIR_Y = SynchedEntityData.defineId(ProjSpidertronMinigunBulletEntity.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Float> DATA_VISUAL_DIR_Z = SynchedEntityData.defineId(ProjSpidertronMinigunBulletEntity.class, EntityDataSerializers.FLOAT);

	/**
	 * tick discards once tickCount exceeds 58, and getTracerAlpha fades the tracer out over the
	 * last 10 of these ticks.
	 */
	private static final int MAX_LIFE_TICKS = 58;
	private static final int MAX_RICOCHETS = 2;
	private static final float DEFAULT_DAMAGE = 4.5F;
	/**
	 * Applied each tick in tick(): a velocity of (2, 0, 0) becomes (1.992, -0.006, 0).
	 */
	private static final double DRAG = 0.996D;
	private static final double BULLET_GRAVITY = 0.006D;
	/**
	 * This is the speed in blocks per tick below which no block is broken; blockBreakChance also
	 * subtracts it to work out the speed bonus.
	 */
	private static final double MIN_BLOCK_BREAK_SPEED = 1.55D;

	/**
	 * Bounces already made; tryRicochet refuses once this reaches MAX_RICOCHETS.
	 */
	private int ricochets;

	public ProjSpidertronMinigunBulletEntity(EntityType<? extends ProjSpidertronMinigunBulletEntity> type, Level world) {
		super(type, world);
		this.configureBullet();
	}

	public ProjSpidertronMinigunBulletEntity(EntityType<? extends ProjSpidertronMinigunBulletEntity> type, double x, double y, double z, Level world,
			@Nullable ItemStack firedFromWeapon) {
		super(type, x, y, z, world, PROJECTILE_ITEM, firedFromWeapon);
		this.configureBullet();
	}

	public ProjSpidertronMinigunBulletEntity(EntityType<? extends ProjSpidertronMinigunBulletEntity> type, LivingEntity entity, Level world,
			@Nullable ItemStack firedFromWeapon) {
		super(type, entity, world, PROJECTILE_ITEM, firedFromWeapon);
		this.configureBullet();
	}

	/**
	 * Each constructor calls this. shootFromSpidertron then overrides the damage and sets several
	 * of the same flags again.
	 */
	private void configureBullet() {
		this.pickup = AbstractArrow.Pickup.DISALLOWED;
		this.setBaseDamage(DEFAULT_DAMAGE);
		this.setCritArrow(false);
		this.setSilent(true);
		this.setNoGravity(true);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(DATA_VISUAL_DIR_X, 0.0F);
		builder.define(DATA_VISUAL_DIR_Y, 0.0F);
		// The default points along +Z, the same fallback setVisualDirection writes for a zero
		// vector.
		builder.define(DATA_VISUAL_DIR_Z, 1.0F);
	}

	@OnlyIn(Dist.CLIENT)
	@Override
	public ItemStack getItem() {
		return PROJECTILE_ITEM;
	}

	@Override
	protected ItemStack getDefaultPickupItem() {
		return ItemStack.EMPTY;
	}

	@Override
	protected void doPostHurtEffects(LivingEntity entity) {
		super.doPostHurtEffects(entity);
		// Clamped so that an entity with no stuck arrows stays at zero.
		entity.setArrowCount(Math.max(0, entity.getArrowCount() - 1));
	}

	@Override
	protected void onHitEntity(EntityHitResult result) {
		Entity entity = result.getEntity();
		// A hit on the owner's own leg returns before discard, so the bullet keeps flying.
		if (this.isOwnSpidertronLeg(entity))
			return;

		Entity owner = this.getOwner();
		// A dragon part resolves to the whole dragon, while a direct hit on the dragon body yields
		// null and deals no damage.
		LivingEntity living = resolveLivingTarget(entity);
		if (!this.level().isClientSide && living != null && living != owner) {
			// Nullstiller treff-usaarbarhet slik at raske skudd ikke blir slukt.
			living.invulnerableTime = 0;
			// Damage goes to the entity actually struck, which can be a dragon part. The dragon is
			// hurt through an explosion source with no cause, and every other target through an
			// arrow source naming this bullet and its owner.
			entity.hurt(living instanceof EnderDragon
					? this.damageSources().explosion(null)
					: this.damageSources().arrow(this, owner), (float) this.getBaseDamage());
			// Also cleared after the call, because hurt sets a new invulnerability window that
			// would block the next round of a burst.
			living.invulnerableTime = 0;
		}

		// Any hit that gets past the leg check ends the bullet, whether or not damage was dealt,
		// on both client and server.
		this.discard();
	}

	private static LivingEntity resolveLivingTarget(Entity entity) {
		if (entity instanceof EnderDragonPart part)
			return part.parentMob;
		if (entity instanceof EnderDragon)
			return null;
		return entity instanceof LivingEntity living ? living : null;
	}

	@Override
	protected boolean canHitEntity(Entity entity) {
		return !this.isOwnSpidertronLeg(entity) && super.canHitEntity(entity);
	}

	/**
	 * This is true only when the owner is a spidertron and the entity is a leg hitbox owned by
	 * that same spidertron. A null entity or any other owner gives false.
	 */
	private boolean isOwnSpidertronLeg(@Nullable Entity entity) {
		Entity owner = this.getOwner();
		return owner instanceof EntitySpidertronEntity spidertron
				&& entity instanceof EntitySpidertronLegHitboxEntity hitbox
				&& hitbox.isOwnedBy(spidertron);
	}

	@Override
	protected void onHitBlock(BlockHitResult result) {
		// Only the server decides between breaking, bouncing and discarding.
		if (this.level().isClientSide)
			return;

		// Myke blokker kan knuses, ellers kan kula sprette; ellers forsvinner den.
		Vec3 velocity = this.getDeltaMovement();
		if (this.tryBreakSoftBlock(result, velocity))
			return;
		if (this.tryRicochet(result, velocity))
			return;
		this.discard();
	}

	/**
	 * Returns true when the block was destroyed and the bullet carries on. Air, blocks with block
	 * entities and unbreakable blocks (negative hardness) are always rejected, as are blocks with
	 * hardness of at least 18 or resistance of at least 80. Otherwise a random roll against
	 * blockBreakChance decides.
	 */
	private boolean tryBreakSoftBlock(BlockHitResult result, Vec3 velocity) {
		double speed = velocity.length();
		if (speed < MIN_BLOCK_BREAK_SPEED)
			return false;
		BlockPos pos = result.getBlockPos();
		BlockState state = this.level().getBlockState(pos);
		if (state.isAir() || state.hasBlockEntity())
			return false;
		float hardness = state.getDestroySpeed(this.level(), pos);
		if (hardness < 0.0F)
			return false;
		float resistance = state.getBlock().getExplosionResistance();
		if (hardness >= 18.0F || resistance >= 80.0F)
			return false;
		double chance = blockBreakChance(hardness, resistance, speed);
		if (this.random.nextDouble() > chance)
			return false;

		Vec3 direction = velocity.normalize();
		this.setVisualDirection(direction);
		// The block is destroyed without drops, with this bullet as the breaking entity.
		this.level().destroyBlock(pos, false, this);
		// The bullet is pushed 0.16 past the hit point along its flight, so the next tick starts
		// beyond the broken block.
		this.setPos(result.getLocation().add(direction.scale(0.16D)));
		// For example, at speed 2.0 through hardness 0.5 the bullet keeps 2.0 × 0.78 = 1.56, and
		// it never drops below 0.95.
		this.setDeltaMovement(direction.scale(Math.max(0.95D, speed * blockPenetrationRetainedSpeed(hardness))));
		// Clearing the stuck state lets the arrow logic treat the bullet as flying again.
		this.inGround = false;
		this.inGroundTime = 0;
		this.hasImpulse = true;
		return true;
	}

	/**
	 * The base chance falls with hardness, gets a bonus for speed and is cut by resistance. For
	 * hardness 1.5, resistance 6 and speed 2.2: base 0.30, boost (2.2 − 1.55) / 5.5 = 0.118,
	 * penalty 1 / (1 + 4/5) = 0.556, giving about 0.232.
	 */
	private static double blockBreakChance(float hardness, float resistance, double speed) {
		double base;
		if (hardness <= 0.25F)
			base = 0.86D;
		else if (hardness <= 0.7F)
			base = 0.58D;
		else if (hardness <= 1.5F)
			base = 0.30D;
		else if (hardness <= 2.5F)
			base = 0.17D;
		else if (hardness <= 5.0F)
			base = 0.065D;
		else
			base = 0.006D;

		// The bonus reaches its cap of 0.12 at a speed of about 2.21.
		double speedBoost = Mth.clamp((speed - MIN_BLOCK_BREAK_SPEED) / 5.5D, 0.0D, 0.12D);
		double resistancePenalty = 1.0D / (1.0D + Math.max(0.0D, resistance - 2.0D) / 5.0D);
		// The extra tiers cut the chance to 35% from resistance 12 and to 10% from resistance 30.
		if (resistance >= 30.0F)
			resistancePenalty *= 0.10D;
		else if (resistance >= 12.0F)
			resistancePenalty *= 0.35D;
		// Even the softest, fastest case is capped at an 88% chance.
		return Mth.clamp((base + speedBoost) * resistancePenalty, 0.0D, 0.88D);
	}

	/**
	 * This is the fraction of speed kept after breaking through. It shrinks with hardness and
	 * stays at 0.42 for anything harder than 2.5.
	 */
	private static double blockPenetrationRetainedSpeed(float hardness) {
		if (hardness <= 0.25F)
			return 0.88D;
		if (hardness <= 0.7F)
			return 0.78D;
		if (hardness <= 1.5F)
			return 0.66D;
		if (hardness <= 2.5F)
			return 0.54D;
		return 0.42D;
	}

	/**
	 * A bounce needs fewer than MAX_RICOCHETS earlier bounces and a speed of at least 1.35. It
	 * returns true when the bullet was redirected.
	 */
	private boolean tryRicochet(BlockHitResult result, Vec3 velocity) {
		double speed = velocity.length();
		if (this.ricochets >= MAX_RICOCHETS || speed < 1.35D)
			return false;
		Direction direction = result.getDirection();
		Vec3 normal = new Vec3(direction.getStepX(), direction.getStepY(), direction.getStepZ());
		Vec3 incoming = velocity.normalize();
		// This is the absolute cosine between the flight and the face normal: 0 for a grazing hit,
		// 1 for a head-on hit. For example, 0.15 gives a 24% chance.
		double incidence = Math.abs(incoming.dot(normal));

		// Flate treffvinkler spretter oftere enn rette treff.
		double chance = incidence < 0.20D ? 0.24D : incidence < 0.36D ? 0.13D : 0.035D;
		if (this.random.nextDouble() > chance)
			return false;

		// Mirror reflection d − 2(d·n)n: incoming (0.8, −0.6, 0) on a top face (0, 1, 0) leaves as
		// (0.8, 0.6, 0).
		Vec3 reflected = incoming.subtract(normal.scale(2.0D * incoming.dot(normal)));
		// Up to ±0.0275 of jitter is added on each axis, then the vector is renormalised.
		reflected = reflected.add(randomSpread(this.random, 0.055D)).normalize();
		this.setVisualDirection(reflected);
		// The bullet keeps a random 62–78% of its speed, with a floor of 1.15.
		double retainedSpeed = Math.max(1.15D, speed * (0.62D + this.random.nextDouble() * 0.16D));
		this.ricochets++;
		// Lifting the bullet 0.09 off the face along the normal keeps it from colliding with the
		// same face straight away.
		this.setPos(result.getLocation().add(normal.scale(0.09D)));
		this.setDeltaMovement(reflected.scale(retainedSpeed));
		this.inGround = false;
		this.inGroundTime = 0;
		float pitch = 0.86F + this.random.nextFloat() * 0.36F;
		// Passing a null player means every nearby listener hears the sound; the pitch ranges from
		// 0.86 to 1.22.
		this.level().playSound(null, result.getLocation().x, result.getLocation().y, result.getLocation().z, RtcModSounds.BULLET_RIC.get(),
				SoundSource.HOSTILE, 2.15F, pitch);
		return true;
	}

	/**
	 * Each axis is uniform in [−amount/2, amount/2).
	 */
	private static Vec3 randomSpread(RandomSource random, double amount) {
		return new Vec3((random.nextDouble() - 0.5D) * amount, (random.nextDouble() - 0.5D) * amount,
				(random.nextDouble() - 0.5D) * amount);
	}

	@Override
	public void tick() {
		super.tick();
		// After super.tick has moved the bullet, it is removed past its life span or after more
		// than one tick lodged in a block.
		if (this.tickCount > MAX_LIFE_TICKS || this.inGroundTime > 1) {
			this.discard();
			return;
		}

		Vec3 velocity = this.getDeltaMovement();
		// The custom drag and drop apply only while vanilla gravity is off; in water or bubbles
		// the drag is the much stronger 0.86.
		if (this.isNoGravity()) {
			double drag = this.isInWaterOrBubble() ? 0.86D : DRAG;
			// Egen luftmotstand og kulefall i stedet for vanlig tyngdekraft.
			this.setDeltaMovement(velocity.x * drag, velocity.y * drag - BULLET_GRAVITY, velocity.z * drag);
		}
	}

	@Override
	public boolean shouldRender(double x, double y, double z) {
		// Always rendered, whatever the distance.
		return true;
	}

	/**
	 * The tracer fades in over 2 ticks and out over the last 10. At age 1 the alpha is 0.5, at age
	 * 53 it is 0.5, and past 58 it is 0.
	 */
	public float getTracerAlpha(float partialTick) {
		float age = this.tickCount + partialTick;
		float fadeIn = Math.min(1.0F, age / 2.0F);
		float fadeOut = Math.min(1.0F, (MAX_LIFE_TICKS - age) / 10.0F);
		return Math.max(0.0F, Math.min(fadeIn, fadeOut));
	}

	/**
	 * If the synced vector is near zero, this falls back to the current velocity, and then to +Z.
	 */
	public Vec3 getVisualDirection() {
		Vec3 visualDirection = new Vec3(this.entityData.get(DATA_VISUAL_DIR_X), this.entityData.get(DATA_VISUAL_DIR_Y),
				this.entityData.get(DATA_VISUAL_DIR_Z));
		if (visualDirection.lengthSqr() < 0.0001D) {
			Vec3 velocity = this.getDeltaMovement();
			return velocity.lengthSqr() < 0.0001D ? new Vec3(0.0D, 0.0D, 1.0D) : velocity.normalize();
		}
		return visualDirection.normalize();
	}

	private void setVisualDirection(Vec3 direction) {
		// A near-zero vector is stored as +Z; the result is narrowed to floats for syncing.
		Vec3 normalized = direction.lengthSqr() < 0.0001D ? new Vec3(0.0D, 0.0D, 1.0D) : direction.normalize();
		this.entityData.set(DATA_VISUAL_DIR_X, (float) normalized.x);
		this.entityData.set(DATA_VISUAL_DIR_Y, (float) normalized.y);
		this.entityData.set(DATA_VISUAL_DIR_Z, (float) normalized.z);
	}

	/**
	 * The visual direction comes from the requested direction before shoot adds its inaccuracy
	 * spread. The damage argument replaces DEFAULT_DAMAGE, and the bullet is added to the world
	 * before it is returned.
	 */
	public static ProjSpidertronMinigunBulletEntity shootFromSpidertron(Level world, LivingEntity owner, Vec3 muzzle, Vec3 direction,
			RandomSource random, float speed, double damage, float inaccuracy) {
		ProjSpidertronMinigunBulletEntity bullet = new ProjSpidertronMinigunBulletEntity(
				RtcModEntities.PROJ_SPIDERTRON_MINIGUN_BULLET.get(), muzzle.x, muzzle.y, muzzle.z, world, null);
		bullet.setVisualDirection(direction);
		bullet.setOwner(owner);
		bullet.setBaseDamage(damage);
		bullet.setCritArrow(false);
		bullet.pickup = AbstractArrow.Pickup.DISALLOWED;
		bullet.shoot(direction.x, direction.y, direction.z, speed, inaccuracy);
		bullet.setNoGravity(true);
		bullet.setSilent(true);
		world.addFreshEntity(bullet);
		return bullet;
	}
}
