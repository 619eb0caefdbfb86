/*
 * Food item restoring 5 hunger points with saturation modifier 0.6f, and no other effects.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;

/**
 * Cooked pufferfish meat.
 */
public class CookedPufferfishItem extends Item {
	public CookedPufferfishItem() {
		super(new Item.Properties().food(new FoodProperties.Builder().nutrition(5).saturationModifier(0.6f).build()));
	}
}
