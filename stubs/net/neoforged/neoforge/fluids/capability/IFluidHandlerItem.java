// Stand-in for the loader's interface net.neoforged.neoforge.fluids.capability.IFluidHandlerItem: the fluid an item holds.
package net.neoforged.neoforge.fluids.capability;

import net.minecraft.world.item.ItemStack;

public interface IFluidHandlerItem {
	ItemStack getContainer();
}
