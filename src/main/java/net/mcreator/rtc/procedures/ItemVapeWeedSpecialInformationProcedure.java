/*
 * Maps the stack's "contents" custom-data number to grey tooltip text by walking ranges from
 * fullest to emptiest, and returns the first match.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class ItemVapeWeedSpecialInformationProcedure {
	public static String execute(ItemStack itemstack) {
		// Each test reads a fresh copy of the custom data. A stack without a "contents" entry
		// reads as 0, so it lands in the last branch. The bands are upper-inclusive, so exactly
		// 900 gives "plenty left" and not "looks full". An amount of 800 also gives "plenty left".
		if ((((itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)).copyTag()).getDouble("contents")) <= 10000
				&& (((itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)).copyTag()).getDouble("contents")) > 900) {
			return "§7Smooth, hazy vapor softens focus;\n§7time slows; edges blur\n§7The cart looks full";
		} else if ((((itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)).copyTag()).getDouble("contents")) <= 900
				&& (((itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)).copyTag()).getDouble("contents")) > 750) {
			return "§7Smooth, hazy vapor softens focus;\n§7time slows; edges blur\n§7The cart has plenty left";
		} else if ((((itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)).copyTag()).getDouble("contents")) <= 750
				&& (((itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)).copyTag()).getDouble("contents")) > 500) {
			return "§7Smooth, hazy vapor softens focus;\n§7time slows; edges blur\n§7The cart is more than half full";
		} else if ((((itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)).copyTag()).getDouble("contents")) <= 500
				&& (((itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)).copyTag()).getDouble("contents")) > 250) {
			return "§7Smooth, hazy vapor softens focus;\n§7time slows; edges blur\n§7The cart has less than half";
		} else if ((((itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)).copyTag()).getDouble("contents")) <= 250
				&& (((itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)).copyTag()).getDouble("contents")) > 100) {
			return "§7Smooth, hazy vapor softens focus;\n§7time slows; edges blur\n§7The cart is almost empty";
		} else if ((((itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)).copyTag()).getDouble("contents")) <= 100
				&& (((itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)).copyTag()).getDouble("contents")) > 0) {
			return "§7Smooth, hazy vapor softens focus;\n§7time slows; edges blur\n§7There remains little contents";
		} else if ((((itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)).copyTag()).getDouble("contents")) <= 0) {
			return "§7The cart is empty";
		}
		// Reached only for amounts above 10000, since every lower value matches some branch.
		return "";
	}
}
