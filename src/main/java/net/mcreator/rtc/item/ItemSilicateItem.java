/*
 * Default-property item with nothing overridden, so it behaves like any basic vanilla item.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

public class ItemSilicateItem extends Item {
	public ItemSilicateItem() {
		super(new Item.Properties());
	}
}
