/*
 * Ties the impact grenade item to a BaseGrenadeProjectileEntity; all other behaviour is inherited,
 * and the only override is getItem.
 */
package net.mcreator.rtc.entity;

import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Impact grenade; GrenadeController detonates it on its first contact instead of bouncing.
 */
public class ImpactGrenadeProjectileEntity extends BaseGrenadeProjectileEntity {
	/**
	 * Built once when the class loads, and the same instance is returned by getItem for every
	 * impact grenade.
	 */
	public static final ItemStack PROJECTILE_ITEM = new ItemStack(RtcModItems.ITEM_IMPACT_GRENADE.get());

	public ImpactGrenadeProjectileEntity(EntityType<? extends ImpactGrenadeProjectileEntity> type, Level world) {
		super(type, world);
	}

	@Override
	public ItemStack getItem() {
		return PROJECTILE_ITEM;
	}
}
