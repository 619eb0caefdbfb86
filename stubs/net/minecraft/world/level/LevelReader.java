// Stand-in for the game's interface net.minecraft.world.level.LevelReader: reads a level's blocks, biomes, heights
// and light.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockGetter {
	RegistryAccess registryAccess();

	DimensionType dimensionType();

	Holder<Biome> getBiome(BlockPos pos);

	int getHeight(Heightmap.Types type, int x, int z);

	ChunkAccess getChunk(int chunkX, int chunkZ);

	int getSeaLevel();

	boolean isClientSide();

	int getBrightness(LightLayer layer, BlockPos pos);

	/** The light at the position with the sky darkened by the given amount. */
	default int getRawBrightness(BlockPos pos, int skyDarken) {
		return Math.max(getBrightness(LightLayer.SKY, pos) - skyDarken, getBrightness(LightLayer.BLOCK, pos));
	}

	default ChunkAccess getChunk(BlockPos pos) {
		return getChunk(pos.getX() >> 4, pos.getZ() >> 4);
	}

	default boolean hasChunk(int chunkX, int chunkZ) {
		return true;
	}

	default boolean hasChunkAt(BlockPos pos) {
		return !isOutsideBuildHeight(pos);
	}

	default boolean isLoaded(BlockPos pos) {
		return hasChunkAt(pos);
	}

	default boolean isEmptyBlock(BlockPos pos) {
		return getBlockState(pos).isAir();
	}

	default BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
		return new BlockPos(pos.getX(), getHeight(type, pos.getX(), pos.getZ()), pos.getZ());
	}

	/** Open to the sky: nothing that blocks light above the position. */
	default boolean canSeeSky(BlockPos pos) {
		return pos.getY() >= getHeight(Heightmap.Types.WORLD_SURFACE, pos.getX(), pos.getZ()) || getBrightness(LightLayer.SKY, pos) >= 15;
	}

	/** Open to the sky once any water above is looked through. */
	default boolean canSeeSkyFromBelowWater(BlockPos pos) {
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos(pos.getX(), pos.getY(), pos.getZ());
		while (cursor.getY() < getMaxBuildHeight() && (getBlockState(cursor).liquid() || getBlockState(cursor).isAir() && cursor.getY() == pos.getY()))
			cursor.move(0, 1, 0);
		return cursor.getY() >= getMaxBuildHeight() || canSeeSky(cursor);
	}

	default <T> Holder.Reference<T> holderOrThrow(ResourceKey<T> key) {
		return registryAccess().holderOrThrow(key);
	}
}
