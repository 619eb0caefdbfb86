/*
 * Defines a plain item using default properties and no custom behaviour.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

public class NiberianIngotItem extends Item {
	public NiberianIngotItem() {
		super(new Item.Properties());
	}
}
