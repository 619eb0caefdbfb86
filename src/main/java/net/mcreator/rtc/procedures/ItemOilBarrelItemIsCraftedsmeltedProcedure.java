/*
 * Gives a newly crafted barrel the empty state, type -1 and oilContents 0, which the tooltip and
 * inventory tick also treat as empty.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class ItemOilBarrelItemIsCraftedsmeltedProcedure {
	public static void execute(ItemStack itemstack) {
		{
			String _tagName = "type";
			double _tagValue = -1;
			CustomData.update(DataComponents.CUSTOM_DATA, itemstack, tag -> tag.putDouble("type", -1));
		}
		{
			String _tagName = "oilContents";
			double _tagValue = 0;
			CustomData.update(DataComponents.CUSTOM_DATA, itemstack, tag -> tag.putDouble("oilContents", 0));
		}
	}
}
