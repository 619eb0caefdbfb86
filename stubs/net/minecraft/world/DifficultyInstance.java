// Stand-in for the game's class net.minecraft.world.DifficultyInstance: how hard the world is at one place and time.
package net.minecraft.world;

public class DifficultyInstance {
}
