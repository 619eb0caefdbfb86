package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

/**
 * Gluon gun whose shots run the supercharged procedure; GluonGunController checks this class first.
 */
public class SuperchargedGluonGunItem extends GluonGunItem {
	public SuperchargedGluonGunItem() {
		super(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC));
	}
}
