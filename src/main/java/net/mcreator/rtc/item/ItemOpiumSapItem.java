/*
 * Default-property item that overrides nothing and sets no durability.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

public class ItemOpiumSapItem extends Item {
	public ItemOpiumSapItem() {
		super(new Item.Properties());
	}
}
