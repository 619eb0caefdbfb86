// Stand-in for the game's class net.minecraft.world.item.crafting.BlastingRecipe: a recipe of the blasting kind.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public class BlastingRecipe extends AbstractCookingRecipe {
	public BlastingRecipe(Ingredient ingredient, ItemStack result) {
		super(RecipeType.BLASTING, ingredient, result);
	}

	@Override
	public RecipeSerializer<?> getSerializer() {
		return RecipeSerializer.BLASTING_RECIPE;
	}
}
