/*
 * Registers the "azura_jellium_tunnels" world-generation feature in the "rtc" namespace through a
 * NeoForge deferred register.
 */
package net.mcreator.rtc;

import net.mcreator.rtc.worldgen.feature.AzuraJelliumTunnelFeature;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class JelliumFeatureInitialization {
	public static final DeferredRegister<net.minecraft.world.level.levelgen.feature.Feature<?>> FEATURES = DeferredRegister
			.create(BuiltInRegistries.FEATURE, "rtc");
	/**
	 * The supplier builds an AzuraJelliumTunnelFeature with the no-configuration codec when
	 * registration fires; the holder resolves only after FEATURES is attached to the mod event
	 * bus.
	 */
	public static final DeferredHolder<net.minecraft.world.level.levelgen.feature.Feature<?>, net.minecraft.world.level.levelgen.feature.Feature<NoneFeatureConfiguration>> AZURA_JELLIUM_TUNNELS = FEATURES
			.register("azura_jellium_tunnels", () -> new AzuraJelliumTunnelFeature(NoneFeatureConfiguration.CODEC));
}
