/*
 * A singleton surface rule that fills each column by height band, top to bottom: air, a sparse
 * crystalline ice crust, an ammonia ice shelf, an ammonia sea with floating ice, an ammonia ice
 * layer, an ammonia brine band, a water and pumice band, a deep water band with pressure ice,
 * basalt, and bedrock. Every choice comes from four vanilla noises sampled in 2D at y 0, so they
 * change with x and z but not with height. Per-height threshold tables make cutoffs shift from one
 * y to the next within four of the bands.
 */
package net.mcreator.rtc.worldgen;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Noises;
import net.minecraft.world.level.levelgen.SurfaceRules;
import net.minecraft.world.level.levelgen.synth.NormalNoise;

public enum AzuraLayeredSurfaceRule implements SurfaceRules.RuleSource {
    INSTANCE;

    /**
     * A unit codec has no fields and always decodes to INSTANCE.
     */
    public static final MapCodec<AzuraLayeredSurfaceRule> CODEC = MapCodec.unit(INSTANCE);

    /**
     * The lower caveCheese bound for solid ice at each y from 250 to 288, read at index 288 - y,
     * so it has 39 entries.
     */
    private static final double[] AMMONIA_CHEESE = {
            0.4461, 0.4396, 0.3737, 0.3398, 0.3502,
            0.2669, 0.1524, 0.1176, 0.0637, -0.0153,
            0.0014, 0.0265, -0.0396, -0.0820, -0.0960,
            -0.1865, -0.2400, -0.2126, -0.2038, -0.2219,

            -0.1619, -0.1366, -0.1958, -0.1931, -0.1436,
            -0.1452, -0.0975, 0.0200, 0.0573, 0.0532,
            0.1096, 0.1288, 0.1085, 0.1880, 0.2994,
            0.3400, 0.4117, 0.5085, 0.5092
    };

    /**
     * The lower caveLayer bound for solid ice at each y from 200 to 249, read at index 249 - y, so
     * it has 50 entries.
     */
    private static final double[] BRINE_LAYER = {
            0.6460, 0.6263, 0.6237, 0.5669, 0.4583,
            0.3709, 0.3367, 0.3023, 0.2224, 0.1388,
            0.1177, 0.1438, 0.1415, 0.0898, 0.0480,
            0.0538, 0.0576, 0.0003, -0.0899, -0.1376,

            -0.1330, -0.1401, -0.1875, -0.2000, -0.1841,
            -0.1209, -0.1006, -0.1229, -0.1213, -0.0767,
            -0.0500, -0.0824, -0.1241, -0.1066, -0.0450,
            -0.0081, -0.0058, 0.0258, 0.1172, 0.2096,
            0.2413, 0.2396, 0.2729, 0.3407, 0.3777,
            0.3641, 0.3655, 0.4347, 0.5328, 0.5934
    };

    /**
     * The lower caveCheese bound for rock at each y from 150 to 199, read at index 199 - y, so it
     * has 50 entries.
     */
    private static final double[] WATER_CHEESE = {
            0.6494, 0.6120, 0.5649, 0.5476, 0.5768,
            0.6223, 0.6378, 0.6116, 0.5732, 0.5527,
            0.5443, 0.5218, 0.4824, 0.4580, 0.4771,
            0.5249, 0.5545, 0.5381, 0.4948, 0.4633,

            0.4547, 0.4463, 0.4206, 0.3961, 0.4062,
            0.4535, 0.5029, 0.5100, 0.4779, 0.4462,
            0.4424, 0.4540, 0.4544, 0.4450, 0.4560,
            0.5039, 0.5621, 0.5856, 0.5615, 0.5230,

            0.5100, 0.5254, 0.5411, 0.5420, 0.5481,
            0.5850, 0.6428, 0.6791, 0.6661, 0.6246
    };

