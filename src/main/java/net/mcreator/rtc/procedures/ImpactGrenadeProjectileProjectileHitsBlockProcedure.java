/*
 * On a block hit, the grenade explodes at the hit point with TNT-style block damage credited to
 * whoever fired it. It then sends smoke and lava particles through GrenadeController and removes
 * the grenade entity.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.GrenadeController;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

public class ImpactGrenadeProjectileProjectileHitsBlockProcedure {
	/**
	 * Contact blast: the grenade goes off where it touched, credited to the thrower, and is removed.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity immediatesourceentity) {
		if (!(world instanceof ServerLevel serverLevel))
			return;
		// A source that is not a projectile, or a projectile with no owner, gives a null owner, so
		// the blast is credited to nobody.
		Entity owner = immediatesourceentity instanceof Projectile projectile ? projectile.getOwner() : null;
		serverLevel.explode(owner, x, y, z, 2.8f, Level.ExplosionInteraction.TNT);
		GrenadeController.sendForcedParticles(serverLevel, ParticleTypes.LARGE_SMOKE, x, y, z, 26, 0.6D, 0.6D, 0.6D, 0.06D);
		GrenadeController.sendForcedParticles(serverLevel, ParticleTypes.LAVA, x, y, z, 14, 0.4D, 0.4D, 0.4D, 0.2D);
		if (immediatesourceentity != null)
			immediatesourceentity.discard();
	}
}
