/*
 * Handles an incendiary grenade striking a block, on the server only. It plays a fire-charge sound
 * and forced flame and lava particles, then makes 90 attempts to place fire around the impact,
 * clearing leaves first. Every entity within 7 blocks is set burning, and finally the grenade
 * entity is discarded.
 */
package net.mcreator.rtc.procedures;

import java.util.List;

import net.mcreator.rtc.GrenadeController;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

public class IncendiaryGrenadeProjectileProjectileHitsBlockProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity projectile) {
		if (!(world instanceof ServerLevel))
			return;

		ServerLevel serverLevel = (ServerLevel) world;
		RandomSource random = serverLevel.random;

		// 1. Fireball Detonation Effect
		serverLevel.playSound(null, BlockPos.containing(x, y, z), SoundEvents.FIRECHARGE_USE, SoundSource.NEUTRAL, 1.6F, 0.68F);
		GrenadeController.sendForcedParticles(serverLevel, ParticleTypes.FLAME, x, y + 0.6, z, 170, 2.2, 1.4, 2.2, 0.22);
		GrenadeController.sendForcedParticles(serverLevel, ParticleTypes.LAVA, x, y + 0.5, z, 55, 1.7, 1.0, 1.7, 0.12);

		// 2. Fireball Wide Fire Scatter with Leaf Decay
		int radiusXZ = 3;
		int radiusY = 2;
		int fires = 90;
		for (int i = 0; i < fires; i++) {
			// Horizontal offsets are Gaussian with a standard deviation of 3.4 blocks. The
			// vertical offset is uniform in [-0.8, 1.4), so fire lands mostly at or just above the
			// impact height.
			double ox = random.nextGaussian() * (radiusXZ + 0.4);
			double oy = random.nextDouble() * (radiusY + 0.2) - 0.8;
			double oz = random.nextGaussian() * (radiusXZ + 0.4);
			BlockPos pos = BlockPos.containing(x + ox, y + oy, z + oz);

			// Clear leaves, then set fire where the block below is sturdy
			if (serverLevel.getBlockState(pos).is(BlockTags.LEAVES)) {
				// Leaves are destroyed without drops, so the air check below can then place fire
				// in their spot.
				serverLevel.destroyBlock(pos, false);
			}
			// Fire goes into the chosen block if it is air, otherwise into the one above. It needs
			// air there and a sturdy top face below, so many of the 90 attempts place nothing.
			BlockPos firePos = serverLevel.getBlockState(pos).isAir() ? pos : pos.above();
			if (serverLevel.getBlockState(firePos).isAir() && serverLevel.getBlockState(firePos.below()).isFaceSturdy(serverLevel, firePos.below(), Direction.UP)) {
				serverLevel.setBlock(firePos, Blocks.FIRE.defaultBlockState(), 3);
			}
		}

		// 3. Set Entities on Fire in AOE
		int effectRadius = 7;
		// The box is a cube 7 blocks out from the impact. The squared-distance check below trims
		// it to a sphere of radius 7, measured to each entity's position; for example, an entity 8
		// blocks away on a diagonal is skipped.
		List<Entity> entitiesInRange = serverLevel.getEntities(
			projectile,
			new AABB(x, y, z, x, y, z).inflate(effectRadius)
		);
		for (Entity entity : entitiesInRange) {
			double distToBomb = entity.distanceToSqr(x, y, z);
			if (distToBomb <= effectRadius * effectRadius) {
				entity.igniteForSeconds(18 + random.nextInt(13)); // 18–30 seconds on fire
			}
		}

		// 4. Grenade Removal
		if (projectile != null)
			projectile.discard();
	}
}
