/*
 * Supplies the white phosphorus grenade item as the sprite; everything else is inherited from
 * BaseGrenadeProjectileEntity.
 */
package net.mcreator.rtc.entity;

import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Thrown white phosphorus grenade; GrenadeController spreads its burning phosphorus on detonation.
 */
public class WhitePhosphorusGrenadeProjectileEntity extends BaseGrenadeProjectileEntity {
	/**
	 * One stack is shared by all instances, so it must not be modified.
	 */
	public static final ItemStack PROJECTILE_ITEM = new ItemStack(RtcModItems.ITEM_WHITE_PHOSPHORUS_GRENADE.get());

	public WhitePhosphorusGrenadeProjectileEntity(EntityType<? extends WhitePhosphorusGrenadeProjectileEntity> type, Level world) {
		super(type, world);
	}

	@Override
	public ItemStack getItem() {
		return PROJECTILE_ITEM;
	}
}
