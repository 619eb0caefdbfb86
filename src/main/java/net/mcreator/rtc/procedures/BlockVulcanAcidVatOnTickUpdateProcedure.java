/*
 * Runs one server tick of an acid vat block entity. All machine state is kept in the block
 * entity's persistent NBT under the keys below. execute normalizes that data, tops up the acid
 * tank from adjacent pipe networks, then advances or starts a recipe using slots 0 and 1 of
 * whatever inventory the block exposes. Each step reports whether it changed anything, and execute
 * marks the block entity changed and resyncs it only when one did. Inventory work goes through a
 * small interface with one adapter for vanilla containers and one for NeoForge item handlers. The
 * two render helpers at the end read the same NBT keys.
 */
package net.mcreator.rtc.procedures;

import java.util.List;
import java.util.function.Supplier;

import net.mcreator.rtc.VulcanFluidPipeSystem;
import net.mcreator.rtc.VulcanWireSystem;
import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.extensions.ILevelExtension;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

/**
 * Vulcan Acid Vat server tick procedure.
 *
 * It controls the acid vat's custom process:
 * - Vulcan Power from adjacent Vulcan Wire Networks is required.
 * - Vulcan Acid Fluid is drained from adjacent Vulcan Fluid Pipe Networks into an internal 1000 mB tank.
 * - A matching input item must be placed in slot 0.
 * - The result is delivered into slot 1.
 */
public class BlockVulcanAcidVatOnTickUpdateProcedure {
	private static final int SLOT_INPUT = 0;
	private static final int SLOT_OUTPUT = 1;
	/**
	 * Processing needs at least this many slots; an inventory with fewer sets the no-handler flag
	 * and skips runProcess for the tick.
	 */
	private static final int MACHINE_SLOT_COUNT = 2;
	private static final int TANK_CAPACITY_MB = 1000;
	/**
	 * Caps the acid pulled per tick, so an empty 1000 mB tank needs at least 25 ticks of full
	 * supply to fill.
	 */
	private static final int PIPE_DRAIN_PER_TICK_MB = 40;
	/**
	 * A recipe draws this much per powered tick, so a 100-tick recipe costs 100 units in total.
	 */
	private static final int ENERGY_PER_PROCESS_TICK = 1;

	/**
	 * cookTime counts the remaining ticks down to zero, and cookTimeMax keeps the recipe's full
	 * length for progress display. recipeIndex is -1 when idle.
	 */
	private static final String KEY_ACID = "acidContents";
	private static final String KEY_COOK = "cookTime";
	private static final String KEY_COOK_MAX = "cookTimeMax";
	private static final String KEY_RECIPE = "recipeIndex";
	private static final String KEY_WARNING_COOLDOWN = "outputWarningCooldown";
	private static final String KEY_WASH_SOUND_COOLDOWN = "acidWashingSoundCooldown";
	private static final int WASH_SOUND_INTERVAL_TICKS = 10;

	/**
	 * Boolean status flags set while a condition blocks the machine and removed once it clears.
	 */
	private static final String KEY_DEBUG_NO_HANDLER = "debugNoItemHandler";
	private static final String KEY_DEBUG_NO_POWER = "debugNoPower";
	private static final String KEY_DEBUG_BAD_INPUT = "debugBadInput";
	private static final String KEY_DEBUG_OUTPUT_BLOCKED = "debugOutputBlocked";

