/*
 * Registers the mod's recipe-viewer pages with JEI. Five RecipeType constants pair each category's
 * UID with the class its pages hold. registerCategories builds one category per type from JEI's
 * GUI helper, and registerRecipes then fills each type with a list. JEI calls registerCategories
 * before registerRecipes, so every type filled there already has its category. Centrifuge and
 * nuclear-reactor entries are turned into page objects before they are added, while fusion-reactor
 * recipes are added as stored.
 */
package net.mcreator.rtc.init;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.mcreator.rtc.jei_recipes.JEICentrifuge2Recipe;
import net.mcreator.rtc.jei_recipes.JEICentrifuge2RecipeCategory;
import net.mcreator.rtc.jei_recipes.JEICentrifugeFixRecipe;
import net.mcreator.rtc.jei_recipes.JEICentrifugeRecipe;
import net.mcreator.rtc.jei_recipes.JEICentrifugeRecipeCategory;
import net.mcreator.rtc.jei_recipes.JEIElectrolysisStationRecipe;
import net.mcreator.rtc.jei_recipes.JEIElectrolysisStationRecipeCategory;
import net.mcreator.rtc.jei_recipes.JEIFusionReactorRecipe;
import net.mcreator.rtc.jei_recipes.JEIFusionReactorRecipeCategory;
import net.mcreator.rtc.jei_recipes.JEINuclearReactorFixRecipe;
import net.mcreator.rtc.jei_recipes.JEINuclearReactorRecipe;
import net.mcreator.rtc.jei_recipes.JEINuclearReactorRecipeCategory;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeManager;

/**
 * The recipe viewer's plugin: the five categories of jei_recipes and their recipes, read from the level's recipe
 * manager (the rtc:jei_* recipe data); the electrolysis station's built-in recipes come from its registry.
 */
@JeiPlugin
public class RtcModJeiPlugin implements IModPlugin {
	/**
	 * The UID comes from the category class's own constant, so the type and its category share one
	 * key. The class argument fixes which objects addRecipes accepts under this type.
	 */
	public static final RecipeType<JEICentrifugeRecipe> JEICentrifuge_Type = new RecipeType<>(JEICentrifugeRecipeCategory.UID, JEICentrifugeRecipe.class);
	public static final RecipeType<JEICentrifuge2Recipe> JEICentrifuge2_Type = new RecipeType<>(JEICentrifuge2RecipeCategory.UID, JEICentrifuge2Recipe.class);
	public static final RecipeType<JEIElectrolysisStationRecipe> JEIElectrolysisStation_Type = new RecipeType<>(JEIElectrolysisStationRecipeCategory.UID,
			JEIElectrolysisStationRecipe.class);
	public static final RecipeType<JEIFusionReactorRecipe> JEIFusionReactor_Type = new RecipeType<>(JEIFusionReactorRecipeCategory.UID, JEIFusionReactorRecipe.class);
	public static final RecipeType<JEINuclearReactorRecipe> JEINuclearReactor_Type = new RecipeType<>(JEINuclearReactorRecipeCategory.UID, JEINuclearReactorRecipe.class);

	@Override
	public ResourceLocation getPluginUid() {
		// Identifies this plugin to JEI, so rtc:jei_plugin must stay unique among loaded plugins.
		return ResourceLocation.fromNamespaceAndPath("rtc", "jei_plugin");
	}

	@Override
	public void registerCategories(IRecipeCategoryRegistration registration) {
		// One helper is fetched once and passed to every category constructor.
		IGuiHelper guiHelper = registration.getJeiHelpers().getGuiHelper();
		registration.addRecipeCategories(new JEICentrifugeRecipeCategory(guiHelper), new JEICentrifuge2RecipeCategory(guiHelper),
				new JEIElectrolysisStationRecipeCategory(guiHelper), new JEIFusionReactorRecipeCategory(guiHelper), new JEINuclearReactorRecipeCategory(guiHelper));
	}

	@Override
	public void registerRecipes(IRecipeRegistration registration) {
		// Read from the client's current level at call time, so a world must be loaded when JEI
		// calls this.
		RecipeManager recipeManager = Minecraft.getInstance().level.getRecipeManager();
		// One centrifuge recipe gives a page in each category: its heavy and its light fraction.
		List<JEICentrifugeFixRecipe> centrifuge = recipes(recipeManager, JEICentrifugeFixRecipe.Type.INSTANCE);
		// Both lists map the same fix recipes, so the heavy and light categories hold equal counts
		// in the same order. For example, 4 centrifuge recipes give 4 heavy pages and 4 light
		// pages.
		registration.addRecipes(JEICentrifuge_Type, centrifuge.stream().map(JEICentrifugeFixRecipe::heavy).toList());
		registration.addRecipes(JEICentrifuge2_Type, centrifuge.stream().map(JEICentrifugeFixRecipe::light).toList());
		// Each nuclear reactor recipe is converted by view() into the page type that
		// JEINuclearReactor_Type accepts.
		registration.addRecipes(JEINuclearReactor_Type, recipes(recipeManager, JEINuclearReactorFixRecipe.Type.INSTANCE).stream().map(JEINuclearReactorFixRecipe::view).toList());
		// These pages don't depend on the level's recipe data, unlike the other four types.
		registration.addRecipes(JEIElectrolysisStation_Type, JEIElectrolysisStationRecipe.fromRegistry());
		// Added unconverted, because the fusion recipe class is itself the page class of its type.
		registration.addRecipes(JEIFusionReactor_Type, recipes(recipeManager, JEIFusionReactorRecipe.Type.INSTANCE));
	}

	/**
	 * Unwraps each RecipeHolder to its recipe, dropping the id. The result is an unmodifiable
	 * list, empty when no recipe of that type is loaded. The vanilla RecipeType is fully qualified
	 * because the imported RecipeType is JEI's.
	 */
	private static <T extends Recipe<RecipeInput>> List<T> recipes(RecipeManager recipeManager, net.minecraft.world.item.crafting.RecipeType<T> type) {
		return recipeManager.getAllRecipesFor(type).stream().map(RecipeHolder::value).toList();
	}
}
