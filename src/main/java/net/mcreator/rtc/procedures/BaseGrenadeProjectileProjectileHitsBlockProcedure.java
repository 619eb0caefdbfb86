/*
 * Resolves a grenade impact on a server level; on a client level nothing happens and the grenade
 * is kept. It plays a bubble pop sound and a slime break sound and sends forced bubble and cloud
 * particles. Every living entity inside an 11-block cube centred on the impact gets EFFECT_BASIC
 * at amplifier 1 for 320 ticks. A lingering cloud then applies a weaker 100-tick dose, and the
 * grenade is discarded.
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

public class BaseGrenadeProjectileProjectileHitsBlockProcedure {
	public static void execute(Level level, double x, double y, double z,
			Entity grenade) {
		if (level instanceof ServerLevel server) {
			server.playSound(null, BlockPos.containing(x, y, z),
					SoundEvents.BUBBLE_COLUMN_BUBBLE_POP, SoundSource.PLAYERS,
					1.4F, 0.62F);
			server.playSound(null, BlockPos.containing(x, y, z),
					SoundEvents.SLIME_BLOCK_BREAK, SoundSource.PLAYERS, 0.8F,
					1.55F);

			GrenadeController.sendForcedParticles(server,
					ParticleTypes.BUBBLE_POP, x, y + 0.5, z, 110, 2.3D, 1.1D,
					2.3D, 0.16D);
			GrenadeController.sendForcedParticles(server, ParticleTypes.CLOUD, x,
					y + 0.7, z, 48, 1.5D, 0.8D, 1.5D, 0.07D);

			for (LivingEntity living : server.getEntitiesOfClass(
					LivingEntity.class,
					new AABB(x, y, z, x, y, z).inflate(5.5D))) {
				living.addEffect(new MobEffectInstance(
						RtcModMobEffects.EFFECT_BASIC, 320, 1, false, false,
						true));
			}

			AreaEffectCloud pool = new AreaEffectCloud(server, x, y + 0.2D, z);
			pool.setParticle(ParticleTypes.BUBBLE_POP);
			pool.setRadius(5.4F);
			pool.setDuration(360);
			// The cloud shrinks 0.008 per tick, so over its 360 ticks the radius falls from 5.4 to
			// 2.52.
			pool.setRadiusPerTick(-0.008F);
			pool.addEffect(new MobEffectInstance(RtcModMobEffects.EFFECT_BASIC,
					100, 0, false, false, true));
			server.addFreshEntity(pool);

			if (grenade != null) {
				grenade.discard();
			}
		}
	}
}
