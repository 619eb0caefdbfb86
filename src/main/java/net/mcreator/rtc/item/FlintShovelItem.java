package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.Tiers;

/**
 * Early flint shovel; stone-tier mining, speed and durability.
 */
public class FlintShovelItem extends ShovelItem {
	public FlintShovelItem() {
		super(Tiers.STONE, new Item.Properties().attributes(ShovelItem.createAttributes(Tiers.STONE, 1.5f, -3f)));
	}
}
