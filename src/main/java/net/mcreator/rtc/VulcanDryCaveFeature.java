/*
 * Registers a world-generation feature that turns concentrated sulfuric acid blocks into air, from
 * the bottom of the world up to Y 80, within the chunk that holds the placement origin. First,
 * findOceanColumns marks each of the chunk's 256 columns to keep when the block at Y 85 is acid or
 * the biome there is the acid ocean biome. Then removeCaveAcid skips the marked columns at every
 * height and clears acid everywhere else in that range. place reports success only when at least
 * one block was replaced.
 */
package net.mcreator.rtc;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.RegisterEvent;

@EventBusSubscriber(modid = "rtc")
public class VulcanDryCaveFeature {

    public static final Feature<NoneFeatureConfiguration> FEATURE =
            new DryCavesFeature(NoneFeatureConfiguration.CODEC);

    /**
     * Handles the registry event for features, adding the one shared FEATURE instance under the id
     * rtc:vulcan_dry_caves so world-gen data can refer to it.
     */
    @SubscribeEvent
    public static void register(RegisterEvent event) {
        event.register(Registries.FEATURE, helper ->
                helper.register(ResourceLocation.fromNamespaceAndPath("rtc", "vulcan_dry_caves"), FEATURE));
    }

    public static class DryCavesFeature extends Feature<NoneFeatureConfiguration> {

        private static final BlockState AIR = Blocks.AIR.defaultBlockState();

        private static final ResourceLocation SULFURIC_ACID =
                ResourceLocation.fromNamespaceAndPath("rtc", "fluid_concentrated_sulfuric_acid");

        private static final ResourceLocation ACID_OCEAN_BIOME =
                ResourceLocation.fromNamespaceAndPath("rtc", "biome_vulcan_sulfuric_acid_ocean");

        /**
         * Sampled to tell ocean columns from cave columns; it lies above CAVE_DRY_MAX_Y, so acid
         * at this height is never itself cleared.
         */
        private static final int ACID_SURFACE_Y = 85;
        private static final int CAVE_DRY_MAX_Y = 80;

        public DryCavesFeature(Codec<NoneFeatureConfiguration> codec) {
            super(codec);
        }

        @Override
        public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
            WorldGenLevel level = context.level();
            // Works on the whole chunk that contains the origin, not on an area around the origin
            // point.
            ChunkAccess chunk = level.getChunk(context.origin());
            boolean[] preserveColumn = findOceanColumns(level, chunk);
            int removed = removeCaveAcid(chunk, preserveColumn);
            return removed > 0;
        }

        private static boolean[] findOceanColumns(WorldGenLevel level, ChunkAccess chunk) {
            boolean[] preserve = new boolean[16 * 16];
            // Clamped into the chunk's build range, so a world whose top lies below 85 samples its
            // highest layer instead.
            int sampleY = Math.max(chunk.getMinBuildHeight(), Math.min(chunk.getMaxBuildHeight() - 1, ACID_SURFACE_Y));
            int minX = chunk.getPos().getMinBlockX();
            int minZ = chunk.getPos().getMinBlockZ();
            BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

            for (int localZ = 0; localZ < 16; localZ++) {
                for (int localX = 0; localX < 16; localX++) {
                    pos.set(minX + localX, sampleY, minZ + localZ);
                    BlockState surfaceState = chunk.getBlockState(pos);
                    boolean surfaceAcid = isSulfuricAcid(surfaceState);
                    boolean acidOceanBiome = level.getBiome(pos).unwrapKey()
                            .map(key -> key.location().equals(ACID_OCEAN_BIOME))
                            .orElse(false);
                    // Flat index localZ * 16 + localX, so local (x 3, z 2) lands in slot 35;
                    // removeCaveAcid reads the same layout.
                    preserve[localZ * 16 + localX] = surfaceAcid || acidOceanBiome;
                }
            }

            return preserve;
        }

        private static int removeCaveAcid(ChunkAccess chunk, boolean[] preserveColumn) {
            int minY = chunk.getMinBuildHeight();
            int maxY = Math.min(CAVE_DRY_MAX_Y, chunk.getMaxBuildHeight() - 1);
            // True when the world's bottom lies above Y 80, leaving no height range to clear.
            if (minY > maxY)
                return 0;

            int changed = 0;
            int firstSection = chunk.getSectionIndex(minY);
            int lastSection = chunk.getSectionIndex(maxY);

            for (int sectionIndex = firstSection; sectionIndex <= lastSection; sectionIndex++) {
                LevelChunkSection section = chunk.getSection(sectionIndex);
                // maybeHas checks the section's palette, letting sections that cannot hold acid
                // skip the 4096-block scan.
                if (!section.maybeHas(DryCavesFeature::isSulfuricAcid))
                    continue;

                int sectionMinY = SectionPos.sectionToBlockCoord(chunk.getSectionYFromSectionIndex(sectionIndex));
                // Clips the Y window to this section: with maxY 80, the section starting at 64
                // scans local 0 to 15, while the one starting at 80 scans only local 0.
                int localMinY = Math.max(0, minY - sectionMinY);
                int localMaxY = Math.min(15, maxY - sectionMinY);

                // Acquired once around all writes, so each setBlockState below passes false to
                // skip per-call locking; finally releases the section even if a write throws.
                section.acquire();
                try {
                    for (int localY = localMinY; localY <= localMaxY; localY++) {
                        for (int localZ = 0; localZ < 16; localZ++) {
                            for (int localX = 0; localX < 16; localX++) {
                                if (preserveColumn[localZ * 16 + localX])
                                    continue;

                                BlockState current = section.getBlockState(localX, localY, localZ);
                                if (!isSulfuricAcid(current))
                                    continue;

                                // Writes go straight into the section data rather than through the
                                // level, so no neighbour updates come from this change.
                                section.setBlockState(localX, localY, localZ, AIR, false);
                                changed++;
                            }
                        }
                    }
                } finally {
                    section.release();
                }
            }

            return changed;
        }

        private static boolean isSulfuricAcid(BlockState state) {
            // Compares by registry id, so every state of the acid block counts, whatever its
            // property values.
            return BuiltInRegistries.BLOCK.getKey(state.getBlock()).equals(SULFURIC_ACID);
        }
    }
}
