/*
 * Plain item on default properties: stacks to 64, cannot be eaten, no custom actions.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

public class ItemPiezoelectricCrystalItem extends Item {
	public ItemPiezoelectricCrystalItem() {
		super(new Item.Properties());
	}
}
