/*
 * Spawns one flame particle at the given point for each player on a server level. Each player gets
 * their own copy with the long-distance flag set, so distant players receive it too; other levels
 * are ignored.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.LevelAccessor;

public class ProNukeFragmentFallerParticleProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		if (world instanceof ServerLevel serverLevel) {
			for (ServerPlayer player : serverLevel.players()) {
				serverLevel.sendParticles(player, ParticleTypes.FLAME, true, x, y, z, 1, 0.05, 0.05, 0.05, 0.05);
			}
		}
	}
}
