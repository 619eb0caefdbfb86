/*
 * Defines a plain item: default properties, stacks of 64, and no overridden behaviour.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

public class GermaniumAlloyItem extends Item {
	public GermaniumAlloyItem() {
		super(new Item.Properties());
	}
}
