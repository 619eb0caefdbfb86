/*
 * A four-slot fusion reactor menu (hydrogen capsule input, thorium fuel, empty capsule, and an
 * output players cannot place into) plus the player inventory. The bytes left in the extra buffer
 * after the position choose the backing handler: exactly one binds a held item, more than one
 * binds an entity by id, and none binds the block entity at the position. Any handler with fewer
 * than four slots is replaced by a detached one. Nine data slots send block entity values and slot
 * counts to the client, where the getters read the synced fields. Closing returns items only from
 * unbound or detached handlers.
 */
package net.mcreator.rtc.world.inventory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;
import net.neoforged.neoforge.items.wrapper.InvWrapper;

public class GUIFusionReactorMenu extends AbstractContainerMenu implements RtcModMenus.MenuAccessor {
	/**
	 * Menu indices 0–3 are the machine slots, and the player inventory follows at 4–39. Each SLOT_
	 * constant is at once the handler slot, the menu index and the customSlots key.
	 */
	public static final int MACHINE_SLOT_COUNT = 4;
	public static final int SLOT_HYDROGEN_INPUT = 0;
	public static final int SLOT_THORIUM_FUEL = 1;
	public static final int SLOT_EMPTY_CAPSULE = 2;
	public static final int SLOT_PLASMA_OUTPUT = 3;
	/**
	 * This per-slot cap of four items is applied through getMaxStackSize, which the overridden
	 * moveItemStackTo honours.
	 */
	public static final int SLOT_STACK_LIMIT = 4;
	public static final int HYDROGEN_TANK_CAPACITY_MB = 4000;
	public static final int PLASMA_TANK_CAPACITY_MB = 4000;
	private static final int HYDROGEN_INPUT_X = 35;
	private static final int HYDROGEN_INPUT_Y = 64;
	private static final int THORIUM_FUEL_X = 35;
	private static final int THORIUM_FUEL_Y = 108;
	private static final int EMPTY_CAPSULE_X = 225;
	private static final int EMPTY_CAPSULE_Y = 64;
	private static final int PLASMA_OUTPUT_X = 225;
	private static final int PLASMA_OUTPUT_Y = 108;
	private static final int PLAYER_INV_X = 59;
	private static final int PLAYER_INV_Y = 190;
	private static final int HOTBAR_Y = 248;
	/**
	 * Keys read from the block entity's persistent data by the data slots.
	 */
	private static final String KEY_HYDROGEN_MB = "fusionHydrogenMb";
	private static final String KEY_PLASMA_MB = "fusionPlasmaMb";
	private static final String KEY_FUEL_LEFT_MB = "fusionFuelLeftMb";
	private static final String KEY_PULSE = "fusionPulse";
	private static final String KEY_ACTIVE = "fusionActive";

	public final Map<String, Object> menuState = new HashMap<>();
	public final Level world;
	public final Player entity;
	public int x, y, z;
	/**
	 * Remains NULL when no position arrives. The block branch of stillValid uses it.
	 */
	private ContainerLevelAccess access = ContainerLevelAccess.NULL;
	private IItemHandler internal;
	private final Map<Integer, Slot> customSlots = new HashMap<>();
	/**
	 * Set when the handler came from the held item, the entity or the block container.
	 */
	private boolean bound = false;
	/**
	 * Set when the bound handler had too few slots and was swapped for a blank one. removed then
	 * hands items back even though bound is true.
	 */
	private boolean detachedHandler = false;
	private Supplier<Boolean> boundItemMatcher = null;
	private Entity boundEntity = null;
	private BlockEntity boundBlockEntity = null;
	/**
	 * On the client, DataSlot.set writes these fields and the getters return them. On the server,
	 * they serve only as fallbacks when no block value can be read.
	 */
	private int syncHydrogenMb = 0;
	private int syncPlasmaMb = 0;
	private int syncFuelLeftMb = 0;
	private int syncPulse = 0;
	private int syncActive = 0;
	private int syncHydrogenInputCount = 0;
	private int syncFuelCount = 0;
	private int syncEmptyCount = 0;
	private int syncPlasmaOutputCount = 0;

