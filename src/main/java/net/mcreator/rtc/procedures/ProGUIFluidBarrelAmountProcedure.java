/*
 * Builds a GUI text for an oil barrel held in the main hand, its oilContents rounded and followed
 * by "mB". Any other item gives "Undefined", and a null entity gives an empty string.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class ProGUIFluidBarrelAmountProcedure {
	public static String execute(Entity entity) {
		if (entity == null)
			return "";
		else if ((entity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY)
				.getItem() == RtcModItems.ITEM_OIL_BARREL.get()) {
			// A missing oilContents tag reads as 0 and shows "0mB", and 12.5 rounds to 13.
			return Math.round(((entity instanceof LivingEntity _livingEntity ? _livingEntity.getMainHandItem() : ItemStack.EMPTY)
					.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("oilContents"))) + "mB";
		} else
			return "Undefined";
	}
}
