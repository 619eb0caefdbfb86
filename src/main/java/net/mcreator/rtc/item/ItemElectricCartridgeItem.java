/*
 * Plain item on default properties that overrides no Item behavior.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

public class ItemElectricCartridgeItem extends Item {
	public ItemElectricCartridgeItem() {
		super(new Item.Properties());
	}
}
