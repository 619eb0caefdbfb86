// Stand-in for the game's class net.minecraft.world.level.levelgen.RandomState: the seeded noises of a world's
// generation, made on first use from the world seed and the noise's name.
package net.minecraft.world.level.levelgen;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.synth.NormalNoise;

public final class RandomState {
	private final long seed;
	private final Map<ResourceKey<NormalNoise>, NormalNoise> noises = new ConcurrentHashMap<>();

	public RandomState(long seed) {
		this.seed = seed;
	}

	public NormalNoise getOrCreateNoise(ResourceKey<NormalNoise> key) {
		return noises.computeIfAbsent(key, k -> new NormalNoise(RandomSource.create(seed ^ k.location().hashCode())));
	}
}