    /**
     * The caveCheese bound above which water is placed at each y from 134 to 149, read at index
     * 149 - y, so it has 16 entries.
     */
    private static final double[] DEEP_WATER_CHEESE = {
            0.2487, 0.2157, 0.3100, 0.3842, 0.3374,
            0.3491, 0.4633, 0.4864, 0.4360, 0.4999,
            0.6011, 0.5762, 0.5539, 0.6570, 0.7176,
            0.6664
    };

    @Override
    public KeyDispatchDataCodec<? extends SurfaceRules.RuleSource> codec() {
        return KeyDispatchDataCodec.of(CODEC);
    }

    @Override
    public SurfaceRules.SurfaceRule apply(final SurfaceRules.Context context) {
        // The noises and block states are looked up once per apply call and shared by the returned
        // rule, not looked up again per block.
        final NormalNoise surfaceNoise = context.randomState.getOrCreateNoise(Noises.SURFACE);
        final NormalNoise caveLayerNoise = context.randomState.getOrCreateNoise(Noises.CAVE_LAYER);
        final NormalNoise caveCheeseNoise = context.randomState.getOrCreateNoise(Noises.CAVE_CHEESE);
        final NormalNoise spaghettiNoise = context.randomState.getOrCreateNoise(Noises.SPAGHETTI_2D);

        final BlockState crystallineIce = state("rtc:block_crystalline_ice");
        final BlockState ammoniaIce = state("rtc:block_ammonia_ice");
        final BlockState packedAmmoniaIce = state("rtc:block_packed_ammonia_ice");
        final BlockState ammonia = state("rtc:fluid_ammonia");
        final BlockState brine = state("rtc:fluid_ammonia_brine");

        final BlockState brineIce = state("rtc:block_ammonia_brine_ice");
        final BlockState pressureIce = state("rtc:block_pressure_ice");
        final BlockState pumice = state("rtc:block_azuran_pumice");
        final BlockState basalt = state("rtc:block_crystalline_basalt");

        return new SurfaceRules.SurfaceRule() {
            // Integer.MIN_VALUE makes the first call sample. Because sampling ignores y, the four
            // values are reused for every y in a column and recomputed only when x or z changes.
            private int sampledX = Integer.MIN_VALUE;
            private int sampledZ = Integer.MIN_VALUE;
            private double surface;
            private double caveLayer;
            private double caveCheese;
            private double spaghetti;

            @Override
            public BlockState tryApply(final int x, final int y, final int z) {
                if (x != sampledX || z != sampledZ) {
                    sampledX = x;
                    sampledZ = z;
                    surface = surfaceNoise.getValue(x, 0.0D, z);
                    caveLayer = caveLayerNoise.getValue(x, 0.0D, z);
                    caveCheese = caveCheeseNoise.getValue(x, 0.0D, z);
                    spaghetti = spaghettiNoise.getValue(x, 0.0D, z);
                }

                if (y >= 316) {
                    return Blocks.AIR.defaultBlockState();
                }

                // Heights 307 to 315 hold ice only where surface is at least 0.82, leaving
                // scattered patches.
                if (y >= 307) {
                    return inRange(surface, 0.82D, 1.00D)
                            ? crystallineIce
                            : Blocks.AIR.defaultBlockState();
                }

                if (y >= 300) {
                    // Narrow bands around zero cut air gaps through the shelf at heights 300 to
                    // 306.
                    if (inRange(surface, -0.07D, 0.07D) || inRange(caveLayer, -0.12D, 0.12D)) {
                        return Blocks.AIR.defaultBlockState();
                    }

                    return inRange(caveLayer, 0.30D, 1.00D)
                            ? crystallineIce
                            : ammoniaIce;
                }

                if (y >= 291) {
                    // At heights 291 to 299, ammonia fills every spot unless caveCheese is at
                    // least 0.05 and the spot lies outside both near-zero bands.
                    if (!inRange(caveCheese, 0.05D, 1.00D)) {
                        return ammonia;
                    }

                    if (inRange(caveLayer, -0.09D, 0.09D) || inRange(surface, -0.05D, 0.05D)) {
                        return ammonia;
                    }

                    return inRange(caveLayer, 0.28D, 1.00D)
                            ? packedAmmoniaIce
                            : ammoniaIce;
                }

                // Heights 289 and 290 are always fluid, so the sea separates from the layer below.
                if (y >= 289) {
                    return ammonia;
                }

                if (y >= 250) {
                    if (
                            inRange(spaghetti, -0.05D, 0.05D)
                                    || inRange(surface, -0.032D, 0.032D)
                                    || inRange(caveLayer, -0.06D, 0.06D)
                                    || inRange(caveCheese, -0.125D, -0.095D)
                    ) {
                        return ammonia;
                    }

                    // Example: at y 270 the index is 18 and the bound is -0.2038, so caveCheese
                    // below that gives ammonia.
                    if (!inRange(caveCheese, AMMONIA_CHEESE[288 - y], 1.00D)) {
                        return ammonia;
                    }

                    // Either a high caveLayer or a high surface hardens the ice into packed ice.
                    return inRange(caveLayer, 0.54D, 1.00D)
                            || inRange(surface, 0.72D, 1.00D)
                            ? packedAmmoniaIce
                            : ammoniaIce;
                }

                if (y >= 200) {
                    if (
                            inRange(caveCheese, -0.06D, 0.06D)
                                    || inRange(spaghetti, -0.075D, 0.075D)
                                    || inRange(surface, -0.045D, 0.045D)
                    ) {
                        return brine;
                    }

                    // Example: at y 220 the index is 29 and the bound is -0.0767, so caveLayer
                    // below that gives brine.
                    if (!inRange(caveLayer, BRINE_LAYER[249 - y], 1.00D)) {
                        return brine;
                    }

                    // Checked before caveCheese, so a high surface gives brine ice even where
                    // caveCheese would choose pressure ice.
                    if (inRange(surface, 0.72D, 1.00D)) {
                        return brineIce;
                    }

                    return inRange(caveCheese, 0.72D, 1.00D)
                            ? pressureIce
                            : brineIce;
                }

                if (y >= 150) {
                    if (inRange(spaghetti, -0.04D, 0.04D)) {
                        return Blocks.WATER.defaultBlockState();
                    }

                    // Example: at y 175 the index is 24 and the bound is 0.4062, so caveCheese
                    // below that gives water.
                    if (!inRange(caveCheese, WATER_CHEESE[199 - y], 1.00D)) {
                        return Blocks.WATER.defaultBlockState();
                    }

                    if (inRange(surface, 0.48D, 1.00D)) {
                        return pumice;
                    }

                    return inRange(caveLayer, 0.56D, 1.00D)
                            ? basalt
                            : pumice;
                }

                if (y >= 134) {
                    if (
                            inRange(spaghetti, -0.07D, 0.07D)
                                    || inRange(caveCheese, DEEP_WATER_CHEESE[149 - y], 1.00D)
                                    || inRange(surface, -0.035D, 0.035D)
                    ) {
                        return Blocks.WATER.defaultBlockState();
                    }

                    return inRange(surface, 0.66D, 1.00D)
                            || inRange(caveLayer, 0.50D, 1.00D)
                            ? pressureIce
                            : basalt;
                }

                // Every y from -250 to 133 is basalt.
                if (y >= -250) {
                    return basalt;
                }

                // Both remaining branches give bedrock, so every y below -250 is bedrock.
                if (y >= -350) {
                    return Blocks.BEDROCK.defaultBlockState();
                }

                return Blocks.BEDROCK.defaultBlockState();
            }
        };
    }

    /**
     * Inclusive at both ends; a value above maximum, even past 1.00, counts as outside.
     */
    private static boolean inRange(final double value, final double minimum, final double maximum) {
        return value >= minimum && value <= maximum;
    }

    /**
     * Parses the id and returns the registered block's default state.
     */
    private static BlockState state(final String id) {
        return BuiltInRegistries.BLOCK
                .get(ResourceLocation.parse(id))
                .defaultBlockState();
    }
}
