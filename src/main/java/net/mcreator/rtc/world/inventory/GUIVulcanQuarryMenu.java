/*
 * Container menu for a quarry machine with one drill-bit slot, the player's 36 inventory slots and
 * ten integer data slots. The open packet picks the slot's backing handler: a held item, an entity
 * or a block container at the given position, with a private handler otherwise. On the server the
 * data slots read the bound block entity's persistent data and the global progression variable. On
 * the client the same slots write into the sync fields that the getters expose to the screen.
 * Button clicks pick a mining target and store it on the block entity; the target list depends on
 * the dimension.
 */
package net.mcreator.rtc.world.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModMenus;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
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
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;
import net.neoforged.neoforge.items.wrapper.InvWrapper;

public class GUIVulcanQuarryMenu extends AbstractContainerMenu implements RtcModMenus.MenuAccessor {
	public final Level world;
	public final Player entity;

	/**
	 * Index layout the rest of the class relies on: menu slot 0 is the drill slot, 1 to 27 the
	 * main inventory, and 28 to 36 the hotbar.
	 */
	public static final int MACHINE_SLOT_COUNT = 1;

	public static final int SLOT_DRILLS = 0;

	/**
	 * Block position read from the packet; these stay 0 when no extra data arrives.
	 */
	public int x, y, z;
	private ContainerLevelAccess access = ContainerLevelAccess.NULL;
	public final Map<String, Object> menuState = new java.util.HashMap<>();
	private IItemHandler internal;
	private final Map<Integer, Slot> customSlots = new HashMap<>();
	/**
	 * bound is set when the handler comes from an item, entity or block container; detachedHandler
	 * marks a bound menu that fell back to a private handler, whose contents removed() must hand
	 * back.
	 */
	private boolean bound = false;
	private boolean detachedHandler = false;

	private Supplier<Boolean> boundItemMatcher = null;
	private Entity boundEntity = null;
	private BlockEntity boundBlockEntity = null;

	private static final TagKey<Block> COMMON_ORES = BlockTags.create(ResourceLocation.parse("c:ores"));

	/**
	 * Client-side copies written by DataSlot.set; on a server with a bound block entity the
	 * getters bypass them.
	 */
	private int syncAcid = 0;
	private int syncProgress = 0;
	private int syncProgressMax = 0;
	private int syncSelectedTarget = 0;
	private int syncStatus = 0;
	private int syncDrills = 0;
	private int syncPower = 0;
	private int syncCycle = 0;
	private int syncAcidCost = 0;
	private int syncProgression = 0;

