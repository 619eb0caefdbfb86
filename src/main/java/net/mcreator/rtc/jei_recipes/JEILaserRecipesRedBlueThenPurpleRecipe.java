/*
 * Joins the shared JEIRecipe body to this recipe's own type and serializer singletons. The generic
 * codecs decode recipe data of this type into this class, and the recipe reports that type back.
 */
package net.mcreator.rtc.jei_recipes;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;

/**
 * Recipe data of type rtc:jei_laser_recipes_red_blue_then_purple.
 */
public class JEILaserRecipesRedBlueThenPurpleRecipe extends JEIRecipe {
	/**
	 * The lists go unchanged to JEIRecipe, which stores copies.
	 */
	public JEILaserRecipesRedBlueThenPurpleRecipe(List<Ingredient> ingredients, List<ItemStack> results, List<Integer> integers) {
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
	 * This type carries no data of its own; getType returns this INSTANCE.
	 */
	public static class Type implements RecipeType<JEILaserRecipesRedBlueThenPurpleRecipe> {
		public static final Type INSTANCE = new Type();
	}

	public static class Serializer extends JEIRecipe.Serializer<JEILaserRecipesRedBlueThenPurpleRecipe> {
		public static final Serializer INSTANCE = new Serializer();

		private Serializer() {
			// Both codecs call this constructor reference after decoding the ingredients, results
			// and integers lists, so recipes of this type are built as this class.
			super(JEILaserRecipesRedBlueThenPurpleRecipe::new);
		}
	}
}
