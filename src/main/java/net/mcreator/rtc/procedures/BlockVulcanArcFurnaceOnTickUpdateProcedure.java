/*
 * Runs one server tick of an arc furnace block entity. It repairs the process state kept in the
 * block entity's persistent data, finds the inventory through the container itself or the NeoForge
 * item handler capability, and then advances a cook counter that draws energy through
 * VulcanWireSystem on each tick. The item in slot 0 is matched first against a fixed recipe list
 * and then against vanilla smelting. The mode, list index, tick counts and output id are stored so
 * later ticks can confirm the input still fits. When the counter reaches zero, one input item is
 * consumed and the output goes into slot 1.
 */
package net.mcreator.rtc.procedures;

import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import net.mcreator.rtc.VulcanWireSystem;
import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.extensions.ILevelExtension;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

public class BlockVulcanArcFurnaceOnTickUpdateProcedure {
	private static final int SLOT_INPUT = 0;
	private static final int SLOT_OUTPUT = 1;
	private static final int MACHINE_SLOT_COUNT = 2;
	/**
	 * Energy is drawn on every powered cooking tick, so a 100-tick recipe costs 300 in total.
	 */
	private static final int ENERGY_PER_PROCESS_TICK = 3;
	/**
	 * Every vanilla smelting match uses this duration, whatever cook time the smelting recipe
	 * itself declares.
	 */
	private static final int VANILLA_SMELTING_TICKS = 200;

	/**
	 * Stored under KEY_RECIPE_MODE, these tell resolveExistingRecipe whether to re-check the input
	 * by list index or by a fresh smelting lookup.
	 */
	private static final int RECIPE_MODE_NONE = -1;
	private static final int RECIPE_MODE_BAKED = 0;
	private static final int RECIPE_MODE_SMELTING = 1;

	private static final String KEY_COOK = "cookTime";
	private static final String KEY_COOK_MAX = "cookTimeMax";
	private static final String KEY_RECIPE = "recipeIndex";
	private static final String KEY_RECIPE_MODE = "recipeMode";
	/**
	 * Holds the output's registry id as a string, recorded when a process starts.
	 */
	private static final String KEY_RECIPE_OUTPUT_ITEM = "recipeOutputItem";

	private static final String KEY_SOUND_COOLDOWN = "arcSoundCooldown";
	/**
	 * The countdown drops by one on each powered tick and the sound plays once it is 1 or less.
	 * Starting from 0, it plays on the first tick, then counts 10 down to 2 over nine ticks, and
	 * plays again on the tenth.
	 */
	private static final int ARC_SOUND_INTERVAL_TICKS = 10;

	/**
	 * These flags are set when a tick stops for that reason and removed once processing gets past
	 * that point.
	 */
	private static final String KEY_DEBUG_NO_HANDLER = "debugNoItemHandler";
	private static final String KEY_DEBUG_NO_POWER = "debugNoPower";
	private static final String KEY_DEBUG_BAD_INPUT = "debugBadInput";
	private static final String KEY_DEBUG_OUTPUT_BLOCKED = "debugOutputBlocked";

	// Fixed arc furnace recipes; inputs not listed here fall back to vanilla smelting.
	private static final List<ArcFurnaceRecipe> BAKED_RECIPES = List.of(new ArcFurnaceRecipe(() -> RtcModItems.BLOCK_VOLCANIC_REGOLITH.get(),
			() -> Items.GLASS, 100), new ArcFurnaceRecipe(() -> RtcModItems.ITEM_SILICATE.get(), () -> Items.GLASS_BOTTLE, 100),
			new ArcFurnaceRecipe(() -> RtcModItems.ITEM_SILISTEEL_DUST.get(), () -> RtcModItems.SILISTEEL_ALLOY.get(), 200),
			new ArcFurnaceRecipe(() -> RtcModItems.ITEM_CHROMIUM_DUST.get(), () -> RtcModItems.CHROMIUM_ALLOY.get(), 200),
			new ArcFurnaceRecipe(() -> RtcModItems.ITEM_ZIRCONIUM_DUST.get(), () -> RtcModItems.ZIRCONIUM_ALLOY.get(), 300),
			new ArcFurnaceRecipe(() -> RtcModItems.ITEM_HAFNIUM_DUST.get(), () -> RtcModItems.HAFNIUM_ALLOY.get(), 600),
			new ArcFurnaceRecipe(() -> RtcModItems.ITEM_GALLIUM_DUST.get(), () -> RtcModItems.GALLIUM_ALLOY.get(), 300),
			new ArcFurnaceRecipe(() -> RtcModItems.ITEM_GERMANIUM_DUST.get(), () -> RtcModItems.GERMANIUM_ALLOY.get(), 150),
			new ArcFurnaceRecipe(() -> RtcModItems.ITEM_NEODYMIUM_DUST.get(), () -> RtcModItems.NEODYMIUM_ALLOY.get(), 600),
			new ArcFurnaceRecipe(() -> RtcModItems.ITEM_PRASEODYMIUM_DUST.get(), () -> RtcModItems.PRASEODYMIUM_ALLOY.get(), 900),
			new ArcFurnaceRecipe(() -> RtcModItems.ITEM_THORIUM_DUST.get(), () -> RtcModItems.THORIUM_ALLOY.get(), 1200));

