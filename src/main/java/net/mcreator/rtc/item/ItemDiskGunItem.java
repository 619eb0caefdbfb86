/*
 * A plain item with default properties and no behavior of its own.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

public class ItemDiskGunItem extends Item {
	public ItemDiskGunItem() {
		super(new Item.Properties());
	}
}
