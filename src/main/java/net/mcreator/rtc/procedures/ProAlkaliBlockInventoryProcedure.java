/*
 * Gives an alkali metal block a chance to blow up when wet and then scatters nine projectiles of
 * the metal that type selects. With any wet condition true, each call has a 2.5% chance to
 * trigger.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.entity.LitihumProjectileEntity;
import net.mcreator.rtc.entity.PotassiumProjectileEntity;
import net.mcreator.rtc.entity.SodiumProjectileEntity;
import net.mcreator.rtc.init.RtcModEntities;
import net.mcreator.rtc.init.RtcModMobEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ProAlkaliBlockInventoryProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, int type) {
		if (entity == null)
			return;
		// && binds tighter than ||, so the rain test needs both rain and open sky, while deep
		// fluid or the wet effect passes on its own.
		if ((getEntitySubmergedHeight(entity) > 1.1 || (entity instanceof LivingEntity _livEnt && _livEnt.hasEffect(RtcModMobEffects.EFFECT_WET))
				|| world.getLevelData().isRaining() && world.canSeeSkyFromBelowWater(BlockPos.containing(x, y, z)))) {
			if (Math.random() < 0.025) {
				if (world instanceof Level _level && !_level.isClientSide()) {
					_level.explode(null, x, y, z, (float) 2, Level.ExplosionInteraction.TNT);
				}
				if (world instanceof ServerLevel projectileLevel) {
					for (int i = 0; i < 9; i++) {
						Projectile _entityToSpawn = null;
						// type 0 is lithium, 1 is sodium and 2 is potassium; any other value
						// spawns nothing, but the explosion above has already happened.
						switch(type) {
							case 0:
								_entityToSpawn = new LitihumProjectileEntity(RtcModEntities.LITHIUM_PROJECTILE.get(), projectileLevel);
								break;
							case 1:
								_entityToSpawn = new SodiumProjectileEntity(RtcModEntities.SODIUM_PROJECTILE.get(), projectileLevel);
								break;
							case 2:
								_entityToSpawn = new PotassiumProjectileEntity(RtcModEntities.POTASSIUM_PROJECTILE.get(), projectileLevel);
								break;
						}
						var projectile = _entityToSpawn;
						if (projectile != null) {
							projectile.setPos(x, y + 1, z);
							// shoot normalises this vector, so the random parts only set the
							// direction, with sideways parts in [-0.8, 0.8) and an upward part in
							// [0.6, 1.0), at speed 1 with no spread.
							projectile.shoot((Math.random() - 0.5) * 1.6, 0.6 + Math.random() * 0.4, (Math.random() - 0.5) * 1.6, 1f, 0f);
							projectileLevel.addFreshEntity(projectile);
						}
					}
				}
			}
		}
	}

	/**
	 * Scans the fluid type registry for the type of the fluid at the entity's block and returns
	 * how deep the entity is in it, or 0 when no type matches.
	 */
	private static double getEntitySubmergedHeight(Entity entity) {
		for (FluidType fluidType : NeoForgeRegistries.FLUID_TYPES) {
			if (entity.level().getFluidState(entity.blockPosition()).getFluidType() == fluidType)
				return entity.getFluidTypeHeight(fluidType);
		}
		return 0;
	}
}
