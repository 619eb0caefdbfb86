/*
 * Holds a fixed table of electrolysis recipes keyed by input item id. Each recipe splits one input
 * into a negative-side and a positive-side output, and each output is either tank fluid counted in
 * 100 mB units or an item stack. The table is built once at class load. Two derived lookups then
 * number every id that appears as an input or output, so a chemical can be stored as a small
 * integer, with 0 meaning empty. Stack lookups map an ItemStack to its registry id and accept a
 * vanilla potion only when it holds water, while other helpers resolve ids back to items, format
 * display names and recognise batteries, rods and bottles.
 */
package net.mcreator.rtc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;

public class ElectrolysisRecipeRegistry {
	/**
	 * Millilitres in one unit of tank output; a count of 3 gives 300 mB through tankAmountMb.
	 */
	public static final int UNIT_MB = 100;

	public enum OutputKind {
		TANK,
		ITEM
	}

	/**
	 * One product of a recipe; its kind decides whether callers read tankAmountMb or createStack.
	 */
	public static class ElectrolysisOutput {
		public final String itemId;
		public final OutputKind kind;
		public final int count;

		private ElectrolysisOutput(String itemId, OutputKind kind, int count) {
			this.itemId = itemId;
			this.kind = kind;
			// Counts below 1 are raised to 1, so every output yields at least one unit or item.
			this.count = Math.max(1, count);
		}

		public boolean isTank() {
			return kind == OutputKind.TANK;
		}

		public boolean isItem() {
			return kind == OutputKind.ITEM;
		}

		public int tankAmountMb() {
			return UNIT_MB * count;
		}

		/**
		 * Returns ItemStack.EMPTY when the id does not name a registered item, because resolveItem
		 * falls back to air.
		 */
		public ItemStack createStack() {
			Item item = resolveItem(itemId);
			if (item == Items.AIR)
				return ItemStack.EMPTY;
			return new ItemStack(item, count);
		}
	}

	/**
	 * Immutable recipe record; the constructor clamps timing and cost into usable ranges.
	 */
	public static class ElectrolysisRecipe {
		public final String inputId;
		public final boolean inputReturnsBottle;
		public final ElectrolysisOutput negativeOutput;
		public final ElectrolysisOutput positiveOutput;
		public final int ticks;
		public final float chargeCost;
		public final int rodDamage;

		private ElectrolysisRecipe(String inputId, boolean inputReturnsBottle, ElectrolysisOutput negativeOutput,
				ElectrolysisOutput positiveOutput, int ticks, float chargeCost, int rodDamage) {
			this.inputId = inputId;
			this.inputReturnsBottle = inputReturnsBottle;
			this.negativeOutput = negativeOutput;
			this.positiveOutput = positiveOutput;
			// Clamped so a recipe takes at least one tick, costs at least 0.01 charge and never
			// has negative rod damage.
			this.ticks = Math.max(1, ticks);
			this.chargeCost = Math.max(0.01F, chargeCost);
			this.rodDamage = Math.max(0, rodDamage);
		}
	}

	/**
	 * These initialisers run in declaration order and each one reads the field above it. BY_INPUT
	 * must be built before CHEMICAL_IDS, and CHEMICAL_IDS before CHEMICAL_ID_TO_INDEX, or a later
	 * builder would read null.
	 */
	private static final Map<String, ElectrolysisRecipe> BY_INPUT = buildRecipes();
	private static final List<String> CHEMICAL_IDS = buildChemicalIds();
	private static final Map<String, Integer> CHEMICAL_ID_TO_INDEX = buildChemicalIdToIndex();

	/**
	 * Null, empty and unknown ids all map to index 0, the same index used for the empty chemical.
	 */
	public static int getChemicalIndex(String id) {
		if (id == null || id.isEmpty())
			return 0;
		Integer index = CHEMICAL_ID_TO_INDEX.get(id);
		return index == null ? 0 : index;
	}

	public static String getChemicalId(int index) {
		// Index 0 and any out-of-range index, negative or too large, give the empty id instead of
		// throwing.
		if (index <= 0 || index >= CHEMICAL_IDS.size())
			return "";
		return CHEMICAL_IDS.get(index);
	}

