// Stand-in for the game's class net.minecraft.world.level.levelgen.Noises: keys of the noises world generation
// samples; RandomState makes each.
package net.minecraft.world.level.levelgen;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.synth.NormalNoise;

public class Noises {
	static final ResourceKey<Registry<NormalNoise>> NOISE = ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("worldgen/noise"));
	public static final ResourceKey<NormalNoise> SURFACE = key("surface");
	public static final ResourceKey<NormalNoise> CAVE_LAYER = key("cave_layer");
	public static final ResourceKey<NormalNoise> CAVE_CHEESE = key("cave_cheese");
	public static final ResourceKey<NormalNoise> SPAGHETTI_2D = key("spaghetti_2d");

	private static ResourceKey<NormalNoise> key(String name) {
		return ResourceKey.create(NOISE, ResourceLocation.withDefaultNamespace(name));
	}
}
