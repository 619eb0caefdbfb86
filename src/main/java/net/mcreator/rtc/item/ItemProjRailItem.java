/*
 * Registers a plain item with default properties and no custom behavior.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

public class ItemProjRailItem extends Item {
	public ItemProjRailItem() {
		super(new Item.Properties());
	}
}
