// Stand-in for the game's class net.minecraft.world.TickRateManager: the level's tick rate and freezing. Nothing is
// frozen here (no tick command).
package net.minecraft.world;

import net.minecraft.world.entity.Entity;

public class TickRateManager {
	public boolean isEntityFrozen(Entity entity) {
		return false;
	}
}
