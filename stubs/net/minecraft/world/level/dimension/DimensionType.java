// Stand-in for the game's record net.minecraft.world.level.dimension.DimensionType: a dimension's build height and
// sky; read from data/<ns>/dimension_type/<path>.json, the game's own three are defaults.
package net.minecraft.world.level.dimension;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public record DimensionType(int minY, int height, boolean hasSkyLight, boolean hasCeiling) {
	@Nullable
	public static DimensionType fromJson(ResourceLocation id, @Nullable Map<String, Object> json) {
		if (json != null)
			return new DimensionType(((Number) json.getOrDefault("min_y", 0.0)).intValue(), ((Number) json.getOrDefault("height", 256.0)).intValue(),
					Boolean.TRUE.equals(json.get("has_skylight")), Boolean.TRUE.equals(json.get("has_ceiling")));
		if (!id.getNamespace().equals("minecraft"))
			return null;
		return switch (id.getPath()) {
			case "overworld" -> new DimensionType(-64, 384, true, false);
			case "the_nether" -> new DimensionType(0, 256, false, true);
			case "the_end" -> new DimensionType(0, 256, false, false);
			default -> null;
		};
	}
}
