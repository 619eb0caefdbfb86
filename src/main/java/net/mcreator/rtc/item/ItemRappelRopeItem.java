/*
 * Item with default properties only, giving no food value and no behaviour of its own.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

public class ItemRappelRopeItem extends Item {
	public ItemRappelRopeItem() {
		super(new Item.Properties());
	}
}
