// Stand-in for the game's class net.minecraft.world.item.crafting.SmeltingRecipe: a recipe of the smelting kind.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public class SmeltingRecipe extends AbstractCookingRecipe {
	public SmeltingRecipe(Ingredient ingredient, ItemStack result) {
		super(RecipeType.SMELTING, ingredient, result);
	}

	@Override
	public RecipeSerializer<?> getSerializer() {
		return RecipeSerializer.SMELTING_RECIPE;
	}
}
