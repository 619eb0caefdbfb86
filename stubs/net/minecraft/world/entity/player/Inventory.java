// Stand-in for the game's class net.minecraft.world.entity.player.Inventory: a player's 36 main slots (0-8 the hotbar),
// 4 armour slots and the offhand, numbered in that order as a container.
package net.minecraft.world.entity.player;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
	public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
	public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
	public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
	private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
	public final Player player;
	public int selected;

	public Inventory(Player player) {
		this.player = player;
	}

	public ItemStack getSelected() {
		return selected >= 0 && selected < 9 ? items.get(selected) : ItemStack.EMPTY;
	}

	public ItemStack getArmor(int slot) {
		return armor.get(slot);
	}

	/** Each stack's item ticks, told its index within its compartment and whether it is the selected one. */
	void tick() {
		for (NonNullList<ItemStack> compartment : compartments)
			for (int i = 0; i < compartment.size(); i++)
				if (!compartment.get(i).isEmpty())
					compartment.get(i).getItem().inventoryTick(compartment.get(i), player.level(), player, i, compartment == items && i == selected);
	}

	/** Merges into matching stacks, then fills empty slots; what fits is taken from the stack. True if all fit. */
	public boolean add(ItemStack stack) {
		if (stack.isEmpty())
			return false;
		for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
			ItemStack here = items.get(i);
			if (!here.isEmpty() && ItemStack.isSameItemSameComponents(here, stack) && here.getCount() < getMaxStackSize(here)) {
				int moved = Math.min(stack.getCount(), getMaxStackSize(here) - here.getCount());
				here.grow(moved);
				stack.shrink(moved);
			}
		}
		for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
			if (items.get(i).isEmpty()) {
				int moved = Math.min(stack.getCount(), getMaxStackSize(stack));
				items.set(i, stack.copyWithCount(moved));
				stack.shrink(moved);
			}
		}
		return stack.isEmpty();
	}

	/** Adds what fits; the rest is dropped at the player. */
	public void placeItemBackInInventory(ItemStack stack) {
		if (!add(stack) && !stack.isEmpty())
			player.drop(stack, false);
	}

	public boolean contains(ItemStack stack) {
		return contains(here -> !here.isEmpty() && ItemStack.isSameItemSameComponents(here, stack));
	}

	public boolean contains(Predicate<ItemStack> predicate) {
		for (NonNullList<ItemStack> compartment : compartments)
			for (ItemStack here : compartment)
				if (predicate.test(here))
					return true;
		return false;
	}

	public int countItem(Item item) {
		int count = 0;
		for (int i = 0; i < getContainerSize(); i++)
			if (getItem(i).getItem() == item)
				count += getItem(i).getCount();
		return count;
	}

	/**
	 * Removes up to max matching items (all when max is negative, none when 0) from the inventory, the cursor stack of
	 * the open menu and the other container; returns how many there were (max 0) or were removed.
	 */
	public int clearOrCountMatchingItems(Predicate<ItemStack> predicate, int max, Container other) {
		int[] left = {max};
		int found = 0;
		for (int i = 0; i < getContainerSize(); i++)
			found += take(getItem(i), predicate, max, left);
		for (int i = 0; i < other.getContainerSize(); i++)
			found += take(other.getItem(i), predicate, max, left);
		if (player.containerMenu != null)
			found += take(player.containerMenu.getCarried(), predicate, max, left);
		for (int i = 0; i < getContainerSize(); i++)
			if (getItem(i).isEmpty())
				setItem(i, ItemStack.EMPTY);
		return found;
	}

	private static int take(ItemStack stack, Predicate<ItemStack> predicate, int max, int[] left) {
		if (stack.isEmpty() || !predicate.test(stack))
			return 0;
		if (max == 0)
			return stack.getCount();
		int taken = max < 0 ? stack.getCount() : Math.min(left[0], stack.getCount());
		stack.shrink(taken);
		left[0] -= taken;
		return taken;
	}

	public void removeItem(ItemStack stack) {
		for (NonNullList<ItemStack> compartment : compartments)
			for (int i = 0; i < compartment.size(); i++)
				if (compartment.get(i) == stack) {
					compartment.set(i, ItemStack.EMPTY);
					return;
				}
	}

	// The container view: slot i of items, then armour, then the offhand.

	private NonNullList<ItemStack> compartmentOf(int slot) {
		return slot < 36 ? items : slot < 40 ? armor : offhand;
	}

	private static int indexIn(int slot) {
		return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40;
	}

	@Override
	public int getContainerSize() {
		return 41;
	}

	@Override
	public boolean isEmpty() {
		return !contains(stack -> !stack.isEmpty());
	}

	@Override
	public ItemStack getItem(int slot) {
		return slot >= 0 && slot < 41 ? compartmentOf(slot).get(indexIn(slot)) : ItemStack.EMPTY;
	}

	@Override
	public ItemStack removeItem(int slot, int amount) {
		ItemStack stack = getItem(slot);
		if (stack.isEmpty() || amount <= 0)
			return ItemStack.EMPTY;
		ItemStack taken = stack.split(amount);
		if (stack.isEmpty())
			setItem(slot, ItemStack.EMPTY);
		return taken;
	}

	@Override
	public ItemStack removeItemNoUpdate(int slot) {
		ItemStack stack = getItem(slot);
		setItem(slot, ItemStack.EMPTY);
		return stack;
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		if (slot >= 0 && slot < 41)
			compartmentOf(slot).set(indexIn(slot), stack);
	}

	@Override
	public void setChanged() {
	}

	@Override
	public boolean stillValid(Player player) {
		return this.player.isAlive() && player == this.player;
	}

	@Override
	public void clearContent() {
		for (NonNullList<ItemStack> compartment : compartments)
			for (int i = 0; i < compartment.size(); i++)
				compartment.set(i, ItemStack.EMPTY);
	}
}
