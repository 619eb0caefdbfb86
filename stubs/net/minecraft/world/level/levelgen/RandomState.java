// Stand-in for the game's class net.minecraft.world.level.levelgen.RandomState: the seeded noises of a world's
// generation, made on first use from the world seed and the noise's name.
package net.minecraft.world.level.levelgen;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.synth.NormalNoise;

public final class RandomState {
	// Octaves of the noises the mod samples, as the game's noise settings give them.
	private static final Map<ResourceKey<NormalNoise.NoiseParameters>, NormalNoise.NoiseParameters> PARAMETERS = Map.of(
			Noises.SURFACE, new NormalNoise.NoiseParameters(-6, List.of(1.0, 1.0, 1.0)),
			Noises.CAVE_LAYER, new NormalNoise.NoiseParameters(-8, List.of(1.0)),
			Noises.CAVE_CHEESE, new NormalNoise.NoiseParameters(-8, List.of(0.5, 1.0, 2.0, 1.0, 2.0, 1.0, 0.0, 2.0, 0.0)),
			Noises.SPAGHETTI_2D, new NormalNoise.NoiseParameters(-7, List.of(1.0)));
	private final long seed;
	private final Map<ResourceKey<NormalNoise.NoiseParameters>, NormalNoise> noises = new ConcurrentHashMap<>();

	public RandomState(long seed) {
		this.seed = seed;
	}

	public NormalNoise getOrCreateNoise(ResourceKey<NormalNoise.NoiseParameters> key) {
		return noises.computeIfAbsent(key, k -> NormalNoise.create(RandomSource.create(seed ^ k.location().hashCode()), PARAMETERS.getOrDefault(k, new NormalNoise.NoiseParameters(-7, List.of(1.0)))));
	}
}
