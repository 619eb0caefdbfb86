/*
 * Plain item on default properties that overrides no Item behavior.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

public class ItemEphedraExtractItem extends Item {
	public ItemEphedraExtractItem() {
		super(new Item.Properties());
	}
}
