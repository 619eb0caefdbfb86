/*
 * On each inventory tick, gives the stack a custom-data "contents" value of 0 if the key is
 * missing, so later reads find a set number; an existing value is never overwritten.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class ItemCartEmptyItemInInventoryTickProcedure {
	public static void execute(ItemStack itemstack) {
		if (!itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().contains("contents"))
			CustomData.update(DataComponents.CUSTOM_DATA, itemstack, tag -> tag.putDouble("contents", 0));
	}
}
