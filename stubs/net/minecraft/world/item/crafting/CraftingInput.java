// Stand-in for the game's class net.minecraft.world.item.crafting.CraftingInput: a crafting grid of stacks, row by row.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class CraftingInput implements RecipeInput {
	private final int width;
	private final int height;
	private final List<ItemStack> items;

	private CraftingInput(int width, int height, List<ItemStack> items) {
		this.width = width;
		this.height = height;
		this.items = items;
	}

	public static CraftingInput of(int width, int height, List<ItemStack> items) {
		// The grid is kept whole; the game's of first trims empty rows and columns around the
		// items.
		return new CraftingInput(width, height, List.copyOf(items));
	}

	public List<ItemStack> items() {
		return items;
	}

	public int width() {
		return width;
	}

	public int height() {
		return height;
	}

	@Override
	public ItemStack getItem(int index) {
		return items.get(index);
	}

	@Override
	public int size() {
		return items.size();
	}
}
