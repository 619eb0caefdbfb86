/*
 * A plain item: default properties, no overrides, so it stacks to 64.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

public class ItemHempItem extends Item {
	public ItemHempItem() {
		super(new Item.Properties());
	}
}
