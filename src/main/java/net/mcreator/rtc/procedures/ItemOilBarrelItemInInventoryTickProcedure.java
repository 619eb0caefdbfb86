/*
 * Keeps a barrel's stored oilContents between 0 and 1000, and sets type to -1 (empty) whenever the
 * contents reach 0 or go below it.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class ItemOilBarrelItemInInventoryTickProcedure {
	public static void execute(ItemStack itemstack) {
		// A negative amount, say -5, is reset to 0 with type -1; the zero check further down then
		// sets type -1 again in the same call.
		if (itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("oilContents") < 0) {
			{
				String _tagName = "oilContents";
				double _tagValue = 0;
				CustomData.update(DataComponents.CUSTOM_DATA, itemstack, tag -> tag.putDouble("oilContents", 0));
			}
			{
				String _tagName = "type";
				double _tagValue = -1;
				CustomData.update(DataComponents.CUSTOM_DATA, itemstack, tag -> tag.putDouble("type", -1));
			}
		}
		// An overfilled amount, say 1200, is capped at 1000 and keeps its type.
		if (itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("oilContents") > 1000) {
			{
				String _tagName = "oilContents";
				double _tagValue = 1000;
				CustomData.update(DataComponents.CUSTOM_DATA, itemstack, tag -> tag.putDouble("oilContents", 1000));
			}
		}
		if (itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("oilContents") == 0) {
			{
				String _tagName = "type";
				double _tagValue = -1;
				CustomData.update(DataComponents.CUSTOM_DATA, itemstack, tag -> tag.putDouble("type", -1));
			}
		}
	}
}
