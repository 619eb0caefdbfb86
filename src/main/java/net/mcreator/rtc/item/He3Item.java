/*
 * Defines a plain item with default properties, stacking to 64 and adding no behaviour.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

public class He3Item extends Item {
	public He3Item() {
		super(new Item.Properties());
	}
}
