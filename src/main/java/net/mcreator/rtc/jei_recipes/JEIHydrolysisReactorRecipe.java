/*
 * Pairs the shared JEIRecipe body with its own type and serializer singletons. The generic codecs
 * decode recipe data of this type into this class, and the recipe reports that type back.
 */
package net.mcreator.rtc.jei_recipes;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;

/**
 * Recipe data of type rtc:jei_hydrolysis_reactor: water capsules split into hydrogen and oxygen.
 */
public class JEIHydrolysisReactorRecipe extends JEIRecipe {
	/**
	 * The lists are passed unchanged to JEIRecipe, which keeps copies of them.
	 */
	public JEIHydrolysisReactorRecipe(List<Ingredient> ingredients, List<ItemStack> results, List<Integer> integers) {
		super(ingredients, results, integers);
	}

	@Override
	public RecipeSerializer<?> getSerializer() {
		return Serializer.INSTANCE;
	}

	@Override
	public RecipeType<?> getType() {
		return Type.INSTANCE;
	}

	/**
	 * The type carries no data; INSTANCE is what getType returns for every recipe of this class.
	 */
	public static class Type implements RecipeType<JEIHydrolysisReactorRecipe> {
		public static final Type INSTANCE = new Type();
	}

	public static class Serializer extends JEIRecipe.Serializer<JEIHydrolysisReactorRecipe> {
		public static final Serializer INSTANCE = new Serializer();

		private Serializer() {
			// The constructor reference is the factory through which the decoded lists become a
			// recipe of this class.
			super(JEIHydrolysisReactorRecipe::new);
		}
	}
}
