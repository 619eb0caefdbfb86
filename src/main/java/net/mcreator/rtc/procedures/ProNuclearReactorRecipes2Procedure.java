/*
 * Builds a static reactor recipe table keyed by "radSource|analyte" when the class loads. Seven
 * source items each get six recipes, 42 entries in all, and getRecipe rebuilds the same key,
 * returning null for an unknown pair. A source's speed divides every cycle time, its heat scalar
 * multiplies every heat value, and its loss chance is stored as radSourceConsumed. For the four
 * depleted and kovarex analytes, the source's yield boost raises the output chance toward 1 and
 * lengthens the cycle by the same factor.
 */
package net.mcreator.rtc.procedures;

import java.util.HashMap;
import java.util.Map;

/**
 * Each source item has its own recipe-time scalar, yield boost, loss chance and heat scalar.
 */
public class ProNuclearReactorRecipes2Procedure {

    /**
     * Immutable recipe row; byproductMin and byproductMax bound the byproduct count, and each
     * recipe built here sets analyteConsumed to 1.
     */
    public static class Recipe {
        public final String radSource;
        public final String analyte;
        public final String output;
        public final double outputChance;
        public final int outputCount;
        public final String byproduct;
        public final double byproductChance;
        public final int byproductMin;
        public final int byproductMax;
        public final int analyteConsumed;
        public final int cycleTime;
        public final int heatGenerated;
        public final double radSourceConsumed;

        public Recipe(String radSource, String analyte, String output, double outputChance, int outputCount, String byproduct,
                      double byproductChance, int byproductMin, int byproductMax, int analyteConsumed, int cycleTime,
                      int heatGenerated, double radSourceConsumed) {
            this.radSource = radSource;
            this.analyte = analyte;
            this.output = output;
            this.outputChance = outputChance;
            this.outputCount = outputCount;
            this.byproduct = byproduct;
            this.byproductChance = byproductChance;
            this.byproductMin = byproductMin;
            this.byproductMax = byproductMax;
            this.analyteConsumed = analyteConsumed;
            this.cycleTime = cycleTime;
            this.heatGenerated = heatGenerated;
            this.radSourceConsumed = radSourceConsumed;
        }
    }

    /**
     * Declared above the static block so the map exists when the block fills it; placed below, the
     * puts would hit a null map.
     */
    public static final Map<String, Recipe> RECIPES = new HashMap<>();

    static {
        // Arguments are speed, maximum yield boost, loss chance and heat scalar; with speed 1 and
        // boost 1 the ingot keeps base chances and cycles.
        addSourceRecipes("rtc:enriched_uranium_ingot", 1.0, 1.0, 0.005, 1.0);
        // Speed 1/9 makes each cycle nine times longer, so the depleted ingot recipe takes 324000
        // instead of 36000.
        addSourceRecipes("rtc:enriched_uranium_nugget", 1.0 / 9.0, 1.0, 0.045, 1.0);
        addSourceRecipes("rtc:item_kovarex_ingot", 0.25, 1.0, 0.020, 1.0);
        addSourceRecipes("rtc:item_kovarex_nugget", 1.0 / 36.0, 1.0, 0.180, 1.0);
        // Boost 3 and speed 9 give the depleted ingot recipe a chance of 1/3×3=1 and a cycle of
        // 36000×3/9=12000.
        addSourceRecipes("rtc:enriched_uranium_block", 9.0, 3.0, 0.000556, 1.0);
        // Heat scalar 1.25 raises every heat value, for example 500 to 625 and 40 to 50.
        addSourceRecipes("rtc:item_plutonium", 2.0, 1.0, 0.001250, 1.25);
        addSourceRecipes("rtc:plutonium_block", 18.0, 3.0, 0.000139, 1.25);
    }

