/*
 * Registers the mod's JEI-oriented recipe types and their serializers under the rtc namespace. Two
 * DeferredRegisters, one for the recipe-type registry and one for the serializer registry, are
 * attached to the rtc mod's own event bus during mod construction. They are then filled with one
 * type and one serializer per recipe class. Both entries for a recipe share one name, so the type
 * and serializer line up by id. The game registries receive these entries when the mod bus later
 * fires its registration events.
 */
package net.mcreator.rtc.init;

import net.mcreator.rtc.jei_recipes.JEIAcidVatRecipesRecipe;
import net.mcreator.rtc.jei_recipes.JEIArcFurnaceSpecialRecipe;
import net.mcreator.rtc.jei_recipes.JEICentrifugeFixRecipe;
import net.mcreator.rtc.jei_recipes.JEIElectrolysisStationRecipe;
import net.mcreator.rtc.jei_recipes.JEIFusionReactorRecipe;
import net.mcreator.rtc.jei_recipes.JEIHydrolysisReactorRecipe;
import net.mcreator.rtc.jei_recipes.JEILaserRecipesBlueRecipe;
import net.mcreator.rtc.jei_recipes.JEILaserRecipesPulseRecipe;
import net.mcreator.rtc.jei_recipes.JEILaserRecipesPurpleRecipe;
import net.mcreator.rtc.jei_recipes.JEILaserRecipesRedBlueThenPurpleRecipe;
import net.mcreator.rtc.jei_recipes.JEILaserRecipesRedRecipe;
import net.mcreator.rtc.jei_recipes.JEINuclearForgeRecipe;
import net.mcreator.rtc.jei_recipes.JEINuclearReactorFixRecipe;
import net.mcreator.rtc.jei_recipes.JEISulfuricAcidCrackerRecipe;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLConstructModEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber
public class RtcModRecipeTypes {
	/**
	 * Holds recipe types under the rtc namespace until the registry event. Entries added here do
	 * not exist in the game registry before then.
	 */
	public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES = DeferredRegister.create(BuiltInRegistries.RECIPE_TYPE, "rtc");
	/**
	 * Companion register for serializers, using the same namespace and the same entry names as
	 * RECIPE_TYPES.
	 */
	public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS = DeferredRegister.create(BuiltInRegistries.RECIPE_SERIALIZER, "rtc");

	/**
	 * Uses the construct event because deferred registers must be attached to the bus before
	 * registration events fire.
	 */
	@SubscribeEvent
	public static void register(FMLConstructModEvent event) {
		// Looks the rtc container up by id instead of receiving a bus parameter. Optional.get()
		// throws NoSuchElementException if no container has that id.
		final IEventBus bus = ModList.get().getModContainerById("rtc").get().getEventBus();
		// enqueueWork defers the block until after the construct event's dispatch, so the register
		// calls run together on one thread.
		event.enqueueWork(() -> {
			// Each register is attached to the bus before its entries are added. DeferredRegister
			// accepts entries until the registry event fires, so this order still works.
			RECIPE_TYPES.register(bus);
			SERIALIZERS.register(bus);
			// Each supplier returns the recipe class's shared INSTANCE, so the registry holds the
			// same Type object that the recipe class itself refers to.
			RECIPE_TYPES.register("jei_centrifuge_fix", () -> JEICentrifugeFixRecipe.Type.INSTANCE);
			SERIALIZERS.register("jei_centrifuge_fix", () -> JEICentrifugeFixRecipe.Serializer.INSTANCE);
			RECIPE_TYPES.register("jei_nuclear_reactor_fix", () -> JEINuclearReactorFixRecipe.Type.INSTANCE);
			SERIALIZERS.register("jei_nuclear_reactor_fix", () -> JEINuclearReactorFixRecipe.Serializer.INSTANCE);
			RECIPE_TYPES.register("jei_electrolysis_station", () -> JEIElectrolysisStationRecipe.Type.INSTANCE);
			SERIALIZERS.register("jei_electrolysis_station", () -> JEIElectrolysisStationRecipe.Serializer.INSTANCE);
			RECIPE_TYPES.register("jei_laser_recipes_red", () -> JEILaserRecipesRedRecipe.Type.INSTANCE);
			SERIALIZERS.register("jei_laser_recipes_red", () -> JEILaserRecipesRedRecipe.Serializer.INSTANCE);
			RECIPE_TYPES.register("jei_laser_recipes_blue", () -> JEILaserRecipesBlueRecipe.Type.INSTANCE);
			SERIALIZERS.register("jei_laser_recipes_blue", () -> JEILaserRecipesBlueRecipe.Serializer.INSTANCE);
			RECIPE_TYPES.register("jei_laser_recipes_purple", () -> JEILaserRecipesPurpleRecipe.Type.INSTANCE);
			SERIALIZERS.register("jei_laser_recipes_purple", () -> JEILaserRecipesPurpleRecipe.Serializer.INSTANCE);
			RECIPE_TYPES.register("jei_laser_recipes_pulse", () -> JEILaserRecipesPulseRecipe.Type.INSTANCE);
			SERIALIZERS.register("jei_laser_recipes_pulse", () -> JEILaserRecipesPulseRecipe.Serializer.INSTANCE);
			// Ids are lowercase with underscores, as registry names require. Reusing a name within
			// the same register is rejected, though the same name in both registers is expected.
			RECIPE_TYPES.register("jei_laser_recipes_red_blue_then_purple", () -> JEILaserRecipesRedBlueThenPurpleRecipe.Type.INSTANCE);
			SERIALIZERS.register("jei_laser_recipes_red_blue_then_purple", () -> JEILaserRecipesRedBlueThenPurpleRecipe.Serializer.INSTANCE);
			RECIPE_TYPES.register("jei_arc_furnace_special", () -> JEIArcFurnaceSpecialRecipe.Type.INSTANCE);
			SERIALIZERS.register("jei_arc_furnace_special", () -> JEIArcFurnaceSpecialRecipe.Serializer.INSTANCE);
			RECIPE_TYPES.register("jei_acid_vat_recipes", () -> JEIAcidVatRecipesRecipe.Type.INSTANCE);
			SERIALIZERS.register("jei_acid_vat_recipes", () -> JEIAcidVatRecipesRecipe.Serializer.INSTANCE);
			RECIPE_TYPES.register("jei_nuclear_forge", () -> JEINuclearForgeRecipe.Type.INSTANCE);
			SERIALIZERS.register("jei_nuclear_forge", () -> JEINuclearForgeRecipe.Serializer.INSTANCE);
			RECIPE_TYPES.register("jei_hydrolysis_reactor", () -> JEIHydrolysisReactorRecipe.Type.INSTANCE);
			SERIALIZERS.register("jei_hydrolysis_reactor", () -> JEIHydrolysisReactorRecipe.Serializer.INSTANCE);
			RECIPE_TYPES.register("jei_sulfuric_acid_cracker", () -> JEISulfuricAcidCrackerRecipe.Type.INSTANCE);
			SERIALIZERS.register("jei_sulfuric_acid_cracker", () -> JEISulfuricAcidCrackerRecipe.Serializer.INSTANCE);
			RECIPE_TYPES.register("jei_fusion_reactor", () -> JEIFusionReactorRecipe.Type.INSTANCE);
			// Last pair. A new recipe class needs both a type line and a serializer line with the
			// same name here.
			SERIALIZERS.register("jei_fusion_reactor", () -> JEIFusionReactorRecipe.Serializer.INSTANCE);
		});
	}
}
