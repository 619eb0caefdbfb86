/*
 * Runs one server tick of a fusion reactor block whose state lives in its block entity's
 * persistent NBT. That state holds the hydrogen and plasma tank levels in mB, fuel left from the
 * current thorium piece, an active flag, a sound cooldown and debug flags. execute first clamps
 * the stored numbers. If the block entity is a container with at least four slots, it then empties
 * a hydrogen capsule into the tank, bottles plasma, runs fusion and bottles plasma again. Each
 * step reports whether it changed anything, and any change marks the block entity dirty and sends
 * a block update to clients.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockVulcanFusionReactorOnTickUpdateProcedure {
	/**
	 * Slot 0 takes hydrogen capsules and slot 1 thorium alloy. Slot 2 receives emptied capsules
	 * and also supplies bottling, and slot 3 collects plasma capsules.
	 */
	private static final int SLOT_HYDROGEN_INPUT = 0;
	private static final int SLOT_THORIUM_FUEL = 1;
	private static final int SLOT_EMPTY_CAPSULE = 2;
	private static final int SLOT_PLASMA_OUTPUT = 3;
	private static final int MACHINE_SLOT_COUNT = 4;
	/**
	 * Every slot this class fills is capped at four items, even for items that stack higher, so a
	 * full slot 2 or 3 stalls draining or bottling.
	 */
	private static final int SLOT_STACK_LIMIT = 4;

	public static final int HYDROGEN_TANK_CAPACITY_MB = 4000;
	public static final int PLASMA_TANK_CAPACITY_MB = 4000;
	/**
	 * One capsule holds 1000 mB, so each 4000 mB tank holds four capsules' worth.
	 */
	private static final int CAPSULE_MB = 1000;
	private static final int PLASMA_INTERVAL_TICKS = 1;

	/**
	 * A thorium alloy piece yields a random 100 to 300 mB of fuel, both ends included, and stored
	 * fuel left is clamped to the upper bound.
	 */
	public static final int MIN_THORIUM_YIELD_MB = 100;
	public static final int MAX_THORIUM_YIELD_MB = 300;

	private static final String KEY_HYDROGEN_MB = "fusionHydrogenMb";
	private static final String KEY_PLASMA_MB = "fusionPlasmaMb";
	private static final String KEY_FUEL_LEFT_MB = "fusionFuelLeftMb";
	private static final String KEY_PULSE = "fusionPulse";
	private static final String KEY_ACTIVE = "fusionActive";
	private static final String KEY_SOUND_COOLDOWN = "fusionSoundCooldown";
	private static final String KEY_DEBUG_NO_HANDLER = "debugNoItemHandler";
	private static final String KEY_DEBUG_BAD_INPUT = "debugBadInput";
	private static final String KEY_DEBUG_OUTPUT_BLOCKED = "debugOutputBlocked";
	private static final String KEY_DEBUG_NO_FUEL = "debugNoFuel";

	public static void execute(LevelAccessor world, double x, double y, double z) {
		// Only the server simulates; client ticks return without touching data.
		if (world instanceof Level level && level.isClientSide())
			return;

		BlockPos pos = BlockPos.containing(x, y, z);
		BlockEntity be = world.getBlockEntity(pos);
		if (be == null)
			return;

		CompoundTag data = be.getPersistentData();
		boolean dirty = false;
		dirty |= normalizeData(data);

		// A block entity with fewer than four slots, or one that is not a container, only raises
		// the no-handler flag, and writes it once rather than every tick.
		if (be instanceof BaseContainerBlockEntity container && container.getContainerSize() >= MACHINE_SLOT_COUNT) {
			if (data.getBoolean(KEY_DEBUG_NO_HANDLER)) {
				data.remove(KEY_DEBUG_NO_HANDLER);
				dirty = true;
			}

			dirty |= drainHydrogenCapsulesIntoTank(container, data);
			dirty |= bottlePlasmaFromTank(container, data);
			dirty |= runFusion(world, pos, container, data);
			// Bottling runs again after fusion so plasma made this tick can be capsuled at once:
			// 999 mB becomes 1000 mB and leaves as a capsule on the same tick.
			dirty |= bottlePlasmaFromTank(container, data);
		} else if (!data.getBoolean(KEY_DEBUG_NO_HANDLER)) {
			data.putBoolean(KEY_DEBUG_NO_HANDLER, true);
			dirty = true;
		}

		if (dirty) {
			be.setChanged();
			if (world instanceof Level updateLevel) {
				BlockState state = updateLevel.getBlockState(pos);
				// Flag 3 notifies neighbours and sends the change to clients, so they receive the
				// updated state.
				updateLevel.sendBlockUpdated(pos, state, state, 3);
			}
		}
	}

	private static boolean normalizeData(CompoundTag data) {
		boolean dirty = false;
		dirty |= clampTag(data, KEY_HYDROGEN_MB, 0, HYDROGEN_TANK_CAPACITY_MB);
		dirty |= clampTag(data, KEY_PLASMA_MB, 0, PLASMA_TANK_CAPACITY_MB);
		dirty |= clampTag(data, KEY_FUEL_LEFT_MB, 0, MAX_THORIUM_YIELD_MB);
		// Pulse is clamped to 0 at the start of every tick, so with an interval of 1 each active
		// tick fuses.
		dirty |= clampTag(data, KEY_PULSE, 0, 0);
		return dirty;
	}

	private static boolean clampTag(CompoundTag data, String key, int min, int max) {
		// A missing key reads as 0, which lies inside every range used here.
		int old = data.getInt(key);
		int value = clamp(old, min, max);
		if (old != value) {
			data.putInt(key, value);
			return true;
		}
		return false;
	}

	private static boolean drainHydrogenCapsulesIntoTank(BaseContainerBlockEntity container, CompoundTag data) {
		int hydrogen = data.getInt(KEY_HYDROGEN_MB);
		// Draining needs room for a whole capsule: 3000 mB fills to 4000, while 3001 mB waits.
		if (hydrogen > HYDROGEN_TANK_CAPACITY_MB - CAPSULE_MB)
			return false;

		ItemStack input = container.getItem(SLOT_HYDROGEN_INPUT);
		if (!isHydrogenCapsule(input))
			return false;

		ItemStack empty = new ItemStack(RtcModItems.ITEM_PRESSURE_CAPSULE.get());
		// The empty capsule must fit in slot 2 before the input is taken, so the swap happens
		// whole or not at all.
		if (!canInsertItem(container, SLOT_EMPTY_CAPSULE, empty))
			return false;

		shrinkSlot(container, SLOT_HYDROGEN_INPUT, 1);
		insertItem(container, SLOT_EMPTY_CAPSULE, empty);
		data.putInt(KEY_HYDROGEN_MB, hydrogen + CAPSULE_MB);
		container.setChanged();
		return true;
	}

	private static boolean bottlePlasmaFromTank(BaseContainerBlockEntity container, CompoundTag data) {
		if (data.getInt(KEY_PLASMA_MB) < CAPSULE_MB)
			return false;

		ItemStack emptySlot = container.getItem(SLOT_EMPTY_CAPSULE);
		// Only empty capsules sitting in slot 2 can be filled, so bottling depends on draining
		// having returned capsules there.
		if (!isEmptyCapsule(emptySlot))
			return false;

		ItemStack plasma = new ItemStack(RtcModItems.ITEM_PRESSURE_CAPSULE_HELIUM_PLASMA.get());
		if (!canInsertItem(container, SLOT_PLASMA_OUTPUT, plasma))
			return false;

		shrinkSlot(container, SLOT_EMPTY_CAPSULE, 1);
		insertItem(container, SLOT_PLASMA_OUTPUT, plasma);
		data.putInt(KEY_PLASMA_MB, data.getInt(KEY_PLASMA_MB) - CAPSULE_MB);
		container.setChanged();
		return true;
	}

	private static boolean runFusion(LevelAccessor world, BlockPos pos, BaseContainerBlockEntity container, CompoundTag data) {
		int hydrogen = data.getInt(KEY_HYDROGEN_MB);
		int plasma = data.getInt(KEY_PLASMA_MB);

		// A reactor with no hydrogen marks itself changed only on the tick it stops, so clients see it idle.
		if (hydrogen <= 0) {
			boolean wasActive = data.getBoolean(KEY_ACTIVE);
			data.putBoolean(KEY_ACTIVE, false);
			clearWorkingDebug(data);
			return wasActive;
		}

		// A full plasma tank stops fusion and reports a change on every tick while it stays
		// blocked.
		if (plasma >= PLASMA_TANK_CAPACITY_MB) {
			data.putBoolean(KEY_ACTIVE, false);
			data.putBoolean(KEY_DEBUG_OUTPUT_BLOCKED, true);
			return true;
		}
		data.remove(KEY_DEBUG_OUTPUT_BLOCKED);

		// A new thorium piece is taken only once the previous yield reaches 0, and it then lasts
		// that many ticks of fusion.
		if (data.getInt(KEY_FUEL_LEFT_MB) <= 0) {
			if (!isThoriumFuel(container.getItem(SLOT_THORIUM_FUEL))) {
				data.putBoolean(KEY_ACTIVE, false);
				data.putBoolean(KEY_DEBUG_NO_FUEL, true);
				return true;
			}
			shrinkSlot(container, SLOT_THORIUM_FUEL, 1);
			data.putInt(KEY_FUEL_LEFT_MB, randomThoriumYield(world));
			container.setChanged();
		}
		data.remove(KEY_DEBUG_NO_FUEL);
		data.remove(KEY_DEBUG_BAD_INPUT);

		data.putBoolean(KEY_ACTIVE, true);
		playWorkingSound(world, pos, data);
		int pulse = data.getInt(KEY_PULSE) + 1;
		if (pulse < PLASMA_INTERVAL_TICKS) {
			data.putInt(KEY_PULSE, pulse);
			return true;
		}
		// Each pulse fuses 1 mB of hydrogen into 1 mB of plasma and burns 1 mB of fuel
		data.putInt(KEY_PULSE, 0);
		data.putInt(KEY_HYDROGEN_MB, Math.max(0, hydrogen - 1));
		data.putInt(KEY_PLASMA_MB, Math.min(PLASMA_TANK_CAPACITY_MB, plasma + 1));
		// At 1 mB per tick, one hydrogen capsule lasts 1000 ticks and a thorium piece 100 to 300
		// ticks.
		data.putInt(KEY_FUEL_LEFT_MB, Math.max(0, data.getInt(KEY_FUEL_LEFT_MB) - 1));
		return true;
	}

	private static int randomThoriumYield(LevelAccessor world) {
		if (world instanceof Level level)
			return MIN_THORIUM_YIELD_MB + level.random.nextInt(MAX_THORIUM_YIELD_MB - MIN_THORIUM_YIELD_MB + 1);
		return MIN_THORIUM_YIELD_MB;
	}

	private static void playWorkingSound(LevelAccessor world, BlockPos pos, CompoundTag data) {
		int cooldown = data.getInt(KEY_SOUND_COOLDOWN);
		// The cooldown counts down only on active ticks and is set to 4 after each play, so the
		// sound repeats on every fifth active tick.
		if (cooldown > 0) {
			data.putInt(KEY_SOUND_COOLDOWN, cooldown - 1);
			return;
		}

		if (world instanceof Level level) {
			// Pitch varies randomly between 0.96 and 1.04, and the null player lets every nearby
			// player hear it.
			level.playSound(null, pos,
					SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "fusion_reactor_reacting_mono")),
					SoundSource.BLOCKS, 0.22f, 0.96f + level.random.nextFloat() * 0.08f);
			data.putInt(KEY_SOUND_COOLDOWN, 4);
		}
	}

	private static void clearWorkingDebug(CompoundTag data) {
		data.remove(KEY_DEBUG_BAD_INPUT);
		data.remove(KEY_DEBUG_OUTPUT_BLOCKED);
		data.remove(KEY_DEBUG_NO_FUEL);
	}

	private static boolean isHydrogenCapsule(ItemStack stack) {
		return !stack.isEmpty() && stack.is(RtcModItems.ITEM_PRESSURE_CAPSULE_HYDROGEN.get());
	}

	private static boolean isEmptyCapsule(ItemStack stack) {
		return !stack.isEmpty() && stack.is(RtcModItems.ITEM_PRESSURE_CAPSULE.get());
	}

	private static boolean isThoriumFuel(ItemStack stack) {
		return !stack.isEmpty() && stack.is(RtcModItems.THORIUM_ALLOY.get());
	}

	private static boolean canInsertItem(BaseContainerBlockEntity container, int slot, ItemStack stack) {
		if (stack.isEmpty())
			return false;
		ItemStack existing = container.getItem(slot);
		// The limit is the smaller of 4 and the item's own max stack size. A non-empty slot must
		// also hold the same item with the same components.
		int max = Math.min(SLOT_STACK_LIMIT, stack.getMaxStackSize());
		if (existing.isEmpty())
			return stack.getCount() <= max;
		return ItemStack.isSameItemSameComponents(existing, stack) && existing.getCount() + stack.getCount() <= Math.min(SLOT_STACK_LIMIT, existing.getMaxStackSize());
	}

	private static void insertItem(BaseContainerBlockEntity container, int slot, ItemStack stack) {
		if (stack.isEmpty())
			return;
		ItemStack existing = container.getItem(slot);
		if (existing.isEmpty()) {
			// A copy is stored, so the caller's stack object does not end up in the slot.
			container.setItem(slot, stack.copy());
		} else if (ItemStack.isSameItemSameComponents(existing, stack)) {
			ItemStack copy = existing.copy();
			copy.grow(stack.getCount());
			container.setItem(slot, copy);
		}
		container.setChanged();
	}

	private static void shrinkSlot(BaseContainerBlockEntity container, int slot, int amount) {
		ItemStack stack = container.getItem(slot);
		if (stack.isEmpty())
			return;
		ItemStack copy = stack.copy();
		copy.shrink(amount);
		// Shrinking to zero stores ItemStack.EMPTY instead of a zero-count stack.
		container.setItem(slot, copy.isEmpty() ? ItemStack.EMPTY : copy);
		container.setChanged();
	}

	private static int clamp(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}
}
