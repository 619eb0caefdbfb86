/*
 * A plain item built from default properties, adding no behaviour of its own.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

public class TridymiteCrystalItem extends Item {
	public TridymiteCrystalItem() {
		super(new Item.Properties());
	}
}
