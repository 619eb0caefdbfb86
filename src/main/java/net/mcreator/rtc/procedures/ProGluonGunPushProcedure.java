/*
 * Throws a player backwards, against their look direction, with a speed that grows linearly with
 * the given amplitude.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ProGluonGunPushProcedure {
	public static void execute(Entity entity, float amplitude) {
		if (entity instanceof Player player) {
			// Push strength ranges from 0.05 (low) to 0.20 (full amplitude)
			float powerBase = 0.05f;
			float powerRange = 0.15f;
			// The amplitude is not clamped. For example, amplitude 0.5 gives 0.05 + 0.075 = 0.125,
			// and values above 1 exceed 0.20.
			float scaledPower = powerBase + (amplitude * powerRange);

			Vec3 vec3 = new Vec3(player.getLookAngle().x, player.getLookAngle().y, player.getLookAngle().z).scale(-scaledPower);
			// This replaces the player's current velocity rather than adding to it, and hasImpulse
			// marks the change so it reaches the client.
			player.setDeltaMovement(vec3);
			player.hasImpulse = true;
			System.out.println("Set Delta Movement: " + vec3 + "to: " + entity);
		}
	}
}
