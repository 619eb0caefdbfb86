/*
 * An item with default properties only; the base Item decides everything it does.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

public class PetaliteItem extends Item {
	public PetaliteItem() {
		super(new Item.Properties());
	}
}
