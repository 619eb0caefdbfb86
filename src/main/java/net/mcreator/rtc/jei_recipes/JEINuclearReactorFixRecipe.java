/*
 * Decodes reactor recipe data through the shared JEIRecipe codecs under its own type and
 * serializer singletons. view turns a decoded recipe into the plain display object used for a
 * reactor page.
 */
package net.mcreator.rtc.jei_recipes;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;

/**
 * Recipe data of type rtc:jei_nuclear_reactor_fix: radiation source, analyte and water in, the bred product out.
 */
public class JEINuclearReactorFixRecipe extends JEIRecipe {
	public JEINuclearReactorFixRecipe(List<Ingredient> ingredients, List<ItemStack> results, List<Integer> integers) {
		super(ingredients, results, integers);
	}

	/**
	 * The display object gets the same ingredient list, not a copy, together with the first
	 * result. The inherited getResultItem ignores its argument, so passing null is harmless, and a
	 * recipe with no results yields EMPTY.
	 */
	public JEINuclearReactorRecipe view() {
		return new JEINuclearReactorRecipe(ingredients, getResultItem(null));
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
	 * A type with no data; INSTANCE is what getType returns.
	 */
	public static class Type implements RecipeType<JEINuclearReactorFixRecipe> {
		public static final Type INSTANCE = new Type();
	}

	public static class Serializer extends JEIRecipe.Serializer<JEINuclearReactorFixRecipe> {
		public static final Serializer INSTANCE = new Serializer();

		private Serializer() {
			// The constructor reference is the factory that the shared codecs call with the
			// decoded lists.
			super(JEINuclearReactorFixRecipe::new);
		}
	}
}
