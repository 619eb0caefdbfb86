// Stand-in for the game's class net.minecraft.world.level.storage.LevelResource: a file or folder of a saved world.
package net.minecraft.world.level.storage;

public class LevelResource {
	public static final LevelResource ROOT = new LevelResource(".");
	private final String id;

	private LevelResource(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
