// Stand-in for the game's class net.minecraft.world.level.levelgen.synth.NormalNoise: octaves of Perlin noise summed,
// two fields averaged, as world generation samples it.
package net.minecraft.world.level.levelgen.synth;

import java.util.List;

import net.minecraft.util.RandomSource;

public class NormalNoise {
	private final ImprovedNoise[] first;
	private final ImprovedNoise[] second;
	private final NoiseParameters parameters;

	private NormalNoise(RandomSource random, NoiseParameters parameters) {
		this.parameters = parameters;
		int octaves = parameters.amplitudes().size();
		first = new ImprovedNoise[octaves];
		second = new ImprovedNoise[octaves];
		for (int i = 0; i < octaves; i++) {
			first[i] = new ImprovedNoise(random);
			second[i] = new ImprovedNoise(random);
		}
	}

	public static NormalNoise create(RandomSource random, NoiseParameters parameters) {
		return new NormalNoise(random, parameters);
	}

	public double getValue(double x, double y, double z) {
		double total = 0.0;
		double frequency = Math.pow(2.0, parameters.firstOctave());
		double amplitude = 1.0;
		for (int i = 0; i < first.length; i++, frequency *= 2.0, amplitude /= 2.0) {
			double a = parameters.amplitudes().get(i);
			if (a != 0.0)
				total += a * amplitude * (first[i].noise(x * frequency, y * frequency, z * frequency) + second[i].noise(x * frequency * 1.0181268882175227, y * frequency * 1.0181268882175227, z * frequency * 1.0181268882175227)) / 2.0;
		}
		return total;
	}

	public record NoiseParameters(int firstOctave, List<Double> amplitudes) {
	}
}
