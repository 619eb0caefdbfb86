// Stand-in for the game's class net.minecraft.world.level.biome.Biome: a biome's climate; read from
// data/<ns>/worldgen/biome/<path>.json, a game biome without a file gets temperate defaults.
package net.minecraft.world.level.biome;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public final class Biome {
	private final ClimateSettings climate;

	public Biome(ClimateSettings climate) {
		this.climate = climate;
	}

	@Nullable
	public static Biome fromJson(ResourceLocation id, @Nullable Map<String, Object> json) {
		if (json == null)
			return id.getNamespace().equals("minecraft") ? new Biome(new ClimateSettings(!id.getPath().equals("the_end") && !id.getPath().equals("nether_wastes"), id.getPath().equals("nether_wastes") ? 2.0F : id.getPath().equals("the_end") ? 0.5F : 0.8F, 0.4F)) : null;
		return new Biome(new ClimateSettings(!Boolean.FALSE.equals(json.get("has_precipitation")), ((Number) json.getOrDefault("temperature", 0.8)).floatValue(), ((Number) json.getOrDefault("downfall", 0.4)).floatValue()));
	}

	public float getBaseTemperature() {
		return climate.temperature();
	}

	public boolean hasPrecipitation() {
		return climate.hasPrecipitation();
	}

	public ClimateSettings getModifiedClimateSettings() {
		return climate;
	}

	/** Snow where it is cold enough (colder still higher up), rain elsewhere, none where the biome has none. */
	public Precipitation getPrecipitationAt(BlockPos pos) {
		if (!hasPrecipitation())
			return Precipitation.NONE;
		float temperature = climate.temperature() - Math.max(0, pos.getY() - 80) * 0.00125F;
		return temperature < 0.15F ? Precipitation.SNOW : Precipitation.RAIN;
	}

	public record ClimateSettings(boolean hasPrecipitation, float temperature, float downfall) {
	}

	public enum Precipitation {
		NONE, RAIN, SNOW
	}
}
