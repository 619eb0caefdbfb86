/*
 * Runs one server-side tick of an arc blast furnace block. It reads the block entity's persistent
 * NBT and repairs it, then counts a cook timer down while drawing energy from the wire system, and
 * at zero turns one or two input items into output items. Recipes come first from a fixed baked
 * list matched by input item, then from the level's blasting recipes with a fixed duration.
 * Inventory access goes through either a container block entity or an item handler capability.
 * Progress, recipe choice, batch size, expected output id and debug flags all live in the NBT, and
 * any change marks the block entity changed and sends a block update.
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
import net.minecraft.world.item.crafting.BlastingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.extensions.ILevelExtension;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

public class BlockVulcanArcBlastFurnaceOnTickUpdateProcedure {

	private static final int SLOT_INPUT = 0;
	private static final int SLOT_OUTPUT = 1;
	private static final int MACHINE_SLOT_COUNT = 2;
	/**
	 * Spent once per game tick of progress, so a 100-tick baked recipe (50 game ticks at 2 per
	 * tick) costs 450 energy.
	 */
	private static final int ENERGY_PER_PROCESS_TICK = 9;
	private static final int MAX_BATCH_SIZE = 2;
	/**
	 * The cook counter falls by this much each powered game tick, so every recipe finishes in half
	 * its listed ticks.
	 */
	private static final int PROCESS_TICKS_PER_GAME_TICK = 2;
	/**
	 * Used for every matched blasting recipe in place of that recipe's own cook time, giving 100
	 * game ticks per batch.
	 */
	private static final int VANILLA_BLASTING_TICKS = 200;

	/**
	 * Also serves as the 'no baked index' value stored under KEY_RECIPE, which is why index checks
	 * compare against it.
	 */
	private static final int RECIPE_MODE_NONE = -1;
	private static final int RECIPE_MODE_BAKED = 0;
	private static final int RECIPE_MODE_BLASTING = 1;

	/**
	 * Keys into the block entity's persistent NBT. cookTime holds the remaining process ticks, and
	 * zero means idle. cookTimeMax holds the starting value.
	 */
	private static final String KEY_COOK = "cookTime";
	private static final String KEY_COOK_MAX = "cookTimeMax";
	private static final String KEY_RECIPE = "recipeIndex";
	private static final String KEY_RECIPE_MODE = "recipeMode";
	private static final String KEY_RECIPE_OUTPUT_ITEM = "recipeOutputItem";
	private static final String KEY_BATCH_SIZE = "batchSize";
	private static final String KEY_SOUND_COOLDOWN = "arcBlastSoundCooldown";
	private static final int ARC_SOUND_INTERVAL_TICKS = 10;

	/**
	 * Boolean flags that are set when a tick stalls and removed once the stall clears.
	 */
	private static final String KEY_DEBUG_NO_HANDLER = "debugNoItemHandler";
	private static final String KEY_DEBUG_NO_POWER = "debugNoPower";
	private static final String KEY_DEBUG_BAD_INPUT = "debugBadInput";
	private static final String KEY_DEBUG_OUTPUT_BLOCKED = "debugOutputBlocked";

	/**
	 * Order matters: findBakedRecipeIndex takes the first match, and the list index is saved in
	 * NBT. Reordering entries makes a saved in-progress index point at a different recipe, which
	 * then fails its input match and resets. Suppliers defer the item registry lookups until a
	 * recipe is used.
	 */
	private static final List<ArcBlastFurnaceRecipe> BAKED_RECIPES = List.of(
		new ArcBlastFurnaceRecipe(() -> RtcModItems.BLOCK_VOLCANIC_REGOLITH.get(), () -> Items.GLASS, 100),
		new ArcBlastFurnaceRecipe(() -> RtcModItems.ITEM_SILICATE.get(), () -> Items.GLASS_BOTTLE, 100),
		new ArcBlastFurnaceRecipe(() -> RtcModItems.ITEM_SILISTEEL_DUST.get(), () -> RtcModItems.SILISTEEL_ALLOY.get(), 200),
		new ArcBlastFurnaceRecipe(() -> RtcModItems.ITEM_CHROMIUM_DUST.get(), () -> RtcModItems.CHROMIUM_ALLOY.get(), 200),
		new ArcBlastFurnaceRecipe(() -> RtcModItems.ITEM_ZIRCONIUM_DUST.get(), () -> RtcModItems.ZIRCONIUM_ALLOY.get(), 300),
		new ArcBlastFurnaceRecipe(() -> RtcModItems.ITEM_HAFNIUM_DUST.get(), () -> RtcModItems.HAFNIUM_ALLOY.get(), 600),
		new ArcBlastFurnaceRecipe(() -> RtcModItems.ITEM_GALLIUM_DUST.get(), () -> RtcModItems.GALLIUM_ALLOY.get(), 300),
		new ArcBlastFurnaceRecipe(() -> RtcModItems.ITEM_GERMANIUM_DUST.get(), () -> RtcModItems.GERMANIUM_ALLOY.get(), 150),
		new ArcBlastFurnaceRecipe(() -> RtcModItems.ITEM_NEODYMIUM_DUST.get(), () -> RtcModItems.NEODYMIUM_ALLOY.get(), 600),
		new ArcBlastFurnaceRecipe(() -> RtcModItems.ITEM_PRASEODYMIUM_DUST.get(), () -> RtcModItems.PRASEODYMIUM_ALLOY.get(), 900),
		new ArcBlastFurnaceRecipe(() -> RtcModItems.ITEM_THORIUM_DUST.get(), () -> RtcModItems.THORIUM_ALLOY.get(), 1200)
	);

	public static void execute(LevelAccessor world, double x, double y, double z) {
		if (world instanceof Level level && level.isClientSide())
			return;

		BlockPos pos = BlockPos.containing(x, y, z);
		BlockEntity be = world.getBlockEntity(pos);
		if (be == null)
			return;

		CompoundTag data = be.getPersistentData();
		boolean dirty = false;

		// Runs first so that runProcess only ever sees non-negative cook values, a known mode, an
		// in-range index and a batch of 0 to 2.
		dirty |= normalizeData(data);

		InventoryAccess inv = getInventoryAccess(world, pos, be);
		// A handler with fewer than two slots counts as missing. The flag is written only when it
		// changes, so a stalled machine does not dirty the block entity every tick.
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

		if (dirty) {
			be.setChanged();
			// Old and new state are the same block state; the call is only there so clients
			// receive the changed block entity data.
			if (world instanceof Level level) {
				BlockState state = level.getBlockState(pos);
				level.sendBlockUpdated(pos, state, state, 3);
			}
		}
	}

	/**
	 * Resolves from the current input alone, ignoring any saved recipe, so it shows what the input
	 * would make now. It returns EMPTY when nothing matches.
	 */
	public static ItemStack getRenderOutput(Level level, ItemStack input) {
		ResolvedRecipe recipe = resolveBestRecipe(level, input);
		return recipe == null ? ItemStack.EMPTY : recipe.output().copy();
	}

	private static InventoryAccess getInventoryAccess(LevelAccessor world, BlockPos pos, BlockEntity be) {
		// A container block entity is preferred. The capability is only queried, with a null side,
		// when the block entity is not one.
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
	 * Returns true if anything was rewritten. Example: cookTime -5 is clamped to 0. With cook at
	 * 0, a leftover recipe mode or batch then triggers a full reset.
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
			data.putInt(KEY_RECIPE, RECIPE_MODE_NONE);
			dirty = true;
		}

		if (!data.contains(KEY_RECIPE_MODE)) {
			// A stored index without a mode is read as baked when the index is 0 or more.
			data.putInt(KEY_RECIPE_MODE, data.getInt(KEY_RECIPE) >= 0 ? RECIPE_MODE_BAKED : RECIPE_MODE_NONE);
			dirty = true;
		}

		int recipeMode = data.getInt(KEY_RECIPE_MODE);
		int recipe = data.getInt(KEY_RECIPE);

		if (recipeMode != RECIPE_MODE_NONE && recipeMode != RECIPE_MODE_BAKED && recipeMode != RECIPE_MODE_BLASTING) {
			data.putInt(KEY_RECIPE_MODE, RECIPE_MODE_NONE);
			dirty = true;
		}

		// The valid range is -1 up to the list size minus one; anything else falls back to no
		// recipe.
		if (recipe < RECIPE_MODE_NONE || recipe >= BAKED_RECIPES.size()) {
			data.putInt(KEY_RECIPE, RECIPE_MODE_NONE);
			dirty = true;
		}

		int batch = data.getInt(KEY_BATCH_SIZE);
		if (batch < 0 || batch > MAX_BATCH_SIZE) {
			data.putInt(KEY_BATCH_SIZE, 0);
			dirty = true;
		}

		// Uses the clamped local, so a negative cookTime also clears leftover recipe state.
		if (cook <= 0) {
			if (data.getInt(KEY_COOK_MAX) != 0 || data.getInt(KEY_RECIPE) != RECIPE_MODE_NONE || data.getInt(KEY_RECIPE_MODE) != RECIPE_MODE_NONE || data.getInt(KEY_BATCH_SIZE) != 0 || data.contains(KEY_RECIPE_OUTPUT_ITEM)) {
				resetProcess(data);
				dirty = true;
			}
		}

		return dirty;
	}

	/**
	 * Advances the process by one game tick. It returns false only when the input slot is empty
	 * and no process was active; every other path reports a change.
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
		// Clamps the stored batch to 1..2. A stored 0 becomes 1, and the resume branch may lower
		// it further.
		int batchSize = Math.max(1, Math.min(MAX_BATCH_SIZE, data.getInt(KEY_BATCH_SIZE)));
		ResolvedRecipe recipe;

		// A positive cook means a process is resuming, so the saved recipe is re-resolved rather
		// than searching afresh.
		if (cook > 0) {
			recipe = resolveExistingRecipe(world, input, data);

			if (recipe == null) {
				data.putBoolean(KEY_DEBUG_BAD_INPUT, true);
				resetProcess(data);
				return true;
			}

			String expectedOutputKey = data.getString(KEY_RECIPE_OUTPUT_ITEM);
			String currentOutputKey = itemKey(recipe.output());

			// A different output id means the input was swapped or the blasting result changed
			// mid-process. Progress is dropped instead of making the wrong item.
			if (!expectedOutputKey.isEmpty() && !expectedOutputKey.equals(currentOutputKey)) {
				data.putBoolean(KEY_DEBUG_BAD_INPUT, true);
				resetProcess(data);
				return true;
			}

			if (expectedOutputKey.isEmpty())
				data.putString(KEY_RECIPE_OUTPUT_ITEM, currentOutputKey);

			// Recomputed every tick because the input count or the output slot may have changed.
			// The batch can shrink but never grow. Example: a batch of 2 is started, then one
			// input is removed, so safeBatch becomes 1 and 1 is stored.
			int safeBatch = determineBatchSize(input, recipe, inv);
			if (safeBatch <= 0) {
				// Not enough input for even one item is bad input and resets progress. Otherwise
				// the output slot is full, so the process pauses and keeps its cook value.
				if (!canConsumeBatch(input, recipe.inputItem(), 1)) {
					data.putBoolean(KEY_DEBUG_BAD_INPUT, true);
					resetProcess(data);
					return true;
				}
				data.putBoolean(KEY_DEBUG_OUTPUT_BLOCKED, true);
				return true;
			}

			if (safeBatch < batchSize) {
				batchSize = safeBatch;
				data.putInt(KEY_BATCH_SIZE, batchSize);
			}
		} else {
			// No process is running; baked recipes are tried before blasting recipes.
			recipe = resolveBestRecipe(world, input);

			if (recipe == null) {
				data.putBoolean(KEY_DEBUG_BAD_INPUT, true);
				resetProcess(data);
				return true;
			}

			batchSize = determineBatchSize(input, recipe, inv);
			if (batchSize <= 0) {
				data.putBoolean(KEY_DEBUG_OUTPUT_BLOCKED, true);
				return true;
			}

			// Cook starts at the full duration, and this same tick goes on to spend energy and
			// subtract the first 2 ticks.
			cook = recipe.processTicks();
			data.putInt(KEY_RECIPE_MODE, recipe.mode());
			data.putInt(KEY_RECIPE, recipe.bakedIndex());
			data.putInt(KEY_COOK, cook);
			data.putInt(KEY_COOK_MAX, recipe.processTicks());
			data.putInt(KEY_BATCH_SIZE, batchSize);
			data.putString(KEY_RECIPE_OUTPUT_ITEM, itemKey(recipe.output()));
		}

		// Rechecked with the final batch size. When the output is blocked, the tick pauses without
		// losing progress.
		if (!inv.canInsertOutput(SLOT_OUTPUT, recipe.output(), batchSize)) {
			data.putBoolean(KEY_DEBUG_OUTPUT_BLOCKED, true);
			return true;
		}
		data.remove(KEY_DEBUG_OUTPUT_BLOCKED);

		// The first call, with true, is checked for the full 9 before the second call, with false,
		// is made. When it comes up short, the tick stalls with no progress.
		int energy = VulcanWireSystem.extractEnergy(world, pos, ENERGY_PER_PROCESS_TICK, true);
		if (energy < ENERGY_PER_PROCESS_TICK) {
			data.putBoolean(KEY_DEBUG_NO_POWER, true);
			return true;
		}
		VulcanWireSystem.extractEnergy(world, pos, ENERGY_PER_PROCESS_TICK, false);
		data.remove(KEY_DEBUG_NO_POWER);
		data.remove(KEY_DEBUG_BAD_INPUT);

		// Called only on ticks that actually progress, so its cooldown counts progressing ticks.
		playArcBlastSound(world, pos, data);

		// Clamped so that an odd cook value such as 1 ends at 0 rather than -1.
		cook = Math.max(0, cook - PROCESS_TICKS_PER_GAME_TICK);
		if (cook > 0) {
			data.putInt(KEY_COOK, cook);
			return true;
		}

		// Input is taken before output is added. If fewer items can be taken than the batch needs,
		// the process resets and no output is made.
		if (!inv.consumeInput(SLOT_INPUT, recipe.inputItem(), batchSize)) {
			resetProcess(data);
			return true;
		}

		inv.insertOutput(SLOT_OUTPUT, recipe.output(), batchSize);
		resetProcess(data);
		return true;
	}

	/**
	 * Tries the largest batch first, from min(2, input count) down to 1. Example: 5 inputs and 63
	 * of the same output in a 64-limit slot make batch 2 fail (65) and batch 1 pass. It returns 0
	 * when not even one fits.
	 */
	private static int determineBatchSize(ItemStack input, ResolvedRecipe recipe, InventoryAccess inv) {
		for (int batch = Math.min(MAX_BATCH_SIZE, input.getCount()); batch >= 1; batch--)
			if (canConsumeBatch(input, recipe.inputItem(), batch) && inv.canInsertOutput(SLOT_OUTPUT, recipe.output(), batch))
				return batch;
		return 0;
	}

	private static boolean canConsumeBatch(ItemStack input, Item item, int count) {
		return !input.isEmpty() && input.is(item) && input.getCount() >= count;
	}

	/**
	 * Baked mode requires the saved index to still match the input. Blasting mode queries the
	 * recipe manager again. Any other mode returns null, which makes the caller reset.
	 */
	private static ResolvedRecipe resolveExistingRecipe(LevelAccessor world, ItemStack input, CompoundTag data) {
		int mode = data.getInt(KEY_RECIPE_MODE);

		if (mode == RECIPE_MODE_BAKED) {
			int index = data.getInt(KEY_RECIPE);
			if (index < 0 || index >= BAKED_RECIPES.size())
				return null;
			ArcBlastFurnaceRecipe recipe = BAKED_RECIPES.get(index);
			if (!recipe.matches(input))
				return null;
			return ResolvedRecipe.baked(index, recipe);
		}

		if (mode == RECIPE_MODE_BLASTING)
			return resolveBlastingRecipe(world, input);

		return null;
	}

	private static ResolvedRecipe resolveBestRecipe(LevelAccessor world, ItemStack input) {
		int bakedIndex = findBakedRecipeIndex(input);
		if (bakedIndex >= 0)
			return ResolvedRecipe.baked(bakedIndex, BAKED_RECIPES.get(bakedIndex));
		return resolveBlastingRecipe(world, input);
	}

	private static ResolvedRecipe resolveBlastingRecipe(LevelAccessor world, ItemStack input) {
		// The recipe manager is reached only through a Level, so other accessors never get
		// blasting recipes.
		if (!(world instanceof Level level) || input.isEmpty())
			return null;

		SingleRecipeInput recipeInput = new SingleRecipeInput(input);
		Optional<RecipeHolder<BlastingRecipe>> match = level.getRecipeManager().getRecipeFor(RecipeType.BLASTING, recipeInput, level);

		if (match.isEmpty())
			return null;

		BlastingRecipe blastingRecipe = match.get().value();
		ItemStack output = blastingRecipe.assemble(recipeInput, level.registryAccess());

		// If assembling yields nothing, the recipe's result item is copied instead. A recipe that
		// still gives nothing is treated as no match.
		if (output.isEmpty())
			output = blastingRecipe.getResultItem(level.registryAccess()).copy();

		if (output.isEmpty())
			return null;

		// Blasting results carry no baked index. The input item is taken from the stack itself, so
		// consumption later checks for that same item.
		return new ResolvedRecipe(RECIPE_MODE_BLASTING, RECIPE_MODE_NONE, input.getItem(), output, VANILLA_BLASTING_TICKS);
	}

	/**
	 * Plays when the cooldown is 1 or less, then sets it to 10. Calls at 10 down to 2 only
	 * decrement, so the sound recurs every 10 progressing ticks. Pitch varies between 0.96 and
	 * 1.04.
	 */
	private static void playArcBlastSound(LevelAccessor world, BlockPos pos, CompoundTag data) {
		int cooldown = data.getInt(KEY_SOUND_COOLDOWN);
		if (cooldown > 1) {
			data.putInt(KEY_SOUND_COOLDOWN, cooldown - 1);
			return;
		}

		if (world instanceof Level level) {
			level.playSound(
				null,
				pos,
				SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "arc_furnace")),
				SoundSource.BLOCKS,
				0.05F,
				0.96F + level.random.nextFloat() * 0.08F
			);
		}

		// The cooldown is reset even when no sound could be played because the world is not a
		// Level.
		data.putInt(KEY_SOUND_COOLDOWN, ARC_SOUND_INTERVAL_TICKS);
	}

	/**
	 * Leaves the no-handler flag alone; execute manages that flag separately.
	 */
	private static void clearDebug(CompoundTag data) {
		data.remove(KEY_DEBUG_NO_POWER);
		data.remove(KEY_DEBUG_BAD_INPUT);
		data.remove(KEY_DEBUG_OUTPUT_BLOCKED);
	}

	/**
	 * Returns the first matching index, or -1 when no baked recipe takes the input.
	 */
	private static int findBakedRecipeIndex(ItemStack input) {
		for (int i = 0; i < BAKED_RECIPES.size(); i++)
			if (BAKED_RECIPES.get(i).matches(input))
				return i;
		return -1;
	}

	/**
	 * Clears all process state but keeps the debug flags and the sound cooldown.
	 */
	private static void resetProcess(CompoundTag data) {
		data.putInt(KEY_COOK, 0);
		data.putInt(KEY_COOK_MAX, 0);
		data.putInt(KEY_RECIPE, RECIPE_MODE_NONE);
		data.putInt(KEY_RECIPE_MODE, RECIPE_MODE_NONE);
		data.putInt(KEY_BATCH_SIZE, 0);
		data.remove(KEY_RECIPE_OUTPUT_ITEM);
	}

	/**
	 * Gives the registry id as a string, or an empty string for an empty stack or an unregistered
	 * item. An empty saved key is adopted on resume instead of failing the comparison.
	 */
	private static String itemKey(ItemStack stack) {
		if (stack.isEmpty())
			return "";
		ResourceLocation key = BuiltInRegistries.ITEM.getKey(stack.getItem());
		return key == null ? "" : key.toString();
	}

	private record ArcBlastFurnaceRecipe(Supplier<Item> input, Supplier<Item> output, int processTicks) {
		private boolean matches(ItemStack stack) {
			// The input supplier is resolved on every call, so the registry lookup happens at
			// match time.
			return !stack.isEmpty() && stack.is(input.get());
		}

		private ItemStack outputStack() {
			return new ItemStack(output.get());
		}
	}

	/**
	 * bakedIndex is -1 for blasting results. output holds one unbatched result, which
	 * batchedOutput scales later.
	 */
	private record ResolvedRecipe(int mode, int bakedIndex, Item inputItem, ItemStack output, int processTicks) {
		private static ResolvedRecipe baked(int index, ArcBlastFurnaceRecipe recipe) {
			return new ResolvedRecipe(RECIPE_MODE_BAKED, index, recipe.input().get(), recipe.outputStack(), recipe.processTicks());
		}
	}

	// Returns the output scaled by the batch size, or empty if it would not fit in one stack.
	private static ItemStack batchedOutput(ItemStack output, int batchSize) {
		if (output.isEmpty() || batchSize <= 0)
			return ItemStack.EMPTY;

		ItemStack copy = output.copy();
		// Example: a result of 1 at batch 2 gives 2. A result of 40 of a 64-limit item at batch 2
		// gives 80, which is over the limit, so EMPTY is returned and callers treat it as no room.
		int count = output.getCount() * batchSize;

		if (count <= 0 || count > copy.getMaxStackSize())
			return ItemStack.EMPTY;

		copy.setCount(count);
		return copy;
	}

	/**
	 * Lets runProcess use slots, counts and insertion the same way whether the block is a plain
	 * container or exposes an item handler.
	 */
	private interface InventoryAccess {
		int getSlots();

		ItemStack getStackInSlot(int slot);

		boolean consumeInput(int slot, Item item, int count);

		boolean canInsertOutput(int slot, ItemStack output, int batchSize);

		void insertOutput(int slot, ItemStack output, int batchSize);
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
		public boolean consumeInput(int slot, Item item, int count) {
			ItemStack stack = getStackInSlot(slot);
			if (stack.isEmpty() || !stack.is(item) || stack.getCount() < count)
				return false;

			// Writes a shrunk copy back through setItem instead of shrinking the held stack in
			// place.
			ItemStack copy = stack.copy();
			copy.shrink(count);
			container.setItem(slot, copy);
			container.setChanged();
			return true;
		}

		@Override
		public boolean canInsertOutput(int slot, ItemStack output, int batchSize) {
			ItemStack batched = batchedOutput(output, batchSize);
			if (batched.isEmpty())
				return false;

			ItemStack existing = getStackInSlot(slot);
			if (existing.isEmpty())
				return batched.getCount() <= Math.min(batched.getMaxStackSize(), container.getMaxStackSize());
			// An occupied slot accepts only the same item with the same components.
			if (!ItemStack.isSameItemSameComponents(existing, batched))
				return false;
			return existing.getCount() + batched.getCount() <= Math.min(existing.getMaxStackSize(), container.getMaxStackSize());
		}

		@Override
		public void insertOutput(int slot, ItemStack output, int batchSize) {
			ItemStack batched = batchedOutput(output, batchSize);
			if (batched.isEmpty())
				return;

			ItemStack existing = getStackInSlot(slot);
			if (existing.isEmpty()) {
				container.setItem(slot, batched.copy());
			} else if (ItemStack.isSameItemSameComponents(existing, batched)) {
				ItemStack copy = existing.copy();
				copy.grow(batched.getCount());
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
			return handler.getStackInSlot(slot);
		}

		@Override
		public boolean consumeInput(int slot, Item item, int count) {
			// Simulates first so nothing is removed unless the full count is available. Example:
			// with 1 item in the slot and a count of 2, the simulation returns 1 and the method
			// returns false.
			ItemStack simulated = handler.extractItem(slot, count, true);
			if (simulated.isEmpty() || !simulated.is(item) || simulated.getCount() < count)
				return false;

			ItemStack extracted = handler.extractItem(slot, count, false);
			return !extracted.isEmpty() && extracted.is(item) && extracted.getCount() == count;
		}

		@Override
		public boolean canInsertOutput(int slot, ItemStack output, int batchSize) {
			ItemStack batched = batchedOutput(output, batchSize);
			if (batched.isEmpty())
				return false;

			// For modifiable handlers the slot is compared directly against the item's own stack
			// limit. Other handlers must accept the whole batch in a simulated insert.
			if (handler instanceof IItemHandlerModifiable modifiable) {
				ItemStack existing = modifiable.getStackInSlot(slot);
				if (existing.isEmpty())
					return batched.getCount() <= batched.getMaxStackSize();
				return ItemStack.isSameItemSameComponents(existing, batched) && existing.getCount() + batched.getCount() <= existing.getMaxStackSize();
			}

			ItemStack remainder = handler.insertItem(slot, batched.copy(), true);
			return remainder.isEmpty();
		}

		@Override
		public void insertOutput(int slot, ItemStack output, int batchSize) {
			ItemStack batched = batchedOutput(output, batchSize);
			if (batched.isEmpty())
				return;

			// Modifiable handlers get the slot set directly rather than going through insertItem.
			if (handler instanceof IItemHandlerModifiable modifiable) {
				ItemStack existing = modifiable.getStackInSlot(slot);
				if (existing.isEmpty()) {
					modifiable.setStackInSlot(slot, batched.copy());
				} else if (ItemStack.isSameItemSameComponents(existing, batched)) {
					ItemStack copy = existing.copy();
					copy.grow(batched.getCount());
					modifiable.setStackInSlot(slot, copy);
				}
				return;
			}

			// Handlers that are not modifiable receive a real insert of the batched stack.
			handler.insertItem(slot, batched.copy(), false);
		}
	}
}
