/*
 * Supplies the tear gas grenade item as the sprite and inherits all other behaviour from
 * BaseGrenadeProjectileEntity.
 */
package net.mcreator.rtc.entity;

import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Thrown tear gas grenade; GrenadeController releases its gas on detonation.
 */
public class TearGasGrenadeProjectileEntity extends BaseGrenadeProjectileEntity {
	/**
	 * Shared by every instance, so it must stay unmodified.
	 */
	public static final ItemStack PROJECTILE_ITEM = new ItemStack(RtcModItems.ITEM_TEAR_GAS_GRENADE.get());

	public TearGasGrenadeProjectileEntity(EntityType<? extends TearGasGrenadeProjectileEntity> type, Level world) {
		super(type, world);
	}

	@Override
	public ItemStack getItem() {
		return PROJECTILE_ITEM;
	}
}
