package net.mcreator.rtc.block.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.mcreator.rtc.VulcanWireSystem;
import net.mcreator.rtc.init.RtcModBlockEntities;
import net.mcreator.rtc.world.inventory.GUIVulcanAutomationMachineMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Crafts the recipe laid out in the 3x3 template (slots 0-8, which are never used up) from the
 * inputs (slots 9-17) into the output (slot 18). A craft takes one input item per template item
 * when it starts, then draws one joule per template item each tick. The state the screen and
 * VulcanAutomationMachineRenderer read is kept in the persistent data; progress counts down.
 */
public class BlockVulcanAutomationMachineBlockEntity extends AbstractVulcanMachineBlockEntity {
	private static final int SLOT_INPUT_START = 9;
	private static final int SLOT_OUTPUT = 18;
	private static final int TICKS_PER_INGREDIENT = 10;
	private static final String KEY_PROGRESS = "automationProgress";
	private static final String KEY_PROGRESS_MAX = "automationProgressMax";
	private static final String KEY_STATUS = "automationStatus";
	private static final String KEY_POWER = "automationEnergyPerTick";
	private static final String KEY_INGREDIENTS = "automationIngredientCount";
	// Status codes as the screen names them.
	private static final int IDLE = 0, WAITING = 1, OUTPUT_BLOCKED = 2, NO_POWER = 3, CRAFTING = 4, CRAFTED = 5, INVALID = 6;
	// The template a running craft was started and paid for, so a template changed mid-craft neither voids nor swaps it.
	private List<ItemStack> craftingGrid = null;

	public BlockVulcanAutomationMachineBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.BLOCK_VULCAN_AUTOMATION_MACHINE.get(), position, state, 19, SLOT_OUTPUT, "Vulcan Automation Machine",
				GUIVulcanAutomationMachineMenu::new);
	}

	public void serverTick(Level level) {
		boolean running = getPersistentData().getInt(KEY_PROGRESS) > 0 && craftingGrid != null;
		List<ItemStack> grid = new ArrayList<>();
		int ingredients = 0;
		for (int slot = 0; slot < SLOT_INPUT_START; slot++) {
			ItemStack item = running ? craftingGrid.get(slot) : getItem(slot);
			grid.add(item.copyWithCount(1));
			if (!item.isEmpty())
				ingredients++;
		}
		CraftingInput input = CraftingInput.of(3, 3, grid);
		Optional<RecipeHolder<CraftingRecipe>> recipe = ingredients == 0 ? Optional.empty() : level.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, input, level);
		ItemStack result = recipe.map(holder -> holder.value().assemble(input, level.registryAccess())).orElse(ItemStack.EMPTY);
		CompoundTag data = getPersistentData();
		int progress = data.getInt(KEY_PROGRESS);
		int status;
		if (result.isEmpty()) {
			progress = 0;
			data.putInt(KEY_PROGRESS_MAX, 0);
			status = ingredients == 0 ? IDLE : INVALID;
		} else if (progress <= 0) {
			status = !fits(result) ? OUTPUT_BLOCKED : !takeInputs(true) ? WAITING : CRAFTING;
			if (status == CRAFTING) {
				takeInputs(false);
				progress = ingredients * TICKS_PER_INGREDIENT;
				data.putInt(KEY_PROGRESS_MAX, progress);
				craftingGrid = grid;
			}
		} else if (progress == 1 && !fits(result)) {
			status = OUTPUT_BLOCKED;
		} else if (VulcanWireSystem.extractEnergy(level, this.worldPosition, ingredients, true) < ingredients) {
			status = NO_POWER;
		} else {
			VulcanWireSystem.extractEnergy(level, this.worldPosition, ingredients, false);
			progress--;
			status = progress > 0 ? CRAFTING : CRAFTED;
			if (progress == 0) {
				ItemStack output = getItem(SLOT_OUTPUT);
				if (output.isEmpty())
					setItem(SLOT_OUTPUT, result);
				else
					output.grow(result.getCount());
				for (ItemStack remainder : recipe.get().value().getRemainingItems(input))
					Block.popResource(level, this.worldPosition.above(), remainder);
			}
		}
		int shown = result.isEmpty() ? 0 : ingredients;
		if (progress != data.getInt(KEY_PROGRESS) || status != data.getInt(KEY_STATUS) || shown != data.getInt(KEY_INGREDIENTS)) {
			data.putInt(KEY_PROGRESS, progress);
			data.putInt(KEY_STATUS, status);
			data.putInt(KEY_INGREDIENTS, shown);
			data.putInt(KEY_POWER, shown);
			sync();
		}
	}

	private boolean fits(ItemStack result) {
		ItemStack output = getItem(SLOT_OUTPUT);
		return output.isEmpty() || ItemStack.isSameItemSameComponents(output, result) && output.getCount() + result.getCount() <= output.getMaxStackSize();
	}

	/**
	 * Finds one matching input item for each template item; without simulate they are used up.
	 */
	private boolean takeInputs(boolean simulate) {
		int[] left = new int[SLOT_OUTPUT - SLOT_INPUT_START];
		for (int i = 0; i < left.length; i++)
			left[i] = getItem(SLOT_INPUT_START + i).getCount();
		for (int slot = 0; slot < SLOT_INPUT_START; slot++) {
			ItemStack template = getItem(slot);
			if (template.isEmpty())
				continue;
			int i = 0;
			while (i < left.length && (left[i] <= 0 || !ItemStack.isSameItemSameComponents(getItem(SLOT_INPUT_START + i), template)))
				i++;
			if (i == left.length)
				return false;
			left[i]--;
			if (!simulate)
				getItem(SLOT_INPUT_START + i).shrink(1);
		}
		return true;
	}

	/**
	 * Automation feeds the inputs only; the template is set by hand.
	 */
	@Override
	public boolean canPlaceItemThroughFace(int index, ItemStack stack, @Nullable Direction direction) {
		return index >= SLOT_INPUT_START && index < SLOT_OUTPUT;
	}
}
