package net.mcreator.rtc.item;

import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tiers;

/**
 * Early flint axe; stone-tier mining, speed and durability.
 */
public class FlintAxeItem extends AxeItem {
	public FlintAxeItem() {
		super(Tiers.STONE, new Item.Properties().attributes(AxeItem.createAttributes(Tiers.STONE, 6f, -3.2f)));
	}
}
