/*
 * A plain item built from default properties, adding no behaviour of its own.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

public class SmithsoniteItem extends Item {
	public SmithsoniteItem() {
		super(new Item.Properties());
	}
}
