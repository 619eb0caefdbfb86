package net.mcreator.rtc.item.inventory;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ComponentItemHandler;

/**
 * The six chambers of a war machine, one round each, kept in the launcher stack's container
 * component. Its other state lives in custom data, which this never touches.
 */
public class WarMachineInventoryCapability extends ComponentItemHandler {
	public WarMachineInventoryCapability(ItemStack stack) {
		super(stack, DataComponents.CONTAINER, 6);
	}

	@Override
	public int getSlotLimit(int slot) {
		return 1;
	}
}
