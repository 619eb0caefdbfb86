/*
 * Ties the fragmentation grenade item to a BaseGrenadeProjectileEntity and adds one step to entity
 * hits. The inherited hit handling always runs first. Then a separate procedure runs, but only
 * when the struck entity is living.
 */
package net.mcreator.rtc.entity;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.procedures.FragmentationGrenadeProjectileProjectileHitsLivingEntityProcedure;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

/**
 * Thrown fragmentation grenade; GrenadeController bursts it into fragments on detonation.
 */
public class FragmentationGrenadeProjectileEntity extends BaseGrenadeProjectileEntity {
	/**
	 * Built once when the class loads and shared by every instance through getItem.
	 */
	public static final ItemStack PROJECTILE_ITEM = new ItemStack(RtcModItems.ITEM_FRAGMENTATION_GRENADE.get());

	public FragmentationGrenadeProjectileEntity(EntityType<? extends FragmentationGrenadeProjectileEntity> type, Level world) {
		super(type, world);
	}

	@Override
	public ItemStack getItem() {
		return PROJECTILE_ITEM;
	}

	@Override
	protected void onHitEntity(EntityHitResult result) {
		super.onHitEntity(result);
		// Non-living targets get only the base handling. The procedure takes no arguments, so it
		// learns nothing about the target or this grenade from this call.
		if (result.getEntity() instanceof LivingEntity)
			FragmentationGrenadeProjectileProjectileHitsLivingEntityProcedure.execute();
	}
}