	/**
	 * Index 0 is always the empty string, and the rest follow recipe insertion order: each input,
	 * then its negative output, then its positive output. The set keeps only the first position of
	 * an id that appears in several recipes. With the table below, "minecraft:potion" is 1,
	 * "rtc:item_hydrogen" is 2 and "rtc:item_oxygen" is 3, so adding or moving a recipe can
	 * renumber later ids.
	 */
	private static List<String> buildChemicalIds() {
		LinkedHashSet<String> ids = new LinkedHashSet<>();
		ids.add("");
		for (ElectrolysisRecipe recipe : BY_INPUT.values()) {
			ids.add(recipe.inputId);
			if (recipe.negativeOutput != null)
				ids.add(recipe.negativeOutput.itemId);
			if (recipe.positiveOutput != null)
				ids.add(recipe.positiveOutput.itemId);
		}
		return new ArrayList<>(ids);
	}

	/**
	 * Inverse of CHEMICAL_IDS; ids are unique there, so each id maps back to exactly one index.
	 */
	private static Map<String, Integer> buildChemicalIdToIndex() {
		Map<String, Integer> map = new HashMap<>();
		for (int i = 0; i < CHEMICAL_IDS.size(); i++)
			map.put(CHEMICAL_IDS.get(i), i);
		return map;
	}

	public static Map<String, ElectrolysisRecipe> recipes() {
		// Read-only view; iteration still follows the insertion order of buildRecipes.
		return Collections.unmodifiableMap(BY_INPUT);
	}

	public static ElectrolysisRecipe getRecipe(String inputId) {
		if (inputId == null || inputId.isEmpty())
			return null;
		return BY_INPUT.get(inputId);
	}

	/**
	 * Every vanilla potion shares the id "minecraft:potion", so any potion other than water
	 * returns null before the lookup, and a water bottle resolves to the water recipe.
	 */
	public static ElectrolysisRecipe getRecipe(ItemStack stack) {
		if (stack == null || stack.isEmpty())
			return null;
		String id = getItemId(stack);
		if (id.equals("minecraft:potion") && !isWaterBottle(stack))
			return null;
		return getRecipe(id);
	}

	public static boolean isRecipeInput(ItemStack stack) {
		return getRecipe(stack) != null;
	}

	/**
	 * False both for inputs with no recipe and for recipes whose flag is false.
	 */
	public static boolean inputReturnsBottle(String inputId) {
		ElectrolysisRecipe recipe = getRecipe(inputId);
		return recipe != null && recipe.inputReturnsBottle;
	}

	public static String getItemId(ItemStack stack) {
		if (stack == null || stack.isEmpty())
			return "";
		// Produces namespace:path strings, the same form used as keys in the recipe table.
		var key = BuiltInRegistries.ITEM.getKey(stack.getItem());
		return key == null ? "" : key.toString();
	}

	public static Item resolveItem(String id) {
		try {
			// An id that is not a valid resource location throws here and the catch turns it into
			// air; a well-formed but unregistered id also gives air through the containsKey check.
			var key = ResourceLocation.parse(id);
			if (!BuiltInRegistries.ITEM.containsKey(key))
				return Items.AIR;
			return BuiltInRegistries.ITEM.get(key);
		} catch (Exception ignored) {
			return Items.AIR;
		}
	}

	/**
	 * True only for the vanilla potion item whose contents are water; a missing component is read
	 * as PotionContents.EMPTY, which is not water.
	 */
	public static boolean isWaterBottle(ItemStack stack) {
		if (stack == null || stack.isEmpty() || stack.getItem() != Items.POTION)
			return false;
		PotionContents contents = stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
		return contents.is(Potions.WATER);
	}

	public static ItemStack createWaterBottleStack() {
		return PotionContents.createItemStack(Items.POTION, Potions.WATER);
	}

