// Stand-in for the game's class net.minecraft.world.DifficultyInstance: how hard the world is at one place and time.
package net.minecraft.world;

public class DifficultyInstance {
	private final Difficulty base;

	public DifficultyInstance(Difficulty base, long dayTime, long inhabitedTime, float moonBrightness) {
		this.base = base;
	}

	public Difficulty getDifficulty() {
		return base;
	}
}
