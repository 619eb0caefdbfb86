/*
 * Builds the gray tooltip for a tobacco vape cart from the "contents" value in its custom data. It
 * picks one fill-level line from fixed bands.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class ItemVapeTobaccoSpecialInformationProcedure {
	public static String execute(ItemStack itemstack) {
		// Bands include their upper bound: (900, 10000] full, (750, 900] plenty, (500, 750] over
		// half, (250, 500] under half, (100, 250] almost empty, (0, 100] little left. For example,
		// 750 reads "more than half full" and 751 reads "plenty left". §7 is the gray formatting
		// code, and \n splits the tooltip into lines.
		if (itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("contents") <= (double) 10000
				&& itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("contents") > (double) 900)
			return "§7Delivers a sharp, smoky hit;\n" + "§7nerves settle, but the edge remains\n" + "§7The cart looks full";// tooltip
		else if (itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("contents") <= (double) 900
				&& itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("contents") > (double) 750)
			return "§7Delivers a sharp, smoky hit;\n" + "§7nerves settle, but the edge remains\n" + "§7The cart has plenty left";// tooltip
		else if (itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("contents") <= (double) 750
				&& itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("contents") > (double) 500)
			return "§7Delivers a sharp, smoky hit;\n" + "§7nerves settle, but the edge remains\n" + "§7The cart is more than half full";// tooltip
		else if (itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("contents") <= (double) 500
				&& itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("contents") > (double) 250)
			return "§7Delivers a sharp, smoky hit;\n" + "§7nerves settle, but the edge remains\n" + "§7The cart has less than half";// tooltip
		else if (itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("contents") <= (double) 250
				&& itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("contents") > (double) 100)
			return "§7Delivers a sharp, smoky hit;\n" + "§7nerves settle, but the edge remains\n" + "§7The cart is almost empty";// tooltip
		else if (itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("contents") <= (double) 100
				&& itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("contents") > (double) 0)
			return "§7Delivers a sharp, smoky hit;\n" + "§7nerves settle, but the edge remains\n" + "§7There remains little contents";// tooltip
		else if (itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("contents") <= 0)
			return "§7The cart is empty";// tooltip
		// This is reached only when contents is above 10000 or NaN, and it returns no text. A
		// missing contents value reads as 0 and takes the empty-cart branch instead.
		return "";
	}
}
