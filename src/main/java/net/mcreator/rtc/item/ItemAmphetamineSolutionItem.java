/*
 * Ordinary item type using default properties; it adds no custom behaviour whatsoever.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

public class ItemAmphetamineSolutionItem extends Item {
	public ItemAmphetamineSolutionItem() {
		super(new Item.Properties());
	}
}
