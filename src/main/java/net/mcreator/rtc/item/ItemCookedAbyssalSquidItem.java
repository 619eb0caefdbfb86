/*
 * Food restoring 6 hunger, with modifier 0.6 giving 6 × 0.6 × 2 = 7.2 saturation.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;

/**
 * Cooked Azura creature meat.
 */
public class ItemCookedAbyssalSquidItem extends Item {
	public ItemCookedAbyssalSquidItem() {
		super(new Item.Properties().food(new FoodProperties.Builder().nutrition(6).saturationModifier(0.6f).build()));
	}
}
