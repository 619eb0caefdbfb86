/*
 * Handles a tear gas grenade hitting a block on the server. It plays a sound, bursts puff
 * particles, and stacks three lingering effect clouds that apply nausea, slowness, weakness and
 * blindness. It then removes the projectile.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.GrenadeController;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

public class TearGasGrenadeProjectileProjectileHitsBlockProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, Entity sourceentity) {
		if (world instanceof ServerLevel serverLevel) {
			serverLevel.playSound(null, BlockPos.containing(x, y, z), SoundEvents.FIRE_EXTINGUISH, SoundSource.NEUTRAL, 1, 0.75F);
			GrenadeController.sendForcedParticles(serverLevel, ParticleTypes.POOF, x, y + 0.5, z, 90, 1.8, 1.0, 1.8, 0.07);
			for (int layer = 0; layer < 3; layer++) {
				// Three stacked clouds sit at heights 0.7, 2.05 and 3.4 above the impact point,
				// with radii 6.8, 5.9 and 5.0, and start 0, 4 and 8 ticks after spawning.
				AreaEffectCloud cloud = new AreaEffectCloud(serverLevel, x, y + 0.7 + layer * 1.35, z);
				// The thrown entity becomes the owner only if it is a living entity; otherwise the
				// cloud has no owner.
				cloud.setOwner(entity instanceof LivingEntity livingEntity ? livingEntity : null);
				cloud.setParticle(ParticleTypes.SMOKE);
				cloud.setRadius(6.8F - layer * 0.9F);
				cloud.setDuration(480);
				cloud.setWaitTime(layer * 4);
				// Over the 480-tick duration each cloud shrinks by 480 * 0.004 = 1.92 blocks, so
				// the top cloud ends near radius 3.1.
				cloud.setRadiusPerTick(-0.004F);
				// Amplifier 1 gives level II nausea and slowness; weakness and blindness stay at
				// level I.
				cloud.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 100, 1));
				cloud.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 80, 1));
				cloud.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 120, 0));
				cloud.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 45, 0));
				serverLevel.addFreshEntity(cloud);
			}
			if (sourceentity != null)
				sourceentity.discard();
		}
	}
}
