/*
 * Plain item on default properties that overrides no Item behavior.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

public class ItemFlumazenilItem extends Item {
	public ItemFlumazenilItem() {
		super(new Item.Properties());
	}
}
