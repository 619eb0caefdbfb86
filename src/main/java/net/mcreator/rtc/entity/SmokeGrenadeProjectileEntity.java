/*
 * Supplies the smoke grenade item as the sprite and inherits everything else from
 * BaseGrenadeProjectileEntity.
 */
package net.mcreator.rtc.entity;

import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Thrown smoke grenade; GrenadeController releases its smoke on detonation.
 */
public class SmokeGrenadeProjectileEntity extends BaseGrenadeProjectileEntity {
	/**
	 * One stack is shared by every instance, so it must be left unchanged.
	 */
	public static final ItemStack PROJECTILE_ITEM = new ItemStack(RtcModItems.ITEM_SMOKE_GRENADE.get());

	public SmokeGrenadeProjectileEntity(EntityType<? extends SmokeGrenadeProjectileEntity> type, Level world) {
		super(type, world);
	}

	@Override
	public ItemStack getItem() {
		return PROJECTILE_ITEM;
	}
}
