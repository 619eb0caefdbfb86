package net.mcreator.rtc.item;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;

/**
 * Swallowable pill with no effect of its own; no procedure is tied to it.
 */
public class ItemBupropionPillItem extends Item {
	public ItemBupropionPillItem() {
		super(new Item.Properties().food(new FoodProperties.Builder().nutrition(0).saturationModifier(0f).alwaysEdible().build()));
	}
}
