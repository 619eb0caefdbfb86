// Stand-in for the game's class net.minecraft.world.level.storage.LevelSummary: a saved world in the world list; only
// a mixin target here.
package net.minecraft.world.level.storage;

public class LevelSummary {
}
