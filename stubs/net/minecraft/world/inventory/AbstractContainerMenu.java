// Stand-in for the game's class net.minecraft.world.inventory.AbstractContainerMenu: an open menu's slots, the stack
// on the cursor and the ints kept in step with the client; clicks move stacks between slots for real.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
	/** The player's inventory index of the off-hand stack, which a SWAP click may name. */
	private static final int OFFHAND_SLOT = 40;
	public final NonNullList<Slot> slots = NonNullList.create();
	private final List<DataSlot> dataSlots = new ArrayList<>();
	public final int containerId;
	private ItemStack carried = ItemStack.EMPTY;

	protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
		this.containerId = containerId;
	}

	protected Slot addSlot(Slot slot) {
		slot.index = slots.size();
		slots.add(slot);
		return slot;
	}

	protected DataSlot addDataSlot(DataSlot dataSlot) {
		dataSlots.add(dataSlot);
		return dataSlot;
	}

	public Slot getSlot(int index) {
		return slots.get(index);
	}

	public ItemStack getCarried() {
		return carried;
	}

	/** Sends changed slots and data slots to the client; no client copy of a menu is kept here, so there is none to update. */
	public void broadcastChanges() {
	}

	public abstract ItemStack quickMoveStack(Player player, int index);

	public abstract boolean stillValid(Player player);

	public boolean clickMenuButton(Player player, int id) {
		return false;
	}

	/** The menu closes: the stack on the cursor goes back to the player, or is dropped. */
	public void removed(Player player) {
		if (!carried.isEmpty()) {
			if (player.isAlive())
				player.getInventory().placeItemBackInInventory(carried);
			else
				player.drop(carried, false);
			carried = ItemStack.EMPTY;
		}
	}

	/**
	 * A click on a slot (-999: outside the menu). PICKUP: button 0 takes, puts or swaps the whole stack, button 1 half
	 * of it or one item; QUICK_MOVE runs quickMoveStack; SWAP trades with hotbar slot "button"; THROW drops one item
	 * (button 1: the stack); PICKUP_ALL gathers matching stacks onto the cursor.
	 */
	public void clicked(int slotId, int button, ClickType clickType, Player player) {
		Inventory inventory = player.getInventory();
		if (clickType == ClickType.PICKUP && slotId == -999) {
			if (!carried.isEmpty())
				player.drop(button == 0 ? carried : carried.split(1), true);
			if (button == 0)
				carried = ItemStack.EMPTY;
		} else if (slotId < 0 || slotId >= slots.size()) {
			return;
		} else if (clickType == ClickType.PICKUP) {
			Slot slot = slots.get(slotId);
			ItemStack here = slot.getItem();
			if (here.isEmpty()) {
				if (!carried.isEmpty())
					carried = slot.safeInsert(carried, button == 0 ? carried.getCount() : 1);
			} else if (slot.mayPickup(player)) {
				if (carried.isEmpty()) {
					slot.tryRemove(button == 0 ? here.getCount() : (here.getCount() + 1) / 2, Integer.MAX_VALUE, player).ifPresent(taken -> {
						carried = taken;
						slot.onTake(player, taken);
					});
				} else if (ItemStack.isSameItemSameComponents(here, carried)) {
					carried = slot.safeInsert(carried, button == 0 ? carried.getCount() : 1);
				} else if (slot.mayPlace(carried) && carried.getCount() <= slot.getMaxStackSize(carried)) {
					ItemStack taken = here;
					slot.setByPlayer(carried);
					carried = taken;
					slot.onTake(player, taken);
				}
			}
			slot.setChanged();
		} else if (clickType == ClickType.QUICK_MOVE) {
			if (!slots.get(slotId).mayPickup(player))
				return;
			ItemStack moved = quickMoveStack(player, slotId);
			while (!moved.isEmpty() && ItemStack.isSameItem(slots.get(slotId).getItem(), moved))
				moved = quickMoveStack(player, slotId);
		} else if (clickType == ClickType.SWAP && (button >= 0 && button < 9 || button == OFFHAND_SLOT)) {
			Slot slot = slots.get(slotId);
			ItemStack hotbar = inventory.getItem(button);
			ItemStack here = slot.getItem();
			if (!here.isEmpty() && !slot.mayPickup(player) || !hotbar.isEmpty() && !slot.mayPlace(hotbar))
				return;
			inventory.setItem(button, here);
			slot.setByPlayer(hotbar);
			if (!here.isEmpty())
				slot.onTake(player, here);
		} else if (clickType == ClickType.THROW && carried.isEmpty()) {
			Slot slot = slots.get(slotId);
			slot.tryRemove(button == 0 ? 1 : slot.getItem().getCount(), Integer.MAX_VALUE, player).ifPresent(taken -> {
				slot.onTake(player, taken);
				player.drop(taken, true);
			});
		} else if (clickType == ClickType.PICKUP_ALL && !carried.isEmpty()) {
			for (Slot slot : slots) {
				if (carried.getCount() >= carried.getMaxStackSize())
					break;
				ItemStack here = slot.getItem();
				if (slot.mayPickup(player) && ItemStack.isSameItemSameComponents(here, carried)) {
					ItemStack taken = slot.remove(Math.min(here.getCount(), carried.getMaxStackSize() - carried.getCount()));
					carried.grow(taken.getCount());
					slot.onTake(player, taken);
				}
			}
		}
	}

	/** Moves as much of the stack as fits into slots start..end-1: first onto equal stacks, then into empty slots. */
	protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
		boolean moved = false;
		if (stack.isStackable()) {
			for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
				Slot slot = slots.get(reverse ? end - 1 - n : start + n);
				ItemStack here = slot.getItem();
				if (!here.isEmpty() && ItemStack.isSameItemSameComponents(stack, here)) {
					int move = Math.min(stack.getCount(), slot.getMaxStackSize(here) - here.getCount());
					if (move > 0) {
						stack.shrink(move);
						here.grow(move);
						slot.setChanged();
						moved = true;
					}
				}
			}
		}
		for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
			Slot slot = slots.get(reverse ? end - 1 - n : start + n);
			if (slot.getItem().isEmpty() && slot.mayPlace(stack)) {
				slot.setByPlayer(stack.split(slot.getMaxStackSize(stack)));
				slot.setChanged();
				moved = true;
				break;
			}
		}
		return moved;
	}

	/** Whether the player is still at the block the menu was opened at, and that block is still there. */
	protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
		return access.evaluate((level, pos) -> level.getBlockState(pos).is(block) && player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0, true);
	}

	/** A comparator's reading of a container: 0 when empty, else 1 + 14 times how full it is on average. */
	public static int getRedstoneSignalFromContainer(@Nullable Container container) {
		if (container == null)
			return 0;
		float fullness = 0.0F;
		for (int i = 0; i < container.getContainerSize(); i++) {
			ItemStack stack = container.getItem(i);
			if (!stack.isEmpty())
				fullness += stack.getCount() / (float) container.getMaxStackSize(stack);
		}
		fullness /= container.getContainerSize();
		return Mth.floor(fullness * 14.0F) + (fullness > 0.0F ? 1 : 0);
	}
}