	/**
	 * Only the server advances the process. A LevelAccessor that is not a Level still runs, but it
	 * finds no smelting recipes and plays no sound.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z) {
		if (world instanceof Level level && level.isClientSide())
			return;

		BlockPos pos = BlockPos.containing(x, y, z);
		BlockEntity be = world.getBlockEntity(pos);
		if (be == null)
			return;

		CompoundTag data = be.getPersistentData();
		boolean dirty = false;

		// This runs before the inventory lookup, so stale or malformed state is repaired even when
		// no inventory is found.
		dirty |= normalizeData(data);

		InventoryAccess inv = getInventoryAccess(world, pos, be);
		// Both slot 0 and slot 1 are used, so an inventory with fewer than two slots is treated
		// like a missing one.
		if (inv == null || inv.getSlots() < MACHINE_SLOT_COUNT) {
			// The flag is written only when its value changes, so a missing inventory does not
			// mark the block dirty on every tick.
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

		if (dirty) {
			be.setChanged();
			if (world instanceof Level level) {
				BlockState state = level.getBlockState(pos);
				// The same state is passed as old and new, so clients are told to refresh the
				// block without any state change. Flag 3 combines the neighbour and client update
				// flags.
				level.sendBlockUpdated(pos, state, state, 3);
			}
		}
	}

	/**
	 * This resolves a recipe the same way a new process would, with the fixed list first and
	 * smelting second. It returns a copy of the output, or an empty stack when nothing matches.
	 */
	public static ItemStack getRenderOutput(Level level, ItemStack input) {
		ResolvedRecipe recipe = resolveBestRecipe(level, input);
		return recipe == null ? ItemStack.EMPTY : recipe.output().copy();
	}

	/**
	 * The container path is tried first. Otherwise the item handler capability is queried with a
	 * null side, and null is returned if neither is available.
	 */
	private static InventoryAccess getInventoryAccess(LevelAccessor world, BlockPos pos, BlockEntity be) {
		if (be instanceof BaseContainerBlockEntity container)
			return new ContainerInventoryAccess(container);

		if (world instanceof ILevelExtension ext) {
			IItemHandler handler = ext.getCapability(Capabilities.ItemHandler.BLOCK, pos, null);
			if (handler != null)
				return new HandlerInventoryAccess(handler);
		}

		return null;
	}

	/**
	 * Returns true if anything was rewritten. For example, a stored cook of -5 becomes 0, and if
	 * cookTimeMax were still 200, the idle check below would then reset all process keys.
	 */
	private static boolean normalizeData(CompoundTag data) {
		boolean dirty = false;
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
		if (!data.contains(KEY_RECIPE_MODE)) {
			// A missing mode is inferred from the index: an index of 0 or more means a fixed-list
			// recipe, and -1 means none.
			data.putInt(KEY_RECIPE_MODE, data.getInt(KEY_RECIPE) >= 0 ? RECIPE_MODE_BAKED : RECIPE_MODE_NONE);
			dirty = true;
		}

		int recipeMode = data.getInt(KEY_RECIPE_MODE);
		int recipe = data.getInt(KEY_RECIPE);
		if (recipeMode != RECIPE_MODE_NONE && recipeMode != RECIPE_MODE_BAKED && recipeMode != RECIPE_MODE_SMELTING) {
			data.putInt(KEY_RECIPE_MODE, RECIPE_MODE_NONE);
			dirty = true;
		}
		// The index must be -1 or a valid position in the 11-entry list, so a stored 11 is reset
		// to -1.
		if (recipe < -1 || recipe >= BAKED_RECIPES.size()) {
			data.putInt(KEY_RECIPE, -1);
			dirty = true;
		}

		// With cook at 0 the furnace is idle, and every other process key must hold its reset
		// value.
		if (cook <= 0 && (data.getInt(KEY_COOK_MAX) != 0 || data.getInt(KEY_RECIPE) != -1
				|| data.getInt(KEY_RECIPE_MODE) != RECIPE_MODE_NONE || data.contains(KEY_RECIPE_OUTPUT_ITEM))) {
			resetProcess(data);
			dirty = true;
		}

		return dirty;
	}

