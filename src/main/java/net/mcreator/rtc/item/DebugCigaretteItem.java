/*
 * Item with no use action whose only behaviour is a hit hook. After the base hurtEnemy runs, the
 * struck entity is passed to a procedure and the base result is returned unchanged.
 */
package net.mcreator.rtc.item;

import net.mcreator.rtc.procedures.DebugCigaretteLivingEntityIsHitWithItemProcedure;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Debug item: hitting an entity with it starts that entity's smoking ticks.
 */
public class DebugCigaretteItem extends Item {
	public DebugCigaretteItem() {
		super(new Item.Properties());
	}

	@Override
	public boolean hurtEnemy(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
		boolean retval = super.hurtEnemy(itemstack, entity, sourceentity);
		DebugCigaretteLivingEntityIsHitWithItemProcedure.execute(entity);
		return retval;
	}
}
