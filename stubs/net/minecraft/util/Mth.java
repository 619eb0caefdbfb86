// Stand-in for the game's class net.minecraft.util.Mth: small maths helpers on floats and doubles.
package net.minecraft.util;

public class Mth {
	public static final float PI = (float) Math.PI;
	public static final float TWO_PI = (float) (Math.PI * 2);
	public static final float DEG_TO_RAD = (float) (Math.PI / 180.0);
	public static final float RAD_TO_DEG = (float) (180.0 / Math.PI);

	/**
	 * Exact Math.sin here, while the game's Mth.sin reads a precomputed table, so results can
	 * differ slightly.
	 */
	public static float sin(float value) {
		return (float) Math.sin(value);
	}

	/**
	 * Exact Math.cos here; the game's version reads the same table as its sin.
	 */
	public static float cos(float value) {
		return (float) Math.cos(value);
	}

	public static float sqrt(float value) {
		return (float) Math.sqrt(value);
	}

	public static int floor(float value) {
		return (int) Math.floor(value);
	}

	public static int floor(double value) {
		return (int) Math.floor(value);
	}

	public static int ceil(float value) {
		return (int) Math.ceil(value);
	}

	public static int ceil(double value) {
		return (int) Math.ceil(value);
	}

	public static int clamp(int value, int min, int max) {
		return Math.min(Math.max(value, min), max);
	}

	public static long clamp(long value, long min, long max) {
		return Math.min(Math.max(value, min), max);
	}

	public static float clamp(float value, float min, float max) {
		return value < min ? min : Math.min(value, max);
	}

	public static double clamp(double value, double min, double max) {
		return value < min ? min : Math.min(value, max);
	}

	public static float lerp(float delta, float start, float end) {
		return start + delta * (end - start);
	}

	public static double lerp(double delta, double start, double end) {
		return start + delta * (end - start);
	}

	public static int wrapDegrees(int angle) {
		int a = angle % 360;
		return a >= 180 ? a - 360 : a < -180 ? a + 360 : a;
	}

	public static float wrapDegrees(float angle) {
		float a = angle % 360.0F;
		return a >= 180.0F ? a - 360.0F : a < -180.0F ? a + 360.0F : a;
	}

	public static double wrapDegrees(double angle) {
		double a = angle % 360.0;
		return a >= 180.0 ? a - 360.0 : a < -180.0 ? a + 360.0 : a;
	}

	/** Eases from start towards end by delta along the shorter way round. */
	public static float rotLerp(float delta, float start, float end) {
		return start + delta * wrapDegrees(end - start);
	}

	public static int nextInt(RandomSource random, int min, int max) {
		return min >= max ? min : random.nextInt(max - min + 1) + min;
	}

	/** A well-mixed number for a block position, the same every time for the same position. */
	public static long getSeed(int x, int y, int z) {
		long seed = (long) (x * 3129871) ^ (long) z * 116129781L ^ (long) y;
		seed = seed * seed * 42317861L + seed * 11L;
		return seed >> 16;
	}

	/**
	 * Plain Math.atan2 here; the game's Mth.atan2 is its own approximation, so angles can differ
	 * slightly.
	 */
	public static double atan2(double y, double x) {
		return Math.atan2(y, x);
	}

	public static int square(int value) {
		return value * value;
	}

	public static long square(long value) {
		return value * value;
	}

	public static float square(float value) {
		return value * value;
	}

	public static double square(double value) {
		return value * value;
	}

	public static float frac(float value) {
		return value - floor(value);
	}

	public static double frac(double value) {
		return value - Math.floor(value);
	}

	public static int positiveModulo(int value, int divisor) {
		return Math.floorMod(value, divisor);
	}

	public static float positiveModulo(float value, float divisor) {
		return (value % divisor + divisor) % divisor;
	}

	public static double positiveModulo(double value, double divisor) {
		return (value % divisor + divisor) % divisor;
	}

	/** Hue, saturation and value in 0..1 to packed 0xRRGGBB. */
	public static int hsvToRgb(float hue, float saturation, float value) {
		float h = (hue - (float) Math.floor(hue)) * 6.0F;
		int sector = (int) h;
		float f = h - sector, p = value * (1 - saturation), q = value * (1 - f * saturation), t = value * (1 - (1 - f) * saturation);
		float[] rgb = switch (sector) {
			case 0 -> new float[] {value, t, p};
			case 1 -> new float[] {q, value, p};
			case 2 -> new float[] {p, value, t};
			case 3 -> new float[] {p, q, value};
			case 4 -> new float[] {t, p, value};
			default -> new float[] {value, p, q};
		};
		return (int) (rgb[0] * 255 + 0.5F) << 16 | (int) (rgb[1] * 255 + 0.5F) << 8 | (int) (rgb[2] * 255 + 0.5F);
	}
}