	/**
	 * Returns whether the data changed. Every path with a non-empty input returns true; an empty
	 * input returns false unless there was a process to clear.
	 */
	private static boolean runProcess(LevelAccessor world, BlockPos pos, InventoryAccess inv, CompoundTag data) {
		ItemStack input = inv.getStackInSlot(SLOT_INPUT);
		if (input.isEmpty()) {
			clearDebug(data);
			if (data.getInt(KEY_COOK) > 0 || data.getInt(KEY_RECIPE_MODE) != RECIPE_MODE_NONE) {
				resetProcess(data);
				return true;
			}
			return false;
		}

		int cook = data.getInt(KEY_COOK);
		ResolvedRecipe recipe;

		// A positive cook means a process is underway. Its recipe is rebuilt from the stored mode
		// and index instead of searched anew, so swapping in a different input aborts the process
		// rather than switching recipes.
		if (cook > 0) {
			recipe = resolveExistingRecipe(world, input, data);
			if (recipe == null) {
				data.putBoolean(KEY_DEBUG_BAD_INPUT, true);
				resetProcess(data);
				return true;
			}

			// Abort if the output no longer matches the one recorded when the process started.
			String expectedOutputKey = data.getString(KEY_RECIPE_OUTPUT_ITEM);
			String currentOutputKey = itemKey(recipe.output());
			if (!expectedOutputKey.isEmpty() && !expectedOutputKey.equals(currentOutputKey)) {
				data.putBoolean(KEY_DEBUG_BAD_INPUT, true);
				resetProcess(data);
				return true;
			}
			// An empty recorded id is accepted and filled in from the current recipe, so the
			// output check applies from the next tick on.
			if (expectedOutputKey.isEmpty())
				data.putString(KEY_RECIPE_OUTPUT_ITEM, currentOutputKey);
		} else {
			recipe = resolveBestRecipe(world, input);
			if (recipe == null) {
				data.putBoolean(KEY_DEBUG_BAD_INPUT, true);
				resetProcess(data);
				return true;
			}

			// A full or incompatible output slot stops a new process before any state is written.
			// It only raises the blocked flag.
			if (!inv.canInsertOutput(SLOT_OUTPUT, recipe.output())) {
				data.putBoolean(KEY_DEBUG_OUTPUT_BLOCKED, true);
				return true;
			}

			// Execution falls through to the powered-tick steps below, so the starting tick
			// already counts. A 100-tick recipe stores 100, reaches 99 on this tick, and finishes
			// on the 100th powered tick.
			cook = recipe.processTicks();
			data.putInt(KEY_RECIPE_MODE, recipe.mode());
			data.putInt(KEY_RECIPE, recipe.bakedIndex());
			data.putInt(KEY_COOK, cook);
			data.putInt(KEY_COOK_MAX, recipe.processTicks());
			data.putString(KEY_RECIPE_OUTPUT_ITEM, itemKey(recipe.output()));
		}

		// This is checked again on every tick because the output slot can fill mid-cook. The
		// counter then pauses instead of resetting.
		if (!inv.canInsertOutput(SLOT_OUTPUT, recipe.output())) {
			data.putBoolean(KEY_DEBUG_OUTPUT_BLOCKED, true);
			return true;
		}

		data.remove(KEY_DEBUG_OUTPUT_BLOCKED);

		// The call with true is compared against the required 3 before the call with false is
		// made. A shortfall leaves the counter where it was, so the process pauses rather than
		// losing progress.
		int energy = VulcanWireSystem.extractEnergy(world, pos, ENERGY_PER_PROCESS_TICK, true);
		if (energy < ENERGY_PER_PROCESS_TICK) {
			data.putBoolean(KEY_DEBUG_NO_POWER, true);
			return true;
		}
		VulcanWireSystem.extractEnergy(world, pos, ENERGY_PER_PROCESS_TICK, false);

		data.remove(KEY_DEBUG_NO_POWER);
		data.remove(KEY_DEBUG_BAD_INPUT);
		playArcSound(world, pos, data);

		// On a zero or negative result, Math.max keeps the counter from going below zero before
		// the finish check.
		cook = Math.max(0, cook - 1);
		if (cook > 0) {
			data.putInt(KEY_COOK, cook);
			return true;
		}

		// Exactly one item of the recipe's input type is taken. If that fails, the process resets
		// and no output is produced.
		if (!inv.consumeOneInput(SLOT_INPUT, recipe.inputItem())) {
			resetProcess(data);
			return true;
		}

		inv.insertOutput(SLOT_OUTPUT, recipe.output());
		resetProcess(data);
		return true;
	}

