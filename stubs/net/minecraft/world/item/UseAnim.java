// Stand-in for the game's enum net.minecraft.world.item.UseAnim: the pose shown while an item is used.
package net.minecraft.world.item;

public enum UseAnim {
	NONE, EAT, DRINK, BOW, SPEAR, TOOT_HORN
}
