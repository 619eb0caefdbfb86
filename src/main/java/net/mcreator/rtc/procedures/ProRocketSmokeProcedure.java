/*
 * On a server level, this passes RtcMod.queueServerWork a job with 1 as its first argument. The
 * job sends 7 flame and 4 signal-smoke particles at the given point to every player in that level.
 * Other level types get nothing.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.RtcMod;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.LevelAccessor;

public class ProRocketSmokeProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		if (world instanceof ServerLevel _level) {
			RtcMod.queueServerWork(1, () -> {
					for (ServerPlayer _sp : _level.players()) {
						_level.sendParticles(_sp, ParticleTypes.FLAME, true, x, y, z, 7, 0.05, 0.05, 0.05, 0.05);
						_level.sendParticles(_sp, ParticleTypes.CAMPFIRE_SIGNAL_SMOKE, true, x, y, z, 4, 0.025, 0.025, 0.025, 0.005);
					}
			});
		}
	}
}
