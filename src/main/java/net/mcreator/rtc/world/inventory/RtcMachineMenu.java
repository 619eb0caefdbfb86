package net.mcreator.rtc.world.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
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
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;
import net.neoforged.neoforge.items.wrapper.InvWrapper;

/**
 * Shared part of the plain menus, laid out as GUIFusionReactorMenu binds: the extra data holds a
 * position, then one hand byte (a held item), a byte and an entity id (an entity), or nothing (the
 * block entity there). Subclasses add their machine slots first, then the player inventory, then
 * the synced values their screens read.
 */
public abstract class RtcMachineMenu extends AbstractContainerMenu implements RtcModMenus.MenuAccessor {
	public final Map<String, Object> menuState = new HashMap<>();
	public final Level world;
	public final Player entity;
	public int x, y, z;
	protected ContainerLevelAccess access = ContainerLevelAccess.NULL;
	protected IItemHandler internal;
	protected final Map<Integer, Slot> customSlots = new HashMap<>();
	protected boolean bound = false;
	protected Supplier<Boolean> boundItemMatcher = null;
	protected Entity boundEntity = null;
	protected BlockEntity boundBlockEntity = null;
	private boolean detachedHandler = false;
	private final List<IntSupplier> serverValues = new ArrayList<>();
	private final List<int[]> clientValues = new ArrayList<>();

	protected RtcMachineMenu(MenuType<?> type, int id, Inventory inv, FriendlyByteBuf extraData, int machineSlots) {
		super(type, id);
		this.entity = inv.player;
		this.world = inv.player.level();
		this.internal = new ItemStackHandler(machineSlots);
		if (extraData != null) {
			BlockPos pos = extraData.readBlockPos();
			this.x = pos.getX();
			this.y = pos.getY();
			this.z = pos.getZ();
			this.access = ContainerLevelAccess.create(this.world, pos);
			if (extraData.readableBytes() == 1) {
				byte hand = extraData.readByte();
				ItemStack itemstack = hand == 0 ? this.entity.getMainHandItem() : this.entity.getOffhandItem();
				// The menu stays open only while this very stack is in that hand.
				this.boundItemMatcher = () -> itemstack == (hand == 0 ? this.entity.getMainHandItem() : this.entity.getOffhandItem());
				bind(itemstack.getCapability(Capabilities.ItemHandler.ITEM));
			} else if (extraData.readableBytes() > 1) {
				extraData.readByte();
				this.boundEntity = this.world.getEntity(extraData.readVarInt());
				if (this.boundEntity != null)
					bind(entityHandler(this.boundEntity));
			} else {
				this.boundBlockEntity = this.world.getBlockEntity(pos);
				if (this.boundBlockEntity instanceof Container container)
					bind(new InvWrapper(container));
			}
		}
		// Machine slots are indexed directly, so a smaller handler is replaced by a detached one.
		if (this.internal.getSlots() < machineSlots) {
			this.internal = new ItemStackHandler(machineSlots);
			this.detachedHandler = true;
		}
	}

	private void bind(IItemHandler handler) {
		if (handler != null) {
			this.internal = handler;
			this.bound = true;
		}
	}

	protected IItemHandler entityHandler(Entity bound) {
		return bound.getCapability(Capabilities.ItemHandler.ENTITY);
	}

	protected Slot addMachineSlot(int index, int x, int y) {
		Slot slot = this.addSlot(new SlotItemHandler(this.internal, index, x, y));
		this.customSlots.put(index, slot);
		return slot;
	}

	/**
	 * Output slots take nothing in through the menu.
	 */
	protected Slot addOutputSlot(int index, int x, int y) {
		Slot slot = this.addSlot(new SlotItemHandler(this.internal, index, x, y) {
			@Override
			public boolean mayPlace(ItemStack stack) {
				return false;
			}
		});
		this.customSlots.put(index, slot);
		return slot;
	}

	protected void addSlotGrid(int first, int cols, int rows, int x, int y) {
		for (int row = 0; row < rows; row++)
			for (int col = 0; col < cols; col++)
				addMachineSlot(first + col + row * cols, x + col * 18, y + row * 18);
	}

