/*
 * Returns the barrel's stored type number: -1 when empty, 0 to 3 for a filled kind, and 0 when
 * data is missing.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class ItemOilBarrelPropertyValueProviderProcedure {
	public static double execute(ItemStack itemstack) {
		return itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("type");
	}
}
