// Stand-in for the game's class net.minecraft.world.inventory.InventoryMenu: the menu of a player's own inventory, with
// its 2x2 crafting grid. Nothing is crafted in the grid here; it only holds stacks.
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
	public static final ResourceLocation BLOCK_ATLAS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");
	private final SimpleContainer craftSlots = new SimpleContainer(4);

	/** Slots: 0 result, 1-4 grid, 5-8 armour (head to feet), 9-35 main inventory, 36-44 hotbar, 45 off hand. */
	public InventoryMenu(Inventory inventory, boolean active, Player owner) {
		super(null, 0);
		addSlot(new Slot(new SimpleContainer(1), 0, 154, 28) {
			@Override
			public boolean mayPlace(ItemStack stack) {
				return false;
			}
		});
		for (int i = 0; i < 4; i++)
			addSlot(new Slot(craftSlots, i, 98 + i % 2 * 18, 18 + i / 2 * 18));
		for (int i = 0; i < 4; i++)
			addSlot(new Slot(inventory, 39 - i, 8, 8 + i * 18));
		for (int i = 9; i < 36; i++)
			addSlot(new Slot(inventory, i, 8 + i % 9 * 18, 84 + (i / 9 - 1) * 18));
		for (int i = 0; i < 9; i++)
			addSlot(new Slot(inventory, i, 8 + i * 18, 142));
		addSlot(new Slot(inventory, 40, 77, 62));
	}

	public Container getCraftSlots() {
		return craftSlots;
	}

	/** Grid, armour and off hand go to the inventory; the main inventory and the hotbar trade places. */
	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		Slot slot = slots.get(index);
		if (!slot.hasItem())
			return ItemStack.EMPTY;
		ItemStack stack = slot.getItem();
		ItemStack before = stack.copy();
		boolean moved;
		if (index < 9 || index == 45)
			moved = moveItemStackTo(stack, 9, 45, false);
		else if (index < 36)
			moved = moveItemStackTo(stack, 36, 45, false);
		else
			moved = moveItemStackTo(stack, 9, 36, false);
		if (!moved)
			return ItemStack.EMPTY;
		if (stack.isEmpty())
			slot.setByPlayer(ItemStack.EMPTY);
		else
			slot.setChanged();
		slot.onTake(player, stack);
		return before;
	}

	@Override
	public boolean stillValid(Player player) {
		return true;
	}

	/** The stacks left in the grid go back to the player. */
	@Override
	public void removed(Player player) {
		super.removed(player);
		for (int i = 0; i < craftSlots.getContainerSize(); i++)
			if (!craftSlots.getItem(i).isEmpty())
				player.getInventory().placeItemBackInInventory(craftSlots.removeItemNoUpdate(i));
	}
}
