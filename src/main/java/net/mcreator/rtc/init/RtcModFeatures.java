/*
 * Registers the mod's three custom world-generation feature types under the rtc namespace, so
 * world-generation data can refer to them by id.
 */
package net.mcreator.rtc.init;

import net.mcreator.rtc.world.features.FeatureOreGeodeFeature;
import net.mcreator.rtc.world.features.MoonIceFeature;
import net.mcreator.rtc.world.features.OilDepositFeature;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class RtcModFeatures {
	/**
	 * None of these entries exists until this register is attached to the mod event bus. Each
	 * feature class is only constructed when the registry fires.
	 */
	public static final DeferredRegister<Feature<?>> REGISTRY = DeferredRegister.create(Registries.FEATURE, "rtc");
	public static final DeferredHolder<Feature<?>, Feature<?>> OIL_DEPOSIT = REGISTRY.register("oil_deposit", OilDepositFeature::new);
	public static final DeferredHolder<Feature<?>, Feature<?>> FEATURE_ORE_GEODE = REGISTRY.register("feature_ore_geode", FeatureOreGeodeFeature::new);
	public static final DeferredHolder<Feature<?>, Feature<?>> MOON_ICE = REGISTRY.register("moon_ice", MoonIceFeature::new);
}
