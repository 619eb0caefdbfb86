package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.biome.Biome;

public class ProGetHumidityProcedure {
	/**
	 * Humidity from 0 to 100, built from biome warmth (up to 60), height (up to 20), weather (30
	 * if raining, else up to 25) and a ±5 wave. Temp 0.8, y 64, dry with rainTime 12000 and wave 0
	 * gives 24 + 15 + 12.5 = 51.5.
	 */
	public static double execute(LevelAccessor world, double x, double y, double z) {
		double humidity = 0;
		// Calculate base humidity from biome temperature (warmer = more humid)
		BlockPos pos = new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z));
		float baseTemp = world.getBiome(pos).value().getBaseTemperature();
		double tempFactor = Mth.clamp(baseTemp / 2.0, 0.0, 1.0); // Normalize roughly to 0-1
		humidity += tempFactor * 60;

		// Calculate base humidity from height (higher = less humid)
		double heightFactor = 1.0 - Mth.clamp(y / 256.0, 0.0, 1.0); // Normalize over 256 blocks
		humidity += heightFactor * 20;

		// Check weather and add time-dependent component
		boolean isRaining = world instanceof Level _lvl ? _lvl.isRaining() : false;
		// Ensure MapVariables double is treated as long for calculations
		long rainTime = (long) RtcModVariables.MapVariables.get(world).weather_rainTime;

		if (isRaining) {
			humidity += 30; // Base boost for being actively raining
		} else {
			// Add a boost that grows as rainTime gets smaller (normalized over 0 to 24000 ticks)
			double dryFactor = 1.0 - Mth.clamp(rainTime / 24000.0, 0.0, 1.0);
			humidity += dryFactor * 25;
		}

		// Add a subtle wave component from day time and X/Z position
		double gameTime = world instanceof Level _lvl ? _lvl.getDayTime() : 0;
		double timeVariance = 5.0; // How much the wave influences humidity (+/- this value)
		double speedFactor = 10000; // Length of one time cycle in ticks

		double noiseInputX = x * 0.05;
		double noiseInputZ = z * 0.05;
		// Day time 15000 is 0.5 of the 10000-tick cycle.
		double timeFactor = gameTime % speedFactor / speedFactor; // Cycle position within 0-1
		double noise = Math.sin(noiseInputX + timeFactor * 3.14159265358979323846 * 2.0)
				* Math.cos(noiseInputZ + timeFactor * 3.14159265358979323846 * 2.0);

		humidity += noise * timeVariance;

		// Clamp the final humidity value between 0 and 100
		humidity = Mth.clamp(humidity, 0.0, 100.0);

		return humidity;
	}
}
