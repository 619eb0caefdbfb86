/*
 * A plain item built from default properties, with all behaviour inherited from Item.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

public class ItemOxycodoneItem extends Item {
	public ItemOxycodoneItem() {
		super(new Item.Properties());
	}
}
