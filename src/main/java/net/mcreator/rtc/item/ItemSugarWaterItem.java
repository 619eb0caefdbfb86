package net.mcreator.rtc.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Bottled sugar water, harmless to drink. What it does to thirst is its FoodThirstValues entry.
 */
public class ItemSugarWaterItem extends BottledDrinkItem {
	public ItemSugarWaterItem() {
		super(0, 0, 0);
	}

	@Override
	protected void drink(Level world, LivingEntity entity) {
	}
}
