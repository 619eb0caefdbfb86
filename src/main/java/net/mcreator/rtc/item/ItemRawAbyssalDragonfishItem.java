package net.mcreator.rtc.item;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;

/**
 * Raw meat dropped by an Azuran creature; edible like raw fish.
 */
public class ItemRawAbyssalDragonfishItem extends Item {
	public ItemRawAbyssalDragonfishItem() {
		super(new Item.Properties().food((new FoodProperties.Builder()).nutrition(2).saturationModifier(0.1f).build()));
	}
}
