/*
 * Supplies a numeric item-state value: 1.0 for a stack SyringeDrugController reports as loaded,
 * otherwise 0.0.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.SyringeDrugController;
import net.minecraft.world.item.ItemStack;

public class ItemSyringePropertyValueProviderProcedure {
	/**
	 * The overload without a stack always reports the unloaded value.
	 */
	public static double execute() {
		return 0.0;
	}

	public static double execute(ItemStack itemstack) {
		return SyringeDrugController.isLoaded(itemstack) ? 1.0 : 0.0;
	}
}
