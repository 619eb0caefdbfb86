// Stand-in for the recipe viewer's interface mezz.jei.api.gui.builder.IRecipeLayoutBuilder: the slots of a recipe page.
package mezz.jei.api.gui.builder;

import mezz.jei.api.recipe.RecipeIngredientRole;

public interface IRecipeLayoutBuilder {
	IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y);
}
