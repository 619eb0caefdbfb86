/*
 * Runs each tick while the projectile flies and, on the server only, periodically spawns a silent
 * faller projectile at the current position. The faller's owner is the flying projectile, and it
 * is shot mostly downward with a slight random sideways drift.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.entity.ProjectileFlamethrowerWhitePhosphorusFallerEntity;
import net.mcreator.rtc.init.RtcModEntities;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.LevelAccessor;

public class ProjectileFlamethrowerWhitePhosphorusWhileProjectileFlyingTickProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// Drops a faller on every fourth tick of flight, once the projectile has flown more than 20
		// ticks.
		if (entity.tickCount % 4 == 0 && entity.tickCount > 20) {
			if (world instanceof ServerLevel _level) {
				Projectile _entityToSpawn = new ProjectileFlamethrowerWhitePhosphorusFallerEntity((EntityType) RtcModEntities.PROJECTILE_FLAMETHROWER_WHITE_PHOSPHORUS_FALLER.get(), _level);
				_entityToSpawn.setOwner(entity);
				_entityToSpawn.setSilent(true);
				_entityToSpawn.setPos(x, y, z);
				// Math.random() - 0.5 lies in [-0.5, 0.5), so each sideways component lies in
				// [-0.1, 0.1).
				double randX = (Math.random() - 0.5) * 0.2;
				double randZ = (Math.random() - 0.5) * 0.2;
				// shoot normalises the direction, adds random spread scaled by inaccuracy 0.1,
				// then scales the result to speed 0.4.
				_entityToSpawn.shoot(randX, -0.7, randZ, 0.4f, 0.1f);
				_level.addFreshEntity(_entityToSpawn);
			}
		}
	}
}
