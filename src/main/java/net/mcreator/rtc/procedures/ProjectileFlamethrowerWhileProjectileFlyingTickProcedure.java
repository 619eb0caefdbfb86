/*
 * Each flight tick of a flamethrower stream projectile, sets it on fire again. From tick 24
 * onward, on every fourth tick, it spawns a burning faller projectile owned by the stream at the
 * stream's current position.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.entity.ProjectileFlamethrowerFallerEntity;
import net.mcreator.rtc.init.RtcModEntities;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.LevelAccessor;

public class ProjectileFlamethrowerWhileProjectileFlyingTickProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// Renewed every tick, so the stream never stops burning while it flies.
		entity.igniteForSeconds(60);
		// Every 4 ticks after the first second, drop a burning faller from the stream.
		if (entity.tickCount % 4 == 0 && entity.tickCount > 20 && world instanceof ServerLevel projectileLevel) {
			Projectile _entityToSpawn = new ProjectileFlamethrowerFallerEntity(RtcModEntities.PROJECTILE_FLAMETHROWER_FALLER.get(), projectileLevel);
			// The faller's owner is the stream projectile, not the shooter.
			_entityToSpawn.setOwner(entity);
			_entityToSpawn.setSilent(true);
			_entityToSpawn.setPos(x, y, z);
			_entityToSpawn.igniteForSeconds(100);
			// Mostly downward, with a small random horizontal spread.
			double dirX = (Math.random() - 0.5) * 0.2;
			double dirZ = (Math.random() - 0.5) * 0.2;
			// Direction is about (±0.1, -0.7, ±0.1), launched at speed 0.4 with 0.1 inaccuracy, so
			// fallers drop almost straight down.
			_entityToSpawn.shoot(dirX, -0.7, dirZ, 0.4f, 0.1f);
			projectileLevel.addFreshEntity(_entityToSpawn);
		}
	}
}
