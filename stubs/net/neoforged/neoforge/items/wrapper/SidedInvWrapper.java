// Stand-in for the loader's class net.neoforged.neoforge.items.wrapper.SidedInvWrapper: an item handler over the slots a
// worldly container opens to one side.
package net.neoforged.neoforge.items.wrapper;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

public class SidedInvWrapper implements IItemHandlerModifiable {
	private final WorldlyContainer inv;
	@Nullable
	private final Direction side;
	private final InvWrapper whole;

	public SidedInvWrapper(WorldlyContainer inv, @Nullable Direction side) {
		this.inv = inv;
		this.side = side;
		this.whole = new InvWrapper(inv);
	}

	private int slot(int index) {
		// An index past the face's slot list throws here, while the loader's wrapper maps it to no
		// slot, so reading it gives an empty stack.
		return side == null ? index : inv.getSlotsForFace(side)[index];
	}

	@Override
	public int getSlots() {
		return side == null ? inv.getContainerSize() : inv.getSlotsForFace(side).length;
	}

	@Override
	public ItemStack getStackInSlot(int index) {
		return inv.getItem(slot(index));
	}

	@Override
	public void setStackInSlot(int index, ItemStack stack) {
		inv.setItem(slot(index), stack);
	}

	@Override
	public ItemStack insertItem(int index, ItemStack stack, boolean simulate) {
		int slot = slot(index);
		return side != null && !inv.canPlaceItemThroughFace(slot, stack, side) ? stack : whole.insertItem(slot, stack, simulate);
	}

	@Override
	public ItemStack extractItem(int index, int amount, boolean simulate) {
		int slot = slot(index);
		return side != null && !inv.canTakeItemThroughFace(slot, inv.getItem(slot), side) ? ItemStack.EMPTY : whole.extractItem(slot, amount, simulate);
	}

	@Override
	public int getSlotLimit(int index) {
		return inv.getMaxStackSize();
	}

	@Override
	public boolean isItemValid(int index, ItemStack stack) {
		return inv.canPlaceItem(slot(index), stack);
	}
}
