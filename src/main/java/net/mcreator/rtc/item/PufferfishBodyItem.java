/*
 * Food giving 2 hunger and 0.4 saturation (2 times 0.1 times 2); no effects are attached here.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;

/**
 * Raw pufferfish meat.
 */
public class PufferfishBodyItem extends Item {
	public PufferfishBodyItem() {
		super(new Item.Properties().food(new FoodProperties.Builder().nutrition(2).saturationModifier(0.1f).build()));
	}
}
