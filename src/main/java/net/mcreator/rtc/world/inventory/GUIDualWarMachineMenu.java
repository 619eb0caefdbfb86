/*
 * Builds a menu over the two launcher stacks held in both hands, with six grenade-only single-item
 * slots per hand followed by the 36 player inventory slots. The constructor reads a position from
 * the extra buffer, captures both held stacks and wraps each stack's item handler into slots 0–5
 * (main hand) and 6–11 (off hand). A stack without a handler gets a fresh six-slot handler
 * instead. Every click snapshots those twelve slots before the standard click logic runs, then
 * compares afterwards and reports loads, unloads and swaps to WarMachineController. Closing the
 * menu notifies the controller on the server.
 */
package net.mcreator.rtc.world.inventory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.mcreator.rtc.WarMachineController;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

public class GUIDualWarMachineMenu extends AbstractContainerMenu implements RtcModMenus.MenuAccessor {
	private static final TagKey<Item> GRENADE_TAG = ItemTags.create(ResourceLocation.fromNamespaceAndPath("rtc", "grenades"));
	public final Map<String, Object> menuState = new HashMap<>();
	public final Level world;
	public final Player entity;
	public int x, y, z;
	private final Map<Integer, Slot> customSlots = new HashMap<>();
	private final ItemStack mainStack;
	private final ItemStack offStack;

	public GUIDualWarMachineMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_DUAL_WAR_MACHINE.get(), id);
		this.entity = inv.player;
		this.world = inv.player.level();
		// A null buffer falls back to the player's own position. A trailing byte, if present, is
		// read and ignored.
		var pos = extraData == null ? inv.player.blockPosition() : extraData.readBlockPos();
		if (extraData != null && extraData.readableBytes() > 0)
			extraData.readByte();
		this.x = pos.getX();
		this.y = pos.getY();
		this.z = pos.getZ();
		// Both stacks are kept by reference. stillValid compares identity against them, so
		// replacing either held stack invalidates the menu.
		this.mainStack = this.entity.getMainHandItem();
		this.offStack = this.entity.getOffhandItem();

		IItemHandler main = this.mainStack.getCapability(Capabilities.ItemHandler.ITEM);
		IItemHandler off = this.offStack.getCapability(Capabilities.ItemHandler.ITEM);
		if (main == null)
			main = new ItemStackHandler(6);
		if (off == null)
			off = new ItemStackHandler(6);

		addCylinder(main, 0, 35);
		addCylinder(off, 6, 57);
		addPlayerInventory(inv, 8, 88);
	}

	/**
	 * The logicalStart value keys customSlots: 0–5 for the main hand and 6–11 for the off hand.
	 * Slot x is 35 + i * 18, so i = 5 sits at 125. Slots are added first and in this order, so
	 * menu indices 0–11 equal the logical keys, which quickMoveStack and chamberSnapshot depend
	 * on.
	 */
	private void addCylinder(IItemHandler handler, int logicalStart, int y) {
		for (int i = 0; i < 6; i++) {
			int logical = logicalStart + i;
			this.customSlots.put(logical, this.addSlot(new SlotItemHandler(handler, i, 35 + i * 18, y) {
				public boolean mayPlace(ItemStack stack) {
					return stack.is(GRENADE_TAG);
				}

				public int getMaxStackSize() {
					return 1;
				}
			}));
		}
	}

	/**
	 * The main rows use inventory indices 9–35 (row 2, col 8 gives 8 + 27 = 35). The hotbar uses
	 * indices 0–8, drawn 58 pixels below top. These become menu indices 12–47.
	 */
	private void addPlayerInventory(Inventory inv, int left, int top) {
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 9; col++)
				this.addSlot(new Slot(inv, col + (row + 1) * 9, left + col * 18, top + row * 18));
		}
		for (int col = 0; col < 9; col++)
			this.addSlot(new Slot(inv, col, left + col * 18, top + 58));
	}

	/**
	 * Valid only while the same two stack objects are still held and both are war machine items.
	 */
	public boolean stillValid(Player player) {
		return player.getMainHandItem() == this.mainStack && player.getOffhandItem() == this.offStack
				&& this.mainStack.is(RtcModItems.WAR_MACHINE.get()) && this.offStack.is(RtcModItems.WAR_MACHINE.get());
	}

	/**
	 * Chamber items move into the player inventory, searching from the last slot backwards.
	 * Inventory items move only if they carry the grenade tag, into the first free chamber from
	 * index 0. Returns a pre-move copy, or EMPTY when nothing could move.
	 */
	public ItemStack quickMoveStack(Player player, int index) {
		if (index < 0 || index >= this.slots.size())
			return ItemStack.EMPTY;
		Slot slot = this.slots.get(index);
		if (!slot.hasItem())
			return ItemStack.EMPTY;
		ItemStack original = slot.getItem().copy();
		ItemStack moving = slot.getItem();
		// Twelve means two cylinders of six.
		int gunSlots = 12;
		if (index < gunSlots) {
			if (!this.moveItemStackTo(moving, gunSlots, this.slots.size(), true))
				return ItemStack.EMPTY;
		} else if (!moving.is(GRENADE_TAG) || !this.moveItemStackTo(moving, 0, gunSlots, false))
			return ItemStack.EMPTY;
		if (moving.isEmpty())
			slot.setByPlayer(ItemStack.EMPTY);
		else
			slot.setChanged();
		return original;
	}

	public void clicked(int slotId, int button, ClickType clickType, Player player) {
		// The snapshot is taken before super.clicked so a change from any click type is detected.
		ItemStack[] before = this.chamberSnapshot();
		super.clicked(slotId, button, clickType, player);
		this.playChamberChanges(before, player);
	}

	public void removed(Player player) {
		super.removed(player);
		if (player instanceof ServerPlayer serverPlayer) {
			WarMachineController.closeGui(serverPlayer, true, InteractionHand.MAIN_HAND);
		}
	}

	/**
	 * Copies keep the snapshot fixed while the click mutates the live stacks.
	 */
	private ItemStack[] chamberSnapshot() {
		ItemStack[] snapshot = new ItemStack[12];
		for (int i = 0; i < snapshot.length; i++) {
			snapshot[i] = this.slots.get(i).getItem().copy();
		}
		return snapshot;
	}

	/**
	 * Per chamber: empty to filled reports a load (true), filled to empty reports an unload
	 * (false), and a different item or components reports a replacement. Indices below 6 map to
	 * the main hand.
	 */
	private void playChamberChanges(ItemStack[] before, Player player) {
		for (int i = 0; i < before.length; i++) {
			ItemStack after = this.slots.get(i).getItem();
			InteractionHand hand = i < 6 ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
			if (before[i].isEmpty() && !after.isEmpty()) {
				WarMachineController.playGuiChamberChange(player, hand, true);
			} else if (!before[i].isEmpty() && after.isEmpty()) {
				WarMachineController.playGuiChamberChange(player, hand, false);
			} else if (!before[i].isEmpty() && !after.isEmpty() && !ItemStack.isSameItemSameComponents(before[i], after)) {
				WarMachineController.playGuiChamberReplacement(player, hand);
			}
		}
	}

	public Map<Integer, Slot> getSlots() {
		return Collections.unmodifiableMap(this.customSlots);
	}

	public Map<String, Object> getMenuState() {
		return this.menuState;
	}

	public ItemStack mainLauncher() {
		return this.mainStack;
	}

	public ItemStack offLauncher() {
		return this.offStack;
	}
}
