// Stand-in for the game's record net.minecraft.world.damagesource.DamageType: a kind of damage, an entry of the
// data-driven damage_type registry.
package net.minecraft.world.damagesource;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public record DamageType(String msgId, float exhaustion) {
	/**
	 * Makes the entry of a data file (data/<ns>/damage_type/<path>.json: message_id, exhaustion); the game's own
	 * types have no file here and are plain entries named after their path. Null when there is no such type.
	 */
	@Nullable
	public static DamageType fromJson(ResourceLocation id, @Nullable Map<String, Object> json) {
		if (json == null)
			return id.getNamespace().equals("minecraft") ? new DamageType(id.getPath(), 0.1F) : null;
		Object exhaustion = json.get("exhaustion");
		return new DamageType(String.valueOf(json.getOrDefault("message_id", id.getPath())), exhaustion instanceof Number n ? n.floatValue() : 0.0F);
	}
}
