package net.mcreator.rtc.item.inventory;

import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ComponentItemHandler;

/**
 * Nine slots kept in the case stack's container component, so every handler built for the same
 * stack sees the same contents. A case cannot go inside another.
 */
public class ItemCigaretteCaseInventoryCapability extends ComponentItemHandler {
	public ItemCigaretteCaseInventoryCapability(ItemStack stack) {
		super(stack, DataComponents.CONTAINER, 9);
	}

	@Override
	public boolean isItemValid(int slot, ItemStack stack) {
		return !stack.is(RtcModItems.ITEM_CIGARETTE_CASE.get());
	}
}
