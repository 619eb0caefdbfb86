/*
 * Backs a scrollable barrel screen with a fixed 6 by 9 grid of page slots over a storage container
 * that may hold more slots than fit, followed by the player's 36 inventory slots. The server keeps
 * the scroll row and maps each visible slot onto the real container index, while the client holds
 * only the visible page. Scroll and sort requests arrive as menu button ids. One data slot per
 * storage row sends that row's item count to the client for a fill heatmap. Shift-clicks from the
 * player go straight into the whole container, merging into matching stacks before using empty
 * slots.
 */
package net.mcreator.rtc;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class AbstractVulcanBarrelMenu extends AbstractContainerMenu implements RtcModMenus.MenuAccessor {
	public static final int VISIBLE_STORAGE_SLOTS = 54;
	public static final int STORAGE_COLS = 9;
	public static final int STORAGE_ROWS = 6;
	public static final int SORT_BUTTON_ID = 1000;
	/**
	 * Caps both the number of row data slots and the length of syncedRowItemCounts; rows at or
	 * past this index are never synced.
	 */
	private static final int MAX_HEATMAP_ROWS = 64;

	protected final Container storage;
	protected final int storageSlots;
	protected final String barrelTitle;

	public final Level world;
	public final Player entity;
	public int x, y, z;
	/**
	 * Row offset of the visible page, in whole rows; it is only set through setScrollRow, which
	 * clamps it to 0..getMaxScrollRows().
	 */
	private int scrollRow = 0;

	private ContainerLevelAccess access = ContainerLevelAccess.NULL;
	private BlockEntity boundBlockEntity = null;

	/**
	 * Visible page slots keyed by their grid index 0..53, handed out read-only by getSlots.
	 */
	private final Map<Integer, Slot> customSlots = new HashMap<>();
	/**
	 * Client-side copy of each row's item count, written by the row data slots' set.
	 */
	private final int[] syncedRowItemCounts = new int[MAX_HEATMAP_ROWS];
	// Only existing keys can be updated; new keys are ignored
	public final Map<String, Object> menuState = new HashMap<>() {
		@Override
		public Object put(String key, Object value) {
			if (!containsKey(key) && size() >= 0)
				return null;
			return super.put(key, value);
		}
	};

	/**
	 * Built from the network buffer, which must start with the block position. Only the server
	 * binds the block entity's own container; the client gets an empty SimpleContainer of
	 * storageSlots, which its page slots fill at grid indexes 0..53 as the server syncs them.
	 */
	protected AbstractVulcanBarrelMenu(MenuType<?> menuType, int id, Inventory inv, FriendlyByteBuf extraData,
	                                   int storageSlots, String barrelTitle) {
		super(menuType, id);

		this.entity = inv.player;
		this.world = inv.player.level();
		this.storageSlots = storageSlots;
		this.barrelTitle = barrelTitle;

		Container foundStorage = null;
		BlockPos pos = null;
		if (extraData != null) {
			pos = extraData.readBlockPos();
			this.x = pos.getX();
			this.y = pos.getY();
			this.z = pos.getZ();
			access = ContainerLevelAccess.create(world, pos);
			BlockEntity be = world.getBlockEntity(pos);
			if (be != null)
				this.boundBlockEntity = be;
			if (!world.isClientSide() && be instanceof Container container)
				foundStorage = container;
		}
		this.storage = foundStorage != null ? foundStorage : new SimpleContainer(storageSlots);

		// Storage must be assigned first, because the number of row data slots comes from its
		// size. Slots are added in a fixed order, storage at menu indexes 0..53 and player
		// inventory after, which quickMoveStack relies on.
		addHeatmapDataSlots();
		addStorageSlots();
		addPlayerInventory(inv);
	}

	/**
	 * Given the container directly. A null position leaves access as NULL and no bound block
	 * entity, so stillValid then returns true.
	 */
	protected AbstractVulcanBarrelMenu(MenuType<?> menuType, int id, Inventory inv, Container storage,
	                                   BlockPos pos, int storageSlots, String barrelTitle) {
		super(menuType, id);

		this.entity = inv.player;
		this.world = inv.player.level();
		this.storageSlots = storageSlots;
		this.barrelTitle = barrelTitle;
		this.storage = storage != null ? storage : new SimpleContainer(storageSlots);

		if (pos != null) {
			this.x = pos.getX();
			this.y = pos.getY();
			this.z = pos.getZ();
			access = ContainerLevelAccess.create(world, pos);
			BlockEntity be = world.getBlockEntity(pos);
			if (be != null)
				this.boundBlockEntity = be;
		}

		addHeatmapDataSlots();
		addStorageSlots();
		addPlayerInventory(inv);
	}

	private void addStorageSlots() {
		int startX = 8;
		int startY = 20;

		for (int row = 0; row < STORAGE_ROWS; row++) {
			for (int col = 0; col < STORAGE_COLS; col++) {
				int visibleIndex = col + row * STORAGE_COLS;
				// Each slot is created with its grid index, e.g. row 1, col 2 gives 11; PageSlot
				// shifts it by the scroll offset on the server.
				PageSlot slot = new PageSlot(this, storage, visibleIndex, startX + col * 18, startY + row * 18);
				this.addSlot(slot);
				customSlots.put(visibleIndex, slot);
			}
		}
	}

	private void addPlayerInventory(Inventory inv) {
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 9; col++) {
				// Main inventory uses Inventory indexes 9..35 and sits at menu indexes 54..80; the
				// hotbar (Inventory 0..8) follows at 81..89.
				this.addSlot(new Slot(inv, col + row * 9 + 9, 8 + col * 18, 143 + row * 18));
			}
		}
		for (int col = 0; col < 9; col++) {
			this.addSlot(new Slot(inv, col, 8 + col * 18, 201));
		}
	}

	@Override
	public boolean clickMenuButton(Player player, int id) {
		// Button ids double as scroll rows: 0..getMaxScrollRows() jumps to that row and
		// SORT_BUTTON_ID sorts. Sorting is refused when the bound block entity is not a barrel.
		if (id == SORT_BUTTON_ID) {
			if (!(boundBlockEntity instanceof AbstractVulcanBarrelBlockEntity barrel))
				return false;
			barrel.sortInventory();
		} else if (id >= 0 && id <= getMaxScrollRows()) {
			setScrollRow(id);
		} else {
			return false;
		}

		// Pushes the page contents to the client at once, since the visible slots may now point at
		// different container indexes.
		broadcastChanges();
		return true;
	}

	public void setScrollRowClient(int row) {
		setScrollRow(row);
	}

	private void setScrollRow(int row) {
		scrollRow = Mth.clamp(row, 0, getMaxScrollRows());
	}

	public int getScrollRow() {
		return scrollRow;
	}

	public int getTotalStorageRows() {
		// Whole rows needed for the usable slots, at least one; e.g. 100 slots give ceil(100 / 9)
		// = 12 rows.
		return Math.max(1, (int) Math.ceil(getUsableStorageSlots() / (double) STORAGE_COLS));
	}

	public int getMaxScrollRows() {
		// Rows that can be scrolled past the first page; 12 rows minus the 6 visible gives 6, so
		// scroll rows run 0..6.
		return Math.max(0, getTotalStorageRows() - STORAGE_ROWS);
	}

	public boolean canScroll() {
		return getMaxScrollRows() > 0;
	}

	public String getBarrelTitle() {
		return barrelTitle;
	}

	public int getStorageSlots() {
		return storageSlots;
	}

	private int getUsableStorageSlots() {
		// Smaller of the configured count and the real container size, so a smaller container is
		// never indexed past its end.
		return Math.min(storageSlots, storage.getContainerSize());
	}

	@Override
	public boolean stillValid(Player player) {
		if (boundBlockEntity != null) {
			// Checks through access that the block at the position is still this block and the
			// player is within reach.
			return AbstractContainerMenu.stillValid(access, player, boundBlockEntity.getBlockState().getBlock());
		}
		return true;
	}

	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		ItemStack result = ItemStack.EMPTY;
		if (index < 0 || index >= this.slots.size())
			return ItemStack.EMPTY;
		Slot slot = this.slots.get(index);
		if (slot == null || !slot.hasItem())
			return ItemStack.EMPTY;

		ItemStack stack = slot.getItem();
		result = stack.copy();
		// Menu indexes below 54 are page slots; their items go to the player inventory, filled
		// from the end so the hotbar is tried first.
		if (index < VISIBLE_STORAGE_SLOTS) {
			if (!this.moveItemStackTo(stack, VISIBLE_STORAGE_SLOTS, this.slots.size(), true))
				return ItemStack.EMPTY;
		} else if (!moveItemStackToStorage(stack)) {
			if (index < VISIBLE_STORAGE_SLOTS + 27) {
				if (!this.moveItemStackTo(stack, VISIBLE_STORAGE_SLOTS + 27, this.slots.size(), true))
					return ItemStack.EMPTY;
			} else if (!this.moveItemStackTo(stack, VISIBLE_STORAGE_SLOTS, VISIBLE_STORAGE_SLOTS + 27, false)) {
				return ItemStack.EMPTY;
			}
		}

		if (stack.isEmpty()) {
			slot.setByPlayer(ItemStack.EMPTY);
		} else {
			slot.setChanged();
		}

		// Nothing moved, so an empty result tells the caller to stop repeating the quick move.
		if (stack.getCount() == result.getCount())
			return ItemStack.EMPTY;

		slot.onTake(player, stack);
		return result;
	}

	private boolean moveItemStackToStorage(ItemStack stack) {
		if (stack.isEmpty())
			return false;

		boolean moved = false;
		int usableSlots = getUsableStorageSlots();
		// First pass tops up matching stacks, capped by both item and container limits; e.g. 40
		// items onto a stack of 50 with limit 64 moves 14, leaving 26 for the second pass.
		if (stack.isStackable()) {
			for (int slot = 0; slot < usableSlots && !stack.isEmpty(); slot++) {
				ItemStack existing = storage.getItem(slot);
				if (existing.isEmpty() || !ItemStack.isSameItemSameComponents(existing, stack))
					continue;

				int max = Math.min(existing.getMaxStackSize(), storage.getMaxStackSize());
				int space = max - existing.getCount();
				if (space <= 0)
					continue;

				int move = Math.min(space, stack.getCount());
				existing.grow(move);
				stack.shrink(move);
				storage.setItem(slot, existing);
				storage.setChanged();
				moved = true;
			}
		}

		// Second pass fills empty slots that accept the item, each with at most one full stack.
		for (int slot = 0; slot < usableSlots && !stack.isEmpty(); slot++) {
			ItemStack existing = storage.getItem(slot);
			if (!existing.isEmpty() || !storage.canPlaceItem(slot, stack))
				continue;

			int move = Math.min(stack.getCount(), Math.min(stack.getMaxStackSize(), storage.getMaxStackSize()));
			ItemStack placed = stack.copy();
			placed.setCount(move);
			storage.setItem(slot, placed);
			storage.setChanged();
			stack.shrink(move);
			moved = true;
		}

		return moved;
	}

	@Override
	public Map<Integer, Slot> getSlots() {
		return Collections.unmodifiableMap(customSlots);
	}

	@Override
	public Map<String, Object> getMenuState() {
		return menuState;
	}

	// Syncs the item count of each storage row to the client
	private void addHeatmapDataSlots() {
		// Fixed at construction, so scrolling never changes which rows are synced.
		int rows = Math.min(MAX_HEATMAP_ROWS, getTotalStorageRows());
		for (int row = 0; row < rows; row++) {
			final int syncedRow = row;
			this.addDataSlot(new DataSlot() {
				@Override
				public int get() {
					// Read on the server to detect changes and send the row's count.
					return computeItemCountInRow(syncedRow);
				}

				@Override
				public void set(int value) {
					// Client receives the count and stores it clamped to the row's capacity.
					syncedRowItemCounts[syncedRow] = Mth.clamp(value, 0, getRowItemCapacity(syncedRow));
				}
			});
		}
	}

	private int computeItemCountInRow(int row) {
		int slotsInRow = getStorageSlotsInRow(row);
		if (slotsInRow <= 0)
			return 0;

		int start = row * STORAGE_COLS;
		int count = 0;
		for (int i = 0; i < slotsInRow; i++) {
			int slot = start + i;
			if (slot < 0 || slot >= storage.getContainerSize())
				continue;
			ItemStack stack = storage.getItem(slot);
			if (!stack.isEmpty())
				count += stack.getCount();
		}
		// Capped at capacity, e.g. a full 9-slot row with container limit 64 gives at most 576.
		return Mth.clamp(count, 0, getRowItemCapacity(row));
	}

	public int getStorageSlotsInRow(int row) {
		if (row < 0)
			return 0;

		int start = row * STORAGE_COLS;
		int usable = Math.min(storageSlots, storage.getContainerSize());
		if (start >= usable)
			return 0;

		// The last row may be partial: with 100 usable slots, row 11 starts at 99 and holds 1
		// slot.
		return Math.min(STORAGE_COLS, usable - start);
	}

	public int getRowItemCapacity(int row) {
		int slots = getStorageSlotsInRow(row);
		if (slots <= 0)
			return 0;
		// Capacity assumes every slot can hold the container's stack limit, not each item's own
		// limit.
		return Math.max(1, slots * Math.max(1, storage.getMaxStackSize()));
	}

	public int getSyncedRowItemCount(int row) {
		if (row < 0 || row >= MAX_HEATMAP_ROWS)
			return 0;
		// The server reads the live container; the client reads the value last synced.
		if (world != null && !world.isClientSide())
			return computeItemCountInRow(row);
		return Mth.clamp(syncedRowItemCounts[row], 0, getRowItemCapacity(row));
	}

	public float getSyncedRowItemRatio(int row) {
		int capacity = getRowItemCapacity(row);
		if (capacity <= 0)
			return 0.0F;
		// E.g. 288 items in a 576-capacity row give 0.5.
		return Mth.clamp(getSyncedRowItemCount(row) / (float) capacity, 0.0F, 1.0F);
	}

	public int getSyncedRowFillCount(int row) {
		if (row < 0)
			return 0;

		int slotsInRow = getStorageSlotsInRow(row);
		if (slotsInRow <= 0)
			return 0;

		int start = row * STORAGE_COLS;
		int filled = 0;
		// Counts occupied slots, not items, in whichever container this side holds.
		for (int i = 0; i < slotsInRow; i++) {
			int slot = start + i;
			if (slot < 0 || slot >= storage.getContainerSize())
				continue;
			if (!storage.getItem(slot).isEmpty())
				filled++;
		}
		return filled;
	}

	public float getSyncedRowFillRatio(int row) {
		return getSyncedRowItemRatio(row);
	}

	private static final class PageSlot extends Slot {
		private final AbstractVulcanBarrelMenu menu;
		private final Container storage;
		private final int visibleIndex;

		private PageSlot(AbstractVulcanBarrelMenu menu, Container storage, int visibleIndex, int x, int y) {
			// The base Slot keeps the grid index; every storage access below goes through
			// actualSlot instead.
			super(storage, visibleIndex, x, y);
			this.menu = menu;
			this.storage = storage;
			this.visibleIndex = visibleIndex;
		}

		// The client only holds the visible page; the server maps it by the scroll offset
		private int actualSlot() {
			if (menu.world.isClientSide())
				return visibleIndex;
			// On the server the grid index is shifted by whole rows; e.g. scroll row 2 and grid
			// index 10 read container slot 28.
			return menu.scrollRow * STORAGE_COLS + visibleIndex;
		}

		@Override
		public boolean isActive() {
			// Slots past the usable count are inactive, so on the last page of e.g. 100 slots,
			// positions mapping to 100 and above stay hidden and reject items.
			return actualSlot() >= 0 && actualSlot() < menu.storageSlots && actualSlot() < storage.getContainerSize();
		}

		@Override
		public boolean hasItem() {
			return isActive() && !this.getItem().isEmpty();
		}

		@Override
		public ItemStack getItem() {
			if (!isActive())
				return ItemStack.EMPTY;
			return storage.getItem(actualSlot());
		}

		@Override
		public void set(ItemStack stack) {
			if (!isActive())
				return;
			storage.setItem(actualSlot(), stack);
			storage.setChanged();
		}

		@Override
		public ItemStack remove(int amount) {
			if (!isActive())
				return ItemStack.EMPTY;
			ItemStack removed = storage.removeItem(actualSlot(), amount);
			if (!removed.isEmpty())
				storage.setChanged();
			return removed;
		}

		@Override
		public boolean mayPlace(ItemStack stack) {
			return isActive() && storage.canPlaceItem(actualSlot(), stack);
		}

		@Override
		public int getMaxStackSize() {
			// Uses the container's limit rather than the base slot's own limit.
			return storage.getMaxStackSize();
		}

		@Override
		public int getMaxStackSize(ItemStack stack) {
			return Math.min(storage.getMaxStackSize(), stack.getMaxStackSize());
		}

		@Override
		public void setChanged() {
			storage.setChanged();
		}
	}
}
