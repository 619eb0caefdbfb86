// Stand-in for the recipe viewer's interface mezz.jei.api.recipe.IFocusGroup: what the viewer was asked to look up.
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