	/**
	 * Strips the namespace and an "item_" prefix, turns underscores into spaces and capitalises
	 * each word, so "rtc:item_hydrogen_fluoride" becomes "Hydrogen Fluoride". The water bottle id
	 * is special-cased to "Water".
	 */
	public static String getDisplayChemicalName(String id) {
		if (id == null || id.isEmpty())
			return "Empty";
		if (id.equals("minecraft:potion"))
			return "Water";
		int idx = id.indexOf(':');
		String path = idx >= 0 ? id.substring(idx + 1) : id;
		if (path.startsWith("item_"))
			path = path.substring(5);
		path = path.replace('_', ' ');
		String[] words = path.split(" ");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < words.length; i++) {
			if (words[i].isEmpty())
				continue;
			sb.append(Character.toUpperCase(words[i].charAt(0)));
			if (words[i].length() > 1)
				sb.append(words[i].substring(1));
			if (i < words.length - 1)
				sb.append(" ");
		}
		return sb.toString();
	}

	public static boolean isEmptyBottle(ItemStack stack) {
		return !stack.isEmpty() && stack.getItem() == Items.GLASS_BOTTLE;
	}

	/**
	 * Matches any of three accepted battery ids; an empty stack has id "" and returns false.
	 */
	public static boolean isBatteryPack(ItemStack stack) {
		String id = getItemId(stack);
		return id.equals("rtc:item_battery_pack") || id.equals("rtc:battery_pack") || id.equals("rtc:item_battery");
	}

	/**
	 * Accepts four singular or plural spellings of the niobium rod id.
	 */
	public static boolean isNiobiumElectrolysisRod(ItemStack stack) {
		String id = getItemId(stack);
		return id.equals("rtc:item_niobium_electrolysis_rods")
				|| id.equals("rtc:item_niobium_electrolysis_rod") || id.equals("rtc:niobium_electrolysis_rod")
				|| id.equals("rtc:niobium_electrolysis_rods");
	}

	private static ElectrolysisOutput tank(String id) {
		return tank(id, 1);
	}

	private static ElectrolysisOutput tank(String id, int count) {
		return new ElectrolysisOutput(id, OutputKind.TANK, count);
	}

	private static ElectrolysisOutput item(String id) {
		return item(id, 1);
	}

	private static ElectrolysisOutput item(String id, int count) {
		return new ElectrolysisOutput(id, OutputKind.ITEM, count);
	}

	/**
	 * Short form with default values of 120 ticks, 2.5 charge and 1 rod damage.
	 */
	private static void r(Map<String, ElectrolysisRecipe> map, String input, boolean bottledInput,
			ElectrolysisOutput negative, ElectrolysisOutput positive) {
		r(map, input, bottledInput, negative, positive, 120, 2.5F, 1);
	}

	private static void r(Map<String, ElectrolysisRecipe> map, String input, boolean bottledInput,
			ElectrolysisOutput negative, ElectrolysisOutput positive, int ticks, float chargeCost, int rodDamage) {
		// A later call with the same input id replaces the earlier recipe but keeps its original
		// insertion position.
		map.put(input,
				new ElectrolysisRecipe(input, bottledInput, negative, positive, ticks, chargeCost, rodDamage));
	}

	/**
	 * The order of calls here fixes both the iteration order of recipes() and the chemical index
	 * numbering.
	 */
	private static Map<String, ElectrolysisRecipe> buildRecipes() {
		Map<String, ElectrolysisRecipe> map = new LinkedHashMap<>();

		// Water: 2H2O -> 2H2 + O2.
		r(map, "minecraft:potion", true, tank("rtc:item_hydrogen"), tank("rtc:item_oxygen"), 100, 2.0F, 1);
		r(map, "rtc:item_ice_cube", false, tank("rtc:item_hydrogen"), tank("rtc:item_oxygen"), 120, 2.0F, 1);

		// Ammonia, peroxide and brines.
		r(map, "rtc:item_ammonia", true, tank("rtc:item_hydrogen"), tank("rtc:item_nitrogen"), 120, 2.5F, 1);
		r(map, "rtc:item_ammonia_ice_cube", false, tank("rtc:item_hydrogen"), tank("rtc:item_nitrogen"),
				140, 2.5F, 1);
		// Peroxide puts water into a tank under the water bottle id, which getDisplayChemicalName
		// shows as "Water".
		r(map, "rtc:item_hydrogen_peroxide", true, tank("rtc:item_oxygen"), tank("minecraft:potion"),
				80, 1.8F, 1);
		r(map, "rtc:item_brine", true, tank("rtc:item_sodium_hydroxide"), tank("rtc:item_chlorine"),
				140, 3.0F, 1);
		r(map, "rtc:item_ammonia_brine", true, tank("rtc:item_ammonia"), tank("rtc:item_hydrogen_fluoride"),
				160, 3.5F, 1);

		// Acids / halogens and halide salts. Metals come out as items; gases go to tanks.
		r(map, "rtc:item_hydrogen_chloride", true, tank("rtc:item_hydrogen"), tank("rtc:item_chlorine"),
				100, 2.2F, 1);
		r(map, "rtc:item_hydrogen_fluoride", true, tank("rtc:item_hydrogen"), tank("rtc:item_fluorine"),
				120, 3.2F, 1);
		r(map, "rtc:item_hydrogen_bromide", true, tank("rtc:item_hydrogen"), tank("rtc:item_bromine"),
				110, 2.6F, 1);
		r(map, "rtc:item_hydroiodic_acid", true, tank("rtc:item_hydrogen"), tank("rtc:item_iodine"),
				110, 2.6F, 1);
		// Salt splitting is one of the harder recipes here, with 180 ticks and rod damage 2
		// instead of 1.
		r(map, "rtc:item_sodium_chloride", true, item("rtc:sodium_ingot"), tank("rtc:item_chlorine"),
				180, 4.0F, 2);
		r(map, "rtc:sodium_chloride", false, item("rtc:sodium_ingot"), tank("rtc:item_chlorine"),
				180, 4.0F, 2);
		r(map, "rtc:item_prepared_sodium_chloride", true, item("rtc:sodium_ingot"), tank("rtc:item_chlorine"),
				130, 3.4F, 1);
		r(map, "rtc:item_potassium_chloride", true, item("rtc:potassium_ingot"), tank("rtc:item_chlorine"),
				190, 4.2F, 2);
		r(map, "rtc:item_lithium_chloride", true, item("rtc:lithium_ingot"), tank("rtc:item_chlorine"),
				190, 4.2F, 2);
		r(map, "rtc:item_lithium_fluoride", true, item("rtc:lithium_ingot"), tank("rtc:item_fluorine"),
				220, 5.0F, 2);
		r(map, "rtc:item_potassium_bifluoride", true, item("rtc:potassium_ingot"), tank("rtc:item_fluorine"),
				220, 5.0F, 2);
		r(map, "rtc:item_iron_chloride", true, item("minecraft:iron_ingot"), tank("rtc:item_chlorine"),
				150, 3.4F, 1);
		r(map, "rtc:item_aluminum_chloride", true, item("rtc:aluminum_ingot"), tank("rtc:item_chlorine"),
				180, 4.2F, 2);
		r(map, "rtc:item_titanium_tetrachloride", true, item("rtc:titanium_ingot"), tank("rtc:item_chlorine"),
				220, 5.5F, 2);
		r(map, "rtc:item_methylmagnesium_chloride", true, item("rtc:item_magnesium"), tank("rtc:item_chlorine"),
				180, 4.0F, 2);

		// Oxides and silicon sources.
		r(map, "rtc:item_alumina", false, item("rtc:aluminum_ingot"), tank("rtc:item_oxygen"),
				220, 5.0F, 2);
		r(map, "rtc:item_niobium_oxide", false, item("rtc:item_niobium_nugget"), tank("rtc:item_oxygen"),
				180, 4.4F, 2);
		r(map, "rtc:item_cobaltous_oxide", false, item("rtc:cobalt_ingot"), tank("rtc:item_oxygen"),
				180, 4.0F, 2);
		r(map, "rtc:item_nickel_oxide", false, item("rtc:nickel_ingot"), tank("rtc:item_oxygen"),
				180, 4.0F, 2);
		r(map, "rtc:item_zinc_oxide", false, item("rtc:zinc_ingot"), tank("rtc:item_oxygen"),
				150, 3.5F, 1);
		r(map, "rtc:item_vanadium_pentoxide", false, item("rtc:vanadium_ingot"), tank("rtc:item_oxygen"),
				220, 5.0F, 2);
		r(map, "rtc:pyrolusite", false, item("rtc:manganese_ingot"), tank("rtc:item_oxygen"),
				180, 4.0F, 2);
		r(map, "rtc:lunar_pyrolusite", false, item("rtc:manganese_ingot"), tank("rtc:item_oxygen"),
				180, 4.0F, 2);
		r(map, "rtc:item_calcium_oxide", false, item("rtc:item_calcium"), tank("rtc:item_oxygen"),
				160, 3.6F, 1);
		r(map, "minecraft:quartz", false, item("rtc:item_silicon_nugget"), tank("rtc:item_oxygen"),
				160, 3.6F, 1);
		r(map, "rtc:tridymite_crystal", false, item("rtc:item_silicon_ingot"),
				tank("rtc:item_oxygen"), 140, 3.2F, 1);
		r(map, "rtc:item_silica_sol", true, item("rtc:item_silicon_nugget"),
				tank("rtc:item_oxygen"), 140, 3.2F, 1);

		// Extraction precursors: solid product plus a fluid.
		r(map, "rtc:item_fluorinated_niobium_slurry", true, item("rtc:item_niobium_oxide"),
				tank("rtc:item_hydrogen_fluoride"), 160, 4.0F, 2);
		r(map, "rtc:item_ammonium_hexafluoroaluminate", true, item("rtc:aluminum_ingot"),
				tank("rtc:item_hydrogen_fluoride"), 220, 5.0F, 2);
		r(map, "rtc:item_tetraammineplatinum_complex", true, item("rtc:platinum_ingot"), tank("rtc:item_ammonia"),
				220, 5.0F, 2);

		// Ammonium salts and jellium.
		r(map, "rtc:item_ammonium_sulfate", true, tank("rtc:item_ammonia"), tank("rtc:item_sulfuric_acid"),
				150, 3.0F, 1);
		r(map, "rtc:item_ammonium_formate", true, tank("rtc:item_ammonia"), tank("rtc:item_formic_acid"),
				150, 3.0F, 1);
		r(map, "rtc:item_jellium", false, tank("rtc:item_biomass"), tank("rtc:item_ammonia"),
				160, 3.2F, 1);

		// Uranium hexafluorides.
		r(map, "rtc:item_uranium_hexafluoride", true, item("rtc:item_yellowcake"), tank("rtc:item_fluorine"),
				240, 6.0F, 3);
		r(map, "rtc:item_enriched_uranium_hexafluoride", true, item("rtc:enriched_uranium_nugget"),
				tank("rtc:item_fluorine"), 260, 6.4F, 3);
		r(map, "rtc:item_depleted_uranium_hexafluoride", true, item("rtc:depleted_uranium_nugget"),
				tank("rtc:item_fluorine"), 220, 5.5F, 2);
		// Costliest entry in the table, at 300 ticks, 7.5 charge and rod damage 4.
		r(map, "rtc:item_kovarex_hexafluoride", true, item("rtc:item_kovarex_nugget"),
				tank("rtc:item_fluorine"), 300, 7.5F, 4);

		// Sulfides: metal plus sulfur as an item.
		r(map, "rtc:pyrite", false, item("minecraft:iron_ingot"), item("rtc:item_sulfur"), 180, 4.0F, 2);
		r(map, "rtc:sphalerite", false, item("rtc:zinc_ingot"), item("rtc:item_sulfur"), 180, 4.0F, 2);
		r(map, "rtc:galena", false, item("rtc:item_lead_ingot"), item("rtc:item_sulfur"), 180, 4.0F, 2);
		// In this group only cinnabar sends its metal to a tank; the other sulfides give ingots.
		r(map, "rtc:cinnabar", false, tank("rtc:item_mercury"), item("rtc:item_sulfur"), 180, 4.0F, 2);
		r(map, "rtc:cobaltite", false, item("rtc:cobalt_ingot"), item("rtc:item_sulfur"), 200, 4.5F, 2);
		r(map, "rtc:pentlandite", false, item("rtc:nickel_ingot"), item("rtc:item_sulfur"), 200, 4.5F, 2);
		r(map, "rtc:polydymite", false, item("rtc:platinum_ingot"), item("rtc:item_sulfur"), 200, 4.5F, 2);
		r(map, "rtc:sperrylite", false, item("rtc:platinum_ingot"), item("rtc:item_sulfur"), 240, 6.0F, 3);

		// Nitrite/nitrate chemistry.
		r(map, "rtc:item_sodium_nitrate", true, tank("rtc:item_sodium_nitrite"),
				tank("rtc:item_oxygen"), 130, 2.8F, 1);

		// The map stays private and is only handed out through the unmodifiable view in recipes().
		return map;
	}
}
