/*
 * Ties the incendiary grenade item to a BaseGrenadeProjectileEntity, overriding only getItem and
 * inheriting everything else.
 */
package net.mcreator.rtc.entity;

import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Thrown incendiary grenade; GrenadeController sets its fire on detonation.
 */
public class IncendiaryGrenadeProjectileEntity extends BaseGrenadeProjectileEntity {
	/**
	 * This single shared stack is created at class load and returned by every instance.
	 */
	public static final ItemStack PROJECTILE_ITEM = new ItemStack(RtcModItems.INCENDIARY_GRENADE.get());

	public IncendiaryGrenadeProjectileEntity(EntityType<? extends IncendiaryGrenadeProjectileEntity> type, Level world) {
		super(type, world);
	}

	@Override
	public ItemStack getItem() {
		return PROJECTILE_ITEM;
	}
}
