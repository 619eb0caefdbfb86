// Stand-in for the game's class net.minecraft.world.level.chunk.ChunkGenerator: the stand-in generates no terrain,
// so a column's base height is that of the blocks the level holds there.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

public class ChunkGenerator {
	public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
		return level instanceof LevelReader reader ? reader.getHeight(type, x, z) : level.getMinBuildHeight();
	}
}
