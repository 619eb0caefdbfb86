/*
 * Holds a fixed table of three reactor recipes, all with the enriched uranium ingot as source,
 * stored under hand-written "radSource|analyte" keys. getRecipe joins its two arguments with "|"
 * and returns the matching entry, or null when none exists. The nugget row scales the ingot row:
 * chances 0.33/9≈0.0367 and 0.5/9≈0.0556, while cycle 36000/10 (integer division, 3600), heat 500
 * to 50 and source use 0.005 to 0.0005 are one tenth.
 */
package net.mcreator.rtc.procedures;

import java.util.HashMap;
import java.util.Map;

/**
 * Aggregate reactor recipe structure, keyed by "radSource|analyte".
 *
 * Values: cycleTime = ticks; heatGenerated applies over the cycle.
 */
public class ProNuclearReactorRecipesProcedure {

    public static class Recipe {
        public final String radSource;
        public final String analyte;
        public final String output;
        public final double outputChance; // 0.0-1.0
        public final String byproduct;
        public final double byproductChance; // 0.0-1.0
        public final int analyteConsumed; // analyte items per cycle
        public final int cycleTime;
        public final int heatGenerated;
        public final double radSourceConsumed; // rad source items per cycle

        public Recipe(String radSource, String analyte, String output, double outputChance, 
                     String byproduct, double byproductChance, int analyteConsumed, 
                     int cycleTime, int heatGenerated, double radSourceConsumed) {
            this.radSource = radSource;
            this.analyte = analyte;
            this.output = output;
            this.outputChance = outputChance;
            this.byproduct = byproduct;
            this.byproductChance = byproductChance;
            this.analyteConsumed = analyteConsumed;
            this.cycleTime = cycleTime;
            this.heatGenerated = heatGenerated;
            this.radSourceConsumed = radSourceConsumed;
        }
    }

    /**
     * Must stay above the static block that fills it, or the puts would hit a null map.
     */
    public static final Map<String, Recipe> RECIPES = new HashMap<>();

    static {
        // ENRICHED_URANIUM_INGOT + DEPLETED_URANIUM_INGOT - Plutonium production
        RECIPES.put("rtc:enriched_uranium_ingot|rtc:depleted_uranium_ingot", new Recipe("rtc:enriched_uranium_ingot", "rtc:depleted_uranium_ingot", "rtc:item_plutonium", 0.33, "rtc:item_yellowcake", 0.50, 1, 36000, 500, 0.005));

        // ENRICHED_URANIUM_INGOT + LITHIUM_SIX (50% Tritium, 50% Lithium Six) - Tritium production
        RECIPES.put("rtc:enriched_uranium_ingot|rtc:item_lithium_six", new Recipe("rtc:enriched_uranium_ingot", "rtc:item_lithium_six", "rtc:item_tritium", 0.50, "rtc:item_lithium_six", 0.50, 1, 12000, 40, 0.005));

        // Nugget variants: lower yield/time per item
        RECIPES.put("rtc:enriched_uranium_ingot|rtc:depleted_uranium_nugget", new Recipe("rtc:enriched_uranium_ingot", "rtc:depleted_uranium_nugget", "rtc:item_plutonium", 0.036667, "rtc:item_yellowcake", 0.055556, 1, 36000 / 10, 50, 0.0005));
    }

    /**
     * Each hand-written key must equal the recipe's source and analyte joined by "|", or this
     * lookup will not find the entry.
     */
    public static Recipe getRecipe(String radSource, String analyte) {
        return RECIPES.get(radSource + "|" + analyte);
    }
}
