/*
 * Plain item with default properties: stackable to 64, no food value, no custom actions.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

public class ItemRDXItem extends Item {
	public ItemRDXItem() {
		super(new Item.Properties());
	}
}
