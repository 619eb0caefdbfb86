package net.mcreator.rtc.jei_recipes;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * One page of the light centrifuge category: the input and the light fraction (product) it yields.
 */
public class JEICentrifuge2Recipe {
	private final NonNullList<Ingredient> ingredients;
	private final ItemStack result;

	public JEICentrifuge2Recipe(Ingredient input, ItemStack result) {
		this.ingredients = NonNullList.of(Ingredient.EMPTY, input);
		this.result = result;
	}

	public NonNullList<Ingredient> getIngredients() {
		return ingredients;
	}

	public ItemStack getResultItem(HolderLookup.Provider registries) {
		return result;
	}
}
