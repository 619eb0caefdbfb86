/*
 * Runs once per flight tick with a countdown in the entity's persistent "fuse" value. When the
 * countdown runs out it explodes and scatters up to 384 fragments, then discards the entity on the
 * next tick.
 */
package net.mcreator.rtc.procedures;

import java.util.Random;

import net.mcreator.rtc.entity.FragmentationProjectileEntity;
import net.mcreator.rtc.init.RtcModEntities;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

public class FragmentationGrenadeProjectileWhileProjectileFlyingTickProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null) return;
		// A missing key reads as 0, so the first tick arms the fuse at 62; it counts down to 2,
		// and the blast comes 61 ticks after arming.
		if (entity.getPersistentData().getDouble("fuse") == 0) {
			entity.getPersistentData().putDouble("fuse", 62);
		} else if (entity.getPersistentData().getDouble("fuse") > 2) {
			entity.getPersistentData().putDouble("fuse", entity.getPersistentData().getDouble("fuse") - 1);
		} else if (entity.getPersistentData().getDouble("fuse") <= 2 && entity.getPersistentData().getDouble("fuse") > 0) {
			if (world instanceof Level level && !level.isClientSide()) level.explode(null, x, y, z, 4, Level.ExplosionInteraction.TNT);
			if (world instanceof ServerLevel _level) {
				Random random = new Random();
				int shardCount = 384;
				for (int index0 = 0; index0 < shardCount; index0++) {
					double dx = random.nextDouble() * 2 - 1;
					double dy = random.nextDouble() * 2 - 1;
					double dz = random.nextDouble() * 2 - 1;
					// Points in the cube are scaled to unit length; a zero vector cannot be
					// normalised and is skipped.
					double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
					if (d != 0) {
						dx /= d;
						dy /= d;
						dz /= d;
						double speed = 7.0;
						FragmentationProjectileEntity frag_1 = new FragmentationProjectileEntity(RtcModEntities.FRAGMENTATION_PROJECTILE.get(), _level);
						// No owner or base damage is set here; all fragments start 0.5 above the
						// entity and move 7 blocks per tick.
						frag_1.setPos(x, y + 0.5, z);
						frag_1.setDeltaMovement(dx * speed, dy * speed, dz * speed);
						_level.addFreshEntity(frag_1);
					}
				}
			}
			// -1 marks the grenade as spent, so the next tick only discards it and the blast never
			// repeats.
			entity.getPersistentData().putDouble("fuse", -1);
		} else if (entity.getPersistentData().getDouble("fuse") == -1) {
			if (!entity.level().isClientSide()) entity.discard();
		}
	}
}