	/**
	 * Returns null for an out-of-range index, an input that no longer matches the stored list
	 * entry, a failed smelting lookup, or a mode of none. runProcess treats each of these as bad
	 * input.
	 */
	private static ResolvedRecipe resolveExistingRecipe(LevelAccessor world, ItemStack input, CompoundTag data) {
		int mode = data.getInt(KEY_RECIPE_MODE);
		if (mode == RECIPE_MODE_BAKED) {
			int index = data.getInt(KEY_RECIPE);
			if (index < 0 || index >= BAKED_RECIPES.size())
				return null;
			ArcFurnaceRecipe recipe = BAKED_RECIPES.get(index);
			if (!recipe.matches(input))
				return null;
			return ResolvedRecipe.baked(index, recipe);
		}

		if (mode == RECIPE_MODE_SMELTING)
			return resolveSmeltingRecipe(world, input);

		return null;
	}

	/**
	 * Fixed-list entries take priority, so an item that also has a vanilla smelting recipe still
	 * follows the fixed list.
	 */
	private static ResolvedRecipe resolveBestRecipe(LevelAccessor world, ItemStack input) {
		int bakedIndex = findBakedRecipeIndex(input);
		if (bakedIndex >= 0)
			return ResolvedRecipe.baked(bakedIndex, BAKED_RECIPES.get(bakedIndex));

		return resolveSmeltingRecipe(world, input);
	}

	/**
	 * A Level is needed for the recipe manager, so any other accessor, like an empty input, yields
	 * null.
	 */
	private static ResolvedRecipe resolveSmeltingRecipe(LevelAccessor world, ItemStack input) {
		if (!(world instanceof Level level) || input.isEmpty())
			return null;

		SingleRecipeInput recipeInput = new SingleRecipeInput(input);
		Optional<RecipeHolder<SmeltingRecipe>> match = level.getRecipeManager().getRecipeFor(RecipeType.SMELTING, recipeInput, level);
		if (match.isEmpty())
			return null;

		SmeltingRecipe smeltingRecipe = match.get().value();
		// The assembled result is tried first. If it is empty, a copy of the declared result item
		// is used, and an empty result from both means no recipe.
		ItemStack output = smeltingRecipe.assemble(recipeInput, level.registryAccess());
		if (output.isEmpty())
			output = smeltingRecipe.getResultItem(level.registryAccess()).copy();
		if (output.isEmpty())
			return null;

		return new ResolvedRecipe(RECIPE_MODE_SMELTING, -1, input.getItem(), output, VANILLA_SMELTING_TICKS);
	}

