/*
 * Defines an ordinary item using default properties and adding no custom behaviour.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

public class Item4MMCSolutionItem extends Item {
	public Item4MMCSolutionItem() {
		super(new Item.Properties());
	}
}
