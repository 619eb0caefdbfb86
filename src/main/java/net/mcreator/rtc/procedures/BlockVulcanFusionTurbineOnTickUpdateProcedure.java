/*
 * Runs one server-side tick of a fusion turbine block, keeping its tank levels, status flags and
 * sound cooldown in the block entity's persistent NBT. Each tick first repairs out-of-range stored
 * values. It then moves at most one water and one plasma capsule from the input slots into the
 * tanks, returning an empty capsule to the output slot for each. Finally it turns stored water and
 * plasma into energy, offered first to a static insert method found by reflection on the wire
 * system and otherwise written into accumulator blocks on adjacent sides. Each step reports
 * whether data changed, and execute syncs the block entity once at the end.
 */
package net.mcreator.rtc.procedures;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Locale;

import net.mcreator.rtc.VulcanWireSystem;
import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockVulcanFusionTurbineOnTickUpdateProcedure {

	/**
	 * Slot indices into the container; a container with fewer than MACHINE_SLOT_COUNT slots stops
	 * the tick after normalization.
	 */
	private static final int SLOT_WATER_INPUT = 0;
	private static final int SLOT_PLASMA_INPUT = 1;
	private static final int SLOT_EMPTY_CAPSULE = 2;
	private static final int MACHINE_SLOT_COUNT = 3;
	/**
	 * Caps the empty-capsule output stack at 4 even when the item stacks higher, so a fifth empty
	 * blocks further draining.
	 */
	private static final int SLOT_STACK_LIMIT = 4;

	public static final int WATER_TANK_CAPACITY_MB = 4000;
	public static final int PLASMA_TANK_CAPACITY_MB = 4000;
	/**
	 * A capsule adds 1000 mB, so a tank takes one only while it holds at most 3000 mB and can
	 * never pass capacity.
	 */
	private static final int CAPSULE_MB = 1000;

	/**
	 * At full output each tick burns 1 mB of each fluid for ENERGY_PER_TICK; partial output burns
	 * proportionally less.
	 */
	private static final double WATER_PER_TICK_MB = 1.0;
	private static final double PLASMA_PER_TICK_MB = 1.0;
	public static final int ENERGY_PER_TICK = 2500;

	private static final String KEY_WATER_MB = "fusionTurbineWaterMb";
	private static final String KEY_PLASMA_MB = "fusionTurbinePlasmaMb";
	private static final String KEY_ACTIVE = "fusionTurbineActive";
	private static final String KEY_LAST_POWER = "fusionTurbineLastPower";
	private static final String KEY_TOTAL_POWER = "fusionTurbineTotalPower";
	private static final String KEY_SOUND_COOLDOWN = "fusionTurbineSoundCooldown";

	/**
	 * Debug flags are written as true while their condition holds and removed, not set false, once
	 * it clears.
	 */
	private static final String KEY_DEBUG_NO_HANDLER = "debugNoItemHandler";
	private static final String KEY_DEBUG_NO_INPUT = "debugNoInput";
	private static final String KEY_DEBUG_NO_ENERGY_SINK = "debugNoEnergySink";
	private static final String KEY_DEBUG_OUTPUT_BLOCKED = "debugOutputBlocked";

	public static void execute(LevelAccessor world, double x, double y, double z) {
		// Only client levels are skipped; a LevelAccessor that is not a Level is treated as server
		// side.
		if (world instanceof Level lvl) {
			if (lvl.isClientSide())
				return;
		}

		BlockPos pos = BlockPos.containing(x, y, z);
		BlockEntity be = world.getBlockEntity(pos);
		if (be == null)
			return;

		CompoundTag data = be.getPersistentData();
		boolean dirty = false;

		// Normalization runs before the container check, so bad values are repaired even when the
		// block has no usable inventory.
		dirty |= normalizeData(data);

		if (!(be instanceof BaseContainerBlockEntity container) || container.getContainerSize() < MACHINE_SLOT_COUNT) {
			if (!data.getBoolean(KEY_DEBUG_NO_HANDLER)) {
				data.putBoolean(KEY_DEBUG_NO_HANDLER, true);
				dirty = true;
			}
			if (dirty)
				syncBlockEntity(world, pos, be);
			return;
		}
		if (data.getBoolean(KEY_DEBUG_NO_HANDLER)) {
			data.remove(KEY_DEBUG_NO_HANDLER);
			dirty = true;
		}

		// Capsules are drained before the turbine runs, so fluid added this tick can be burned in
		// the same tick.
		dirty |= drainWaterCapsulesIntoTank(container, data);
		dirty |= drainPlasmaCapsulesIntoTank(container, data);
		// runTurbine returns true on every path, so any tick that reaches it also syncs the block
		// entity.
		dirty |= runTurbine(world, pos, data);

		if (dirty)
			syncBlockEntity(world, pos, be);
	}

	// Marks the block entity changed and pushes a block update to clients.
	private static void syncBlockEntity(LevelAccessor world, BlockPos pos, BlockEntity be) {
		be.setChanged();
		if (world instanceof Level level) {
			BlockState state = level.getBlockState(pos);
			// Old and new state are the same, so clients are told to refresh without a state
			// change; flag 3 combines neighbour and client updates.
			level.sendBlockUpdated(pos, state, state, 3);
		}
	}

	private static boolean normalizeData(CompoundTag data) {
		boolean dirty = false;
		dirty |= clampDoubleTag(data, KEY_WATER_MB, 0.0D, WATER_TANK_CAPACITY_MB);
		dirty |= clampDoubleTag(data, KEY_PLASMA_MB, 0.0D, PLASMA_TANK_CAPACITY_MB);

		// A missing key reads as 0 and is left unwritten; only a negative value is rewritten as 0.
		int lastPower = Math.max(0, data.getInt(KEY_LAST_POWER));
		if (lastPower != data.getInt(KEY_LAST_POWER)) {
			data.putInt(KEY_LAST_POWER, lastPower);
			dirty = true;
		}

		double totalPower = data.getDouble(KEY_TOTAL_POWER);
		if (!Double.isFinite(totalPower) || totalPower < 0.0D) {
			data.putDouble(KEY_TOTAL_POWER, 0.0D);
			dirty = true;
		}
		return dirty;
	}

	/**
	 * Clamps a stored double to [min, max] and reports a change only beyond a 1e-6 tolerance.
	 * Example: 4500 becomes 4000 and returns true, while 3999.9999999 is left alone.
	 */
	private static boolean clampDoubleTag(CompoundTag data, String key, double min, double max) {
		double old = data.getDouble(key);
		double value = Math.max(min, Math.min(max, old));
		if (!Double.isFinite(old) || Math.abs(old - value) > 1.0E-6D) {
			data.putDouble(key, value);
			return true;
		}
		return false;
	}

	private static boolean drainWaterCapsulesIntoTank(BaseContainerBlockEntity container, CompoundTag data) {
		double water = data.getDouble(KEY_WATER_MB);
		if (water > WATER_TANK_CAPACITY_MB - CAPSULE_MB + 1.0E-6D)
			return false;

		ItemStack input = container.getItem(SLOT_WATER_INPUT);
		if (!isWaterCapsule(input))
			return false;

		ItemStack empty = new ItemStack((ItemLike) RtcModItems.ITEM_PRESSURE_CAPSULE.get());
		if (!canInsertItem(container, SLOT_EMPTY_CAPSULE, empty)) {
			// Returns true with nothing moved so the newly set flag is still synced; the input
			// capsule is kept because nothing was consumed yet.
			data.putBoolean(KEY_DEBUG_OUTPUT_BLOCKED, true);
			return true;
		}

		shrinkSlot(container, SLOT_WATER_INPUT, 1);
		insertItem(container, SLOT_EMPTY_CAPSULE, empty);
		data.putDouble(KEY_WATER_MB, Math.min(WATER_TANK_CAPACITY_MB, water + CAPSULE_MB));
		data.remove(KEY_DEBUG_OUTPUT_BLOCKED);
		container.setChanged();
		return true;
	}

	/**
	 * Mirrors the water path; both write the same blocked flag, so whichever runs last this tick
	 * decides its value.
	 */
	private static boolean drainPlasmaCapsulesIntoTank(BaseContainerBlockEntity container, CompoundTag data) {
		double plasma = data.getDouble(KEY_PLASMA_MB);
		if (plasma > PLASMA_TANK_CAPACITY_MB - CAPSULE_MB + 1.0E-6D)
			return false;

		ItemStack input = container.getItem(SLOT_PLASMA_INPUT);
		if (!isPlasmaCapsule(input))
			return false;

		ItemStack empty = new ItemStack((ItemLike) RtcModItems.ITEM_PRESSURE_CAPSULE.get());
		if (!canInsertItem(container, SLOT_EMPTY_CAPSULE, empty)) {
			data.putBoolean(KEY_DEBUG_OUTPUT_BLOCKED, true);
			return true;
		}

		shrinkSlot(container, SLOT_PLASMA_INPUT, 1);
		insertItem(container, SLOT_EMPTY_CAPSULE, empty);
		data.putDouble(KEY_PLASMA_MB, Math.min(PLASMA_TANK_CAPACITY_MB, plasma + CAPSULE_MB));
		data.remove(KEY_DEBUG_OUTPUT_BLOCKED);
		container.setChanged();
		return true;
	}

	private static boolean runTurbine(LevelAccessor world, BlockPos pos, CompoundTag data) {
		double water = data.getDouble(KEY_WATER_MB);
		double plasma = data.getDouble(KEY_PLASMA_MB);
		// The scarcer fluid limits power: water 0.4 and plasma 3 give 0.4 × 2500 = 1000, while at
		// least 1 mB of each gives a value the clamp cuts to 2500.
		double inputLimitedPower = Math.min(water / WATER_PER_TICK_MB, plasma / PLASMA_PER_TICK_MB) * ENERGY_PER_TICK;
		// The small epsilon stops floating error from flooring a value such as 999.9999999 down to
		// 999.
		int requestedPower = clamp((int) Math.floor(inputLimitedPower + 1.0E-6D), 0, ENERGY_PER_TICK);

		if (requestedPower <= 0) {
			data.putBoolean(KEY_ACTIVE, false);
			data.putInt(KEY_LAST_POWER, 0);
			data.putBoolean(KEY_DEBUG_NO_INPUT, true);
			// The sink was never tried, so a stale no-sink flag would be misleading.
			data.remove(KEY_DEBUG_NO_ENERGY_SINK);
			return true;
		}

		int accepted = sendEnergyToNetwork(world, pos, requestedPower);
		// Without a sink no fluid is consumed and the no-input flag is left as it was.
		if (accepted <= 0) {
			data.putBoolean(KEY_ACTIVE, false);
			data.putInt(KEY_LAST_POWER, 0);
			data.putBoolean(KEY_DEBUG_NO_ENERGY_SINK, true);
			return true;
		}

		// Fluid use scales with accepted energy: 1000 accepted gives ratio 0.4, burning 0.4 mB of
		// water and of plasma.
		double ratio = accepted / (double) ENERGY_PER_TICK;
		double waterUsed = WATER_PER_TICK_MB * ratio;
		double plasmaUsed = PLASMA_PER_TICK_MB * ratio;

		data.remove(KEY_DEBUG_NO_INPUT);
		data.remove(KEY_DEBUG_NO_ENERGY_SINK);
		data.putBoolean(KEY_ACTIVE, true);
		data.putInt(KEY_LAST_POWER, accepted);
		data.putDouble(KEY_TOTAL_POWER, Math.max(0.0D, data.getDouble(KEY_TOTAL_POWER) + accepted));
		data.putDouble(KEY_WATER_MB, Math.max(0.0D, water - waterUsed));
		data.putDouble(KEY_PLASMA_MB, Math.max(0.0D, plasma - plasmaUsed));
		// Sound and its cooldown advance only on ticks that actually deliver energy.
		playWorkingSound(world, pos, data);
		return true;
	}

	private static int sendEnergyToNetwork(LevelAccessor world, BlockPos pos, int amount) {
		if (amount <= 0)
			return 0;

		// A positive reflective result is capped at the request; zero or failure falls back to
		// writing into adjacent accumulators.
		int reflected = tryCallWireEnergyInsert(world, pos, amount);
		if (reflected > 0)
			return Math.min(amount, reflected);

		return insertEnergyIntoAdjacentAccumulators(world, pos, amount, false);
	}

	// Looks up a static energy-insert method on the wire system by name and signature.
	private static int tryCallWireEnergyInsert(LevelAccessor world, BlockPos pos, int amount) {
		try {
			Method[] methods = VulcanWireSystem.class.getDeclaredMethods();
			for (Method method : methods) {
				if (!Modifier.isStatic(method.getModifiers()))
					continue;
				String name = method.getName().toLowerCase(Locale.ROOT);
				// Removal words are checked first, so a name holding both a removal and an insert
				// word is skipped.
				if (name.contains("extract") || name.contains("drain") || name.contains("remove") || name.contains("consume"))
					continue;
				if (!(name.contains("add") || name.contains("insert") || name.contains("receive") || name.contains("supply")
						|| name.contains("push") || name.contains("generate") || name.contains("charge"))) {
					continue;
				}

				Class<?>[] params = method.getParameterTypes();
				// Treated as (world, pos, amount, simulate): a simulated call comes first, and
				// only a positive simulated amount leads to the real call with the smaller of both
				// amounts; zero moves on to the next candidate.
				if (params.length == 4 && acceptsWorld(params[0], world) && params[1].isAssignableFrom(BlockPos.class)
						&& params[2] == int.class && params[3] == boolean.class) {
					method.setAccessible(true);
					Object sim = method.invoke(null, world, pos, amount, true);
					int simulated = resultAsEnergy(sim, amount);
					if (simulated <= 0)
						continue;
					Object actual = method.invoke(null, world, pos, Math.min(amount, simulated), false);
					return resultAsEnergy(actual, Math.min(amount, simulated));
				}

				// A three-argument match is called once without simulation and ends the search,
				// even when its result is 0.
				if (params.length == 3 && acceptsWorld(params[0], world) && params[1].isAssignableFrom(BlockPos.class)
						&& params[2] == int.class) {
					method.setAccessible(true);
					Object actual = method.invoke(null, world, pos, amount);
					return resultAsEnergy(actual, amount);
				}
			}
			return 0;
		} catch (Throwable ignored) {
			return 0;
		}
	}

	/**
	 * A parameter matches if it can hold this world object or is declared as LevelAccessor, or as
	 * Level when the world is one.
	 */
	private static boolean acceptsWorld(Class<?> param, LevelAccessor world) {
		return param.isInstance(world) || param.isAssignableFrom(world.getClass())
				|| param.getName().equals("net.minecraft.world.level.LevelAccessor")
				|| (world instanceof Level && param.getName().equals("net.minecraft.world.level.Level"));
	}

	/**
	 * Negative numbers become 0, false means nothing accepted, and null (as from a void method) or
	 * any other type counts as full acceptance of the fallback.
	 */
	private static int resultAsEnergy(Object result, int fallback) {
		if (result == null)
			return fallback;
		if (result instanceof Number n)
			return Math.max(0, n.intValue());
		if (result instanceof Boolean b)
			return b ? fallback : 0;
		return fallback;
	}

	/**
	 * Visits the six neighbours in Direction order, only blocks whose registry id contains
	 * "accumulator", filling each up to its free space until the amount runs out; returns the
	 * total placed.
	 */
	private static int insertEnergyIntoAdjacentAccumulators(LevelAccessor world, BlockPos pos, int amount, boolean simulate) {
		if (world == null || pos == null || amount <= 0)
			return 0;

		int remaining = amount;
		int moved = 0;
		for (Direction direction : Direction.values()) {
			if (remaining <= 0)
				break;
			BlockPos checkPos = pos.relative(direction);
			BlockState state = world.getBlockState(checkPos);
			String blockKey = BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString();
			if (!blockKey.contains("accumulator"))
				continue;

			BlockEntity be = world.getBlockEntity(checkPos);
			if (be == null)
				continue;

			CompoundTag data = be.getPersistentData();
			String energyKey = firstPresentKey(data, "storedEnergy", "energyStored", "energy", "Energy", "charge", "Charge");
			String capacityKey = firstPresentKey(data, "maxEnergy", "energyCapacity", "capacity", "maxCharge", "MaxEnergy");

			// With no known energy key the accumulator gets a new "energy" int tag.
			if (energyKey.isEmpty()) {
				energyKey = "energy";
			}
			int stored = Math.max(0, data.getInt(energyKey));
			// Without a capacity key capacity defaults to 100000; a capacity below stored is
			// raised to stored so space is 0, not negative. Example: stored 99000, no capacity
			// key, 2500 offered gives 1000 here and 1500 passed to the next side.
			int capacity = capacityKey.isEmpty() ? 100000 : Math.max(stored, data.getInt(capacityKey));
			int space = Math.max(0, capacity - stored);
			int accepted = Math.min(space, remaining);
			if (accepted <= 0)
				continue;

			if (!simulate) {
				data.putInt(energyKey, stored + accepted);
				syncBlockEntity(world, checkPos, be);
			}
			moved += accepted;
			remaining -= accepted;
		}
		return moved;
	}

	/**
	 * Returns the first key present in the tag, or an empty string when none is.
	 */
	private static String firstPresentKey(CompoundTag data, String... keys) {
		for (String key : keys) {
			if (data.contains(key))
				return key;
		}
		return "";
	}

	private static void playWorkingSound(LevelAccessor world, BlockPos pos, CompoundTag data) {
		// Plays at most every third delivering tick: after playing the cooldown is 2, two ticks
		// count it down, and the next plays again.
		int cooldown = data.getInt(KEY_SOUND_COOLDOWN);
		if (cooldown > 0) {
			data.putInt(KEY_SOUND_COOLDOWN, cooldown - 1);
			return;
		}

		if (world instanceof Level level) {
			level.playSound(null, pos,
					SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "fusion_turbine_running_mono")),
					SoundSource.BLOCKS, 0.02F, 0.98F + level.random.nextFloat() * 0.06F);
			data.putInt(KEY_SOUND_COOLDOWN, 2);
		}
	}

	private static boolean isWaterCapsule(ItemStack stack) {
		return !stack.isEmpty() && stack.is((Item) RtcModItems.ITEM_PRESSURE_CAPSULE_WATER.get());
	}

	private static boolean isPlasmaCapsule(ItemStack stack) {
		return !stack.isEmpty() && stack.is((Item) RtcModItems.ITEM_PRESSURE_CAPSULE_HELIUM_PLASMA.get());
	}

	/**
	 * An empty slot takes up to min(4, max stack size); an occupied one needs the same item and
	 * components and a total within that limit. Example: 3 empties plus 1 fits, 4 plus 1 does not.
	 */
	private static boolean canInsertItem(BaseContainerBlockEntity container, int slot, ItemStack stack) {
		if (stack.isEmpty())
			return false;
		ItemStack existing = container.getItem(slot);
		int max = Math.min(SLOT_STACK_LIMIT, stack.getMaxStackSize());
		if (existing.isEmpty())
			return stack.getCount() <= max;
		if (!ItemStack.isSameItemSameComponents(existing, stack))
			return false;
		return existing.getCount() + stack.getCount() <= Math.min(SLOT_STACK_LIMIT, existing.getMaxStackSize());
	}

	/**
	 * Stores a copy so the caller's stack is never held by the container; a slot holding a
	 * different item is left unchanged.
	 */
	private static void insertItem(BaseContainerBlockEntity container, int slot, ItemStack stack) {
		if (stack.isEmpty())
			return;
		ItemStack existing = container.getItem(slot);
		if (existing.isEmpty()) {
			container.setItem(slot, stack.copy());
		} else if (ItemStack.isSameItemSameComponents(existing, stack)) {
			ItemStack copy = existing.copy();
			copy.grow(stack.getCount());
			container.setItem(slot, copy);
		}
		container.setChanged();
	}

	/**
	 * Shrinks a copy and writes it back with setItem so the container registers the change,
	 * storing ItemStack.EMPTY when nothing is left.
	 */
	private static void shrinkSlot(BaseContainerBlockEntity container, int slot, int amount) {
		ItemStack stack = container.getItem(slot);
		if (stack.isEmpty())
			return;
		ItemStack copy = stack.copy();
		copy.shrink(amount);
		container.setItem(slot, copy.isEmpty() ? ItemStack.EMPTY : copy);
		container.setChanged();
	}

	private static int clamp(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}

}
