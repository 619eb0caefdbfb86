// Stand-in for the game's class net.minecraft.world.level.chunk.ChunkAccess: a 16-wide column of sections.
package net.minecraft.world.level.chunk;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public abstract class ChunkAccess implements BlockGetter {
	protected final ChunkPos chunkPos;
	protected final LevelHeightAccessor levelHeightAccessor;
	protected final LevelChunkSection[] sections;

	protected ChunkAccess(ChunkPos pos, LevelHeightAccessor heightAccessor) {
		this.chunkPos = pos;
		this.levelHeightAccessor = heightAccessor;
		this.sections = new LevelChunkSection[heightAccessor.getHeight() >> 4];
	}

	public ChunkPos getPos() {
		return chunkPos;
	}

	@Override
	public int getMinBuildHeight() {
		return levelHeightAccessor.getMinBuildHeight();
	}

	@Override
	public int getHeight() {
		return levelHeightAccessor.getHeight();
	}

	public int getSectionIndex(int y) {
		return (y >> 4) - (getMinBuildHeight() >> 4);
	}

	public int getSectionYFromSectionIndex(int index) {
		return index + (getMinBuildHeight() >> 4);
	}

	public LevelChunkSection getSection(int index) {
		if (sections[index] == null)
			sections[index] = new LevelChunkSection();
		return sections[index];
	}

	/** The sections, null where nothing was ever written. */
	public LevelChunkSection[] getSections() {
		// In the game, every slot holds a section. Here a slot stays null until getSection creates
		// it.
		return sections;
	}

	@Override
	public BlockState getBlockState(BlockPos pos) {
		int index = getSectionIndex(pos.getY());
		if (index < 0 || index >= sections.length)
			return Blocks.AIR.defaultBlockState();
		return sections[index] == null ? Blocks.AIR.defaultBlockState() : sections[index].getBlockState(pos.getX() & 15, pos.getY() & 15, pos.getZ() & 15);
	}

	@Nullable
	public abstract BlockState setBlockState(BlockPos pos, BlockState state, boolean movedByPiston);

	/** The y of the highest block in the column (local x and z) that counts for the type, or one below the floor. */
	public int getHeight(Heightmap.Types type, int x, int z) {
		// Scans the sections on every call and uses x and z as given, so they must already be
		// local 0 to 15. The game masks them with & 15 and reads a stored heightmap instead.
		for (int i = sections.length - 1; i >= 0; i--) {
			if ((sections[i] == null || sections[i].hasOnlyAir()) && !type.isOpaque().test(Blocks.AIR.defaultBlockState()))
				continue;
			for (int y = 15; y >= 0; y--)
				if (type.isOpaque().test(sections[i] == null ? Blocks.AIR.defaultBlockState() : sections[i].getBlockState(x, y, z)))
					return (getSectionYFromSectionIndex(i) << 4) + y;
		}
		return getMinBuildHeight() - 1;
	}
}
