/*
 * Plain item on default properties with no overridden Item methods.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

public class ItemGrenadeFuzeItem extends Item {
	public ItemGrenadeFuzeItem() {
		super(new Item.Properties());
	}
}
