/*
 * Item with default properties only, so its behaviour is that of Item.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

public class ItemKetamineSolutionItem extends Item {
	public ItemKetamineSolutionItem() {
		super(new Item.Properties());
	}
}
