/*
 * Launches the entity along its facing yaw and pitch by replacing its velocity with a vector built
 * from its rotation.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ProPushProcedure {
	public static void execute(Entity entity) {
		if (entity == null) return;
		entity.setDeltaMovement(new Vec3(Math.sin(Math.toRadians(entity.getYRot() + 180)), Math.sin(Math.toRadians(0 - entity.getXRot())), Math.cos(Math.toRadians(entity.getYRot()))));
	}
}
