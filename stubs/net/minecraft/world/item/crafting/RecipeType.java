// Stand-in for the game's interface net.minecraft.world.item.crafting.RecipeType: a kind of recipe, registered by id.
package net.minecraft.world.item.crafting;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public interface RecipeType<T extends Recipe<?>> {
	RecipeType<CraftingRecipe> CRAFTING = register("crafting");
	RecipeType<SmeltingRecipe> SMELTING = register("smelting");
	RecipeType<BlastingRecipe> BLASTING = register("blasting");

	static <T extends Recipe<?>> RecipeType<T> register(String name) {
		ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
		// Prints as its full id, minecraft:crafting, where the game's own types print the bare
		// name.
		return Registry.register(BuiltInRegistries.RECIPE_TYPE, id, simple(id));
	}

	static <T extends Recipe<?>> RecipeType<T> simple(ResourceLocation id) {
		return new RecipeType<T>() {
			@Override
			public String toString() {
				return id.toString();
			}
		};
	}
}
