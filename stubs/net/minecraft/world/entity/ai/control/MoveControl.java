// Stand-in for the game's class net.minecraft.world.entity.ai.control.MoveControl: steers a mob to its wanted position.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
	protected final Mob mob;
	protected double wantedX;
	protected double wantedY;
	protected double wantedZ;
	protected double speedModifier;
	protected Operation operation = Operation.WAIT;

	public MoveControl(Mob mob) {
		this.mob = mob;
	}

	public void setWantedPosition(double x, double y, double z, double speed) {
		wantedX = x;
		wantedY = y;
		wantedZ = z;
		speedModifier = speed;
		operation = Operation.MOVE_TO;
	}

	/** Turns the mob towards the wanted position and sets its forward speed; stops once there. */
	public void tick() {
		if (operation != Operation.MOVE_TO) {
			mob.setZza(0.0F);
			return;
		}
		operation = Operation.WAIT;
		double dx = wantedX - mob.getX();
		double dz = wantedZ - mob.getZ();
		double dy = wantedY - mob.getY();
		if (dx * dx + dy * dy + dz * dz < 2.5E-7) {
			mob.setZza(0.0F);
			return;
		}
		float yaw = (float) (Mth.atan2(dz, dx) * Mth.RAD_TO_DEG) - 90.0F;
		mob.setYRot(rotlerp(mob.getYRot(), yaw, 90.0F));
		// The game also makes the mob jump when the wanted position is above its step height and
		// close by; this stub never jumps.
		mob.setSpeed((float) (speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED)));
		mob.setZza(mob.getSpeed());
	}

	protected float rotlerp(float from, float to, float maxChange) {
		float change = Mth.clamp(Mth.wrapDegrees(to - from), -maxChange, maxChange);
		return from + change;
	}

	public enum Operation {
		WAIT, MOVE_TO
	}
}
