// Stand-in for the game's class net.minecraft.world.entity.ai.navigation.GroundPathNavigation: navigation of a walking mob;
// with no path finding here, what a path may go through changes nothing.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class GroundPathNavigation extends PathNavigation {
	public GroundPathNavigation(Mob mob, Level level) {
		super(mob, level);
	}

	public void setCanOpenDoors(boolean canOpenDoors) {
	}

	public void setCanPassDoors(boolean canPassDoors) {
	}

	public void setCanFloat(boolean canFloat) {
	}
}
