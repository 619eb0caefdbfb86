/*
 * Gives a small potassium fragment projectile its ingot sprite. Flight, hits and removal come from
 * RtcItemProjectileEntity. The positional constructor spawns the fragment at the given coordinates
 * with the stack of the weapon that fired it, which may be null.
 */
package net.mcreator.rtc.entity;

import javax.annotation.Nullable;

import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Burning potassium fragment thrown off when an ingot reacts with water.
 */
public class PotassiumFragementProjectileEntity extends RtcItemProjectileEntity {
	/**
	 * One stack is shared by every fragment, so changing its count or data changes what all of
	 * them show.
	 */
	public static final ItemStack PROJECTILE_ITEM = new ItemStack(RtcModItems.POTASSIUM_INGOT.get());

	public PotassiumFragementProjectileEntity(EntityType<? extends PotassiumFragementProjectileEntity> type, Level world) {
		super(type, world);
	}

	public PotassiumFragementProjectileEntity(EntityType<? extends PotassiumFragementProjectileEntity> type, double x, double y, double z, Level world, @Nullable ItemStack firedFromWeapon) {
		super(type, x, y, z, world, firedFromWeapon);
	}

	@Override
	public ItemStack getItem() {
		return PROJECTILE_ITEM;
	}
}
