/*
 * Builds a barrel's tooltip text from its custom data using section-sign formatting codes. When
 * type is -1 it shows an empty-barrel hint. Otherwise it shows the rounded contents in mB, the
 * petrochemical name for types 0 to 3, and a pouring hint.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class ItemOilBarrelFilledSpecialInformationProcedure {
	public static String execute(ItemStack itemstack) {
		String name = "";
		// A stack with no custom data reads type 0 and shows as oil. A type outside -1 to 3 leaves
		// the name blank but still shows the amount.
		if (itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("type") == 0) {
			name = "§4Oil§7";
		} else if (itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("type") == 1) {
			name = "§2Ethylene§7";
		} else if (itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("type") == 2) {
			name = "§1Benzene§7";
		} else if (itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("type") == 3) {
			name = "§4Kerosene§7";
		} else if (itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("type") == -1) {
			name = " ";
			return ("§7Empty\n§7Insert into a §6Fractional Distillery\n§7to collect §gpetrochemicals §7in the barrel");
		}
		// Math.round turns 999.6 into 1000, so the amount shows as whole millibuckets.
		return ((Math.round(itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("oilContents"))) + "§7mB " + name
				+ "\n§7Hold the §cbarrel §7and an empty §fglass bottle\n§7in each hand and §6click §7to pour into the §fbottle");
	}
}