	/**
	 * The volume is 0.05 and the pitch varies randomly between 0.96 and 1.04. The cooldown resets
	 * even when there is no Level to play the sound on.
	 */
	private static void playArcSound(LevelAccessor world, BlockPos pos, CompoundTag data) {
		int cooldown = data.getInt(KEY_SOUND_COOLDOWN);
		if (cooldown > 1) {
			data.putInt(KEY_SOUND_COOLDOWN, cooldown - 1);
			return;
		}
		if (world instanceof Level level) {
			level.playSound(null, pos, SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "arc_furnace")), SoundSource.BLOCKS,
					0.05F, 0.96F + level.random.nextFloat() * 0.08F);
		}
		data.putInt(KEY_SOUND_COOLDOWN, ARC_SOUND_INTERVAL_TICKS);
	}

	/**
	 * The no-handler flag is left alone, because execute manages it separately.
	 */
	private static void clearDebug(CompoundTag data) {
		data.remove(KEY_DEBUG_NO_POWER);
		data.remove(KEY_DEBUG_BAD_INPUT);
		data.remove(KEY_DEBUG_OUTPUT_BLOCKED);
	}

	/**
	 * Returns the first matching entry in list order, or -1 when none matches.
	 */
	private static int findBakedRecipeIndex(ItemStack input) {
		for (int i = 0; i < BAKED_RECIPES.size(); i++) {
			if (BAKED_RECIPES.get(i).matches(input))
				return i;
		}
		return -1;
	}

	/**
	 * Returns the furnace to its idle state. The sound cooldown and the debug flags are kept.
	 */
	private static void resetProcess(CompoundTag data) {
		data.putInt(KEY_COOK, 0);
		data.putInt(KEY_COOK_MAX, 0);
		data.putInt(KEY_RECIPE, -1);
		data.putInt(KEY_RECIPE_MODE, RECIPE_MODE_NONE);
		data.remove(KEY_RECIPE_OUTPUT_ITEM);
	}

	/**
	 * Returns the item's registry id as a string, such as minecraft:glass. It returns an empty
	 * string for an empty stack or when no key is found.
	 */
	private static String itemKey(ItemStack stack) {
		if (stack.isEmpty())
			return "";
		ResourceLocation key = BuiltInRegistries.ITEM.getKey(stack.getItem());
		return key == null ? "" : key.toString();
	}

	/**
	 * Gives runProcess the same slot operations whether the inventory is a vanilla container or a
	 * NeoForge item handler.
	 */
	private interface InventoryAccess {
		int getSlots();

		ItemStack getStackInSlot(int slot);

		boolean consumeOneInput(int slot, Item item);

		boolean canInsertOutput(int slot, ItemStack output);

		void insertOutput(int slot, ItemStack output);
	}

	/**
	 * Slots are changed by writing modified copies back through setItem, followed by setChanged,
	 * rather than by resizing the stored stacks in place.
	 */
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
			// The limit is the smaller of the item's and the container's maximum stack size. With
			// a limit of 64 and one output item, 63 existing items fit but 64 do not.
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

	/**
	 * Modifiable handlers have their slots read and written directly. Other handlers go through
	 * insertItem, with a simulated call used to check fit.
	 */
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
			return handler.getStackInSlot(slot);
		}

		@Override
		public boolean consumeOneInput(int slot, Item item) {
			// A simulated extraction checks the item type before the real extraction removes
			// anything.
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
			if (handler instanceof IItemHandlerModifiable modifiable) {
				ItemStack existing = modifiable.getStackInSlot(slot);
				if (existing.isEmpty())
					return true;
				// Only the item's own maximum stack size is compared here. The handler's insertion
				// path is not used for the check.
				return ItemStack.isSameItemSameComponents(existing, output)
						&& existing.getCount() + output.getCount() <= existing.getMaxStackSize();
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
	 * The items are wrapped in suppliers, so each registry lookup happens when a recipe is used
	 * rather than when this list is built.
	 */
	private record ArcFurnaceRecipe(Supplier<Item> input, Supplier<Item> output, int processTicks) {
		private boolean matches(ItemStack stack) {
			return !stack.isEmpty() && stack.is(input.get());
		}

		private ItemStack outputStack() {
			return new ItemStack(output.get());
		}
	}

	/**
	 * Holds recipes from both sources in one shape. Smelting results carry mode 1 and index -1.
	 */
	private record ResolvedRecipe(int mode, int bakedIndex, Item inputItem, ItemStack output, int processTicks) {
		private static ResolvedRecipe baked(int index, ArcFurnaceRecipe recipe) {
			return new ResolvedRecipe(RECIPE_MODE_BAKED, index, recipe.input().get(), recipe.outputStack(), recipe.processTicks());
		}
	}
}
