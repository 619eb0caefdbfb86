/*
 * Defines a plain item: default properties, stacks of 64, and no overrides.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

public class CalciumGemItem extends Item {
	public CalciumGemItem() {
		super(new Item.Properties());
	}
}
