package net.mcreator.rtc.jei_recipes;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.rtc.ElectrolysisRecipeRegistry;
import net.mcreator.rtc.ElectrolysisRecipeRegistry.ElectrolysisOutput;
import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;

/**
 * Recipe data of type rtc:jei_electrolysis_station. Inputs: 0 the electrolyte, 1 battery pack, 2 and 3 the negative
 * and positive rods, 4 and 5 the empty bottles each side's tank fills. Results: 0 the returned bottle, 2 and 3 the
 * negative side's filled bottles and solid, 5 and 6 the positive side's. ITEM_EMPTY marks an unused place.
 */
public class JEIElectrolysisStationRecipe extends JEIRecipe {
	public JEIElectrolysisStationRecipe(List<Ingredient> ingredients, List<ItemStack> results, List<Integer> integers) {
		super(ingredients, results, integers);
	}

	/** The station's own recipes (ElectrolysisRecipeRegistry) in the layout above. */
	public static List<JEIElectrolysisStationRecipe> fromRegistry() {
		List<JEIElectrolysisStationRecipe> recipes = new ArrayList<>();
		ItemStack none = new ItemStack(RtcModItems.ITEM_EMPTY.get());
		Ingredient rods = Ingredient.of(RtcModItems.ITEM_NIOBIUM_ELECTROLYSIS_RODS.get());
		for (ElectrolysisRecipeRegistry.ElectrolysisRecipe recipe : ElectrolysisRecipeRegistry.recipes().values()) {
			ItemStack input = stack(recipe.inputId, 1);
			ElectrolysisOutput negative = recipe.negativeOutput, positive = recipe.positiveOutput;
			if (input.isEmpty() || negative == null || positive == null)
				continue;
			recipes.add(new JEIElectrolysisStationRecipe(
					List.of(Ingredient.of(input), Ingredient.of(RtcModItems.ITEM_BATTERY_PACK.get()), rods, rods, bottles(negative, none), bottles(positive, none)),
					List.of(recipe.inputReturnsBottle ? new ItemStack(Items.GLASS_BOTTLE) : none, none, output(negative, true, none), output(negative, false, none), none,
							output(positive, true, none), output(positive, false, none), none),
					List.of(1, 1, 1, 1, negative.count, positive.count)));
		}
		return recipes;
	}

	private static Ingredient bottles(ElectrolysisOutput output, ItemStack none) {
		return Ingredient.of(output.isTank() ? new ItemStack(Items.GLASS_BOTTLE) : none);
	}

	/** A tank output comes out as filled bottles, any other as a solid; the other place stays unused. */
	private static ItemStack output(ElectrolysisOutput output, boolean bottled, ItemStack none) {
		ItemStack stack = output.isTank() == bottled ? stack(output.itemId, output.count) : ItemStack.EMPTY;
		return stack.isEmpty() ? none : stack;
	}

	/** "minecraft:potion" stands for a water bottle, as in the registry. */
	private static ItemStack stack(String id, int count) {
		if (id.equals("minecraft:potion"))
			return ElectrolysisRecipeRegistry.createWaterBottleStack().copyWithCount(count);
		Item item = ElectrolysisRecipeRegistry.resolveItem(id);
		return item == Items.AIR ? ItemStack.EMPTY : new ItemStack(item, count);
	}

	@Override
	public RecipeSerializer<?> getSerializer() {
		return Serializer.INSTANCE;
	}

	@Override
	public RecipeType<?> getType() {
		return Type.INSTANCE;
	}

	public static class Type implements RecipeType<JEIElectrolysisStationRecipe> {
		public static final Type INSTANCE = new Type();
	}

	public static class Serializer extends JEIRecipe.Serializer<JEIElectrolysisStationRecipe> {
		public static final Serializer INSTANCE = new Serializer();

		private Serializer() {
			super(JEIElectrolysisStationRecipe::new);
		}
	}
}
