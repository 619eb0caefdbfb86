/*
 * Opens a menu tied to the war machine stack held in one of the player's hands, with six chamber
 * slots that take only one grenade-tagged item each, followed by the 36 player inventory slots.
 * The chamber slots use the held stack's item handler capability, or a fresh six-slot handler when
 * the stack has none. Every click compares the chamber contents before and after and reports
 * loads, unloads and swaps to WarMachineController. The menu stays open only while that same stack
 * instance stays in that hand.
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

public class GUIWarMachineMenu extends AbstractContainerMenu implements RtcModMenus.MenuAccessor {
	/**
	 * Both mayPlace and quickMoveStack check this tag, so only items in it can enter the chamber
	 * slots.
	 */
	private static final TagKey<Item> GRENADE_TAG = ItemTags.create(ResourceLocation.fromNamespaceAndPath("rtc", "grenades"));
	public final Map<String, Object> menuState = new HashMap<>();
	public final Level world;
	public final Player entity;
	public int x, y, z;
	/**
	 * Maps chamber indices 0 to 5 to their slots; getSlots exposes it read-only.
	 */
	private final Map<Integer, Slot> customSlots = new HashMap<>();
	/**
	 * The exact stack read from the hand when the menu was built; stillValid compares against it
	 * by identity.
	 */
	private final ItemStack boundStack;
	/**
	 * 0 means main hand; any other value means off hand.
	 */
	private final byte hand;

	public GUIWarMachineMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_WAR_MACHINE.get(), id);
		this.entity = inv.player;
		this.world = inv.player.level();
		// With no buffer, the player's own block position stands in for the target.
		BlockPos pos = extraData == null ? inv.player.blockPosition() : extraData.readBlockPos();
		this.x = pos.getX();
		this.y = pos.getY();
		this.z = pos.getZ();
		// The hand byte is optional after the position, so an exhausted buffer defaults to the
		// main hand.
		this.hand = extraData == null || extraData.readableBytes() <= 0 ? 0 : extraData.readByte();
		this.boundStack = this.hand == 0 ? entity.getMainHandItem() : entity.getOffhandItem();
		IItemHandler handler = this.boundStack.getCapability(Capabilities.ItemHandler.ITEM);
		if (handler == null) {
			// This handler is not attached to the held stack, so anything placed in it lives only
			// in this menu object.
			handler = new ItemStackHandler(6);
		}
		for (int i = 0; i < 6; i++) {
			final int slot = i;
			// Chamber slots are added first so they take menu indices 0 to 5, which
			// quickMoveStack, chamberSnapshot and playChamberChanges depend on; x runs 35, 53 and
			// on up to 125.
			this.customSlots.put(i, this.addSlot(new SlotItemHandler(handler, i, 35 + i * 18, 35) {
				@Override
				public boolean mayPlace(ItemStack stack) {
					return stack.is(GRENADE_TAG);
				}

				@Override
				public int getMaxStackSize() {
					return 1;
				}
			}));
		}
		this.addPlayerInventory(inv, 8, 84);
	}

	private void addPlayerInventory(Inventory inv, int left, int top) {
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 9; col++) {
				// Inventory indices 9 to 35 fill menu indices 6 to 32, and the hotbar loop below
				// takes 33 to 41.
				this.addSlot(new Slot(inv, col + (row + 1) * 9, left + col * 18, top + row * 18));
			}
		}
		for (int col = 0; col < 9; col++) {
			this.addSlot(new Slot(inv, col, left + col * 18, top + 58));
		}
	}

	@Override
	public boolean stillValid(Player player) {
		ItemStack current = this.hand == 0 ? player.getMainHandItem() : player.getOffhandItem();
		// An identity check, so a replaced or moved stack closes the menu even if it is another
		// war machine.
		return current == this.boundStack && current.is(RtcModItems.WAR_MACHINE.get());
	}

	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		if (index < 0 || index >= this.slots.size()) {
			return ItemStack.EMPTY;
		}
		Slot slot = this.slots.get(index);
		if (!slot.hasItem()) {
			return ItemStack.EMPTY;
		}
		ItemStack original = slot.getItem().copy();
		ItemStack moving = slot.getItem();
		// From a chamber, the item moves to the player slots, searched from the end, so the hotbar
		// at 33 to 41 is tried first.
		if (index < 6) {
			if (!this.moveItemStackTo(moving, 6, this.slots.size(), true)) {
				return ItemStack.EMPTY;
			}
		} else if (!moving.is(GRENADE_TAG) || !this.moveItemStackTo(moving, 0, 6, false)) {
			return ItemStack.EMPTY;
		}
		if (moving.isEmpty()) {
			slot.setByPlayer(ItemStack.EMPTY);
		} else {
			slot.setChanged();
		}
		// Returns the pre-move copy when something moved and EMPTY when nothing did.
		return original;
	}

	@Override
	public void clicked(int slotId, int button, ClickType clickType, Player player) {
		// Snapshots are copies, so they keep the old contents after super.clicked changes the live
		// stacks.
		ItemStack[] before = chamberSnapshot();
		super.clicked(slotId, button, clickType, player);
		playChamberChanges(before, player);
	}

	@Override
	public void removed(Player player) {
		super.removed(player);
		if (player instanceof ServerPlayer serverPlayer) {
			WarMachineController.closeGui(serverPlayer, false, this.hand == 0 ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND);
		}
	}

	private ItemStack[] chamberSnapshot() {
		ItemStack[] snapshot = new ItemStack[6];
		for (int i = 0; i < snapshot.length; i++) snapshot[i] = this.slots.get(i).getItem().copy();
		return snapshot;
	}

	private void playChamberChanges(ItemStack[] before, Player player) {
		InteractionHand hand = this.hand == 0 ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
		for (int i = 0; i < before.length; i++) {
			ItemStack after = this.slots.get(i).getItem();
			// Empty to filled reports a load (true), filled to empty an unload (false), and a
			// different item in an occupied slot a replacement; because each slot holds one item,
			// a count change alone cannot occur.
			if (before[i].isEmpty() && !after.isEmpty()) WarMachineController.playGuiChamberChange(player, hand, true);
			else if (!before[i].isEmpty() && after.isEmpty()) WarMachineController.playGuiChamberChange(player, hand, false);
			else if (!before[i].isEmpty() && !after.isEmpty() && !ItemStack.isSameItemSameComponents(before[i], after)) WarMachineController.playGuiChamberReplacement(player, hand);
		}
	}

	@Override
	public Map<Integer, Slot> getSlots() {
		return Collections.unmodifiableMap(this.customSlots);
	}

	@Override
	public Map<String, Object> getMenuState() {
		return this.menuState;
	}

	public ItemStack launcher() {
		return this.boundStack;
	}
}
