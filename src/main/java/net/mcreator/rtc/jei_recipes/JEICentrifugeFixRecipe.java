package net.mcreator.rtc.jei_recipes;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;

/**
 * Recipe data of type rtc:jei_centrifuge_fix: one input and two results, the heavy fraction first and the light
 * one second. The two centrifuge categories each show one of them.
 */
public class JEICentrifugeFixRecipe extends JEIRecipe {
	public JEICentrifugeFixRecipe(List<Ingredient> ingredients, List<ItemStack> results, List<Integer> integers) {
		super(ingredients, results, integers);
	}

	public JEICentrifugeRecipe heavy() {
		return new JEICentrifugeRecipe(ingredients.get(0), results.get(0));
	}

	public JEICentrifuge2Recipe light() {
		return new JEICentrifuge2Recipe(ingredients.get(0), results.get(1));
	}

	@Override
	public RecipeSerializer<?> getSerializer() {
		return Serializer.INSTANCE;
	}

	@Override
	public RecipeType<?> getType() {
		return Type.INSTANCE;
	}

	public static class Type implements RecipeType<JEICentrifugeFixRecipe> {
		public static final Type INSTANCE = new Type();
	}

	public static class Serializer extends JEIRecipe.Serializer<JEICentrifugeFixRecipe> {
		public static final Serializer INSTANCE = new Serializer();

		private Serializer() {
			super(JEICentrifugeFixRecipe::new);
		}
	}
}
