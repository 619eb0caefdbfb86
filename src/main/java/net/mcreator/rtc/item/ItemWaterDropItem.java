/*
 * Defines a plain item with no behaviour beyond its epic rarity styling.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class ItemWaterDropItem extends Item {
	public ItemWaterDropItem() {
		super(new Item.Properties().rarity(Rarity.EPIC));
	}
}
