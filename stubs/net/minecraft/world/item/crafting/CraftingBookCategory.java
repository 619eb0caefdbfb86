// Stand-in for the game's enum net.minecraft.world.item.crafting.CraftingBookCategory: the recipe book page of a
// crafting recipe.
package net.minecraft.world.item.crafting;

public enum CraftingBookCategory {
	MISC
}
