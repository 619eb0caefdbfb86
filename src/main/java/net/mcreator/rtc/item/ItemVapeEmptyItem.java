package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

/**
 * Battery with an empty cart attached; charge is its damage, as on the battery.
 */
public class ItemVapeEmptyItem extends Item {
	public ItemVapeEmptyItem() {
		super(new Item.Properties().durability(300));
	}
}
