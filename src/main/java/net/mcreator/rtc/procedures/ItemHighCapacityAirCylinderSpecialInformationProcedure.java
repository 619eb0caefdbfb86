/*
 * Picks the cylinder tooltip by damage. At 319 or more it explains filling with a bicycle pump;
 * below that it describes the air supply.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.world.item.ItemStack;

public class ItemHighCapacityAirCylinderSpecialInformationProcedure {
	public static String execute(ItemStack itemstack) {
		if (itemstack.getDamageValue() >= 319)
			return "§7Hold a Bicycle Pump in one hand\n§7and the Cylinder in another then click\n§7to fill the Cylinder with air";
		return "§7Supplies air to any Hazmat suit\n§7for usage of underwater breathing\n§7or space travel oxygen supply\n§7500% capacity";
	}
}
