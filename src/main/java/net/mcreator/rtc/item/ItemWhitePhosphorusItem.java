/*
 * An item with default properties only; unlike the grenade, it has no dispenser or throw
 * behaviour.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

public class ItemWhitePhosphorusItem extends Item {
	public ItemWhitePhosphorusItem() {
		super(new Item.Properties());
	}
}
