/*
 * On use by a living entity, plays one blaze-shoot sound and queues three server tasks that each
 * fire a white phosphorus projectile from the user's hand side. The lambdas capture the entity and
 * hand, so the level, eye position and look direction are read when each task runs, not at the
 * moment of use.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.RtcMod;
import net.mcreator.rtc.entity.ProjectileFlamethrowerWhitePhosphorusEntity;
import net.mcreator.rtc.init.RtcModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class FlamethrowerRightclickedProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, InteractionHand hand) {
		if (entity == null)
			return;
		if (entity instanceof LivingEntity) {
			if (world instanceof Level _level)
				_level.playSound(null, BlockPos.containing(x, y, z), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.blaze.shoot")), SoundSource.PLAYERS, 1, 0.8f);
			// Delays 0, 1 and 2 stagger the three shots into a short burst instead of spawning
			// them together.
			for (int index0 = 0; index0 < (int) (3); index0++) {
				int delay = index0;
				RtcMod.queueServerWork(delay, () -> {
					Level level = entity.level();
					// The projectile is spawned only on the logical server, so no client-side copy
					// appears.
					if (!level.isClientSide()) {
						Projectile _entityToSpawn = new ProjectileFlamethrowerWhitePhosphorusEntity(RtcModEntities.PROJECTILE_FLAMETHROWER_WHITE_PHOSPHORUS.get(), level);
						_entityToSpawn.setOwner(entity);
						_entityToSpawn.setSilent(true);
						Vec3 look = entity.getLookAngle();
						Vec3 up = new Vec3(0, 1, 0);
						Vec3 right = look.cross(up).normalize();
						// look × up is horizontal and perpendicular to the gaze; the main hand
						// sits +0.65 along it and the off hand -0.65, both 0.1 below the eyes.
						double handOffset = hand == InteractionHand.MAIN_HAND ? 0.65 : -0.65;
						Vec3 handPos = entity.getEyePosition().add(right.scale(handOffset)).add(0, -0.1, 0);
						_entityToSpawn.setPos(handPos.x, handPos.y, handPos.z);
						double spread = 0.25;
						// Each component gets uniform noise of ±0.125 (0.25 × [-0.5, 0.5)) before
						// shoot applies its own inaccuracy of 1.
						double dx = look.x + (Math.random() - 0.5) * spread;
						double dy = look.y + (Math.random() - 0.5) * spread;
						double dz = look.z + (Math.random() - 0.5) * spread;
						_entityToSpawn.shoot(dx, dy, dz, 1, 1);
						level.addFreshEntity(_entityToSpawn);
					}
				});
			}
		}
	}
}
