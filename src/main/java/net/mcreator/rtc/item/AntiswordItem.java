/*
 * Netherite-tier sword that runs an extra procedure on every hit, after the normal hit handling.
 * The procedure receives the struck entity's level, its position, the entity itself and the stack.
 */
package net.mcreator.rtc.item;

import net.mcreator.rtc.procedures.AntiswordLivingEntityIsHitWithItemProcedure;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;

/**
 * Netherite-tier sword; every hit leaves negative energy on the struck entity and arcs it to
 * nearby ones.
 */
public class AntiswordItem extends SwordItem {
	public AntiswordItem() {
		// Attack bonus 3 and speed modifier -2.4f are applied on top of the netherite tier's own
		// values by createAttributes.
		super(Tiers.NETHERITE, new Item.Properties().fireResistant().rarity(Rarity.EPIC).attributes(SwordItem.createAttributes(Tiers.NETHERITE, 3, -2.4f)));
	}

	@Override
	public boolean hurtEnemy(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
		// The base result is captured first and returned unchanged, so the procedure cannot alter
		// whether the hit counts.
		boolean retval = super.hurtEnemy(itemstack, entity, sourceentity);
		AntiswordLivingEntityIsHitWithItemProcedure.execute(entity.level(), entity.getX(), entity.getY(), entity.getZ(), entity, itemstack);
		return retval;
	}
}
