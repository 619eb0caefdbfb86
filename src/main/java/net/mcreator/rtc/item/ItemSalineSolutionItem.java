package net.mcreator.rtc.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Bottled saline solution, harmless to drink. What it does to thirst is its FoodThirstValues entry.
 */
public class ItemSalineSolutionItem extends BottledDrinkItem {
	public ItemSalineSolutionItem() {
		super(0, 0, 0);
	}

	@Override
	protected void drink(Level world, LivingEntity entity) {
	}
}
