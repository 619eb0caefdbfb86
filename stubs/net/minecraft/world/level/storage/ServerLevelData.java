// Stand-in for the game's interface net.minecraft.world.level.storage.ServerLevelData: the server's level data, with
// the weather timers; here a class that keeps them.
package net.minecraft.world.level.storage;

import net.minecraft.world.level.GameRules;

public class ServerLevelData extends LevelData {
	private int clearWeatherTime;
	private int rainTime;
	private int thunderTime;

	public ServerLevelData(GameRules gameRules) {
		super(gameRules);
	}

	public int getClearWeatherTime() {
		return clearWeatherTime;
	}

	public void setClearWeatherTime(int time) {
		this.clearWeatherTime = time;
	}

	public int getRainTime() {
		return rainTime;
	}

	public void setRainTime(int time) {
		this.rainTime = time;
	}

	public int getThunderTime() {
		return thunderTime;
	}

	public void setThunderTime(int time) {
		this.thunderTime = time;
	}
}
