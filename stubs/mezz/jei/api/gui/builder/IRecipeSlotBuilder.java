// Stand-in for the recipe viewer's interface mezz.jei.api.gui.builder.IRecipeSlotBuilder: what one slot of a recipe shows.
package mezz.jei.api.gui.builder;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public interface IRecipeSlotBuilder {
	IRecipeSlotBuilder addItemStack(ItemStack itemStack);

	IRecipeSlotBuilder addItemStacks(List<ItemStack> itemStacks);

	IRecipeSlotBuilder addIngredients(Ingredient ingredient);
}
