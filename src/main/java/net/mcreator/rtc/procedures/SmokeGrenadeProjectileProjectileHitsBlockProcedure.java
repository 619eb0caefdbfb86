/*
 * Handles a smoke grenade hitting a block on the server. It plays an extinguish sound and starts a
 * chain of smoke waves that reschedules itself, then removes the projectile. The smoke bursts keep
 * running after the projectile is gone, because each wave only captures the level and the
 * position.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.GrenadeController;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class SmokeGrenadeProjectileProjectileHitsBlockProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, Entity sourceentity) {
		if (world instanceof ServerLevel serverLevel) {
			serverLevel.playSound(null, BlockPos.containing(x, y, z), SoundEvents.FIRE_EXTINGUISH, SoundSource.NEUTRAL, 1.15F, 0.55F);
			emitSmokeBurst(serverLevel, x, y, z, 0);
			// Removes the projectile so it cannot hit again and restart the smoke sequence.
			if (sourceentity != null)
				sourceentity.discard();
		}
	}

	// Emits one wave of smoke, then schedules the next wave 8 ticks later, up to 20 waves.
	private static void emitSmokeBurst(ServerLevel serverLevel, double x, double y, double z, int step) {
		if (step >= 20)
			return;
		// Spread grows 0.13 per wave from 0.65 and reaches its 2.8 cap at step 17 (0.65 + 17*0.13
		// = 2.86); lift rises 0.07 per wave and tops out at 0.45 + 19*0.07 = 1.78, so its 1.5 cap
		// is not reached within 20 waves.
		double spread = Math.min(2.8, 0.65 + step * 0.13);
		double lift = 0.45 + Math.min(1.5, step * 0.07);
		// The first four waves send 22 particles each and later waves send 15; the vertical spread
		// widens 0.035 per wave.
		GrenadeController.sendForcedParticles(serverLevel, net.mcreator.rtc.init.RtcModParticleTypes.PARTICLE_SMOKE_GRENADE.get(), x, y + lift, z, step < 4 ? 22 : 15, spread,
				0.55 + step * 0.035, spread, 0.012);
		net.mcreator.rtc.RtcMod.queueServerWork(8, () -> {
			// Stops the chain if the level's server is gone by the time the queued task runs.
			if (serverLevel.getServer() != null)
				emitSmokeBurst(serverLevel, x, y, z, step + 1);
		});
	}
}
