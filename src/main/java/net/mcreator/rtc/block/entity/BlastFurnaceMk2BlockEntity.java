package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.mcreator.rtc.world.inventory.GUIBlastFurnaceMk2Menu;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Three smelting rows sharing one fuel slot. Row i (0 to 2) takes its input from slot i and puts
 * its result in slot 4 + i; slot 3 holds the fuel. The screen reads fuel, fuelMax and the row
 * progress rTimer1 to rTimer3 (0 to 100) from the persistent data.
 */
public class BlastFurnaceMk2BlockEntity extends RtcContainerBlockEntity {
	private static final int SLOT_FUEL = 3;
	private static final int FIRST_OUTPUT_SLOT = 4;
	/**
	 * Progress per tick; a row finishes at 100, so an item takes 100 ticks, as in a blast furnace.
	 */
	private static final int PROGRESS_PER_TICK = 1;

	public BlastFurnaceMk2BlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.BLAST_FURNACE_MK_2.get(), position, state, 7, GUIBlastFurnaceMk2Menu::new);
	}

	public static void serverTick(ServerLevel world, double x, double y, double z) {
		if (world.getBlockEntity(BlockPos.containing(x, y, z)) instanceof BlastFurnaceMk2BlockEntity be)
			be.tick(world);
	}

	private void tick(ServerLevel world) {
		CompoundTag data = this.getPersistentData();
		int fuel = data.getInt("fuel");
		boolean changed = false;
		ItemStack[] results = new ItemStack[3];
		boolean anyRow = false;
		for (int row = 0; row < 3; row++) {
			results[row] = this.result(world, this.getItem(row));
			if (!results[row].isEmpty() && this.fits(FIRST_OUTPUT_SLOT + row, results[row]))
				anyRow = true;
			else
				results[row] = null;
		}
		// A new fuel item is lit only when a row has something to smelt.
		if (fuel <= 0 && anyRow) {
			ItemStack fuelStack = this.getItem(SLOT_FUEL);
			int burnTime = fuelStack.getBurnTime(RecipeType.BLASTING);
			if (burnTime > 0) {
				ItemStack remainder = fuelStack.getCraftingRemainingItem();
				fuelStack.shrink(1);
				if (fuelStack.isEmpty())
					this.setItem(SLOT_FUEL, remainder);
				fuel = burnTime;
				data.putInt("fuelMax", burnTime);
			}
		}
		for (int row = 0; row < 3; row++) {
			String key = "rTimer" + (row + 1);
			int timer = data.getInt(key);
			if (results[row] == null)
				timer = 0;
			else if (fuel > 0)
				timer += PROGRESS_PER_TICK;
			else
				timer = Math.max(0, timer - 2);
			if (timer >= 100) {
				this.getItem(row).shrink(1);
				ItemStack output = this.getItem(FIRST_OUTPUT_SLOT + row);
				if (output.isEmpty())
					this.setItem(FIRST_OUTPUT_SLOT + row, results[row].copy());
				else
					output.grow(results[row].getCount());
				timer = 0;
			}
			if (timer != data.getInt(key)) {
				data.putInt(key, timer);
				changed = true;
			}
		}
		if (fuel > 0) {
			fuel--;
			changed = true;
		}
		data.putInt("fuel", fuel);
		if (changed)
			this.sync();
	}

	/**
	 * Blasting recipes first, then ordinary smelting ones.
	 */
	private ItemStack result(ServerLevel world, ItemStack input) {
		if (input.isEmpty())
			return ItemStack.EMPTY;
		SingleRecipeInput recipeInput = new SingleRecipeInput(input);
		return world.getRecipeManager().getRecipeFor(RecipeType.BLASTING, recipeInput, world).map(r -> r.value().assemble(recipeInput, world.registryAccess()))
				.or(() -> world.getRecipeManager().getRecipeFor(RecipeType.SMELTING, recipeInput, world).map(r -> r.value().assemble(recipeInput, world.registryAccess())))
				.orElse(ItemStack.EMPTY);
	}

	private boolean fits(int slot, ItemStack result) {
		ItemStack output = this.getItem(slot);
		return output.isEmpty() || ItemStack.isSameItemSameComponents(output, result) && output.getCount() + result.getCount() <= output.getMaxStackSize();
	}

	@Override
	public boolean canPlaceItem(int index, ItemStack stack) {
		if (index == SLOT_FUEL)
			return stack.getBurnTime(RecipeType.BLASTING) > 0;
		return index < SLOT_FUEL;
	}

	@Override
	public boolean canTakeItemThroughFace(int index, ItemStack stack, Direction direction) {
		return index >= FIRST_OUTPUT_SLOT || index == SLOT_FUEL && stack.getBurnTime(RecipeType.BLASTING) <= 0;
	}
}
