// Stand-in for the game's class net.minecraft.world.level.levelgen.synth.NormalNoise: a smooth noise that world
// generation samples, here one Perlin field that goes through about one cycle in 128 blocks.
package net.minecraft.world.level.levelgen.synth;

import net.minecraft.util.RandomSource;

public class NormalNoise {
	private final ImprovedNoise noise;

	public NormalNoise(RandomSource random) {
		this.noise = new ImprovedNoise(random);
	}

	public double getValue(double x, double y, double z) {
		return noise.noise(x / 128.0, y / 128.0, z / 128.0);
	}
}
