// Stand-in for the game's class net.minecraft.world.item.component.ItemContainerContents: the stacks an item holds, as
// a container item does; unchangeable, copied on the way in and out.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public final class ItemContainerContents {
	public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());
	private final List<ItemStack> items;

	private ItemContainerContents(List<ItemStack> items) {
		this.items = items;
	}

	public static ItemContainerContents fromItems(List<ItemStack> items) {
		// Stacks are copied and the list is kept whole, trailing empty stacks included, so
		// getSlots counts them; the game's fromItems drops the stacks after the last non-empty
		// one.
		return new ItemContainerContents(items.stream().map(ItemStack::copy).toList());
	}

	public int getSlots() {
		return items.size();
	}

	public Iterable<ItemStack> nonEmptyItems() {
		return items.stream().filter(stack -> !stack.isEmpty()).toList();
	}

	public ItemStack getStackInSlot(int slot) {
		return items.get(slot).copy();
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ItemContainerContents other) || other.items.size() != items.size())
			return false;
		for (int i = 0; i < items.size(); i++)
			if (!ItemStack.isSameItemSameComponents(items.get(i), other.items.get(i)) || items.get(i).getCount() != other.items.get(i).getCount())
				return false;
		return true;
	}

	@Override
	public int hashCode() {
		int hash = items.size();
		for (ItemStack stack : items)
			hash = hash * 31 + stack.getItem().hashCode() * 7 + stack.getCount();
		return hash;
	}
}
