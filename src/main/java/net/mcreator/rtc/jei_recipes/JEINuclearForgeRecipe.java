/*
 * Gives the shared JEIRecipe body its own type and serializer singletons, so the generic codecs
 * decode recipe data of this type into this class and the recipe reports that type back.
 */
package net.mcreator.rtc.jei_recipes;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;

/**
 * Recipe data of type rtc:jei_nuclear_forge.
 */
public class JEINuclearForgeRecipe extends JEIRecipe {
	/**
	 * The lists are forwarded unchanged to JEIRecipe, which copies them.
	 */
	public JEINuclearForgeRecipe(List<Ingredient> ingredients, List<ItemStack> results, List<Integer> integers) {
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
	 * The type has no state; INSTANCE is what getType returns.
	 */
	public static class Type implements RecipeType<JEINuclearForgeRecipe> {
		public static final Type INSTANCE = new Type();
	}

	public static class Serializer extends JEIRecipe.Serializer<JEINuclearForgeRecipe> {
		public static final Serializer INSTANCE = new Serializer();

		private Serializer() {
			// The constructor reference is the factory that both codecs call once the three lists
			// are decoded.
			super(JEINuclearForgeRecipe::new);
		}
	}
}
