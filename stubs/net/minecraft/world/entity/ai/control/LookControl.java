// Stand-in for the game's class net.minecraft.world.entity.ai.control.LookControl: turns a mob's head to what it watches.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
	protected final Mob mob;
	private float yMaxRotSpeed;
	private float xMaxRotAngle;
	private double wantedX;
	private double wantedY;
	private double wantedZ;
	private int lookAtCooldown;

	public LookControl(Mob mob) {
		this.mob = mob;
	}

	public void setLookAt(Entity entity, float yMaxRotSpeed, float xMaxRotAngle) {
		wantedX = entity.getX();
		wantedY = entity.getEyeY();
		wantedZ = entity.getZ();
		this.yMaxRotSpeed = yMaxRotSpeed;
		this.xMaxRotAngle = xMaxRotAngle;
		lookAtCooldown = 2;
	}

	public void tick() {
		// With no look target left, this stub leaves the head where it is, while the game turns it
		// back towards the body.
		if (lookAtCooldown <= 0)
			return;
		lookAtCooldown--;
		double dx = wantedX - mob.getX();
		double dy = wantedY - mob.getEyeY();
		double dz = wantedZ - mob.getZ();
		float yaw = (float) (Mth.atan2(dz, dx) * Mth.RAD_TO_DEG) - 90.0F;
		float pitch = (float) -(Mth.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * Mth.RAD_TO_DEG);
		mob.yHeadRot = mob.yHeadRot + Mth.clamp(Mth.wrapDegrees(yaw - mob.yHeadRot), -yMaxRotSpeed, yMaxRotSpeed);
		mob.setXRot(mob.getXRot() + Mth.clamp(Mth.wrapDegrees(pitch - mob.getXRot()), -xMaxRotAngle, xMaxRotAngle));
	}
}
