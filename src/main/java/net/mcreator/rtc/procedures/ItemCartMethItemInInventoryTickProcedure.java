/*
 * On each inventory tick, gives the stack a custom-data "contents" value of 1000 if the key is
 * missing, so later reads find a set number; an existing value is never overwritten.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class ItemCartMethItemInInventoryTickProcedure {
	public static void execute(ItemStack itemstack) {
		if (!itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().contains("contents"))
			CustomData.update(DataComponents.CUSTOM_DATA, itemstack, tag -> tag.putDouble("contents", 1000));
	}
}
