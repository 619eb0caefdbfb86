// Stand-in for the game's class net.minecraft.world.level.levelgen.WorldOptions: how a world is generated; here only
// its seed.
package net.minecraft.world.level.levelgen;

public record WorldOptions(long seed) {
}
