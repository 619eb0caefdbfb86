/*
 * While an airborne entity holds sneak in the rtc:biome_moon biome, each call pushes it further
 * downward until its fall speed reaches a cap.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class ProPowerArmorNibiruGroundPoundProcedure {

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null) return;

		if (!entity.onGround()
				&& entity.isShiftKeyDown()
				&& world.getBiome(BlockPos.containing(x, y, z)).is(ResourceLocation.parse("rtc:biome_moon"))) {
			Vec3 m = entity.getDeltaMovement();
			double vy = m.y();
			final double POUND_ACCEL = -0.08;
			final double MAX_DOWN_SPEED = -1.4;
			// Vertical speed already at or below -1.4 is left unchanged.
			if (vy > MAX_DOWN_SPEED) {
				// Each call subtracts 0.052 (0.08 times 0.65), clamped at the cap: -1.38 becomes
				// -1.432, then -1.4.
				vy += POUND_ACCEL * 0.65;
				if (vy < MAX_DOWN_SPEED) vy = MAX_DOWN_SPEED;
				entity.setDeltaMovement(m.x(), vy, m.z());
			}
		}
	}
}