	/**
	 * Order matters: findRecipeIndex takes the first match, and the chosen index is stored in NBT,
	 * so reordering or inserting entries changes what an in-progress vat resumes. Fields are
	 * input, output, acid mB and ticks; for example, the wafer recipe needs the full 1000 mB tank
	 * and 1600 ticks.
	 */
	private static final List<AcidVatRecipe> RECIPES = List.of(
			new AcidVatRecipe(() -> RtcModItems.SILISTEEL_CHUNK.get(), () -> RtcModItems.ITEM_SILISTEEL_DUST.get(), 250, 100),
			new AcidVatRecipe(() -> RtcModItems.CHROMIUM_CHUNK.get(), () -> RtcModItems.ITEM_CHROMIUM_DUST.get(), 250, 100),
			new AcidVatRecipe(() -> RtcModItems.ZIRHAFNITE_CHUNK.get(), () -> RtcModItems.ITEM_ZIRHAFNITE_DUST.get(), 500, 200),
			new AcidVatRecipe(() -> RtcModItems.GALGERMANITE_CHUNK.get(), () -> RtcModItems.ITEM_GALLIUM_DUST.get(), 500, 100),
			new AcidVatRecipe(() -> RtcModItems.GALLIUM_CHUNK.get(), () -> RtcModItems.ITEM_GALLIUM_DUST.get(), 250, 100),
			new AcidVatRecipe(() -> RtcModItems.GERMANIUM_CHUNK.get(), () -> RtcModItems.ITEM_GERMANIUM_DUST.get(), 250, 100),
			new AcidVatRecipe(() -> RtcModItems.PRASEODYMIUM_CHUNK.get(), () -> RtcModItems.ITEM_PRASEODYMIUM_DUST.get(), 250, 200),
			new AcidVatRecipe(() -> RtcModItems.NEODYMIUM_CHUNK.get(), () -> RtcModItems.ITEM_NEODYMIUM_DUST.get(), 250, 400),
			new AcidVatRecipe(() -> RtcModItems.ITEM_PRASEODYMIC_LITHOGRAPH.get(), () -> RtcModItems.ITEM_PRASEODYMIC_WAFER.get(), 1000, 1600)
	);

	public static void execute(LevelAccessor world, double x, double y, double z) {
		// Only the server simulates; an accessor that is not a Level still proceeds.
		if (world instanceof Level level && level.isClientSide())
			return;

		BlockPos pos = BlockPos.containing(x, y, z);
		BlockEntity be = world.getBlockEntity(pos);
		if (be == null)
			return;

		CompoundTag data = be.getPersistentData();
		boolean dirty = false;
		// Normalization runs first so the drain below sees a clamped acid amount.
		dirty |= normalizeData(data);
		dirty |= drainAcidFromPipes(world, pos, data);

		InventoryAccess inv = getInventoryAccess(world, pos, be);
		if (inv == null || inv.getSlots() < MACHINE_SLOT_COUNT) {
			if (!data.getBoolean(KEY_DEBUG_NO_HANDLER)) {
				data.putBoolean(KEY_DEBUG_NO_HANDLER, true);
				dirty = true;
			}
		} else {
			if (data.getBoolean(KEY_DEBUG_NO_HANDLER)) {
				data.remove(KEY_DEBUG_NO_HANDLER);
				dirty = true;
			}
			dirty |= runProcess(world, pos, inv, data);
		}

		// Flag 3 notifies neighbours and clients, so client-side rendering can see the new acid
		// and progress values.
		if (dirty) {
			be.setChanged();
			if (world instanceof Level level) {
				BlockState state = level.getBlockState(pos);
				level.sendBlockUpdated(pos, state, state, 3);
			}
		}
	}

	/**
	 * A vanilla container is used directly; otherwise the NeoForge item handler capability is
	 * queried with a null side. A null result makes execute set the no-handler flag.
	 */
	private static InventoryAccess getInventoryAccess(LevelAccessor world, BlockPos pos, BlockEntity be) {
		if (be instanceof BaseContainerBlockEntity baseContainerBlockEntity)
			return new ContainerInventoryAccess(baseContainerBlockEntity);
		if (world instanceof ILevelExtension ext) {
			IItemHandler handler = ext.getCapability(Capabilities.ItemHandler.BLOCK, pos, null);
			if (handler != null)
				return new HandlerInventoryAccess(handler);
		}
		return null;
	}

