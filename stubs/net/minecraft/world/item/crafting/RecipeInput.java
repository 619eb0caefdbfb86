// Stand-in for the game's interface net.minecraft.world.item.crafting.RecipeInput: the stacks a recipe is matched on.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public interface RecipeInput {
	ItemStack getItem(int index);

	int size();
}