	public GUIFusionReactorMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_FUSION_REACTOR.get(), id);
		this.entity = inv.player;
		this.world = inv.player.level();
		this.internal = new ItemStackHandler(MACHINE_SLOT_COUNT);
		// Without a buffer, pos stays null and the menu uses its own unbound four-slot handler.
		BlockPos pos = null;
		if (extraData != null) {
			pos = extraData.readBlockPos();
			this.x = pos.getX();
			this.y = pos.getY();
			this.z = pos.getZ();
			this.access = ContainerLevelAccess.create(this.world, pos);
		}
		if (pos != null) {
			if (extraData.readableBytes() == 1) {
				// A hand byte of 0 means the main hand, and any other value means the off hand.
				byte hand = extraData.readByte();
				ItemStack itemstack = hand == 0 ? entity.getMainHandItem() : entity.getOffhandItem();
				// Compares identity with whatever is held now, so swapping the held item makes
				// stillValid fail.
				this.boundItemMatcher = () -> itemstack == (hand == 0 ? entity.getMainHandItem() : entity.getOffhandItem());
				IItemHandler cap = itemstack.getCapability(Capabilities.ItemHandler.ITEM);
				if (cap != null) {
					this.internal = cap;
					this.bound = true;
				}
			} else if (extraData.readableBytes() > 1) {
				// One byte is skipped before the varint entity id.
				extraData.readByte();
				this.boundEntity = this.world.getEntity(extraData.readVarInt());
				if (boundEntity != null) {
					IItemHandler cap = this.boundEntity.getCapability(Capabilities.ItemHandler.ENTITY);
					if (cap != null) {
						this.internal = cap;
						this.bound = true;
					}
				}
			} else {
				// Only BaseContainerBlockEntity is wrapped. Any other block entity leaves the menu
				// unbound on its internal handler.
				this.boundBlockEntity = this.world.getBlockEntity(pos);
				if (this.boundBlockEntity instanceof BaseContainerBlockEntity baseContainerBlockEntity) {
					this.internal = new InvWrapper(baseContainerBlockEntity);
					this.bound = true;
				}
			}
		}
		// For example, a container of size 3 gets a fresh four-slot handler, so indices 0–3 always
		// exist for addMachineSlots.
		if (this.internal.getSlots() < MACHINE_SLOT_COUNT) {
			this.internal = new ItemStackHandler(MACHINE_SLOT_COUNT);
			this.detachedHandler = true;
		}
		addMachineSlots();
		addPlayerInventory(inv);
		addDataSlots();
	}

	/**
	 * Registration order fixes the menu index of each slot to its SLOT_ constant.
	 */
	private void addMachineSlots() {
		this.customSlots.put(SLOT_HYDROGEN_INPUT, this.addSlot(new SlotItemHandler(this.internal, SLOT_HYDROGEN_INPUT, HYDROGEN_INPUT_X, HYDROGEN_INPUT_Y) {
			public boolean mayPlace(ItemStack stack) {
				return GUIFusionReactorMenu.isHydrogenCapsule(stack);
			}

			public int getMaxStackSize(ItemStack stack) {
				return SLOT_STACK_LIMIT;
			}
		}));
		this.customSlots.put(SLOT_THORIUM_FUEL, this.addSlot(new SlotItemHandler(this.internal, SLOT_THORIUM_FUEL, THORIUM_FUEL_X, THORIUM_FUEL_Y) {
			public boolean mayPlace(ItemStack stack) {
				return GUIFusionReactorMenu.isThoriumFuel(stack);
			}

			public int getMaxStackSize(ItemStack stack) {
				return SLOT_STACK_LIMIT;
			}
		}));
		this.customSlots.put(SLOT_EMPTY_CAPSULE, this.addSlot(new SlotItemHandler(this.internal, SLOT_EMPTY_CAPSULE, EMPTY_CAPSULE_X, EMPTY_CAPSULE_Y) {
			public boolean mayPlace(ItemStack stack) {
				return GUIFusionReactorMenu.isEmptyCapsule(stack);
			}

			public int getMaxStackSize(ItemStack stack) {
				return SLOT_STACK_LIMIT;
			}
		}));
		// Players can never insert into the output, but they can still take from it.
		this.customSlots.put(SLOT_PLASMA_OUTPUT, this.addSlot(new SlotItemHandler(this.internal, SLOT_PLASMA_OUTPUT, PLASMA_OUTPUT_X, PLASMA_OUTPUT_Y) {
			public boolean mayPlace(ItemStack stack) {
				return false;
			}

			public int getMaxStackSize(ItemStack stack) {
				return SLOT_STACK_LIMIT;
			}
		}));
	}

	/**
	 * Menu indices 4–30 hold the main inventory and 31–39 the hotbar. quickMoveStack's boundary at
	 * 31 relies on this layout.
	 */
	private void addPlayerInventory(Inventory inv) {
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 9; col++)
				this.addSlot(new Slot(inv, col + (row + 1) * 9, PLAYER_INV_X + col * 18, PLAYER_INV_Y + row * 18));
		}
		for (int col = 0; col < 9; col++)
			this.addSlot(new Slot(inv, col, PLAYER_INV_X + col * 18, HOTBAR_Y));
	}

	/**
	 * The order of addDataSlot calls defines the sync index. Both sides run this constructor, so
	 * the orders match.
	 */
	private void addDataSlots() {
		this.addDataSlot(new DataSlot() {
			public int get() {
				return getBlockDataInt(KEY_HYDROGEN_MB, syncHydrogenMb);
			}

			public void set(int value) {
				syncHydrogenMb = value;
			}
		});
		this.addDataSlot(new DataSlot() {
			public int get() {
				return getBlockDataInt(KEY_PLASMA_MB, syncPlasmaMb);
			}

			public void set(int value) {
				syncPlasmaMb = value;
			}
		});
		this.addDataSlot(new DataSlot() {
			public int get() {
				return getBlockDataInt(KEY_FUEL_LEFT_MB, syncFuelLeftMb);
			}

			public void set(int value) {
				syncFuelLeftMb = value;
			}
		});
		this.addDataSlot(new DataSlot() {
			public int get() {
				return getBlockDataInt(KEY_PULSE, syncPulse);
			}

			public void set(int value) {
				syncPulse = value;
			}
		});
		this.addDataSlot(new DataSlot() {
			public int get() {
				return getBlockDataBoolean(KEY_ACTIVE, syncActive);
			}

			public void set(int value) {
				syncActive = value;
			}
		});
		this.addDataSlot(new DataSlot() {
			public int get() {
				return getSlotCount(SLOT_HYDROGEN_INPUT, syncHydrogenInputCount);
			}

			public void set(int value) {
				syncHydrogenInputCount = value;
			}
		});
		this.addDataSlot(new DataSlot() {
			public int get() {
				return getSlotCount(SLOT_THORIUM_FUEL, syncFuelCount);
			}

			public void set(int value) {
				syncFuelCount = value;
			}
		});
		this.addDataSlot(new DataSlot() {
			public int get() {
				return getSlotCount(SLOT_EMPTY_CAPSULE, syncEmptyCount);
			}

			public void set(int value) {
				syncEmptyCount = value;
			}
		});
		this.addDataSlot(new DataSlot() {
			public int get() {
				return getSlotCount(SLOT_PLASMA_OUTPUT, syncPlasmaOutputCount);
			}

			public void set(int value) {
				syncPlasmaOutputCount = value;
			}
		});
	}

	// Reads the block entity's persistent data on the server side only; the client keeps the synced value.
	private int getBlockDataInt(String key, int fallback) {
		// A missing key reads as 0 from CompoundTag. When no block entity is bound, the last
		// synced value is echoed back.
		if (this.boundBlockEntity != null && this.boundBlockEntity.getLevel() != null && !this.boundBlockEntity.getLevel().isClientSide()) {
			CompoundTag data = this.boundBlockEntity.getPersistentData();
			return data.getInt(key);
		}
		return fallback;
	}

	/**
	 * The boolean is carried as 1 or 0, and isActive treats any nonzero value as true.
	 */
	private int getBlockDataBoolean(String key, int fallback) {
		if (this.boundBlockEntity != null && this.boundBlockEntity.getLevel() != null && !this.boundBlockEntity.getLevel().isClientSide()) {
			return this.boundBlockEntity.getPersistentData().getBoolean(key) ? 1 : 0;
		}
		return fallback;
	}

	private int getSlotCount(int slot, int fallback) {
		// Reads the block container directly rather than through internal, and unlike the two
		// readers above it does not check isClientSide. An out-of-range slot returns the fallback.
		if (this.boundBlockEntity instanceof BaseContainerBlockEntity container) {
			if (slot < 0 || slot >= container.getContainerSize())
				return fallback;
			ItemStack stack = container.getItem(slot);
			return stack.isEmpty() ? 0 : stack.getCount();
		}
		return fallback;
	}

	public int getHydrogenMb() {
		return this.syncHydrogenMb;
	}

	public int getPlasmaMb() {
		return this.syncPlasmaMb;
	}

	public int getFuelLeftMb() {
		return this.syncFuelLeftMb;
	}

	public int getPulse() {
		return this.syncPulse;
	}

	public boolean isActive() {
		return this.syncActive != 0;
	}

	public int getHydrogenInputCount() {
		return this.syncHydrogenInputCount;
	}

	public int getFuelCount() {
		return this.syncFuelCount;
	}

	public int getEmptyCount() {
		return this.syncEmptyCount;
	}

	public int getPlasmaOutputCount() {
		return this.syncPlasmaOutputCount;
	}

	/**
	 * Checks run in order: held item, block entity, entity. A menu that never bound is always
	 * valid. A detached menu is still checked against its source.
	 */
	public boolean stillValid(Player player) {
		if (this.bound) {
			if (this.boundItemMatcher != null)
				return this.boundItemMatcher.get();
			if (this.boundBlockEntity != null)
				return stillValid(this.access, player, this.boundBlockEntity.getBlockState().getBlock());
			if (this.boundEntity != null)
				return this.boundEntity.isAlive();
		}
		return true;
	}

	/**
	 * Machine slots move to the inventory starting from the hotbar's end. Inventory items try
	 * machine slots first, then shuttle between the main inventory (4–30) and the hotbar (31–39).
	 * For example, 10 thorium alloy at index 10 with slot 1 empty puts 4 in slot 1 and leaves 6
	 * behind.
	 */
	public ItemStack quickMoveStack(Player playerIn, int index) {
		ItemStack result = ItemStack.EMPTY;
		Slot slot = this.slots.get(index);
		if (slot != null && slot.hasItem()) {
			ItemStack moving = slot.getItem();
			result = moving.copy();
			if (index < MACHINE_SLOT_COUNT) {
				if (!this.moveItemStackTo(moving, MACHINE_SLOT_COUNT, this.slots.size(), true))
					return ItemStack.EMPTY;
				slot.onQuickCraft(moving, result);
			} else if (!this.moveItemStackTo(moving, 0, MACHINE_SLOT_COUNT, false)) {
				if (index < 31) {
					if (!this.moveItemStackTo(moving, 31, this.slots.size(), true))
						return ItemStack.EMPTY;
				} else if (!this.moveItemStackTo(moving, MACHINE_SLOT_COUNT, 31, false))
					return ItemStack.EMPTY;
			}
			if (moving.isEmpty())
				slot.setByPlayer(ItemStack.EMPTY);
			else
				slot.setChanged();
			// An unchanged count means nothing moved, so EMPTY is returned and onTake is not
			// called.
			if (moving.getCount() == result.getCount())
				return ItemStack.EMPTY;
			slot.onTake(playerIn, moving);
		}
		return result;
	}

	/**
	 * Pass one merges only into non-empty slots that accept the item and match it, capped at
	 * slot.getMaxStackSize(stack). For example, an existing 3 plus a moving 5 under a limit of 4
	 * shrinks the moving stack by 1 and sets the slot to 4. Pass two places the remainder into the
	 * first empty slot that accepts it.
	 */
	protected boolean moveItemStackTo(ItemStack movingStack, int startIndex, int endIndex, boolean reverseDirection) {
		boolean moved = false;
		int i = startIndex;
		if (reverseDirection)
			i = endIndex - 1;
		if (movingStack.isStackable()) {
			while (!movingStack.isEmpty() && (reverseDirection ? i >= startIndex : i < endIndex)) {
				Slot slot = this.slots.get(i);
				ItemStack existing = slot.getItem();
				if (slot.mayPlace(movingStack) && !existing.isEmpty() && ItemStack.isSameItemSameComponents(movingStack, existing)) {
					int stackLimit = slot.getMaxStackSize(movingStack);
					int mergedCount = existing.getCount() + movingStack.getCount();
					if (mergedCount <= stackLimit) {
						movingStack.setCount(0);
						existing.setCount(mergedCount);
						slot.set(existing);
						moved = true;
					} else if (existing.getCount() < stackLimit) {
						movingStack.shrink(stackLimit - existing.getCount());
						existing.setCount(stackLimit);
						slot.set(existing);
						moved = true;
					}
				}
				i += (reverseDirection ? -1 : 1);
			}
		}
		if (!movingStack.isEmpty()) {
			i = reverseDirection ? endIndex - 1 : startIndex;
			while (reverseDirection ? i >= startIndex : i < endIndex) {
				Slot slot = this.slots.get(i);
				ItemStack existing = slot.getItem();
				if (existing.isEmpty() && slot.mayPlace(movingStack)) {
					int stackLimit = slot.getMaxStackSize(movingStack);
					// At most the slot limit is split off. The break stops after the first empty
					// slot, so any excess stays in the source.
					slot.setByPlayer(movingStack.split(Math.min(movingStack.getCount(), stackLimit)));
					slot.setChanged();
					moved = true;
					break;
				}
				i += (reverseDirection ? -1 : 1);
			}
		}
		return moved;
	}

	public void removed(Player playerIn) {
		super.removed(playerIn);
		// A bound handler that was not detached keeps its contents in its owner.
		if (this.bound && !this.detachedHandler)
			return;
		if (playerIn instanceof ServerPlayer serverPlayer) {
			// A living, connected player gets the items back into their inventory. Otherwise the
			// items are dropped. Slots are cleared only when the handler is modifiable.
			if (serverPlayer.isAlive() && !serverPlayer.hasDisconnected()) {
				for (int j = 0; j < this.internal.getSlots(); ++j) {
					playerIn.getInventory().placeItemBackInInventory(this.internal.getStackInSlot(j));
					if (this.internal instanceof IItemHandlerModifiable iItemHandlerModifiable)
						iItemHandlerModifiable.setStackInSlot(j, ItemStack.EMPTY);
				}
			} else {
				for (int i = 0; i < this.internal.getSlots(); ++i) {
					playerIn.drop(this.internal.getStackInSlot(i), false);
					if (this.internal instanceof IItemHandlerModifiable iItemHandlerModifiable)
						iItemHandlerModifiable.setStackInSlot(i, ItemStack.EMPTY);
				}
			}
		}
	}

	public Map<Integer, Slot> getSlots() {
		return Collections.unmodifiableMap(this.customSlots);
	}

	public Map<String, Object> getMenuState() {
		return this.menuState;
	}

	/**
	 * These matchers return false for an empty stack before comparing the item type.
	 */
	private static boolean isHydrogenCapsule(ItemStack stack) {
		return !stack.isEmpty() && stack.is(RtcModItems.ITEM_PRESSURE_CAPSULE_HYDROGEN.get());
	}

	private static boolean isEmptyCapsule(ItemStack stack) {
		return !stack.isEmpty() && stack.is(RtcModItems.ITEM_PRESSURE_CAPSULE.get());
	}

	private static boolean isThoriumFuel(ItemStack stack) {
		return !stack.isEmpty() && stack.is(RtcModItems.THORIUM_ALLOY.get());
	}
}
