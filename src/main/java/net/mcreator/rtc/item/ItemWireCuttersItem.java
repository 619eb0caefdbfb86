/*
 * A default-property item with no durability, so using it wears nothing down.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

public class ItemWireCuttersItem extends Item {
	public ItemWireCuttersItem() {
		super(new Item.Properties());
	}
}
