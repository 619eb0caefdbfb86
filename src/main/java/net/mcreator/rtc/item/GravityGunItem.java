package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

/**
 * Single-stack gravity gun. Grabbing and shooting come from their key messages, and the held
 * entity is moved by GravityGunHandlerProcedure.
 */
public class GravityGunItem extends Item {
	public GravityGunItem() {
		super(new Item.Properties().stacksTo(1));
	}
}
