/*
 * On the server, explodes at the impact point credited to the projectile's owner, shows forced
 * smoke and crit particles, then sprays 112 fragment projectiles outward and discards the grenade.
 * Each fragment shares that owner and gets its own random direction, speed, damage and life value.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.GrenadeController;
import net.mcreator.rtc.entity.FragmentationProjectileEntity;
import net.mcreator.rtc.init.RtcModEntities;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class FragmentationGrenadeProjectileProjectileHitsBlockProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity immediatesourceentity) {
		if (!(world instanceof ServerLevel serverLevel))
			return;
		// A null or non-projectile source yields no owner, so the blast and fragments go
		// unattributed.
		Entity owner = immediatesourceentity instanceof Projectile projectile ? projectile.getOwner() : null;
		serverLevel.explode(owner, x, y, z, 3.35f, Level.ExplosionInteraction.TNT);
		GrenadeController.sendForcedParticles(serverLevel, ParticleTypes.CAMPFIRE_COSY_SMOKE, x, y, z, 34, 0.75D, 0.75D, 0.75D, 0.08D);
		GrenadeController.sendForcedParticles(serverLevel, ParticleTypes.CRIT, x, y, z, 110, 1.0D, 1.0D, 1.0D, 0.42D);

		RandomSource random = serverLevel.random;
		int fragmentCount = 112;
		for (int i = 0; i < fragmentCount; i++) {
			// Normalising three Gaussian samples spreads directions evenly over the sphere.
			Vec3 randomDirection = new Vec3(
					random.nextGaussian(),
					random.nextGaussian(),
					random.nextGaussian()).normalize();
			double speed = 2.7D + random.nextDouble() * 2.6D;
			FragmentationProjectileEntity fragment = new FragmentationProjectileEntity(RtcModEntities.FRAGMENTATION_PROJECTILE.get(), serverLevel);
			fragment.setOwner(owner);
			// Fragments start 0.3 blocks out along their direction and 0.25 up, so they do not all
			// overlap at the centre.
			fragment.setPos(x + randomDirection.x * 0.30D, y + .25D + randomDirection.y * 0.30D, z + randomDirection.z * 0.30D);
			fragment.setDeltaMovement(randomDirection.scale(speed));
			fragment.setBaseDamage(6.0D + random.nextDouble() * 4.0D);
			fragment.pickup = AbstractArrow.Pickup.DISALLOWED;
			// nextInt(9) gives 0–8, so the stored value is 18 to 26; speed ranges over 2.7–5.3 and
			// damage over 6–10.
			fragment.getPersistentData().putInt("rtcShardLife", 18 + random.nextInt(9));
			serverLevel.addFreshEntity(fragment);
		}
		if (immediatesourceentity != null)
			immediatesourceentity.discard();
	}
}
