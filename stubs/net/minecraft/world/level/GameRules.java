// Stand-in for the game's class net.minecraft.world.level.GameRules: the rules of a world, by key; nothing here
// changes a rule, so each reads as its default.
package net.minecraft.world.level;

public class GameRules {
	public static final Key RULE_DAYLIGHT = new Key(true);
	public static final Key RULE_WEATHER_CYCLE = new Key(true);

	public boolean getBoolean(Key key) {
		return key.defaultValue;
	}

	public static final class Key {
		private final boolean defaultValue;

		Key(boolean defaultValue) {
			this.defaultValue = defaultValue;
		}
	}
}
