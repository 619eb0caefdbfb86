/*
 * Sets a freshly crafted or smelted cylinder to damage 319, the value at which its tooltip shows
 * filling instructions.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.world.item.ItemStack;

public class ItemHighCapacityAirCylinderItemIsCraftedsmeltedProcedure {
	public static void execute(ItemStack itemstack) {
		itemstack.setDamageValue(319);
	}
}