	/**
	 * Three rows from (x, y) and the hotbar 58 below, as the screens draw them.
	 */
	protected void addPlayerInventory(Inventory inv, int x, int y) {
		for (int row = 0; row < 3; row++)
			for (int col = 0; col < 9; col++)
				this.addSlot(new Slot(inv, col + (row + 1) * 9, x + col * 18, y + row * 18));
		for (int col = 0; col < 9; col++)
			this.addSlot(new Slot(inv, col, x + col * 18, y + 58));
	}

	/**
	 * Adds a synced integer: the server reads it live, the client keeps what was sent. Returns its
	 * index for value(int); the order must be the same on both sides.
	 */
	protected int sync(IntSupplier serverValue) {
		int[] holder = new int[1];
		this.serverValues.add(serverValue);
		this.clientValues.add(holder);
		this.addDataSlot(new DataSlot() {
			@Override
			public int get() {
				return world.isClientSide() ? holder[0] : serverValue.getAsInt();
			}

			@Override
			public void set(int value) {
				holder[0] = value;
			}
		});
		return this.serverValues.size() - 1;
	}

	/**
	 * An integer of the block entity's persistent data; a missing key reads as 0.
	 */
	protected int sync(String key) {
		return sync(() -> data().getInt(key));
	}

	protected int value(int index) {
		return this.world.isClientSide() ? this.clientValues.get(index)[0] : this.serverValues.get(index).getAsInt();
	}

	protected CompoundTag data() {
		return this.boundBlockEntity != null ? this.boundBlockEntity.getPersistentData() : new CompoundTag();
	}

	/**
	 * Saves the block entity and sends it to watching clients after a menu button changed it.
	 */
	protected void syncBlockEntity() {
		if (this.boundBlockEntity != null && this.boundBlockEntity.getLevel() != null) {
			this.boundBlockEntity.setChanged();
			this.boundBlockEntity.getLevel().sendBlockUpdated(this.boundBlockEntity.getBlockPos(), this.boundBlockEntity.getBlockState(), this.boundBlockEntity.getBlockState(), 3);
		}
	}

	public BlockPos getBlockPos() {
		return new BlockPos(this.x, this.y, this.z);
	}

	@Override
	public boolean stillValid(Player player) {
		if (this.bound) {
			if (this.boundItemMatcher != null)
				return this.boundItemMatcher.get();
			if (this.boundBlockEntity != null)
				return AbstractContainerMenu.stillValid(this.access, player, this.boundBlockEntity.getBlockState().getBlock());
			if (this.boundEntity != null)
				return this.boundEntity.isAlive();
		}
		return true;
	}

	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		Slot slot = this.slots.get(index);
		if (slot == null || !slot.hasItem())
			return ItemStack.EMPTY;
		int machine = this.customSlots.size();
		ItemStack moving = slot.getItem();
		ItemStack result = moving.copy();
		// Machine slots unload into the player inventory; player items try the machine first,
		// then move between the main rows and the hotbar (the last nine slots).
		int hotbar = this.slots.size() - 9;
		if (index < machine) {
			if (!this.moveItemStackTo(moving, machine, this.slots.size(), true))
				return ItemStack.EMPTY;
		} else if (!this.moveItemStackTo(moving, 0, machine, false)) {
			if (index < hotbar) {
				if (!this.moveItemStackTo(moving, hotbar, this.slots.size(), false))
					return ItemStack.EMPTY;
			} else if (!this.moveItemStackTo(moving, machine, hotbar, false))
				return ItemStack.EMPTY;
		}
		if (moving.isEmpty())
			slot.setByPlayer(ItemStack.EMPTY);
		else
			slot.setChanged();
		if (moving.getCount() == result.getCount())
			return ItemStack.EMPTY;
		slot.onTake(player, moving);
		return result;
	}

	@Override
	public void removed(Player player) {
		super.removed(player);
		// A detached handler belongs to no block or item, so what is left in it goes back.
		if ((!this.bound || this.detachedHandler) && player instanceof ServerPlayer serverPlayer) {
			for (int i = 0; i < this.internal.getSlots(); i++) {
				ItemStack stack = this.internal.getStackInSlot(i);
				if (serverPlayer.isAlive() && !serverPlayer.hasDisconnected())
					player.getInventory().placeItemBackInInventory(stack);
				else
					player.drop(stack, false);
				if (this.internal instanceof IItemHandlerModifiable modifiable)
					modifiable.setStackInSlot(i, ItemStack.EMPTY);
			}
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
}
