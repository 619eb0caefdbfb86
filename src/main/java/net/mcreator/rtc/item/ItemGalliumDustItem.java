/*
 * Plain item on default properties that overrides no Item behavior.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

public class ItemGalliumDustItem extends Item {
	public ItemGalliumDustItem() {
		super(new Item.Properties());
	}
}
