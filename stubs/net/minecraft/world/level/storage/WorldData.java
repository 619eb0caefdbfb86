// Stand-in for the game's interface net.minecraft.world.level.storage.WorldData: what is saved of a whole world; here
// a class with its generation options.
package net.minecraft.world.level.storage;

import net.minecraft.world.level.levelgen.WorldOptions;

public class WorldData {
	private final WorldOptions worldGenOptions;

	public WorldData(WorldOptions worldGenOptions) {
		this.worldGenOptions = worldGenOptions;
	}

	public WorldOptions worldGenOptions() {
		return worldGenOptions;
	}
}
