package net.mcreator.rtc.item;

import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tiers;

/**
 * Early flint hoe; stone-tier mining, speed and durability.
 */
public class FlintHoeItem extends HoeItem {
	public FlintHoeItem() {
		super(Tiers.STONE, new Item.Properties().attributes(HoeItem.createAttributes(Tiers.STONE, -1f, -2f)));
	}
}
