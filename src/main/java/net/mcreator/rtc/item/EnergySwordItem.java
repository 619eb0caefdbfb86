/*
 * Netherite-tier sword that hands each struck entity, its level, its position and the stack to a
 * procedure after the normal hit handling.
 */
package net.mcreator.rtc.item;

import net.mcreator.rtc.procedures.EnergySwordLivingEntityIsHitWithItemProcedure;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;

/**
 * Netherite-tier sword; every hit arcs lightning from the struck entity to nearby ones.
 */
public class EnergySwordItem extends SwordItem {
	public EnergySwordItem() {
		super(Tiers.NETHERITE, new Item.Properties().fireResistant().rarity(Rarity.EPIC).attributes(SwordItem.createAttributes(Tiers.NETHERITE, 3, -2.4f)));
	}

	@Override
	public boolean hurtEnemy(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
		// The base result is captured before the procedure runs and returned as is.
		boolean retval = super.hurtEnemy(itemstack, entity, sourceentity);
		EnergySwordLivingEntityIsHitWithItemProcedure.execute(entity.level(), entity.getX(), entity.getY(), entity.getZ(), entity, itemstack);
		return retval;
	}
}
