/*
 * Each flight tick of a flamethrower faller, sends four flame particles to every player in a
 * server level, with the force flag set so distance limits do not hide them.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class ProjectileFlamethrowerFallerWhileProjectileFlyingTickProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null || world == null)
			return;
		if (world instanceof ServerLevel _level) {
			for (ServerPlayer player : _level.players()) {
				_level.sendParticles(player, ParticleTypes.FLAME, true, x, y, z, 4, 0.05, 0.05, 0.05, 0.05);
			}
		}
	}
}
