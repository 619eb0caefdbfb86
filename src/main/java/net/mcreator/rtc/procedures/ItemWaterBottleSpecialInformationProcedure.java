/*
 * Builds a grey tooltip line from waterContents multiplied by 100. A stored 2.5 prints "250.0" mB,
 * and a missing entry prints 0.0.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class ItemWaterBottleSpecialInformationProcedure {
	public static String execute(ItemStack itemstack) {
		return "§7Contents: " + ((((itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)).copyTag()).getDouble("waterContents")) * 100) + "§7mB";
	}
}
