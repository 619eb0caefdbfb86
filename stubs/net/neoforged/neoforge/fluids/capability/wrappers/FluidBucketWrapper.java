// Stand-in for the loader's class net.neoforged.neoforge.fluids.capability.wrappers.FluidBucketWrapper: a bucket's fluid
// as a fluid handler. Nothing here moves fluid out of items, so the bucket is not kept.
package net.neoforged.neoforge.fluids.capability.wrappers;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

public class FluidBucketWrapper implements IFluidHandlerItem {
	public FluidBucketWrapper(ItemStack container) {
	}
}
