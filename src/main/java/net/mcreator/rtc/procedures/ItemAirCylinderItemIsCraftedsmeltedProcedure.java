/*
 * Sets the stack's damage value to 63, the level at which the cylinder tooltip switches to its
 * filling instructions.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.world.item.ItemStack;

public class ItemAirCylinderItemIsCraftedsmeltedProcedure {
	public static void execute(ItemStack itemstack) {
		itemstack.setDamageValue(63);
	}
}
