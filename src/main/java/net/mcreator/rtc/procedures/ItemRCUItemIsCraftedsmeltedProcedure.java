/*
 * Sets a crafted item's destination tag to rtc:nibiru, replacing any destination already stored in
 * its custom data.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class ItemRCUItemIsCraftedsmeltedProcedure {
	public static void execute(ItemStack itemstack) {
		{
			String _tagName = "destination";
			String _tagValue = "rtc:nibiru";
			CustomData.update(DataComponents.CUSTOM_DATA, itemstack, tag -> tag.putString("destination", "rtc:nibiru"));
		}
	}
}
