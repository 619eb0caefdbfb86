/*
 * A default-property item that overrides nothing, so it behaves as a base Item.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

public class ItemThrusterItem extends Item {
	public ItemThrusterItem() {
		super(new Item.Properties());
	}
}
