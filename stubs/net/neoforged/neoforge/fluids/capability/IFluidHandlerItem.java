// Stand-in for the loader's interface net.neoforged.neoforge.fluids.capability.IFluidHandlerItem: the fluid an item holds.
package net.neoforged.neoforge.fluids.capability;

public interface IFluidHandlerItem {
}
