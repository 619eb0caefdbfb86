// Stand-in for the game's interface net.minecraft.world.level.storage.LevelData: a level's time, weather and rules;
// here a class that keeps them.
package net.minecraft.world.level.storage;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;

public class LevelData {
	private final GameRules gameRules;
	protected long gameTime;
	protected long dayTime;
	protected boolean raining;
	protected boolean thundering;
	/**
	 * Spawn point and difficulty are fixed here, whereas the game reads them from the saved world.
	 */
	private final BlockPos spawnPos = new BlockPos(0, 64, 0);
	private final Difficulty difficulty = Difficulty.NORMAL;

	public LevelData(GameRules gameRules) {
		this.gameRules = gameRules;
	}

	public long getGameTime() {
		return gameTime;
	}

	public long getDayTime() {
		return dayTime;
	}

	public void setGameTime(long time) {
		this.gameTime = time;
	}

	public void setDayTime(long time) {
		this.dayTime = time;
	}

	public boolean isRaining() {
		return raining;
	}

	public void setRaining(boolean raining) {
		this.raining = raining;
	}

	public boolean isThundering() {
		return thundering;
	}

	public void setThundering(boolean thundering) {
		this.thundering = thundering;
	}

	public BlockPos getSpawnPos() {
		return spawnPos;
	}

	public GameRules getGameRules() {
		return gameRules;
	}

	public Difficulty getDifficulty() {
		return difficulty;
	}
}
