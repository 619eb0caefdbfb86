/*
 * Advances two per-world values for the Azura dimension on each server tick: a storm level in 0..1
 * and a current angle in radians. Both are kept in the mod's map variables, and each step reads
 * them, derives a target and an angular speed from game time, and writes them back. All variation
 * comes from value noise hashed from game time, so a given tick always yields the same target and
 * speed. The map data is flagged for client sync every tenth tick.
 */
package net.mcreator.rtc.procedures;

import javax.annotation.Nullable;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.WorldGenLevel;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

@EventBusSubscriber
public class ProTestLightningStormProcedure {
	private static final ResourceKey<Level> AZURA_DIMENSION = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse("rtc:azura"));
	private static final double TWO_PI = Math.PI * 2.0;
	private static final int SYNC_INTERVAL_TICKS = 10;
	private static final int LOG_INTERVAL_TICKS = 600;
	/**
	 * These are the fractions of the gap closed per tick: a rise is faster than a fall, and a
	 * target above 0.72 rises faster still.
	 */
	private static final double RISE_RESPONSE = 0.0048;
	private static final double HIGH_SURGE_RESPONSE = 0.0085;
	private static final double FALL_RESPONSE = 0.00135;
	/**
	 * This base rate makes one full turn every 96000 ticks before any noise is added.
	 */
	private static final double CURRENT_BASE_ANGULAR_SPEED = TWO_PI / 96000.0;

	@SubscribeEvent
	public static void onWorldTick(LevelTickEvent.Post event) {
		// Fires after every level's tick, and execute then filters down to Azura on the server.
		execute(event, event.getLevel());
	}

	/**
	 * Lets other procedures run a single step without an event.
	 */
	public static void execute(LevelAccessor world) {
		execute(null, world);
	}

	private static void execute(@Nullable Event event, LevelAccessor world) {
		if (!isAzura(world))
			return;
		// Client levels are skipped, so only the server advances and stores the state.
		if (world instanceof Level level && level.isClientSide())
			return;

		long gameTime = world.getLevelData().getGameTime();
		RtcModVariables.MapVariables vars = RtcModVariables.MapVariables.get(world);
		// The stored level is clamped in case it holds a value outside 0..1.
		double current = clamp01(vars.AzuraStormLevel);
		double target = computeNaturalStormTarget(gameTime);
		double response;

		// Example: with current 0.4 and target 0.8, response is 0.0085 and the step is 0.4·0.0085
		// = 0.0034, giving 0.4034.
		if (target > current) {
			response = target > 0.72 ? HIGH_SURGE_RESPONSE : RISE_RESPONSE;
		} else {
			response = FALL_RESPONSE;
		}
		current += (target - current) * response;
		current = clamp01(current);
		// Above 0.35 a wobble of at most ±0.003·current is added, so a strong storm does not sit
		// perfectly still.
		if (current > 0.35) {
			double shimmer = (valueNoise1D(gameTime / 217.0 + 910.2) - 0.5) * 0.006 * current;
			current = clamp01(current + shimmer);
		}
		vars.AzuraStormLevel = current;

		double theta = wrapAngleRadians(vars.AzuranCurrentTheta);
		theta = updateNaturalCurrentTheta(theta, gameTime, current);
		vars.AzuranCurrentTheta = theta;

		// The state changes on every server tick, but the sync flag is set only on ticks divisible
		// by 10.
		if (gameTime % SYNC_INTERVAL_TICKS == 0)
			vars.markSyncDirty();
	}

	private static boolean isAzura(LevelAccessor world) {
		// A level that is neither a Level nor a WorldGenLevel is treated as the overworld, so it
		// never matches Azura.
		ResourceKey<Level> dimension = world instanceof Level level ? level.dimension() : world instanceof WorldGenLevel worldGenLevel ? worldGenLevel.getLevel().dimension() : Level.OVERWORLD;
		return dimension.equals(AZURA_DIMENSION);
	}

	/**
	 * Angular speed is the base rate plus slow and medium noise terms, plus fast terms that only
	 * count once the surge, gust or eddy gates pass their smoothstep thresholds. stormBoost scales
	 * those fast terms from 0.35 at a calm level up to 1.0 at full storm.
	 */
	private static double updateNaturalCurrentTheta(double theta, long gameTime, double stormLevel) {
		double slowCurlA = centeredNoise1D(gameTime / 23890.0 + 702.41);
		double slowCurlB = centeredNoise1D(gameTime / 57730.0 + 1209.88);
		double mediumCurlA = centeredNoise1D(gameTime / 8110.0 + 33.31);
		double mediumCurlB = centeredNoise1D(gameTime / 13270.0 + 470.19);
		double fastCurlA = centeredNoise1D(gameTime / 610.0 + 912.6);
		double fastCurlB = centeredNoise1D(gameTime / 293.0 + 44.2);
		double fastCurlC = centeredNoise1D(gameTime / 157.0 + 801.37);
		double surgeGate = valueNoise1D(gameTime / 5170.0 + 812.6) * 0.55 + valueNoise1D(gameTime / 12970.0 + 81.4) * 0.30 + valueNoise1D(gameTime / 773.0 + 19.7) * 0.15;
		double surge = smoothstep(0.67, 0.94, surgeGate);
		double gustGate = valueNoise1D(gameTime / 1540.0 + 300.5) * 0.65 + valueNoise1D(gameTime / 431.0 + 99.9) * 0.35;
		double gust = smoothstep(0.78, 0.96, gustGate);
		double stormBoost = 0.35 + clamp01(stormLevel) * 0.65;
		double angularVelocity = CURRENT_BASE_ANGULAR_SPEED;

		angularVelocity += slowCurlA * 4.5e-05;
		angularVelocity += slowCurlB * 3.8e-05;
		angularVelocity += mediumCurlA * 3e-05;
		angularVelocity += mediumCurlB * 2.2e-05;
		angularVelocity += surge * stormBoost * (fastCurlA * 0.00022 + fastCurlB * 0.00012);
		angularVelocity += gust * stormBoost * (fastCurlB * 0.00028 + fastCurlC * 0.00011);

		double eddyGate = valueNoise1D(gameTime / 2910.0 + 1111.5) * 0.7 + valueNoise1D(gameTime / 359.0 + 81.25) * 0.3;
		double eddy = smoothstep(0.86, 0.985, eddyGate);
		angularVelocity += eddy * stormBoost * centeredNoise1D(gameTime / 211.0 + 555.5) * 0.00052;

		return wrapAngleRadians(theta + angularVelocity);
	}

	/**
	 * Noise layers with different periods are blended into pressure, unrest and surge on top of a
	 * base of 0.015. A long-period quiet gate can cut the result by up to 55%.
	 */
	private static double computeNaturalStormTarget(long gameTime) {
		double slowA = valueNoise1D(gameTime / 17320.0 + 11.13);
		double slowB = valueNoise1D(gameTime / 42170.0 + 91.71);
		double mediumA = valueNoise1D(gameTime / 6970.0 + 38.42);
		double mediumB = valueNoise1D(gameTime / 11900.0 + 233.40);
		double fastA = valueNoise1D(gameTime / 1370.0 + 6.80);
		double fastB = valueNoise1D(gameTime / 733.0 + 144.20);

		double fieldPressure = slowA * 0.52 + slowB * 0.28 + mediumA * 0.20;
		fieldPressure = smoothstep(0.30, 0.86, fieldPressure);
		double unrest = mediumA * 0.50 + mediumB * 0.30 + fastA * 0.20;
		unrest = smoothstep(0.42, 0.88, unrest);
		double surgeGate = mediumB * 0.60 + slowA * 0.25 + fastB * 0.15;
		double surge = smoothstep(0.66, 0.93, surgeGate);
		double quietGate = valueNoise1D(gameTime / 28610.0 + 501.75);
		double quiet = smoothstep(0.72, 0.96, quietGate);
		double crackle = smoothstep(0.76, 0.98, fastB) * 0.10;
		double target = 0.015;

		target += fieldPressure * 0.34;
		target += fieldPressure * unrest * 0.34;
		target += surge * unrest * 0.44;
		target += crackle * fieldPressure;
		target *= 1.0 - quiet * 0.55;
		// Example: a clamped target of 0.5 becomes 0.5^1.12 ≈ 0.46, so middle values are pulled
		// down slightly.
		target = Math.pow(clamp01(target), 1.12);
		return clamp01(target);
	}

	private static double centeredNoise1D(double x) {
		return valueNoise1D(x) * 2.0 - 1.0;
	}

	/**
	 * Interpolates between the hashed values at the two integers around x using smoothstep
	 * weights, so the output is continuous and lies in [0, 1). For example, x = 3.5 gives the
	 * average of hash01(3) and hash01(4).
	 */
	private static double valueNoise1D(double x) {
		int i = (int) Math.floor(x);
		double f = x - i;
		double a = hash01(i);
		double b = hash01(i + 1);
		double u = f * f * (3.0 - 2.0 * f);
		return lerp(a, b, u);
	}

	/**
	 * Mixes an integer and scales the top 53 bits of the result by 2^-53, giving a double in [0,
	 * 1).
	 */
	private static double hash01(long x) {
		long h = x;
		h ^= h >>> 33;
		h *= 0xff51afd7ed558ccdL;
		h ^= h >>> 33;
		h *= 0xc4ceb9fe1a85ec53L;
		h ^= h >>> 33;
		return (h >>> 11) * 0x1.0p-53;
	}

	/**
	 * Expects edge1 > edge0, and returns 0 below edge0 and 1 above edge1.
	 */
	private static double smoothstep(double edge0, double edge1, double x) {
		x = clamp01((x - edge0) / (edge1 - edge0));
		return x * x * (3.0 - 2.0 * x);
	}

	private static double lerp(double a, double b, double t) {
		return a + (b - a) * t;
	}

	/**
	 * Java's % keeps the sign of the dividend, so a negative remainder is shifted up by one full
	 * turn.
	 */
	private static double wrapAngleRadians(double angle) {
		angle %= TWO_PI;
		if (angle < 0.0)
			angle += TWO_PI;
		return angle;
	}

	private static double clamp01(double value) {
		return Math.max(0.0, Math.min(1.0, value));
	}
}
