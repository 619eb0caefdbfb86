/*
 * A plain item with default properties; nothing here adds behaviour beyond the base Item.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

public class ItemThermiteItem extends Item {
	public ItemThermiteItem() {
		super(new Item.Properties());
	}
}
