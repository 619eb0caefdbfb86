/*
 * Ties the flashbang item to a grenade entity whose behaviour otherwise comes entirely from
 * BaseGrenadeProjectileEntity; the only override is getItem, which reports the item stack.
 */
package net.mcreator.rtc.entity;

import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Thrown flashbang; GrenadeController runs its flash on detonation.
 */
public class FlashbangProjectileEntity extends BaseGrenadeProjectileEntity {
	/**
	 * Built once when the class loads, so every flashbang entity returns this same stack from
	 * getItem.
	 */
	public static final ItemStack PROJECTILE_ITEM = new ItemStack(RtcModItems.ITEM_FLASHBANG.get());

	public FlashbangProjectileEntity(EntityType<? extends FlashbangProjectileEntity> type, Level world) {
		super(type, world);
	}

	@Override
	public ItemStack getItem() {
		return PROJECTILE_ITEM;
	}
}
