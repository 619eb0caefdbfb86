package net.mcreator.rtc.item.inventory;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ComponentItemHandler;

/**
 * One slot, kept in the gamma graph stack's container component: the sample item whose blocks
 * GammaGraphSystem searches for.
 */
public class ItemGammaGraphInventoryCapability extends ComponentItemHandler {
	public ItemGammaGraphInventoryCapability(ItemStack stack) {
		super(stack, DataComponents.CONTAINER, 1);
	}
}
