// Stand-in for the recipe viewer's class mezz.jei.api.recipe.RecipeType: names a recipe category and its recipe class.
// Here it is only a key: the viewer keeps recipes by the type object itself.
package mezz.jei.api.recipe;

import net.minecraft.resources.ResourceLocation;

public final class RecipeType<T> {
	public RecipeType(ResourceLocation uid, Class<? extends T> recipeClass) {
	}
}
