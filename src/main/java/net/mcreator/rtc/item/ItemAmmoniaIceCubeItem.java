package net.mcreator.rtc.item;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;

/**
 * Edible frozen chip, listed with the foods; no procedure is tied to eating it.
 */
public class ItemAmmoniaIceCubeItem extends Item {
	public ItemAmmoniaIceCubeItem() {
		super(new Item.Properties().food(new FoodProperties.Builder().nutrition(0).saturationModifier(0f).alwaysEdible().build()));
	}
}
