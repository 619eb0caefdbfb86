/*
 * Writes 0 into the stack's waterContents custom-data entry and leaves other entries in place, so
 * the water bottle tooltip then shows 0.0mB.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class ItemWaterBottleItemIsCraftedsmeltedProcedure {
	public static void execute(ItemStack itemstack) {
		String _tagName = "waterContents";
		double _tagValue = 0;
		CustomData.update(DataComponents.CUSTOM_DATA, itemstack, nbt -> nbt.putDouble(_tagName, (_tagValue)));
	}
}
