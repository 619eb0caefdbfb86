/*
 * Declares the mod's world-gen feature register under the "rtc" namespace and adds one
 * configuration-free feature to it. register must be called with an event bus so the entries are
 * actually registered.
 */
package net.mcreator.rtc;

import net.mcreator.rtc.worldgen.feature.AzuranHtventFeature;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class AzuranHtventInitialization {
	
	public static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(BuiltInRegistries.FEATURE, "rtc");
	/**
	 * The holder resolves to the feature only after the register has been attached to the bus and
	 * registration has run.
	 */
	public static final DeferredHolder<Feature<?>, Feature<NoneFeatureConfiguration>> AZURAN_HTVENT_FEATURE = FEATURES.register("azuran_htvent_feature", () -> new AzuranHtventFeature(NoneFeatureConfiguration.CODEC));
	
	public static void register(IEventBus eventBus) {
		
		FEATURES.register(eventBus);
		
	}
	
}
