package net.mcreator.rtc.jei_recipes;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * One page of the nuclear reactor category: radiation source, analyte and water, and the bred product.
 */
public class JEINuclearReactorRecipe {
	private final NonNullList<Ingredient> ingredients;
	private final ItemStack result;

	public JEINuclearReactorRecipe(NonNullList<Ingredient> ingredients, ItemStack result) {
		this.ingredients = ingredients;
		this.result = result;
	}

	public NonNullList<Ingredient> getIngredients() {
		return ingredients;
	}

	public ItemStack getResultItem(HolderLookup.Provider registries) {
		return result;
	}
}