    private static void addSourceRecipes(String source, double sourceSpeed, double maximumYieldBoost,
                                         double sourceLossChance, double reactionHeatScalar) {
        addProbabilisticRecipe(source, "rtc:depleted_uranium_ingot", 1.0 / 3.0, maximumYieldBoost,
                "rtc:item_plutonium", 1, "rtc:item_yellowcake", 1.0, 5, 9, 36000, 500,
                sourceSpeed, reactionHeatScalar, sourceLossChance);
        addProbabilisticRecipe(source, "rtc:depleted_uranium_nugget", 1.0 / 27.0, maximumYieldBoost,
                "rtc:item_plutonium", 1, "rtc:item_yellowcake", 0.5, 1, 1, 4000, 56,
                sourceSpeed, reactionHeatScalar, sourceLossChance);
        addProbabilisticRecipe(source, "rtc:item_kovarex_ingot", 0.5, maximumYieldBoost,
                "rtc:item_plutonium", 1, "rtc:item_yellowcake", 1.0, 5, 9, 36000, 650,
                sourceSpeed, reactionHeatScalar, sourceLossChance);
        addProbabilisticRecipe(source, "rtc:item_kovarex_nugget", 1.0 / 18.0, maximumYieldBoost,
                "rtc:item_plutonium", 1, "rtc:item_yellowcake", 0.5, 1, 1, 4000, 72,
                sourceSpeed, reactionHeatScalar, sourceLossChance);
        // The lithium recipe is not boosted: its chance stays 0.5 and its cycle is 10800 divided
        // by the source speed.
        put(new Recipe(source, "rtc:item_lithium_six", "rtc:item_tritium", 0.5, 1, "rtc:item_lithium_six", 0.5,
                1, 1, 1, scaledCycle(10800.0, sourceSpeed), scaledHeat(40, reactionHeatScalar), sourceLossChance));
        // Block-scale plutonium breeding: guaranteed output with a long cycle
        put(new Recipe(source, "rtc:depleted_uranium_block", "rtc:item_plutonium", 1.0, 1, "rtc:item_yellowcake",
                1.0, 45, 63, 1, scaledCycle(324000.0, sourceSpeed), scaledHeat(1500, reactionHeatScalar), sourceLossChance));
    }

    private static void addProbabilisticRecipe(String source, String analyte, double baseChance, double maximumYieldBoost,
                                               String output, int outputCount, String byproduct, double byproductChance,
                                               int byproductMin, int byproductMax, int baseCycleTime, int baseHeat,
                                               double sourceSpeed, double reactionHeatScalar,
                                               double sourceLossChance) {
        // The boost is capped at 1/baseChance, where the output becomes certain: a kovarex ingot
        // analyte (0.5) with block boost 3 uses 2, giving chance 1.0 and cycle 36000×2/9=8000.
        double effectiveBoost = Math.min(maximumYieldBoost, 1.0 / baseChance);
        // The min keeps floating-point rounding from pushing the product just above 1.
        put(new Recipe(source, analyte, output, Math.min(1.0, baseChance * effectiveBoost), outputCount, byproduct, byproductChance,
                byproductMin, byproductMax, 1, scaledCycle(baseCycleTime * effectiveBoost, sourceSpeed),
                scaledHeat(baseHeat, reactionHeatScalar), sourceLossChance));
    }

    private static int scaledCycle(double baseCycleTime, double sourceSpeed) {
        // Rounds to the nearest whole number with a floor of 1, so even a very fast source cannot
        // yield a zero-length cycle.
        return Math.max(1, (int) Math.round(baseCycleTime / sourceSpeed));
    }

    private static int scaledHeat(int baseHeat, double scalar) {
        // Heat uses the same rounding and floor of 1, for example 56×1.25=70.
        return Math.max(1, (int) Math.round(baseHeat * scalar));
    }

    private static void put(Recipe recipe) {
        // The separator keeps the two names apart in the key; a later put with the same pair
        // replaces the earlier entry.
        RECIPES.put(recipe.radSource + "|" + recipe.analyte, recipe);
    }

    public static Recipe getRecipe(String radSource, String analyte) {
        return RECIPES.get(radSource + "|" + analyte);
    }
}
