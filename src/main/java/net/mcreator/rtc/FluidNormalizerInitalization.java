/*
 * Declares a deferred feature registry in the rtc namespace and one entry in it, the
 * azura_fluid_normalizer feature, built with the no-config codec. register must be called with the
 * mod event bus. Until that registration has run, the AZURA_FLUID_NORMALIZER holder cannot be
 * resolved.
 */
package net.mcreator.rtc;

import net.mcreator.rtc.worldgen.feature.AzuraFluidNormalizerFeature;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class FluidNormalizerInitalization {
    public static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(BuiltInRegistries.FEATURE, "rtc");
    public static final DeferredHolder<Feature<?>, Feature<NoneFeatureConfiguration>> AZURA_FLUID_NORMALIZER = FEATURES.register("azura_fluid_normalizer", () -> new AzuraFluidNormalizerFeature(NoneFeatureConfiguration.CODEC));

    public static void register(IEventBus eventBus) {
        FEATURES.register(eventBus);
    }
}
