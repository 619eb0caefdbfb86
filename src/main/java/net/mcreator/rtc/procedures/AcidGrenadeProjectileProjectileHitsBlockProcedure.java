/*
 * Handles an acid grenade hitting a block, on the server only: a slime-break sound, glow and
 * wax-off particle bursts, a strong acid effect on living entities nearby, and a lingering acid
 * cloud. The grenade entity is removed last. On a client-side level nothing happens, so the
 * grenade is not discarded there.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.GrenadeController;
import net.mcreator.rtc.init.RtcModMobEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class AcidGrenadeProjectileProjectileHitsBlockProcedure {
	public static void execute(Level world, double x, double y, double z, Entity grenade) {
		if (world instanceof ServerLevel level) {
			level.playSound(null, BlockPos.containing(x, y, z), SoundEvents.SLIME_BLOCK_BREAK, SoundSource.PLAYERS, 1.25F, 0.75F);
			// Forced particles, centred above the impact; the spread values are half-widths, so
			// the glow covers about 4.8 blocks across on X and Z.
			GrenadeController.sendForcedParticles(level, ParticleTypes.GLOW, x, y + 0.6D, z, 95, 2.4D, 1.0D, 2.4D, 0.11D);
			GrenadeController.sendForcedParticles(level, ParticleTypes.WAX_OFF, x, y + 0.4D, z, 55, 1.7D, 0.7D, 1.7D, 0.08D);
			// inflate(5.5) turns the zero-size box into a cube 11 blocks wide. Entities in its
			// corners count too, up to about 9.5 blocks away diagonally, not just a 5.5 sphere.
			for (LivingEntity living : level.getEntitiesOfClass(LivingEntity.class, new AABB(x, y, z, x, y, z).inflate(5.5D))) {
				// Lasts 320 ticks at amplifier 1 (level II), not ambient, with particles hidden
				// but the icon shown. Each hit entity gets it, including the thrower if close.
				living.addEffect(new MobEffectInstance(RtcModMobEffects.EFFECT_ACIDIC, 320, 1, false, false, true));
			}

			AreaEffectCloud pool = new AreaEffectCloud(level, x, y + 0.2D, z);
			pool.setParticle(ParticleTypes.GLOW);
			pool.setRadius(5.4F);
			// The radius shrinks 0.008 per tick, so over the 360-tick life it goes from 5.4 to 5.4
			// - 2.88 = 2.52.
			pool.setDuration(360);
			pool.setRadiusPerTick(-0.008F);
			// Standing in the cloud applies a weaker, shorter effect (amplifier 0, 100 ticks) than
			// the blast.
			pool.addEffect(new MobEffectInstance(RtcModMobEffects.EFFECT_ACIDIC, 100, 0, false, false, true));
			level.addFreshEntity(pool);

			// The grenade may be null; the blast effects above still run.
			if (grenade != null) {
				grenade.discard();
			}
		}
	}
}
