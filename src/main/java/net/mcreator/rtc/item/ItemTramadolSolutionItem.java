/*
 * An item with default properties only; unlike the bottled drinks, it has no drink handling.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

public class ItemTramadolSolutionItem extends Item {
	public ItemTramadolSolutionItem() {
		super(new Item.Properties());
	}
}
