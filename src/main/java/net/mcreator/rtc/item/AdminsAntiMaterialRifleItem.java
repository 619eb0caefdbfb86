package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

/**
 * The admin rifle counts as always loaded in AntiMaterialRifleController; everything else is the
 * plain rifle's.
 */
public class AdminsAntiMaterialRifleItem extends AntiMaterialRifleItem {
	public AdminsAntiMaterialRifleItem() {
		super(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC));
	}
}
