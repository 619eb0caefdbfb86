// Stand-in for the recipe viewer's interface mezz.jei.api.ingredients.IIngredientType: a kind of ingredient.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
}