	/**
	 * Repairs stored values that are missing or out of range. For example, acid 1200 becomes 1000,
	 * a negative cook becomes 0, and a missing recipe index or an index of 9 or more becomes -1.
	 */
	private static boolean normalizeData(CompoundTag data) {
		boolean dirty = false;

		int acid = Mth.clamp(data.getInt(KEY_ACID), 0, TANK_CAPACITY_MB);
		if (acid != data.getInt(KEY_ACID)) {
			data.putInt(KEY_ACID, acid);
			dirty = true;
		}

		int cook = Math.max(0, data.getInt(KEY_COOK));
		if (cook != data.getInt(KEY_COOK)) {
			data.putInt(KEY_COOK, cook);
			dirty = true;
		}

		int cookMax = Math.max(0, data.getInt(KEY_COOK_MAX));
		if (cookMax != data.getInt(KEY_COOK_MAX)) {
			data.putInt(KEY_COOK_MAX, cookMax);
			dirty = true;
		}

		if (!data.contains(KEY_RECIPE)) {
			data.putInt(KEY_RECIPE, -1);
			dirty = true;
		}

		int recipe = data.getInt(KEY_RECIPE);
		if (recipe < -1 || recipe >= RECIPES.size()) {
			data.putInt(KEY_RECIPE, -1);
			dirty = true;
		}

		// This uses the already clamped cook. For example, cook 0 with recipeIndex 3 clears all
		// three process keys, so a finished or corrupt process cannot linger.
		if (cook <= 0 && (data.getInt(KEY_COOK_MAX) != 0 || data.getInt(KEY_RECIPE) != -1)) {
			resetProcess(data);
			dirty = true;
		}

		return dirty;
	}

	private static boolean drainAcidFromPipes(LevelAccessor world, BlockPos pos, CompoundTag data) {
		int acid = data.getInt(KEY_ACID);
		if (acid >= TANK_CAPACITY_MB)
			return false;

		// This asks for the smaller of 40 mB and the free space: with 980 mB stored, wanted is 20.
		int wanted = Math.min(PIPE_DRAIN_PER_TICK_MB, TANK_CAPACITY_MB - acid);
		int drained = VulcanFluidPipeSystem.drainAcidFromAdjacentPipeNetwork(world, pos, wanted, false);
		if (drained <= 0)
			return false;

		// Clamped again in case the pipe system returns more than was asked.
		data.putInt(KEY_ACID, Math.min(TANK_CAPACITY_MB, acid + drained));
		return true;
	}

