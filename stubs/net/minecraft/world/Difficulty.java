// Stand-in for the game's enum net.minecraft.world.Difficulty: how hard the world is.
package net.minecraft.world;

public enum Difficulty {
	PEACEFUL, EASY, NORMAL, HARD
}
