// Stand-in for the game's class net.minecraft.world.entity.ai.navigation.PathNavigation: walks a mob to a target. There
// is no path finding here: the mob is steered in a straight line through its move control.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class PathNavigation {
	protected final Mob mob;
	protected final Level level;
	@Nullable
	private Vec3 target;
	private double speedModifier;

	public PathNavigation(Mob mob, Level level) {
		this.mob = mob;
		this.level = level;
	}

	public boolean moveTo(double x, double y, double z, double speed) {
		target = new Vec3(x, y, z);
		speedModifier = speed;
		return true;
	}

	public void stop() {
		target = null;
	}

	/** How far a path search may look; there is none here. */
	public void setMaxVisitedNodesMultiplier(float multiplier) {
	}

	public void tick() {
		if (target == null)
			return;
		if (mob.position().distanceToSqr(target) < 0.5)
			stop();
		else
			mob.getMoveControl().setWantedPosition(target.x, target.y, target.z, speedModifier);
	}
}
