/*
 * Chooses the tooltip text for a meth vape from the "contents" number in its custom data. Each
 * branch tests one band, running from above 900 up to 10000 down to 0 or less. Each band above 0
 * shares the same two description lines plus a fill-level phrase, and "§7" is the gray formatting
 * code.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class ItemVapeMethSpecialInformationProcedure {
	public static String execute(ItemStack itemstack) {
		// Bands include their top bound and exclude their bottom one, so exactly 900 reads as
		// "plenty left" and exactly 750 as "more than half full".
		if ((double) ((itemstack).getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)).copyTag().getDouble("contents") <= 10000 && (double) ((itemstack).getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)).copyTag().getDouble("contents") > 900) {
			return "§7Harsh, electrifying rush floods the system;\n§7energy spikes, thought races.\n§7The cart looks full";
		} else if ((double) ((itemstack).getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)).copyTag().getDouble("contents") <= 900 && (double) ((itemstack).getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)).copyTag().getDouble("contents") > 750) {
			return "§7Harsh, electrifying rush floods the system;\n§7energy spikes, thought races.\n§7The cart has plenty left";
		} else if ((double) ((itemstack).getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)).copyTag().getDouble("contents") <= 750 && (double) ((itemstack).getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)).copyTag().getDouble("contents") > 500) {
			return "§7Harsh, electrifying rush floods the system;\n§7energy spikes, thought races.\n§7The cart is more than half full";
		} else if ((double) ((itemstack).getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)).copyTag().getDouble("contents") <= 500 && (double) ((itemstack).getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)).copyTag().getDouble("contents") > 250) {
			return "§7Harsh, electrifying rush floods the system;\n§7energy spikes, thought races.\n§7The cart has less than half";
		} else if ((double) ((itemstack).getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)).copyTag().getDouble("contents") <= 250 && (double) ((itemstack).getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)).copyTag().getDouble("contents") > 100) {
			return "§7Harsh, electrifying rush floods the system;\n§7energy spikes, thought races.\n§7The cart is almost empty";
		} else if ((double) ((itemstack).getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)).copyTag().getDouble("contents") <= 100 && (double) ((itemstack).getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)).copyTag().getDouble("contents") > 0) {
			return "§7Harsh, electrifying rush floods the system;\n§7energy spikes, thought races.\n§7There remains little contents";
		} else if ((double) ((itemstack).getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)).copyTag().getDouble("contents") <= 0) {
			// A stack with no custom data or no contents key reads 0 and lands here.
			return "§7The cart is empty";
		}
		// Reached only when contents exceeds 10000 or is NaN, which fails every comparison.
		return "";
	}
}
