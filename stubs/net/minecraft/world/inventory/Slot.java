// Stand-in for the game's class net.minecraft.world.inventory.Slot: one place of a menu, showing one index of a
// container.
package net.minecraft.world.inventory;

import java.util.Optional;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
	private final int slot;
	public final Container container;
	/** Its place in the menu, set when the menu adds it. */
	public int index;
	public final int x;
	public final int y;

	public Slot(Container container, int slot, int x, int y) {
		this.container = container;
		this.slot = slot;
		this.x = x;
		this.y = y;
	}

	public ItemStack getItem() {
		return container.getItem(slot);
	}

	public boolean hasItem() {
		return !getItem().isEmpty();
	}

	/** Puts a stack here as the player's doing. */
	public void setByPlayer(ItemStack stack) {
		set(stack);
	}

	public void set(ItemStack stack) {
		container.setItem(slot, stack);
		setChanged();
	}

	public void setChanged() {
		container.setChanged();
	}

	public ItemStack remove(int amount) {
		return container.removeItem(slot, amount);
	}

	public boolean mayPlace(ItemStack stack) {
		return true;
	}

	public boolean mayPickup(Player player) {
		return true;
	}

	public boolean isActive() {
		return true;
	}

	public int getMaxStackSize() {
		return container.getMaxStackSize();
	}

	public int getMaxStackSize(ItemStack stack) {
		return Math.min(getMaxStackSize(), stack.getMaxStackSize());
	}

	public void onTake(Player player, ItemStack stack) {
		setChanged();
	}

	/** Called with the stack left after a quick move and the stack before it; crafting slots count what was made. */
	public void onQuickCraft(ItemStack after, ItemStack before) {
	}

	/** Takes up to amount (at most max) out if the player may; empty if nothing can be taken. */
	public Optional<ItemStack> tryRemove(int amount, int max, Player player) {
		if (!mayPickup(player) || !hasItem())
			return Optional.empty();
		ItemStack taken = remove(Math.min(amount, max));
		return taken.isEmpty() ? Optional.empty() : Optional.of(taken);
	}

	/** Puts as much of the stack (up to amount) here as fits; returns what is left of it. */
	public ItemStack safeInsert(ItemStack stack, int amount) {
		if (stack.isEmpty() || !mayPlace(stack))
			return stack;
		ItemStack here = getItem();
		int move = Math.min(Math.min(amount, stack.getCount()), getMaxStackSize(stack) - here.getCount());
		if (move <= 0)
			return stack;
		if (here.isEmpty())
			setByPlayer(stack.split(move));
		else if (ItemStack.isSameItemSameComponents(here, stack)) {
			stack.shrink(move);
			here.grow(move);
			setByPlayer(here);
		}
		return stack;
	}
}
