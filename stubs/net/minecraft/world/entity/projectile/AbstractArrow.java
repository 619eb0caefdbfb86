// Stand-in for the game's class net.minecraft.world.entity.projectile.AbstractArrow: a projectile that flies under
// gravity, hurts what it hits by its base damage and sticks in blocks.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
	public Pickup pickup = Pickup.DISALLOWED;
	protected boolean inGround;
	protected int inGroundTime;
	private double baseDamage = 2.0;
	private boolean critArrow;

	protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
		super(type, level);
	}

	protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level, ItemStack pickupItem, @Nullable ItemStack firedFromWeapon) {
		super(type, level);
		setPos(x, y, z);
	}

	protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level, ItemStack pickupItem, @Nullable ItemStack firedFromWeapon) {
		this(type, owner.getX(), owner.getEyeY() - 0.1, owner.getZ(), level, pickupItem, firedFromWeapon);
		setOwner(owner);
		if (owner instanceof net.minecraft.world.entity.player.Player)
			pickup = Pickup.ALLOWED;
	}

	protected abstract ItemStack getDefaultPickupItem();

	public void setBaseDamage(double damage) {
		baseDamage = damage;
	}

	public double getBaseDamage() {
		return baseDamage;
	}

	public void setCritArrow(boolean crit) {
		critArrow = crit;
	}

	public void setNoPhysics(boolean noPhysics) {
		this.noPhysics = noPhysics;
	}

	/**
	 * Flies one tick: the first block or entity on the way from here to here + motion is hit; then it moves and slows,
	 * and falls unless it has no gravity. Once in the ground it stays, counting inGroundTime.
	 */
	@Override
	public void tick() {
		super.tick();
		if (inGround) {
			inGroundTime++;
			if (inGroundTime >= 1200)
				discard();
			return;
		}
		inGroundTime = 0;
		Vec3 from = position();
		Vec3 to = from.add(getDeltaMovement());
		HitResult hit = noPhysics ? null : level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
		if (hit != null && hit.getType() != HitResult.Type.MISS)
			to = hit.getLocation();
		EntityHitResult entityHit = ProjectileUtil.getEntityHitResult(level(), this, from, to, getBoundingBox().expandTowards(to.subtract(from)).inflate(1.0), this::canHitEntity);
		if (entityHit != null)
			hit = entityHit;
		if (hit != null && hit.getType() != HitResult.Type.MISS && !isRemoved()) {
			onHit(hit);
			hasImpulse = true;
		}
		if (isRemoved() || inGround)
			return;
		Vec3 motion = getDeltaMovement();
		setPos(getX() + motion.x, getY() + motion.y, getZ() + motion.z);
		float drag = isInWater() ? 0.6F : 0.99F;
		motion = motion.scale(drag);
		if (!isNoGravity() && !noPhysics)
			motion = motion.subtract(0.0, 0.05, 0.0);
		setDeltaMovement(motion);
		setYRot((float) (Mth.atan2(motion.x, motion.z) * Mth.RAD_TO_DEG));
		setXRot((float) (Mth.atan2(motion.y, motion.horizontalDistance()) * Mth.RAD_TO_DEG));
	}

	/** Hurts the entity by the base damage times the speed (rounded up); bounces back when the hit does not take. */
	@Override
	protected void onHitEntity(EntityHitResult result) {
		Entity target = result.getEntity();
		int damage = Mth.ceil(getDeltaMovement().length() * baseDamage);
		if (critArrow)
			damage += random.nextInt(damage / 2 + 2);
		Entity owner = getOwner();
		DamageSource source = damageSources().arrow(this, owner != null ? owner : this);
		if (target.hurt(source, damage)) {
			if (target instanceof LivingEntity living) {
				doKnockback(living, source);
				doPostHurtEffects(living);
			}
			discard();
		} else {
			setDeltaMovement(getDeltaMovement().scale(-0.1));
		}
	}

	/** Sticks in the block at the point of impact. */
	@Override
	protected void onHitBlock(BlockHitResult result) {
		Vec3 back = getDeltaMovement().normalize().scale(0.05);
		setPos(result.getLocation().subtract(back));
		setDeltaMovement(Vec3.ZERO);
		inGround = true;
		critArrow = false;
	}

	/** Knockback of the firing weapon's enchantment; none here. */
	protected void doKnockback(LivingEntity target, DamageSource source) {
	}

	protected void doPostHurtEffects(LivingEntity target) {
	}

	public enum Pickup {
		DISALLOWED, ALLOWED, CREATIVE_ONLY
	}
}
