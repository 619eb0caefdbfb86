// Stand-in for the game's class net.minecraft.world.level.GameRules: the rules of a world, by key.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
	public static final Key<BooleanValue> RULE_DAYLIGHT = new Key<>("doDaylightCycle", true);
	public static final Key<BooleanValue> RULE_WEATHER_CYCLE = new Key<>("doWeatherCycle", true);
	private final Map<Key<?>, BooleanValue> rules = new HashMap<>();

	public <T extends BooleanValue> T getRule(Key<T> key) {
		@SuppressWarnings("unchecked")
		T value = (T) rules.computeIfAbsent(key, k -> new BooleanValue(k.defaultValue));
		return value;
	}

	public boolean getBoolean(Key<BooleanValue> key) {
		return getRule(key).get();
	}

	public static final class Key<T extends BooleanValue> {
		private final String id;
		private final boolean defaultValue;

		Key(String id, boolean defaultValue) {
			this.id = id;
			this.defaultValue = defaultValue;
		}

		public String getId() {
			return id;
		}
	}

	public static class BooleanValue {
		private boolean value;

		BooleanValue(boolean value) {
			this.value = value;
		}

		public boolean get() {
			return value;
		}

		public void set(boolean value, net.minecraft.server.MinecraftServer server) {
			this.value = value;
		}
	}
}
