package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;

/**
 * Early flint knife, a stone-tier blade that swings faster than a sword and hits lighter.
 */
public class FlintKnifeItem extends SwordItem {
	public FlintKnifeItem() {
		super(Tiers.STONE, new Item.Properties().attributes(SwordItem.createAttributes(Tiers.STONE, 1, -2f)));
	}
}
