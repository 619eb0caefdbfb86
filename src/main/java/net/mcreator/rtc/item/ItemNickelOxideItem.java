/*
 * A plain item whose constructor only supplies default properties.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

public class ItemNickelOxideItem extends Item {
	public ItemNickelOxideItem() {
		super(new Item.Properties());
	}
}
