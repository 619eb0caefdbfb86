/*
 * Drives the fractional distillery screen: seven machine slots sit over one item handler, followed
 * by the 27 main and 9 hotbar player slots. The constructor picks that handler from the extra data
 * (a held item, an entity or the block entity), falling back to a private seven-slot handler.
 * Eight data slots copy numbers from the block entity's persistent data to the client, and the
 * getters read the same keys or the synced fields. Clicks compare barrel and tar counts before and
 * after the base handling to play sounds on the server. Shift-clicks send fuel and oil barrels
 * into the machine, and closing returns the contents of an unbound handler.
 */
package net.mcreator.rtc.world.inventory;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;
import net.neoforged.neoforge.items.wrapper.InvWrapper;

/**
 * Also acts as a supplier of its machine slots, keyed by the SLOT_ constants, so callers can find
 * them without knowing menu indices.
 */
public class GUIFractionalDistilleryMenu extends AbstractContainerMenu implements Supplier<Map<Integer, Slot>> {
	private static final SoundEvent FLUID_BARREL_GRAB_SOUND = SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "fluid_barrel_grab"));
	private static final SoundEvent FLUID_BARREL_MOVE_SOUND = SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "fluid_barrel_move"));
	private static final SoundEvent TAR_GRAB_SOUND = SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "tar_grab"));
	public final static HashMap<String, Object> guistate = new HashMap<>();
	/**
	 * Machine slots take menu indices 0 to 6 because they are added first, so the main inventory
	 * is 7 to 33 and the hotbar 34 to 42; quickMoveStack and the count helpers depend on this
	 * layout.
	 */
	public static final int MACHINE_SLOT_COUNT = 7;
	public static final int SLOT_INPUT_OIL_BARREL = 0;
	public static final int SLOT_FUEL = 1;
	public static final int SLOT_ETHYLENE_BARREL = 2;
	public static final int SLOT_BENZENE_BARREL = 3;
	public static final int SLOT_KEROSENE_BARREL = 4;
	public static final int SLOT_TAR_OUTPUT = 5;
	public static final int SLOT_MANUAL_OIL_BARREL = 6;
	public final Level world;
	public final Player entity;
	public int x, y, z;
	/**
	 * Stays NULL when no position is read, so the block distance check in stillValid only works
	 * after a position was supplied.
	 */
	private ContainerLevelAccess access = ContainerLevelAccess.NULL;
	private IItemHandler internal;
	private final Map<Integer, Slot> customSlots = new HashMap<>();
	/**
	 * Set only when a capability or container was found; it controls both the validity checks and
	 * whether removed() empties the handler.
	 */
	private boolean bound = false;
	private Supplier<Boolean> boundItemMatcher = null;
	private Entity boundEntity = null;
	private BlockEntity boundBlockEntity = null;
	/**
	 * Written by the DataSlot setters on the receiving side and used as the fallback whenever no
	 * block entity is bound.
	 */
	private int syncOilContents = 0;
	private int syncEthyleneContents = 0;
	private int syncBenzeneContents = 0;
	private int syncKeroseneContents = 0;
	private int syncFuelContents = 0;
	private int syncFuelMaxContents = 0;
	private int syncCookTime = 0;
	private int syncTarProgress = 0;

	public GUIFractionalDistilleryMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_FRACTIONAL_DISTILLERY.get(), id);
		this.entity = inv.player;
		this.world = inv.player.level();
		// Private handler used when no binding succeeds; its contents are handed back to the
		// player when the menu closes.
		this.internal = new ItemStackHandler(MACHINE_SLOT_COUNT);
		BlockPos pos = null;
		if (extraData != null) {
			pos = extraData.readBlockPos();
			this.x = pos.getX();
			this.y = pos.getY();
			this.z = pos.getZ();
			access = ContainerLevelAccess.create(world, pos);
		}
		if (pos != null) {
			// One remaining byte: bound to a held item; more: bound to an entity; none: bound to the block entity
			if (extraData.readableBytes() == 1) {
				// Byte 0 selects the main hand and any other value the offhand.
				byte hand = extraData.readByte();
				ItemStack itemstack = hand == 0 ? this.entity.getMainHandItem() : this.entity.getOffhandItem();
				// Compares by identity, so swapping or replacing the held stack makes stillValid
				// fail and closes the menu.
				this.boundItemMatcher = () -> itemstack == (hand == 0 ? this.entity.getMainHandItem() : this.entity.getOffhandItem());
				IItemHandler cap = itemstack.getCapability(Capabilities.ItemHandler.ITEM);
				if (cap != null) {
					this.internal = cap;
					this.bound = true;
				}
			} else if (extraData.readableBytes() > 1) {
				// Skips one byte that precedes the var-int entity id.
				extraData.readByte();
				this.boundEntity = world.getEntity(extraData.readVarInt());
				if (boundEntity != null) {
					IItemHandler cap = this.boundEntity.getCapability(Capabilities.ItemHandler.ENTITY);
					if (cap != null) {
						this.internal = cap;
						this.bound = true;
					}
				}
			} else {
				// Stored even when it is not a container, so getBlockDataInt still reads its
				// persistent data while bound stays false.
				this.boundBlockEntity = this.world.getBlockEntity(pos);
				if (boundBlockEntity instanceof BaseContainerBlockEntity baseContainerBlockEntity) {
					this.internal = new InvWrapper(baseContainerBlockEntity);
					this.bound = true;
				}
			}
		}
		// The order matters: machine slots, then player slots, then data slots, which fixes both
		// slot and data slot indices.
		this.addMachineSlots();
		this.addPlayerInventory(inv);
		this.addDataSlots();
	}

	private void addMachineSlots() {
		this.customSlots.put(SLOT_INPUT_OIL_BARREL, this.addSlot(new SlotItemHandler(this.internal, 0, 20, 37) {
			@Override
			public boolean mayPlace(ItemStack stack) {
				return isBarrelForOilInput(stack);
			}
		}));
		this.customSlots.put(SLOT_FUEL, this.addSlot(new SlotItemHandler(this.internal, 1, 20, 102) {
			@Override
			public boolean mayPlace(ItemStack stack) {
				return isFuel(stack);
			}
		}));
		this.customSlots.put(SLOT_ETHYLENE_BARREL, this.addSlot(new SlotItemHandler(this.internal, 2, 116, 112) {
			@Override
			public boolean mayPlace(ItemStack stack) {
				return isBarrelForType(stack, 1);
			}
		}));
		this.customSlots.put(SLOT_BENZENE_BARREL, this.addSlot(new SlotItemHandler(this.internal, 3, 204, 112) {
			@Override
			public boolean mayPlace(ItemStack stack) {
				return isBarrelForType(stack, 2);
			}
		}));
		this.customSlots.put(SLOT_KEROSENE_BARREL, this.addSlot(new SlotItemHandler(this.internal, 4, 289, 112) {
			@Override
			public boolean mayPlace(ItemStack stack) {
				return isBarrelForType(stack, 3);
			}
		}));
		// Placement is refused here, so the tar output only accepts items taken out; shift-clicks
		// skip it as well, since moveItemStackTo checks mayPlace.
		this.customSlots.put(SLOT_TAR_OUTPUT, this.addSlot(new SlotItemHandler(this.internal, 5, 349, 112) {
			@Override
			public boolean mayPlace(ItemStack stack) {
				return false;
			}
		}));
		// Accepts only oil barrels that are untyped and empty or already of type 0.
		this.customSlots.put(SLOT_MANUAL_OIL_BARREL, this.addSlot(new SlotItemHandler(this.internal, 6, 20, 150) {
			@Override
			public boolean mayPlace(ItemStack stack) {
				return isBarrelForOilOutput(stack);
			}
		}));
	}

	private void addPlayerInventory(Inventory inv) {
		int invX = 110;
		int invY = 148;
		// Main inventory rows use player indices 9 to 35 on an 18-pixel grid; for example row 2,
		// column 4 is index 4 + 3 * 9 = 31, drawn at (182, 184).
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 9; col++) {
				this.addSlot(new Slot(inv, col + (row + 1) * 9, invX + col * 18, invY + row * 18));
			}
		}
		// Hotbar indices 0 to 8 are drawn at y = 206, leaving a 4-pixel gap below the third row,
		// which ends at 202.
		for (int col = 0; col < 9; col++) {
			this.addSlot(new Slot(inv, col, invX + col * 18, invY + 58));
		}
	}

	/**
	 * The eight slots are registered in a fixed order, and both sides rely on it to pair each
	 * value with its field; get() is read on the sending side and set() stores what arrives.
	 */
	private void addDataSlots() {
		this.addDataSlot(new DataSlot() {
			@Override
			public int get() {
				return getBlockDataInt("oilContents", syncOilContents);
			}

			@Override
			public void set(int value) {
				syncOilContents = value;
			}
		});
		this.addDataSlot(new DataSlot() {
			@Override
			public int get() {
				return getBlockDataInt("ethyleneContents", syncEthyleneContents);
			}

			@Override
			public void set(int value) {
				syncEthyleneContents = value;
			}
		});
		this.addDataSlot(new DataSlot() {
			@Override
			public int get() {
				return getBlockDataInt("benzeneContents", syncBenzeneContents);
			}

			@Override
			public void set(int value) {
				syncBenzeneContents = value;
			}
		});
		this.addDataSlot(new DataSlot() {
			@Override
			public int get() {
				return getBlockDataInt("keroseneContents", syncKeroseneContents);
			}

			@Override
			public void set(int value) {
				syncKeroseneContents = value;
			}
		});
		this.addDataSlot(new DataSlot() {
			@Override
			public int get() {
				return getBlockDataInt("fuelContents", syncFuelContents);
			}

			@Override
			public void set(int value) {
				syncFuelContents = value;
			}
		});
		this.addDataSlot(new DataSlot() {
			@Override
			public int get() {
				return getBlockDataInt("fuelMaxContents", syncFuelMaxContents);
			}

			@Override
			public void set(int value) {
				syncFuelMaxContents = value;
			}
		});
		this.addDataSlot(new DataSlot() {
			@Override
			public int get() {
				return getBlockDataInt("cookTime", syncCookTime);
			}

			@Override
			public void set(int value) {
				syncCookTime = value;
			}
		});
		this.addDataSlot(new DataSlot() {
			@Override
			public int get() {
				return getBlockDataInt("oilUsedForTar", syncTarProgress);
			}

			@Override
			public void set(int value) {
				syncTarProgress = value;
			}
		});
	}

	/**
	 * Reads the key as a double, rounds it and clamps it at zero; for example 12.6 gives 13 and
	 * -3.0 gives 0, and a missing key reads as 0.0 and gives 0.
	 */
	private int getBlockDataInt(String key, int fallback) {
		if (this.boundBlockEntity != null) {
			CompoundTag data = this.boundBlockEntity.getPersistentData();
			return Math.max(0, (int) Math.round(data.getDouble(key)));
		}
		return fallback;
	}

	/**
	 * The screen calls these; each reads the block data directly when a block entity is bound and
	 * otherwise returns the synced value.
	 */
	public int getOilContents() {
		return getBlockDataInt("oilContents", this.syncOilContents);
	}

	public int getEthyleneContents() {
		return getBlockDataInt("ethyleneContents", this.syncEthyleneContents);
	}

	public int getBenzeneContents() {
		return getBlockDataInt("benzeneContents", this.syncBenzeneContents);
	}

	public int getKeroseneContents() {
		return getBlockDataInt("keroseneContents", this.syncKeroseneContents);
	}

	public int getFuelContents() {
		return getBlockDataInt("fuelContents", this.syncFuelContents);
	}

	public int getFuelMaxContents() {
		return getBlockDataInt("fuelMaxContents", this.syncFuelMaxContents);
	}

	public int getCookTime() {
		return getBlockDataInt("cookTime", this.syncCookTime);
	}

	public int getTarProgress() {
		return getBlockDataInt("oilUsedForTar", this.syncTarProgress);
	}

	@Override
	public boolean stillValid(Player player) {
		if (this.bound) {
			if (this.boundItemMatcher != null) {
				return this.boundItemMatcher.get();
			}
			if (this.boundBlockEntity != null) {
				return AbstractContainerMenu.stillValid(this.access, player, this.boundBlockEntity.getBlockState().getBlock());
			}
			if (this.boundEntity != null) {
				return this.boundEntity.isAlive();
			}
		}
		return true;
	}

	@Override
	public void clicked(int slotId, int button, ClickType clickType, Player player) {
		int barrelsBefore = this.countMachineBarrels();
		int tarBefore = this.countMachineTar();
		super.clicked(slotId, button, clickType, player);
		if (player.level().isClientSide()) {
			return;
		}
		int barrelsAfter = this.countMachineBarrels();
		int tarAfter = this.countMachineTar();
		// More barrels in the machine means one was put in, fewer means one was taken out; the
		// pitch varies randomly between 0.95 and 1.05.
		if (barrelsAfter > barrelsBefore) {
			this.playInteractionSound(player, FLUID_BARREL_MOVE_SOUND, 0.95F + player.getRandom().nextFloat() * 0.1F);
		} else if (barrelsAfter < barrelsBefore) {
			this.playInteractionSound(player, FLUID_BARREL_GRAB_SOUND, 0.95F + player.getRandom().nextFloat() * 0.1F);
		}
		if (tarAfter < tarBefore) {
			this.playInteractionSound(player, TAR_GRAB_SOUND, 1.0F);
		}
	}

	@Override
	public ItemStack quickMoveStack(Player playerIn, int index) {
		ItemStack result = ItemStack.EMPTY;
		Slot slot = this.slots.get(index);
		if (slot != null && slot.hasItem()) {
			ItemStack moving = slot.getItem();
			result = moving.copy();
			// Indices below MACHINE_SLOT_COUNT are machine slots, as set up by the constructor's
			// order.
			if (index < MACHINE_SLOT_COUNT) {
				if (!this.moveItemStackTo(moving, MACHINE_SLOT_COUNT, this.slots.size(), true)) {
					return ItemStack.EMPTY;
				}
				slot.onQuickCraft(moving, result);
			} else {
				boolean movedToMachine = false;
				if (isFuel(moving)) {
					movedToMachine = this.moveItemStackTo(moving, SLOT_FUEL, SLOT_FUEL + 1, false);
				}
				if (!movedToMachine && isOilBarrel(moving)) {
					movedToMachine = this.moveItemStackTo(moving, SLOT_INPUT_OIL_BARREL, MACHINE_SLOT_COUNT, false);
				}
				if (!movedToMachine) {
					// Indices 7 to 33 are the main inventory and go to the hotbar, searching from
					// its last slot; hotbar items go to the main inventory.
					if (index < MACHINE_SLOT_COUNT + 27) {
						if (!this.moveItemStackTo(moving, MACHINE_SLOT_COUNT + 27, this.slots.size(), true)) {
							return ItemStack.EMPTY;
						}
					} else if (!this.moveItemStackTo(moving, MACHINE_SLOT_COUNT, MACHINE_SLOT_COUNT + 27, false)) {
						return ItemStack.EMPTY;
					}
				}
			}
			if (moving.isEmpty()) {
				slot.setByPlayer(ItemStack.EMPTY);
			} else {
				slot.setChanged();
			}
			// Returning EMPTY when nothing moved stops the caller from repeating the shift-click.
			if (moving.getCount() == result.getCount()) {
				return ItemStack.EMPTY;
			}
			slot.onTake(playerIn, moving);
		}
		return result;
	}

	@Override
	protected boolean moveItemStackTo(ItemStack movingStack, int startIndex, int endIndex, boolean reverseDirection) {
		boolean moved = false;
		int i = reverseDirection ? endIndex - 1 : startIndex;
		if (movingStack.isStackable()) {
			while (!movingStack.isEmpty() && (reverseDirection ? i >= startIndex : i < endIndex)) {
				Slot slot = this.slots.get(i);
				ItemStack existing = slot.getItem();
				// Checking mayPlace here keeps merges out of slots such as the tar output, which
				// refuses placement.
				if (slot.mayPlace(movingStack) && !existing.isEmpty() && ItemStack.isSameItemSameComponents(movingStack, existing)) {
					int combined = existing.getCount() + movingStack.getCount();
					int max = slot.getMaxStackSize(existing);
					if (combined <= max) {
						movingStack.setCount(0);
						existing.setCount(combined);
						slot.set(existing);
						moved = true;
					} else if (existing.getCount() < max) {
						// Partial merge example: 40 moving onto 50 with a limit of 64 adds 14,
						// leaving 26 moving and 64 in the slot.
						movingStack.shrink(max - existing.getCount());
						existing.setCount(max);
						slot.set(existing);
						moved = true;
					}
				}
				i += reverseDirection ? -1 : 1;
			}
		}
		if (!movingStack.isEmpty()) {
			i = reverseDirection ? endIndex - 1 : startIndex;
			while (reverseDirection ? i >= startIndex : i < endIndex) {
				Slot slot = this.slots.get(i);
				ItemStack existing = slot.getItem();
				if (existing.isEmpty() && slot.mayPlace(movingStack)) {
					int max = slot.getMaxStackSize(movingStack);
					// Places at most the slot's limit for this item; anything beyond it stays in
					// movingStack for the caller.
					slot.setByPlayer(movingStack.split(Math.min(movingStack.getCount(), max)));
					slot.setChanged();
					moved = true;
					break;
				}
				i += reverseDirection ? -1 : 1;
			}
		}
		return moved;
	}

	@Override
	public void removed(Player playerIn) {
		super.removed(playerIn);
		if (!bound && playerIn instanceof ServerPlayer serverPlayer) {
			if (serverPlayer.isAlive() && !serverPlayer.hasDisconnected()) {
				for (int i = 0; i < internal.getSlots(); i++) {
					playerIn.getInventory().placeItemBackInInventory(internal.getStackInSlot(i));
					if (internal instanceof IItemHandlerModifiable modifiable) {
						modifiable.setStackInSlot(i, ItemStack.EMPTY);
					}
				}
			} else {
				for (int i = 0; i < internal.getSlots(); i++) {
					playerIn.drop(internal.getStackInSlot(i), false);
					if (internal instanceof IItemHandlerModifiable modifiable) {
						modifiable.setStackInSlot(i, ItemStack.EMPTY);
					}
				}
			}
		}
	}

	@Override
	public Map<Integer, Slot> get() {
		return this.customSlots;
	}

	/**
	 * Counts as fuel when the item has a positive burn time for smelting.
	 */
	private static boolean isFuel(ItemStack stack) {
		return !stack.isEmpty() && stack.getBurnTime(RecipeType.SMELTING) > 0;
	}

	private static boolean isOilBarrel(ItemStack stack) {
		return !stack.isEmpty() && stack.getItem() == RtcModItems.ITEM_OIL_BARREL.get();
	}

	/**
	 * Sums oil barrel items in the five barrel slots only; fuel and tar slots are left out.
	 */
	private int countMachineBarrels() {
		int count = 0;
		for (int slotIndex : new int[] { SLOT_INPUT_OIL_BARREL, SLOT_ETHYLENE_BARREL, SLOT_BENZENE_BARREL, SLOT_KEROSENE_BARREL, SLOT_MANUAL_OIL_BARREL }) {
			ItemStack stack = this.slots.get(slotIndex).getItem();
			if (isOilBarrel(stack)) {
				count += stack.getCount();
			}
		}
		return count;
	}

	private int countMachineTar() {
		ItemStack stack = this.slots.get(SLOT_TAR_OUTPUT).getItem();
		return !stack.isEmpty() && stack.getItem() == RtcModItems.ITEM_TAR.get() ? stack.getCount() : 0;
	}

	private void playInteractionSound(Player player, SoundEvent sound, float pitch) {
		// A null player sends the sound to everyone nearby, including the clicking player, at the
		// stored block position with volume 0.65.
		player.level().playSound(null, new BlockPos(this.x, this.y, this.z), sound, SoundSource.BLOCKS, 0.65F, pitch);
	}

	/**
	 * Accepts untyped barrels at any fill level and type 0 barrels.
	 */
	private static boolean isBarrelForOilInput(ItemStack stack) {
		if (!isOilBarrel(stack)) {
			return false;
		}
		BarrelInfo info = readBarrel(stack);
		return info.type == -1 || info.type == 0;
	}

	private static boolean isBarrelForOilOutput(ItemStack stack) {
		if (!isOilBarrel(stack)) {
			return false;
		}
		BarrelInfo info = readBarrel(stack);
		// An untyped barrel is accepted only when empty, so a filled unknown barrel cannot enter
		// this slot.
		return (info.type == -1 && info.amount <= 0) || info.type == 0;
	}

	private static boolean isBarrelForType(ItemStack stack, int expectedType) {
		if (!isOilBarrel(stack)) {
			return false;
		}
		BarrelInfo info = readBarrel(stack);
		// The same rule as the manual oil slot, but with the product type each output slot passes
		// in: 1, 2 or 3.
		return (info.type == -1 && info.amount <= 0) || info.type == expectedType;
	}

	/**
	 * Reads the custom data tag: type is stored as a double and truncated to an int, and the
	 * amount is clamped to 0 to 1000, so a stored 1500 reads as 1000.
	 */
	private static BarrelInfo readBarrel(ItemStack stack) {
		CustomData existing = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
		CompoundTag tag = existing.copyTag();
		// Barrels without a "type" tag read as type -1
		int type = tag.contains("type") ? (int) tag.getDouble("type") : -1;
		double amount = Math.max(0, Math.min(1000, tag.getDouble("oilContents")));
		return new BarrelInfo(type, amount);
	}

	/**
	 * Holds the two values the placement rules compare.
	 */
	private record BarrelInfo(int type, double amount) {
	}
}
