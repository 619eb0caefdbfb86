// Stand-in for the game's interface net.minecraft.world.level.WorldGenLevel: the level world generation writes to.
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {
	long getSeed();
}
