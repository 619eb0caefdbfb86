package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

/**
 * Electrolysis electrode. The electrolysis station wears it by damage each run and uses one up
 * when its damage reaches the maximum, so it has durability.
 */
public class ItemNiobiumElectrolysisRodsItem extends Item {
	public ItemNiobiumElectrolysisRodsItem() {
		super(new Item.Properties().durability(128));
	}
}
