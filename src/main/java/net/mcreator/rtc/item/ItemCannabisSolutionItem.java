package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

/**
 * Ordinary item built from default properties; it keeps base item behaviour entirely unchanged.
 */
public class ItemCannabisSolutionItem extends Item {
	public ItemCannabisSolutionItem() {
		super(new Item.Properties());
	}
}