	public GUIVulcanQuarryMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_VULCAN_QUARRY.get(), id);
		this.entity = inv.player;
		this.world = inv.player.level();
		this.internal = new ItemStackHandler(MACHINE_SLOT_COUNT);

		BlockPos pos = null;
		if (extraData != null) {
			pos = extraData.readBlockPos();
			this.x = pos.getX();
			this.y = pos.getY();
			this.z = pos.getZ();
			this.access = ContainerLevelAccess.create(world, pos);
		}

		if (pos != null) {
			// After the position, exactly one remaining byte selects a hand (0 main, anything else
			// offhand); more than one byte is a marker byte followed by an entity id varint; none
			// means the block entity at pos.
			if (extraData.readableBytes() == 1) {
				byte hand = extraData.readByte();
				ItemStack itemstack = hand == 0 ? this.entity.getMainHandItem() : this.entity.getOffhandItem();
				// Identity comparison, so stillValid fails as soon as the held stack is swapped or
				// replaced, not merely changed in count.
				this.boundItemMatcher = () -> itemstack == (hand == 0 ? this.entity.getMainHandItem() : this.entity.getOffhandItem());

				IItemHandler cap = itemstack.getCapability(Capabilities.ItemHandler.ITEM);
				if (cap != null) {
					this.internal = cap;
					this.bound = true;
				}
			} else if (extraData.readableBytes() > 1) {
				extraData.readByte();
				this.boundEntity = world.getEntity(extraData.readVarInt());

				if (boundEntity != null) {
					IItemHandler cap = boundEntity.getCapability(Capabilities.ItemHandler.ENTITY);
					if (cap != null) {
						this.internal = cap;
						this.bound = true;
					}
				}
			} else {
				this.boundBlockEntity = this.world.getBlockEntity(pos);

				if (this.boundBlockEntity instanceof BaseContainerBlockEntity baseContainerBlockEntity) {
					this.internal = new InvWrapper(baseContainerBlockEntity);
					this.bound = true;
				}
			}
		}

		// Fallback when the bound handler has too few slots.
		if (this.internal.getSlots() < MACHINE_SLOT_COUNT) {
			// Flagged so removed() returns items from this private handler even though the menu
			// counts as bound.
			this.internal = new ItemStackHandler(MACHINE_SLOT_COUNT);
			this.detachedHandler = true;
		}

		// Order matters: quickMoveStack uses hard-coded indices that assume machine slot first,
		// then main inventory, then hotbar.
		this.addMachineSlots();
		this.addPlayerInventory(inv);
		this.addDataSlots();
	}

	private void addMachineSlots() {
		customSlots.put(SLOT_DRILLS, this.addSlot(new SlotItemHandler(this.internal, SLOT_DRILLS, 18, 30) {
			@Override
			public boolean mayPlace(ItemStack stack) {
				return isDrillBit(stack);
			}

			@Override
			public int getMaxStackSize() {
				return 64;
			}
		}));
	}

	private void addPlayerInventory(Inventory inv) {
		final int invX = 79;
		final int invY = 165;

		for (int row = 0; row < 3; ++row) {
			for (int col = 0; col < 9; ++col) {
				// Inventory indices 9 to 35 skip the hotbar; e.g. row 0, col 0 maps to inventory
				// slot 9 drawn at (79, 165).
				this.addSlot(new Slot(inv, col + (row + 1) * 9, invX + col * 18, invY + row * 18));
			}
		}

		for (int col = 0; col < 9; ++col) {
			// 58 pixels down leaves a 4-pixel gap below the three 18-pixel rows.
			this.addSlot(new Slot(inv, col, invX + col * 18, invY + 58));
		}
	}

	/**
	 * Data slots are matched by the order they are added, so this sequence fixes each value's
	 * index on both sides; progression is the tenth and last.
	 */
	private void addDataSlots() {
		this.addSyncedDataSlot("acidContents", value -> this.syncAcid = value, () -> this.syncAcid);
		this.addSyncedDataSlot("quarryProgress", value -> this.syncProgress = value, () -> this.syncProgress);
		this.addSyncedDataSlot("quarryProgressMax", value -> this.syncProgressMax = value, () -> this.syncProgressMax);
		this.addSyncedDataSlot("selectedTarget", value -> this.syncSelectedTarget = value, () -> this.syncSelectedTarget);
		this.addSyncedDataSlot("statusCode", value -> this.syncStatus = value, () -> this.syncStatus);
		this.addSyncedDataSlot("activeDrills", value -> this.syncDrills = value, () -> this.syncDrills);
		this.addSyncedDataSlot("energyPerTick", value -> this.syncPower = value, () -> this.syncPower);
		this.addSyncedDataSlot("cycleTicks", value -> this.syncCycle = value, () -> this.syncCycle);
		this.addSyncedDataSlot("acidCost", value -> this.syncAcidCost = value, () -> this.syncAcidCost);

		this.addDataSlot(new DataSlot() {
			@Override public int get() {
				// The server reports the floored global progression, or 0 if reading it throws;
				// the client returns whatever was last synced.
				if (GUIVulcanQuarryMenu.this.world != null && !GUIVulcanQuarryMenu.this.world.isClientSide()) {
					try {
						return (int) Math.floor(RtcModVariables.MapVariables.get(GUIVulcanQuarryMenu.this.world).VulcanGlobalProgression);
					} catch (Throwable ignored) {
						return 0;
					}
				}
				return GUIVulcanQuarryMenu.this.syncProgression;
			}
			@Override public void set(int value) { GUIVulcanQuarryMenu.this.syncProgression = value; }
		});
	}

	private void addSyncedDataSlot(String key, IntConsumer setter, IntSupplier getter) {
		this.addDataSlot(new DataSlot() {
			@Override public int get() { return GUIVulcanQuarryMenu.this.getBlockDataInt(key, getter.getAsInt()); }
			@Override public void set(int value) { setter.accept(value); }
		});
	}

	private int getBlockDataInt(String key, int fallback) {
		// Only a server with a bound block entity reads its persistent data, where a missing key
		// yields 0; elsewhere the current sync field is echoed back.
		if (this.boundBlockEntity != null && this.boundBlockEntity.getLevel() != null && !this.boundBlockEntity.getLevel().isClientSide()) {
			CompoundTag data = this.boundBlockEntity.getPersistentData();
			return data.getInt(key);
		}
		return fallback;
	}

	@Override
	public boolean clickMenuButton(Player player, int buttonId) {
		if (buttonId < 0 || buttonId >= this.getTargetCount()) return false;
		if (!this.isTargetUnlocked(buttonId)) return false;
		if (this.boundBlockEntity != null) {
			this.boundBlockEntity.getPersistentData().putInt("selectedTarget", buttonId);
			this.boundBlockEntity.setChanged();
			if (this.boundBlockEntity.getLevel() != null) {
				BlockPos pos = this.boundBlockEntity.getBlockPos();
				this.boundBlockEntity.getLevel().sendBlockUpdated(pos, this.boundBlockEntity.getBlockState(), this.boundBlockEntity.getBlockState(), 3);
			}
		}
		return true;
	}

	public boolean isVulcanDimension() {
		// Matched by the full dimension id string.
		return this.world != null && this.world.dimension().location().toString().equals("rtc:vulcan");
	}

	public int getTargetCount() {
		// Outside Vulcan this rebuilds the whole ore list through a registry scan on every call.
		return isVulcanDimension() ? 6 : getCommonOreTargets().size();
	}

	public ItemStack getTargetStack(int target) {
		Block block = getTargetBlock(target);
		// Blocks without an item form, and unknown targets, give an empty stack for display.
		return block == null || block == Blocks.AIR || block.asItem() == Items.AIR ? ItemStack.EMPTY : new ItemStack(block.asItem());
	}

	public Block getTargetBlock(int target) {
		if (isVulcanDimension()) {
			return switch (target) {
				case 0 -> RtcModBlocks.BLOCK_SILISTEEL_ORE.get();
				case 1 -> RtcModBlocks.BLOCK_CHROMIUM_ORE.get();
				case 2 -> RtcModBlocks.BLOCK_ZIRHAFNITE_ORE.get();
				case 3 -> RtcModBlocks.BLOCK_GALGERMANITE_ORE.get();
				case 4 -> RtcModBlocks.BLOCK_NEOPRASEODYTE_ORE.get();
				case 5 -> RtcModBlocks.BLOCK_THORIUM_ORE.get();
				default -> Blocks.AIR;
			};
		}
		List<Block> ores = getCommonOreTargets();
		// Out-of-range or negative indices yield air rather than throwing.
		return target >= 0 && target < ores.size() ? ores.get(target) : Blocks.AIR;
	}

	public String getTargetName(int target) {
		if (isVulcanDimension()) return vulcanTargetName(target);
		Block block = getTargetBlock(target);
		// Non-Vulcan names come from the registry path, e.g. "deepslate_iron_ore" becomes
		// "Deepslate Iron Ore".
		return block == null || block == Blocks.AIR ? "Unknown Ore" : prettyName(BuiltInRegistries.BLOCK.getKey(block).getPath());
	}

	public String getTargetDescription(int target) {
		if (!isVulcanDimension()) return "Mines this selected ore block from the quarry chunk.";
		return switch (target) {
			case 0 -> "Early Vulcan structural ore. Feeds silisteel production.";
			case 1 -> "Conductive chromium ore for wiring, rods, and alloy chains.";
			case 2 -> "Refractory zirconium-hafnium ore. Unlock stage 1.";
			case 3 -> "Germanium-bearing advanced electronics ore. Unlock stage 2.";
			case 4 -> "Rare-earth magnetic ore. Unlock stage 3.";
			case 5 -> "Radioactive late-game heavy ore. Unlock stage 3.";
			default -> "Unknown quarry target.";
		};
	}

	public boolean isTargetUnlocked(int target) {
		// Outside Vulcan every in-range target is open. In Vulcan, progression must reach the
		// stage, e.g. progression 2 opens targets 0 to 3, and out-of-range targets need 999.
		if (!isVulcanDimension()) return target >= 0 && target < getTargetCount();
		return getProgression() >= targetUnlockStage(target);
	}

	public int getTargetUnlockStage(int target) { return isVulcanDimension() ? targetUnlockStage(target) : 0; }

	/**
	 * Collects every registered block with an item form whose default state carries the c:ores
	 * tag. Sorting by full id makes the order independent of registry iteration, so a button index
	 * names the same block wherever the list is built from the same registry contents.
	 */
	public static List<Block> getCommonOreTargets() {
		List<Block> result = new ArrayList<>();
		for (Block block : BuiltInRegistries.BLOCK) {
			if (block == null || block == Blocks.AIR) continue;
			Item item = block.asItem();
			if (item == Items.AIR) continue;
			if (!block.defaultBlockState().is(COMMON_ORES)) continue;
			result.add(block);
		}
		result.sort(Comparator.comparing(block -> BuiltInRegistries.BLOCK.getKey(block).toString()));
		return result;
	}

	private static String prettyName(String path) {
		// Every "block_" occurrence is removed, then each underscore-separated word is
		// capitalised, e.g. "block_chromium_ore" gives "Chromium Ore". Empty words from doubled
		// underscores are skipped, and if nothing remains the raw path is returned.
		String[] pieces = path.replace("block_", "").split("_");
		StringBuilder builder = new StringBuilder();
		for (String piece : pieces) {
			if (piece.isEmpty()) continue;
			if (builder.length() > 0) builder.append(' ');
			builder.append(Character.toUpperCase(piece.charAt(0)));
			if (piece.length() > 1) builder.append(piece.substring(1));
		}
		return builder.length() == 0 ? path : builder.toString();
	}

	public int getAcidContents() { return this.syncAcid; }
	public int getProgress() { return this.syncProgress; }
	public int getProgressMax() { return this.syncProgressMax; }
	public int getSelectedTarget() { return this.syncSelectedTarget; }
	public int getStatusCode() { return this.syncStatus; }
	public int getDrills() { return this.syncDrills; }
	public int getPower() { return this.syncPower; }
	public int getCycleTicks() { return this.syncCycle; }
	public int getAcidCost() { return this.syncAcidCost; }
	/**
	 * Same source as the progression data slot, except that a failure here falls back to the
	 * synced value instead of 0.
	 */
	public int getProgression() {
		if (this.world != null && !this.world.isClientSide()) {
			try {
				return (int) Math.floor(RtcModVariables.MapVariables.get(this.world).VulcanGlobalProgression);
			} catch (Throwable ignored) {
				return this.syncProgression;
			}
		}
		return this.syncProgression;
	}

	public static String vulcanTargetName(int target) {
		return switch (target) {
			case 0 -> "Silisteel Ore";
			case 1 -> "Chromium Ore";
			case 2 -> "Zirhafnite Ore";
			case 3 -> "Galgermanite Ore";
			case 4 -> "Neopraseodyte Ore";
			case 5 -> "Thorium Ore";
			default -> "Unknown Ore";
		};
	}

	public static int targetUnlockStage(int target) {
		return switch (target) {
			case 0, 1 -> 0;
			case 2 -> 1;
			case 3 -> 2;
			case 4, 5 -> 3;
			// 999 keeps unknown targets permanently locked.
			default -> 999;
		};
	}

	public static String statusText(int status) {
		return switch (status) {
			case 0 -> "Idle";
			case 2 -> "No drill bits installed";
			case 3 -> "Waiting for sulfuric acid";
			case 4 -> "Waiting for power";
			case 5 -> "Drill depth blocked";
			case 6 -> "Scanning quarry chunk";
			case 7 -> "Ore extracted";
			case 8 -> "No matching ore found";
			case 9 -> "Selected ore is locked";
			case 10 -> "Output blocked";
			// Code 1 and any unlisted code show as running.
			default -> "Running";
		};
	}

	@Override
	public boolean stillValid(Player player) {
		// The check depends on how the menu was bound; detached fallback menus are still bound and
		// keep these checks, while unbound menus never close on their own.
		if (this.bound) {
			if (this.boundItemMatcher != null) return this.boundItemMatcher.get();
			// Requires the block at the stored position to be unchanged and the player within
			// range.
			if (this.boundBlockEntity != null) return AbstractContainerMenu.stillValid(this.access, player, this.boundBlockEntity.getBlockState().getBlock());
			if (this.boundEntity != null) return this.boundEntity.isAlive();
		}
		return true;
	}

	@Override
	public ItemStack quickMoveStack(Player playerIn, int index) {
		ItemStack result = ItemStack.EMPTY;
		Slot slot = this.slots.get(index);
		if (slot != null && slot.hasItem()) {
			ItemStack moving = slot.getItem();
			result = moving.copy();
			// From the drill slot into slots 1 to 36, filling from the end so the hotbar is tried
			// first.
			if (index < MACHINE_SLOT_COUNT) {
				if (!this.moveItemStackTo(moving, MACHINE_SLOT_COUNT, this.slots.size(), true)) return ItemStack.EMPTY;
			} else {
				boolean movedToMachine = false;
				// Drill bits try the machine slot before being shuffled within the player's
				// inventory.
				if (isDrillBit(moving)) movedToMachine = this.moveItemStackTo(moving, SLOT_DRILLS, SLOT_DRILLS + 1, false);
				if (!movedToMachine) {
					// Main inventory (1 to 27) goes to the hotbar, and hotbar items go to the main
					// inventory.
					if (index < 28) {
						if (!this.moveItemStackTo(moving, 28, this.slots.size(), true)) return ItemStack.EMPTY;
					} else if (!this.moveItemStackTo(moving, MACHINE_SLOT_COUNT, 28, false)) return ItemStack.EMPTY;
				}
			}
			if (moving.isEmpty()) slot.setByPlayer(ItemStack.EMPTY); else slot.setChanged();
			// Returning empty when nothing moved stops the shift-click loop from repeating on this
			// slot.
			if (moving.getCount() == result.getCount()) return ItemStack.EMPTY;
			slot.onTake(playerIn, moving);
		}
		return result;
	}

	@Override
	public void removed(Player playerIn) {
		super.removed(playerIn);
		// Items are returned only when the handler belongs to this menu alone, i.e. the unbound
		// private handler or a detached fallback; a bound handler keeps its contents with its
		// owner.
		if ((!this.bound || this.detachedHandler) && playerIn instanceof ServerPlayer serverPlayer) {
			// A live, connected player gets items back into their inventory; otherwise they are
			// dropped into the world.
			if (serverPlayer.isAlive() && !serverPlayer.hasDisconnected()) {
				for (int i = 0; i < internal.getSlots(); i++) {
					playerIn.getInventory().placeItemBackInInventory(internal.getStackInSlot(i));
					// Clearing the slot after handing the stack out keeps the items from existing
					// twice.
					if (internal instanceof IItemHandlerModifiable modifiable) modifiable.setStackInSlot(i, ItemStack.EMPTY);
				}
			} else {
				for (int i = 0; i < internal.getSlots(); i++) {
					playerIn.drop(internal.getStackInSlot(i), false);
					if (internal instanceof IItemHandlerModifiable modifiable) modifiable.setStackInSlot(i, ItemStack.EMPTY);
				}
			}
		}
	}

	@Override
	public Map<Integer, Slot> getSlots() { return Collections.unmodifiableMap(customSlots); }

	@Override
	public Map<String, Object> getMenuState() { return menuState; }

	/**
	 * Only the silisteel drill bit counts; empty stacks never match.
	 */
	private static boolean isDrillBit(ItemStack stack) { return !stack.isEmpty() && stack.is(RtcModItems.ITEM_SILISTEEL_DRILLBIT.get()); }
}
