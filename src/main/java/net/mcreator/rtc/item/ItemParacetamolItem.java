package net.mcreator.rtc.item;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;

/**
 * Painkiller tablet: always edible, gives no food and has no effect of its own.
 */
public class ItemParacetamolItem extends Item {
	public ItemParacetamolItem() {
		super(new Item.Properties().food((new FoodProperties.Builder()).nutrition(0).saturationModifier(0f).alwaysEdible().build()));
	}
}