	/**
	 * Returns whether NBT changed. An active recipe (cook above 0 and a valid index) continues if
	 * the input still matches. Otherwise a new recipe is looked up and started only once there is
	 * enough acid and room for the output. Every tick then rechecks acid and output room, draws
	 * energy and counts cook down. At zero it consumes one input, deducts acid and inserts the
	 * output.
	 */
	private static boolean runProcess(LevelAccessor world, BlockPos pos, InventoryAccess inv, CompoundTag data) {
		ItemStack input = inv.getStackInSlot(SLOT_INPUT);
		// Removing the input abandons any progress.
		if (input.isEmpty()) {
			clearDebug(data);
			if (data.getInt(KEY_COOK) > 0 || data.getInt(KEY_RECIPE) != -1) {
				resetProcess(data);
				return true;
			}
			return false;
		}

		int recipeIndex = data.getInt(KEY_RECIPE);
		int cook = data.getInt(KEY_COOK);
		AcidVatRecipe recipe;

		if (cook > 0 && recipeIndex >= 0 && recipeIndex < RECIPES.size()) {
			recipe = RECIPES.get(recipeIndex);
			// Swapping the input mid-process discards the progress rather than carrying it over to
			// another recipe.
			if (!recipe.matches(input)) {
				data.putBoolean(KEY_DEBUG_BAD_INPUT, true);
				resetProcess(data);
				return true;
			}
		} else {
			recipeIndex = findRecipeIndex(input);
			if (recipeIndex < 0) {
				data.putBoolean(KEY_DEBUG_BAD_INPUT, true);
				resetProcess(data);
				return true;
			}
			recipe = RECIPES.get(recipeIndex);
			// Waiting for acid changes nothing; the pipe drain keeps filling the tank on later
			// ticks.
			if (data.getInt(KEY_ACID) < recipe.acidMb())
				return false;
			if (!inv.canInsertOutput(SLOT_OUTPUT, recipe.outputStack())) {
				data.putBoolean(KEY_DEBUG_OUTPUT_BLOCKED, true);
				playWarningSound(world, pos, data);
				return true;
			}
			// Starting a chromium chunk sets cook and max to 100. The decrement below runs in this
			// same call, so the recipe finishes after 100 powered ticks including this one.
			cook = recipe.processTicks();
			data.putInt(KEY_RECIPE, recipeIndex);
			data.putInt(KEY_COOK, cook);
			data.putInt(KEY_COOK_MAX, recipe.processTicks());
		}

		if (recipe == null)
			return false;
		// Acid is only charged on completion, so a running recipe that lacks acid pauses here with
		// its progress kept.
		if (data.getInt(KEY_ACID) < recipe.acidMb())
			return false;
		if (!inv.canInsertOutput(SLOT_OUTPUT, recipe.outputStack())) {
			data.putBoolean(KEY_DEBUG_OUTPUT_BLOCKED, true);
			playWarningSound(world, pos, data);
			return true;
		}
		data.remove(KEY_DEBUG_OUTPUT_BLOCKED);

		// The call with true serves as a check and the call with false as the real draw. With less
		// than one unit available, the tick ends with progress kept and the no-power flag set.
		int energy = VulcanWireSystem.extractEnergy(world, pos, ENERGY_PER_PROCESS_TICK, true);
		if (energy < ENERGY_PER_PROCESS_TICK) {
			data.putBoolean(KEY_DEBUG_NO_POWER, true);
			return true;
		}
		VulcanWireSystem.extractEnergy(world, pos, ENERGY_PER_PROCESS_TICK, false);
		data.remove(KEY_DEBUG_NO_POWER);
		playAcidWashingSound(world, pos, data);
		data.remove(KEY_DEBUG_BAD_INPUT);

		cook = Math.max(0, cook - 1);
		if (cook > 0) {
			data.putInt(KEY_COOK, cook);
			return true;
		}

		// If the slot no longer holds the recipe's input, the run is reset without deducting acid
		// or producing output.
		if (!inv.consumeOneInput(SLOT_INPUT, recipe.input().get())) {
			resetProcess(data);
			return true;
		}

		// Acid is deducted only here; for example, 1000 mB minus a zirhafnite chunk's 500 leaves
		// 500.
		data.putInt(KEY_ACID, Math.max(0, data.getInt(KEY_ACID) - recipe.acidMb()));
		// Room for the output was confirmed earlier in this same tick.
		inv.insertOutput(SLOT_OUTPUT, recipe.outputStack());
		resetProcess(data);
		return true;
	}

	private static void clearDebug(CompoundTag data) {
		data.remove(KEY_DEBUG_NO_POWER);
		data.remove(KEY_DEBUG_BAD_INPUT);
		data.remove(KEY_DEBUG_OUTPUT_BLOCKED);
	}

	/**
	 * Linear scan returning the first matching index, or -1 when nothing matches, including an
	 * empty stack.
	 */
	private static int findRecipeIndex(ItemStack input) {
		for (int i = 0; i < RECIPES.size(); i++)
			if (RECIPES.get(i).matches(input))
				return i;
		return -1;
	}

	/**
	 * True for any stack that some recipe accepts as input.
	 */
	public static boolean isProcessInput(ItemStack stack) {
		return findRecipeIndex(stack) >= 0;
	}

