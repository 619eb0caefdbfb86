/*
 * Acid variant of the grenade. All flight, bounce and detonation handling comes from
 * BaseGrenadeProjectileEntity, and only the item stack it reports differs.
 */
package net.mcreator.rtc.entity;

import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Thrown acid grenade; GrenadeController spills its acid on detonation.
 */
public class AcidGrenadeProjectileEntity extends BaseGrenadeProjectileEntity {
	/**
	 * Built once when the class loads and returned by every instance.
	 */
	public static final ItemStack PROJECTILE_ITEM = new ItemStack(RtcModItems.ACID_GRENADE.get());

	public AcidGrenadeProjectileEntity(EntityType<? extends AcidGrenadeProjectileEntity> type, Level world) {
		super(type, world);
	}

	/**
	 * Replaces the base grenade's stack, so this projectile reports the acid grenade item instead
	 * of the base one.
	 */
	@Override
	public ItemStack getItem() {
		return PROJECTILE_ITEM;
	}
}
