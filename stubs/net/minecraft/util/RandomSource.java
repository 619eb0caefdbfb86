// Stand-in for the game's interface net.minecraft.util.RandomSource: a seeded source of random numbers.
package net.minecraft.util;

import java.util.Random;

/**
 * Fewer methods than the game's RandomSource: no setSeed, fork or nextIntBetweenInclusive here.
 */
public interface RandomSource {
	static RandomSource create() {
		return create(new Random().nextLong());
	}

	static RandomSource create(long seed) {
		Random random = new Random(seed);
		return new RandomSource() {
			@Override
			public int nextInt() {
				return random.nextInt();
			}

			@Override
			public int nextInt(int bound) {
				return random.nextInt(bound);
			}

			@Override
			public long nextLong() {
				return random.nextLong();
			}

			@Override
			public boolean nextBoolean() {
				return random.nextBoolean();
			}

			@Override
			public float nextFloat() {
				return random.nextFloat();
			}

			@Override
			public double nextDouble() {
				return random.nextDouble();
			}

			@Override
			public double nextGaussian() {
				return random.nextGaussian();
			}
		};
	}

	int nextInt();

	int nextInt(int bound);

	/** A value from min (inclusive) to max (exclusive). */
	default int nextInt(int min, int max) {
		if (min >= max)
			throw new IllegalArgumentException("bound - origin is non positive");
		return min + nextInt(max - min);
	}

	long nextLong();

	boolean nextBoolean();

	float nextFloat();

	double nextDouble();

	double nextGaussian();
}
