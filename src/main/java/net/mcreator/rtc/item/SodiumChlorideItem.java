package net.mcreator.rtc.item;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;

/**
 * Edible salt crystal; FoodThirstValues lists it at -10 (salt) among the foods.
 */
public class SodiumChlorideItem extends Item {
	public SodiumChlorideItem() {
		super(new Item.Properties().food(new FoodProperties.Builder().nutrition(0).saturationModifier(0f).alwaysEdible().build()));
	}
}