	/**
	 * Plays at most once per 41 calls: after playing, it writes 40, and each later blocked tick
	 * counts down by one. Always returns true because the cooldown key is written on every call.
	 */
	private static boolean playWarningSound(LevelAccessor world, BlockPos pos, CompoundTag data) {
		int cooldown = data.getInt(KEY_WARNING_COOLDOWN);
		if (cooldown > 0) {
			data.putInt(KEY_WARNING_COOLDOWN, cooldown - 1);
			return true;
		}
		if (world instanceof Level level)
			level.playSound(null, pos, SoundEvents.ITEM_BREAK, SoundSource.BLOCKS, 0.35f, 0.55f);
		data.putInt(KEY_WARNING_COOLDOWN, 40);
		return true;
	}

	/**
	 * A counter above 1 counts down. At 1, or when the key is absent and reads 0, the sound plays
	 * and the counter resets to 10, so it plays every 10 processing ticks at low volume with pitch
	 * varied between 0.96 and 1.04.
	 */
	private static void playAcidWashingSound(LevelAccessor world, BlockPos pos, CompoundTag data) {
		if (!(world instanceof Level level))
			return;

		int counter = data.getInt(KEY_WASH_SOUND_COOLDOWN);
		if (counter > 1) {
			data.putInt(KEY_WASH_SOUND_COOLDOWN, counter - 1);
			return;
		}

		level.playSound(null, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "acid_washing")), SoundSource.BLOCKS, 0.05f, 0.96f + level.random.nextFloat() * 0.08f);
		data.putInt(KEY_WASH_SOUND_COOLDOWN, WASH_SOUND_INTERVAL_TICKS);
	}

	/**
	 * Clears only the recipe state; acid, status flags and sound cooldowns are left as they are.
	 */
	private static void resetProcess(CompoundTag data) {
		data.putInt(KEY_COOK, 0);
		data.putInt(KEY_COOK_MAX, 0);
		data.putInt(KEY_RECIPE, -1);
	}

	/**
	 * In both adapters, slot numbers outside the inventory read as an empty stack.
	 */
	private interface InventoryAccess {
		int getSlots();

		ItemStack getStackInSlot(int slot);

		boolean consumeOneInput(int slot, Item item);

		boolean canInsertOutput(int slot, ItemStack output);

		void insertOutput(int slot, ItemStack output);
	}

	/**
	 * matches compares the item only, ignoring components. outputStack builds a fresh single-item
	 * stack on each call, so callers can hand it out without sharing it.
	 */
	private record AcidVatRecipe(Supplier<Item> input, Supplier<Item> output, int acidMb, int processTicks) {
		private boolean matches(ItemStack stack) {
			return !stack.isEmpty() && stack.is(input.get());
		}

		private ItemStack outputStack() {
			return new ItemStack(output.get());
		}
	}

	private static final class ContainerInventoryAccess implements InventoryAccess {
		private final BaseContainerBlockEntity container;

		private ContainerInventoryAccess(BaseContainerBlockEntity container) {
			this.container = container;
		}

		@Override
		public int getSlots() {
			return container.getContainerSize();
		}

		@Override
		public ItemStack getStackInSlot(int slot) {
			if (slot < 0 || slot >= container.getContainerSize())
				return ItemStack.EMPTY;
			return container.getItem(slot);
		}

		@Override
		public boolean consumeOneInput(int slot, Item item) {
			ItemStack stack = getStackInSlot(slot);
			if (stack.isEmpty() || !stack.is(item))
				return false;
			// The stack is changed on a copy and written back through setItem, so the container
			// registers the change.
			ItemStack copy = stack.copy();
			copy.shrink(1);
			container.setItem(slot, copy);
			container.setChanged();
			return true;
		}

		@Override
		public boolean canInsertOutput(int slot, ItemStack output) {
			if (output.isEmpty())
				return false;
			ItemStack existing = getStackInSlot(slot);
			if (existing.isEmpty())
				return true;
			if (!ItemStack.isSameItemSameComponents(existing, output))
				return false;
			// The limit is the smaller of the item's and the container's stack cap; for example,
			// 63 dust plus 1 fits a cap of 64.
			return existing.getCount() + output.getCount() <= Math.min(existing.getMaxStackSize(), container.getMaxStackSize());
		}

		@Override
		public void insertOutput(int slot, ItemStack output) {
			if (output.isEmpty())
				return;
			ItemStack existing = getStackInSlot(slot);
			if (existing.isEmpty()) {
				container.setItem(slot, output.copy());
			} else if (ItemStack.isSameItemSameComponents(existing, output)) {
				ItemStack copy = existing.copy();
				copy.grow(output.getCount());
				container.setItem(slot, copy);
			}
			container.setChanged();
		}
	}

	private static final class HandlerInventoryAccess implements InventoryAccess {
		private final IItemHandler handler;

		private HandlerInventoryAccess(IItemHandler handler) {
			this.handler = handler;
		}

		@Override
		public int getSlots() {
			return handler.getSlots();
		}

		@Override
		public ItemStack getStackInSlot(int slot) {
			if (slot < 0 || slot >= handler.getSlots())
				return ItemStack.EMPTY;
			return handler.getStackInSlot(slot);
		}

		@Override
		public boolean consumeOneInput(int slot, Item item) {
			// A simulated extraction comes first so a non-matching item is never actually removed.
			ItemStack simulated = handler.extractItem(slot, 1, true);
			if (simulated.isEmpty() || !simulated.is(item))
				return false;
			ItemStack extracted = handler.extractItem(slot, 1, false);
			return !extracted.isEmpty() && extracted.is(item);
		}

		@Override
		public boolean canInsertOutput(int slot, ItemStack output) {
			if (output.isEmpty())
				return false;
			// Modifiable handlers are checked and written by slot directly, considering only the
			// item's max stack size rather than the handler's insertion rules. Other handlers use
			// a simulated insert that must leave no remainder.
			if (handler instanceof IItemHandlerModifiable modifiable) {
				ItemStack existing = modifiable.getStackInSlot(slot);
				if (existing.isEmpty())
					return true;
				return ItemStack.isSameItemSameComponents(existing, output) && existing.getCount() + output.getCount() <= existing.getMaxStackSize();
			}
			ItemStack remainder = handler.insertItem(slot, output.copy(), true);
			return remainder.isEmpty();
		}

		@Override
		public void insertOutput(int slot, ItemStack output) {
			if (output.isEmpty())
				return;
			if (handler instanceof IItemHandlerModifiable modifiable) {
				ItemStack existing = modifiable.getStackInSlot(slot);
				if (existing.isEmpty()) {
					modifiable.setStackInSlot(slot, output.copy());
				} else if (ItemStack.isSameItemSameComponents(existing, output)) {
					ItemStack copy = existing.copy();
					copy.grow(output.getCount());
					modifiable.setStackInSlot(slot, copy);
				}
				return;
			}
			handler.insertItem(slot, output.copy(), false);
		}
	}

	/**
	 * data may be null. The active recipe's output takes priority, then whatever recipe the input
	 * matches, otherwise an empty stack.
	 */
	public static ItemStack getRenderOutput(ItemStack input, CompoundTag data) {
		if (data != null) {
			int recipeIndex = data.getInt(KEY_RECIPE);
			if (recipeIndex >= 0 && recipeIndex < RECIPES.size())
				return RECIPES.get(recipeIndex).outputStack();
		}
		int recipeIndex = findRecipeIndex(input);
		if (recipeIndex >= 0 && recipeIndex < RECIPES.size())
			return RECIPES.get(recipeIndex).outputStack();
		return ItemStack.EMPTY;
	}

	/**
	 * Unlike getRenderOutput, data must not be null here. With max 200 and 50 remaining, progress
	 * is 1 - 50/200 = 0.75; an idle vat with max 0 shows 0.
	 */
	public static float getRenderCookProgress(CompoundTag data) {
		int max = data.getInt(KEY_COOK_MAX);
		if (max <= 0)
			return 0f;
		int remaining = data.getInt(KEY_COOK);
		return Mth.clamp(1f - (float) remaining / max, 0f, 1f);
	}
}
