/*
 * Runs one server-side tick of a water-splitting machine whose tanks, progress, fill mode, venting
 * timer and debug flags all live in the block entity's persistent NBT, next to a container of at
 * least four slots. Each tick first repairs out-of-range tags, then pours one water capsule into
 * the tank, bottles gas, advances the energy-powered process and bottles again. Any step that
 * writes data reports it, and a single dirty result marks the block entity and sends a block
 * update. Surplus gas that cannot fit a full tank is shown as cloud particles above the block for
 * a limited number of ticks.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.VulcanWireSystem;
import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;

public class BlockHydrolysisReactorOnTickUpdateProcedure {
	private static final int SLOT_WATER_INPUT = 0; // pressure_capsule_water
	private static final int SLOT_EMPTY_CAPSULE = 1; //  pressure_capsule
	private static final int SLOT_HYDROGEN_OUTPUT = 2; // pressure_capsule_hydrogen
	private static final int SLOT_OXYGEN_OUTPUT = 3; // pressure_capsule_oxygen
	private static final int MACHINE_SLOT_COUNT = 4;
	/**
	 * Tank sizes in mB: the water tank holds four capsules' worth, and each gas tank holds the
	 * output of eight full cycles.
	 */
	public static final int WATER_TANK_CAPACITY_MB = 4000;
	public static final int GAS_TANK_CAPACITY_MB = 8000;
    private static final int WATER_PER_CAPSULE_MB = 1000;
	private static final int GAS_PER_CAPSULE_MB = 1000;
	private static final int HYDROGEN_PER_PROCESS_MB = 1000;
	private static final int OXYGEN_PER_PROCESS_MB = 1000;
	/**
	 * A cycle lasts 400 powered ticks at 16 energy each, so 6400 energy turns 1000 mB of water
	 * into 1000 mB of each gas.
	 */
	private static final int PROCESS_TICKS = 400;
	private static final int ENERGY_PER_TICK = 16;
	private static final int MODE_BOTH = 0;
	private static final int MODE_HYDROGEN = 1;
	private static final int MODE_OXYGEN = 2;
	private static final int GAS_NONE = 0;
	private static final int GAS_HYDROGEN = 1;
	private static final int GAS_OXYGEN = 2;
	private static final String KEY_WATER_MB = "hydrolysisWaterMb";
	private static final String KEY_HYDROGEN_MB = "hydrolysisHydrogenMb";
	private static final String KEY_OXYGEN_MB = "hydrolysisOxygenMb";
	private static final String KEY_PROGRESS = "hydrolysisProgress";
	private static final String KEY_PROGRESS_MAX = "hydrolysisProgressMax";
	private static final String KEY_FILL_MODE = "fillMode";
	private static final String KEY_OVERFLOW_GAS = "overflowGas";
	private static final String KEY_OVERFLOW_TICKS = "overflowTicks";
	private static final String KEY_SOUND_COOLDOWN = "hydrolysisSoundCooldown";
	/**
	 * Debug flags are signalled by the tag being present; they are set when a tick stalls and
	 * removed once the machine runs.
	 */
	private static final String KEY_DEBUG_NO_HANDLER = "debugNoItemHandler";
	private static final String KEY_DEBUG_NO_POWER = "debugNoPower";
	private static final String KEY_DEBUG_BAD_INPUT = "debugBadInput";
	private static final String KEY_DEBUG_OUTPUT_BLOCKED = "debugOutputBlocked";
	public static void execute(LevelAccessor world, double x, double y, double z) {
		// Only the server mutates tags and inventory; client calls return at once.
		if (world instanceof Level _level && _level.isClientSide())
			return;
		BlockPos pos = BlockPos.containing(x, y, z);
		BlockEntity be = world.getBlockEntity(pos);
		if (be == null) return;
		CompoundTag data = be.getPersistentData();
		boolean dirty = false;
		// Runs before any step reads the tags, so the later steps can rely on in-range tank and
		// progress values.
		dirty |= normalizeData(data);
		// With fewer than four slots none of the machine steps run; the no-handler flag is written
		// only when absent, so this case does not dirty every tick.
		if (be instanceof BaseContainerBlockEntity container && container.getContainerSize() >= MACHINE_SLOT_COUNT) {
			if (data.getBoolean(KEY_DEBUG_NO_HANDLER)) {
				data.remove(KEY_DEBUG_NO_HANDLER);
				dirty = true;
			}
			dirty |= drainWaterCapsulesIntoTank(container, data);
			dirty |= bottleGasFromTanks(container, data);
			dirty |= runProcess(world, pos, container, data);
			// The second bottling pass lets gas from a cycle that finished this tick fill a
			// capsule at once instead of on the next tick; each pass moves at most one capsule.
			dirty |= bottleGasFromTanks(container, data);
		} else if (!data.getBoolean(KEY_DEBUG_NO_HANDLER)) {
			data.putBoolean(KEY_DEBUG_NO_HANDLER, true);
			dirty = true;
		}

		// Venting counts down even when the container check failed.
		dirty |= tickOverflowParticles(world, pos, data);

		if (dirty) {
			be.setChanged();
			if (world instanceof Level _level) {
				var state = _level.getBlockState(pos);
				// Resends the unchanged state so clients receive the updated block entity data.
				_level.sendBlockUpdated(pos, state, state, 3);
			}
		}
	}
	/**
	 * Clamps tank levels to their capacities, floors counters at zero and resets unknown mode or
	 * gas codes. Missing tags read as 0 and so pass unchanged.
	 */
	private static boolean normalizeData(CompoundTag data) {
		boolean dirty = false;
		dirty |= clampTag(data, KEY_WATER_MB, 0, WATER_TANK_CAPACITY_MB);
		dirty |= clampTag(data, KEY_HYDROGEN_MB, 0, GAS_TANK_CAPACITY_MB);
		dirty |= clampTag(data, KEY_OXYGEN_MB, 0, GAS_TANK_CAPACITY_MB);

		int progress = Math.max(0, data.getInt(KEY_PROGRESS));
		if (progress != data.getInt(KEY_PROGRESS)) {
			data.putInt(KEY_PROGRESS, progress);
			dirty = true;
		}
		int progressMax = Math.max(0, data.getInt(KEY_PROGRESS_MAX));
		if (progressMax != data.getInt(KEY_PROGRESS_MAX)) {
			data.putInt(KEY_PROGRESS_MAX, progressMax);
			dirty = true;
		}
		int mode = data.getInt(KEY_FILL_MODE);
		if (mode < MODE_BOTH || mode > MODE_OXYGEN) {
			data.putInt(KEY_FILL_MODE, MODE_BOTH);
			dirty = true;
		}
		int overflowGas = data.getInt(KEY_OVERFLOW_GAS);
		if (overflowGas < GAS_NONE || overflowGas > GAS_OXYGEN) {
			data.putInt(KEY_OVERFLOW_GAS, GAS_NONE);
			dirty = true;
		}
		int overflowTicks = Math.max(0, data.getInt(KEY_OVERFLOW_TICKS));
		if (overflowTicks != data.getInt(KEY_OVERFLOW_TICKS)) {
			data.putInt(KEY_OVERFLOW_TICKS, overflowTicks);
			dirty = true;
		}

		// A stale maximum with no progress, such as progress 0 and max 400, is cleared so an idle
		// machine shows no cycle length.
		if (progress <= 0 && progressMax != 0) {
			data.putInt(KEY_PROGRESS_MAX, 0);
			dirty = true;
		}

		return dirty;
	}
	/**
	 * Writes only when clamping changed the value, so the caller marks the block dirty only on a
	 * real correction.
	 */
	private static boolean clampTag(CompoundTag data, String key, int min, int max) {
		int old = data.getInt(key);
		int value = clamp(old, min, max);
		if (value != old) {
			data.putInt(key, value);
			return true;
		}
		return false;
	}
	/**
	 * Accepts a capsule only when a full 1000 mB fits: 3000 mB fills to 4000, while 3001 mB is
	 * refused. The empty-capsule slot is checked before the input shrinks, so a capsule is never
	 * consumed without its empty shell being returned.
	 */
	private static boolean drainWaterCapsulesIntoTank(BaseContainerBlockEntity container, CompoundTag data) {
		int water = data.getInt(KEY_WATER_MB);
		if (water > WATER_TANK_CAPACITY_MB - WATER_PER_CAPSULE_MB)
			return false;
		ItemStack waterInput = container.getItem(SLOT_WATER_INPUT);
		if (!isWaterCapsule(waterInput))
			return false;
		ItemStack emptyCapsule = new ItemStack(RtcModItems.ITEM_PRESSURE_CAPSULE.get());
		if (!canInsertItem(container, SLOT_EMPTY_CAPSULE, emptyCapsule))
			return false;
		shrinkSlot(container, SLOT_WATER_INPUT, 1);
		insertItem(container, SLOT_EMPTY_CAPSULE, emptyCapsule);
		data.putInt(KEY_WATER_MB, water + WATER_PER_CAPSULE_MB);
		container.setChanged();
		return true;
	}
	/**
	 * Slot 1 both receives shells from draining and supplies them for bottling, so one shell can
	 * cycle between water and gas. One call moves exactly one capsule and 1000 mB.
	 */
	private static boolean bottleGasFromTanks(BaseContainerBlockEntity container, CompoundTag data) {
		if (!isEmptyCapsule(container.getItem(SLOT_EMPTY_CAPSULE)))
			return false;
		int gas = chooseGasToBottle(container, data);
		if (gas == GAS_NONE)
			return false;
		if (!canInsertGasCapsule(container, gas))
			return false;
		if (getGasTankMb(data, gas) < GAS_PER_CAPSULE_MB)
			return false;
		shrinkSlot(container, SLOT_EMPTY_CAPSULE, 1);
		addGasTankMb(data, gas, -GAS_PER_CAPSULE_MB);
		insertGasCapsule(container, gas);
		container.setChanged();
		return true;
	}
	/**
	 * Fill mode 1 or 2 bottles only that gas. In mode 0, when both gases can be bottled, the
	 * output slot holding fewer capsules wins and a tie goes to hydrogen: with 3 hydrogen and 2
	 * oxygen it returns oxygen.
	 */
	private static int chooseGasToBottle(BaseContainerBlockEntity container, CompoundTag data) {
		int mode = data.getInt(KEY_FILL_MODE);
		boolean canHydrogen = data.getInt(KEY_HYDROGEN_MB) >= GAS_PER_CAPSULE_MB && canInsertGasCapsule(container, GAS_HYDROGEN);
		boolean canOxygen = data.getInt(KEY_OXYGEN_MB) >= GAS_PER_CAPSULE_MB && canInsertGasCapsule(container, GAS_OXYGEN);
		if (mode == MODE_HYDROGEN)
			return canHydrogen ? GAS_HYDROGEN : GAS_NONE;
		if (mode == MODE_OXYGEN)
			return canOxygen ? GAS_OXYGEN : GAS_NONE;

		if (canHydrogen && canOxygen) {
			int hydrogenCount = getSlotCount(container, SLOT_HYDROGEN_OUTPUT);
			int oxygenCount = getSlotCount(container, SLOT_OXYGEN_OUTPUT);
			return hydrogenCount <= oxygenCount ? GAS_HYDROGEN : GAS_OXYGEN;
		}
		if (canHydrogen)
			return GAS_HYDROGEN;
		if (canOxygen)
			return GAS_OXYGEN;
		return GAS_NONE;
	}
	/**
	 * Returns true on every path that writes a tag, including every unpowered tick, so the caller
	 * sends an update.
	 */
	private static boolean runProcess(LevelAccessor world, BlockPos pos, BaseContainerBlockEntity container, CompoundTag data) {
		int water = data.getInt(KEY_WATER_MB);
		// With less than one capsule of water nothing runs, and any partial progress is discarded.
		if (water < WATER_PER_CAPSULE_MB) {
			clearDebug(data);
			if (data.getInt(KEY_PROGRESS) > 0 || data.getInt(KEY_PROGRESS_MAX) > 0) {
				resetProgress(data);
				return true;
			}
			return false;
		}
		boolean hydrogenFull = data.getInt(KEY_HYDROGEN_MB) >= GAS_TANK_CAPACITY_MB;
		boolean oxygenFull = data.getInt(KEY_OXYGEN_MB) >= GAS_TANK_CAPACITY_MB;
		// Only two full tanks stop the cycle; with one full tank the cycle keeps running and that
		// gas's share is vented on completion.
		if (hydrogenFull && oxygenFull) {
			data.putBoolean(KEY_DEBUG_OUTPUT_BLOCKED, true);
			resetProgress(data);
			return true;
		}
		// The call with true serves only as a check; the call with false follows only when the
		// check reports the full 16. A shortfall pauses the cycle without resetting its progress.
		int energy = VulcanWireSystem.extractEnergy(world, pos, ENERGY_PER_TICK, true);
		if (energy < ENERGY_PER_TICK) {
			data.putBoolean(KEY_DEBUG_NO_POWER, true);
			return true;
		}
		VulcanWireSystem.extractEnergy(world, pos, ENERGY_PER_TICK, false);
		data.remove(KEY_DEBUG_NO_POWER);
		data.remove(KEY_DEBUG_BAD_INPUT);
		data.remove(KEY_DEBUG_OUTPUT_BLOCKED);

		playWorkingSound(world, pos, data);

		// Progress counts down and 0 means idle, so a new cycle starts at 400 and completes on its
		// 400th powered tick, when the count reaches 0.
		int progress = data.getInt(KEY_PROGRESS);
		if (progress <= 0) {
			progress = PROCESS_TICKS;
			data.putInt(KEY_PROGRESS_MAX, PROCESS_TICKS);
		}
		progress = Math.max(0, progress - 1);
		if (progress > 0) {
			data.putInt(KEY_PROGRESS, progress);
			// While running, a single full tank keeps at least 16 ticks of venting going for that
			// gas.
			markOverflowIfNearlyFull(data);
			return true;
		}
		// The progress path already returned, so water is taken and gas is added only on the tick
		// the count reaches 0.
		data.putInt(KEY_WATER_MB, Math.max(0, water - WATER_PER_CAPSULE_MB));
		insertProducedGas(data, GAS_HYDROGEN, HYDROGEN_PER_PROCESS_MB);
		insertProducedGas(data, GAS_OXYGEN, OXYGEN_PER_PROCESS_MB);
		resetProgress(data);
		return true;
	}
	/**
	 * Stores as much as fits and vents the rest: with 7500 mB stored and 1000 produced, 500 is
	 * accepted, the tank reaches 8000 and 60 ticks of venting start.
	 */
	private static void insertProducedGas(CompoundTag data, int gas, int amountMb) {
		if (amountMb <= 0)
			return;
		int stored = getGasTankMb(data, gas);
		int space = Math.max(0, GAS_TANK_CAPACITY_MB - stored);
		int accepted = Math.min(space, amountMb);
		if (accepted > 0)
			setGasTankMb(data, gas, stored + accepted);

		if (accepted < amountMb)
			setOverflow(data, gas, 60);
	}
	private static void markOverflowIfNearlyFull(CompoundTag data) {
		boolean hydrogenFull = data.getInt(KEY_HYDROGEN_MB) >= GAS_TANK_CAPACITY_MB;
		boolean oxygenFull = data.getInt(KEY_OXYGEN_MB) >= GAS_TANK_CAPACITY_MB;
		if (hydrogenFull && !oxygenFull)
			setOverflow(data, GAS_HYDROGEN, 16);
		else if (oxygenFull && !hydrogenFull)
			setOverflow(data, GAS_OXYGEN, 16);
	}
	/**
	 * The gas code is overwritten but the timer only grows: 40 ticks left plus a request for 16
	 * keeps 40.
	 */
	private static void setOverflow(CompoundTag data, int gas, int ticks) {
		data.putInt(KEY_OVERFLOW_GAS, gas);
		data.putInt(KEY_OVERFLOW_TICKS, Math.max(data.getInt(KEY_OVERFLOW_TICKS), ticks));
	}
	/**
	 * Particles appear only when the block above is air, and hydrogen rises faster than oxygen.
	 * The timer still counts down when they are hidden, and the gas code is cleared at zero.
	 */
	private static boolean tickOverflowParticles(LevelAccessor world, BlockPos pos, CompoundTag data) {
		int ticks = data.getInt(KEY_OVERFLOW_TICKS);
		if (ticks <= 0)
			return false;
		if (world instanceof ServerLevel level) {
			if (level.getBlockState(pos.above()).isAir()) {
				int gas = data.getInt(KEY_OVERFLOW_GAS);
				double speed = gas == GAS_HYDROGEN ? 0.026 : 0.012;
				level.sendParticles(ParticleTypes.CLOUD, pos.getX() + 0.5D, pos.getY() + 1.06D, pos.getZ() + 0.5D, 2, 0.18D, 0.04D, 0.18D, speed);
			}
		}
		ticks--;
		data.putInt(KEY_OVERFLOW_TICKS, ticks);
		if (ticks <= 0)
			data.putInt(KEY_OVERFLOW_GAS, GAS_NONE);
		return true;
	}
	private static int getGasTankMb(CompoundTag data, int gas) {
		if (gas == GAS_HYDROGEN)
			return data.getInt(KEY_HYDROGEN_MB);
		if (gas == GAS_OXYGEN)
			return data.getInt(KEY_OXYGEN_MB);
		return 0;
	}
	/**
	 * Writes clamp to tank capacity, and an unknown gas code writes nothing.
	 */
	private static void setGasTankMb(CompoundTag data, int gas, int value) {
		value = clamp(value, 0, GAS_TANK_CAPACITY_MB);
		if (gas == GAS_HYDROGEN)
			data.putInt(KEY_HYDROGEN_MB, value);
		else if (gas == GAS_OXYGEN)
			data.putInt(KEY_OXYGEN_MB, value);
	}
	private static void addGasTankMb(CompoundTag data, int gas, int amount) {
		setGasTankMb(data, gas, getGasTankMb(data, gas) + amount);
	}
	private static boolean isWaterCapsule(ItemStack stack) {
		return !stack.isEmpty() && stack.is(RtcModItems.ITEM_PRESSURE_CAPSULE_WATER.get());
	}
	private static boolean isEmptyCapsule(ItemStack stack) {
		return !stack.isEmpty() && stack.is(RtcModItems.ITEM_PRESSURE_CAPSULE.get());
	}
	private static boolean canInsertGasCapsule(BaseContainerBlockEntity container, int gas) {
		int slot = gas == GAS_HYDROGEN ? SLOT_HYDROGEN_OUTPUT : SLOT_OXYGEN_OUTPUT;
		ItemStack output = gasStack(gas);
		return canInsertItem(container, slot, output);
	}
	private static void insertGasCapsule(BaseContainerBlockEntity container, int gas) {
		int slot = gas == GAS_HYDROGEN ? SLOT_HYDROGEN_OUTPUT : SLOT_OXYGEN_OUTPUT;
		ItemStack output = gasStack(gas);
		insertItem(container, slot, output);
	}
	/**
	 * The limit is the smaller of the item's and the container's stack size. An empty slot only
	 * needs the count to fit; an occupied slot also needs the same item and components.
	 */
	private static boolean canInsertItem(BaseContainerBlockEntity container, int slot, ItemStack stack) {
		if (stack.isEmpty())
			return false;

		ItemStack existing = container.getItem(slot);
		int max = Math.min(stack.getMaxStackSize(), container.getMaxStackSize());

		if (existing.isEmpty())
			return max >= stack.getCount();

		if (!ItemStack.isSameItemSameComponents(existing, stack))
			return false;

		return existing.getCount() + stack.getCount() <= Math.min(existing.getMaxStackSize(), container.getMaxStackSize());
	}
	/**
	 * Stores a copy through setItem instead of growing the held stack in place. A mismatched item
	 * inserts nothing, so callers check canInsertItem first.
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
	 * Uses the same copy-then-set pattern and stores EMPTY when the count reaches zero.
	 */
	private static void shrinkSlot(BaseContainerBlockEntity container, int slot, int amount) {
		ItemStack stack = container.getItem(slot);
		if (stack.isEmpty() || amount <= 0)
			return;

		ItemStack copy = stack.copy();
		copy.shrink(amount);
		container.setItem(slot, copy.isEmpty() ? ItemStack.EMPTY : copy);
		container.setChanged();
	}
	/**
	 * GAS_NONE yields an empty stack, which canInsertItem always rejects.
	 */
	private static ItemStack gasStack(int gas) {
		if (gas == GAS_HYDROGEN)
			return new ItemStack(RtcModItems.ITEM_PRESSURE_CAPSULE_HYDROGEN.get());
		if (gas == GAS_OXYGEN)
			return new ItemStack(RtcModItems.ITEM_PRESSURE_CAPSULE_OXYGEN.get());
		return ItemStack.EMPTY;
	}
	private static int getSlotCount(BaseContainerBlockEntity container, int slot) {
		ItemStack stack = container.getItem(slot);
		return stack.isEmpty() ? 0 : stack.getCount();
	}
	/**
	 * Called only on powered working ticks. After a play the cooldown is 22, so the sound repeats
	 * every 23 such ticks at a pitch between 1.55 and 1.77.
	 */
	private static void playWorkingSound(LevelAccessor world, BlockPos pos, CompoundTag data) {
		int cooldown = data.getInt(KEY_SOUND_COOLDOWN);
		if (cooldown > 0) {
			data.putInt(KEY_SOUND_COOLDOWN, cooldown - 1);
			return;
		}

		if (world instanceof Level level) {
			level.playSound(null, pos, SoundEvents.BEACON_AMBIENT, SoundSource.BLOCKS, 0.13F, 1.55F + level.random.nextFloat() * 0.22F);
		}
		data.putInt(KEY_SOUND_COOLDOWN, 22);
	}
	private static void clearDebug(CompoundTag data) {
		data.remove(KEY_DEBUG_NO_POWER);
		data.remove(KEY_DEBUG_BAD_INPUT);
		data.remove(KEY_DEBUG_OUTPUT_BLOCKED);
	}
	/**
	 * Zeroing both values makes the next powered tick start a fresh 400-tick cycle.
	 */
	private static void resetProgress(CompoundTag data) {
		data.putInt(KEY_PROGRESS, 0);
		data.putInt(KEY_PROGRESS_MAX, 0);
	}
	private static int clamp(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}
}
