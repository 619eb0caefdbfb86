package net.mcreator.rtc.entity;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Shared base of the mod's plain item projectiles: drawn as the item getItem returns, never picked
 * up, and removed once they come to rest in a block.
 */
public abstract class RtcItemProjectileEntity extends AbstractArrow implements ItemSupplier {
	protected RtcItemProjectileEntity(EntityType<? extends RtcItemProjectileEntity> type, Level world) {
		super(type, world);
	}

	protected RtcItemProjectileEntity(EntityType<? extends RtcItemProjectileEntity> type, double x, double y, double z, Level world, @Nullable ItemStack firedFromWeapon) {
		super(type, x, y, z, world, ItemStack.EMPTY, firedFromWeapon);
	}

	@Override
	protected ItemStack getDefaultPickupItem() {
		return ItemStack.EMPTY;
	}

	@Override
	protected void doPostHurtEffects(LivingEntity entity) {
		super.doPostHurtEffects(entity);
		// No stuck arrow is left on the target.
		entity.setArrowCount(entity.getArrowCount() - 1);
	}

	@Override
	public void tick() {
		super.tick();
		flyingTick();
		if (this.inGround)
			this.discard();
	}

	/**
	 * Runs each tick after the arrow movement, before a projectile at rest is removed.
	 */
	protected void flyingTick() {
	}
}
