/*
 * Plain item with default properties and no overridden behaviour of its own.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

public class Item4MMCItem extends Item {
	public Item4MMCItem() {
		super(new Item.Properties());
	}
}
