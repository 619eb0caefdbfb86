/*
 * Ordinary item with default properties and no food component, so it can't be eaten.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

public class ItemAlprazolamItem extends Item {
	public ItemAlprazolamItem() {
		super(new Item.Properties());
	}
}
