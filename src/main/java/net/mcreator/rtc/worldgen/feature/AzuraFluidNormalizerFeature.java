/*
 * Rewrites fixed Y bands of the origin's chunk so that air and the listed fluids become one fluid
 * per band: magma deep down, then water, ammonia brine and ammonia going up. The magma band is
 * written block by block through the chunk, and the other three are written directly into chunk
 * sections. Those section writes record, per column, the highest changed block and its state.
 * refreshColumnHeightmaps then writes each of those blocks once more through the chunk.
 */
package net.mcreator.rtc.worldgen.feature;

import com.mojang.serialization.Codec;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class AzuraFluidNormalizerFeature extends Feature<NoneFeatureConfiguration> {
	/**
	 * Resolved by registry name when the class initializes, so these blocks must be registered
	 * before the feature class is first used.
	 */
	private static final BlockState AMMONIA =
			block("rtc", "fluid_ammonia").defaultBlockState();
	private static final BlockState AMMONIA_BRINE =
			block("rtc", "fluid_ammonia_brine").defaultBlockState();
	private static final Block AMMONIA_BLOCK = AMMONIA.getBlock();
	private static final Block AMMONIA_BRINE_BLOCK = AMMONIA_BRINE.getBlock();
	private static final BlockState WATER = Blocks.WATER.defaultBlockState();
	private static final BlockState MAGMA = Blocks.MAGMA_BLOCK.defaultBlockState();

	private static final int AMMONIA_MIN_Y = 250;
	private static final int AMMONIA_MAX_Y = 292;
	private static final int BRINE_MIN_Y = 200;
	private static final int BRINE_MAX_Y = 249;
	private static final int WATER_MIN_Y = 150;
	private static final int WATER_MAX_Y = 199;
	private static final int MAGMA_MIN_Y = -350;
	private static final int MAGMA_MAX_Y = -251;

	public AzuraFluidNormalizerFeature(Codec<NoneFeatureConfiguration> codec) {
		super(codec);
	}

	@Override
	public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		WorldGenLevel level = context.level();
		BlockPos origin = context.origin();
		ChunkAccess chunk = level.getChunk(origin);
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		// Indexed by localZ * 16 + localX; Integer.MIN_VALUE marks a column that no section write
		// touched.
		int[] highestChangedY = new int[256];
		BlockState[] highestChangedState = new BlockState[256];
		Arrays.fill(highestChangedY, Integer.MIN_VALUE);
		int changed = 0;
		// The magma band bypasses the column record. The other bands run from low to high, so each
		// column's record ends at its highest change in the highest band.
		changed += normalizeLitBand(chunk, pos, MAGMA_MIN_Y, MAGMA_MAX_Y, MAGMA);
		changed += normalizeBand(chunk, pos, WATER_MIN_Y, WATER_MAX_Y, WATER, highestChangedY, highestChangedState);
		changed += normalizeBand(chunk, pos, BRINE_MIN_Y, BRINE_MAX_Y, AMMONIA_BRINE, highestChangedY, highestChangedState);
		changed += normalizeBand(chunk, pos, AMMONIA_MIN_Y, AMMONIA_MAX_Y, AMMONIA, highestChangedY, highestChangedState);
		refreshColumnHeightmaps(chunk, pos, highestChangedY, highestChangedState);
		return changed > 0;
	}

	private static int normalizeBand(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int minY, int maxY, BlockState target,
			int[] highestChangedY, BlockState[] highestChangedState) {
		// Clamping can empty a band: with a minimum build height of -64, the magma band becomes
		// -64..-251, and the method returns 0.
		minY = Math.max(minY, chunk.getMinBuildHeight());
		maxY = Math.min(maxY, chunk.getMaxBuildHeight() - 1);
		if (minY > maxY)
			return 0;

		int changed = 0;
		int firstSection = chunk.getSectionIndex(minY);
		int lastSection = chunk.getSectionIndex(maxY);
		for (int sectionIndex = firstSection; sectionIndex <= lastSection; sectionIndex++) {
			LevelChunkSection section = chunk.getSection(sectionIndex);
			// The palette check skips sections with no replaceable state without visiting their
			// 4096 blocks.
			if (!section.maybeHas(state -> shouldNormalize(state, target)))
				continue;

			int sectionMinY = SectionPos.sectionToBlockCoord(chunk.getSectionYFromSectionIndex(sectionIndex));
			// For the band 200..249 and a section starting at 240, local rows run from max(0, -40)
			// = 0 to min(15, 9) = 9.
			int localMinY = Math.max(0, minY - sectionMinY);
			int localMaxY = Math.min(15, maxY - sectionMinY);
			// The section is held for the writes and released in finally, even if a write throws.
			section.acquire();
			try {
				for (int localY = localMinY; localY <= localMaxY; localY++) {
					int worldY = sectionMinY + localY;
					for (int localZ = 0; localZ < 16; localZ++) {
						for (int localX = 0; localX < 16; localX++) {
							BlockState current = section.getBlockState(localX, localY, localZ);
							if (shouldNormalize(current, target)) {
								section.setBlockState(localX, localY, localZ, target, false);
								int column = localZ * 16 + localX;
								if (worldY > highestChangedY[column]) {
									highestChangedY[column] = worldY;
									highestChangedState[column] = target;
								}
								changed++;
							}
						}
					}
				}
			} finally {
				section.release();
			}
		}
		return changed;
	}

	private static int normalizeLitBand(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int minY, int maxY, BlockState target) {
		minY = Math.max(minY, chunk.getMinBuildHeight());
		maxY = Math.min(maxY, chunk.getMaxBuildHeight() - 1);
		if (minY > maxY)
			return 0;
		int changed = 0;
		int minX = chunk.getPos().getMinBlockX();
		int minZ = chunk.getPos().getMinBlockZ();
		for (int y = minY; y <= maxY; y++)
			for (int localZ = 0; localZ < 16; localZ++)
				for (int localX = 0; localX < 16; localX++) {
					pos.set(minX + localX, y, minZ + localZ);
					if (shouldNormalize(chunk.getBlockState(pos), target)) {
						chunk.setBlockState(pos, target, false);
						changed++;
					}
				}
		return changed;
	}

	private static void refreshColumnHeightmaps(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int[] highestChangedY,
			BlockState[] highestChangedState) {
		int minX = chunk.getPos().getMinBlockX();
		int minZ = chunk.getPos().getMinBlockZ();
		for (int column = 0; column < 256; column++) {
			int y = highestChangedY[column];
			if (y == Integer.MIN_VALUE)
				continue;
			// Decodes localZ * 16 + localX; column 83 gives x = 83 & 15 = 3 and z = 83 >> 4 = 5.
			int localX = column & 15;
			int localZ = column >> 4;
			pos.set(minX + localX, y, minZ + localZ);
			// One chunk-level write per changed column, instead of one for every block the section
			// writes replaced.
			chunk.setBlockState(pos, highestChangedState[column], false);
		}
	}

	private static boolean shouldNormalize(BlockState current, BlockState target) {
		// Blocks already of the target type are left alone and not counted; otherwise only air,
		// water, lava and the two ammonia fluids are replaced.
		if (current.is(target.getBlock()))
			return false;
		return current.isAir()
				|| current.is(Blocks.WATER)
				|| current.is(Blocks.LAVA)
				|| current.is(AMMONIA_BLOCK)
				|| current.is(AMMONIA_BRINE_BLOCK);
	}

	private static Block block(String namespace, String path) {
		return BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath(namespace, path));
	}
}
