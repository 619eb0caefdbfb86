/*
 * Default-property item that defines no behaviour beyond what Item supplies.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

public class ItemMagnetItem extends Item {
	public ItemMagnetItem() {
		super(new Item.Properties());
	}
}
