/*
 * Fires the flamethrower for any living entity by playing a blaze shoot sound at the given
 * position, then queueing three projectile spawns at delays of 0, 1 and 2 ticks. Each queued task
 * acts only on a server level. It creates a silent, burning flamethrower projectile owned by the
 * shooter, places it beside the eyes at the firing hand and shoots it along the current look with
 * random spread. No ammo or cooldown is handled here.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.RtcMod;
import net.mcreator.rtc.entity.ProjectileFlamethrowerEntity;
import net.mcreator.rtc.init.RtcModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class ItemFlamethrowerRightclickedProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, InteractionHand hand) {
		if (entity == null) {
			return;
		}

		if (entity instanceof LivingEntity) {
			LivingEntity livingShooter = (LivingEntity) entity;

			// Fire sound: full volume, pitch 0.8
			if (world instanceof Level _level) {
				_level.playSound(null, BlockPos.containing(x, y, z), (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.blaze.shoot")), SoundSource.PLAYERS, 1f, 0.8f);
			}

			// Fire 3 projectiles, one tick apart
			for (int i = 0; i < 3; i++) {
				final int delay = i;
				RtcMod.queueServerWork(delay, () -> {
					// The look angle and eye position are read when each task runs, so the later
					// projectiles follow the shooter's aim at that tick rather than at the click.
					Level projectileLevel = entity.level();
					if (!projectileLevel.isClientSide()) {
						Projectile proj = new ProjectileFlamethrowerEntity((EntityType) RtcModEntities.PROJECTILE_FLAMETHROWER.get(), projectileLevel);
						proj.setOwner(entity);
						proj.setSilent(true);
						proj.igniteForSeconds(100f);

						// Calculate shooting hand position (left or right)
						Vec3 look = entity.getLookAngle();
						Vec3 up = new Vec3(0, 1, 0);
						Vec3 right = look.cross(up).normalize();
						// The main hand always offsets 0.65 to the right of the look and the off
						// hand 0.65 to the left, whatever the main arm is.
						double handOffset = (hand == InteractionHand.MAIN_HAND) ? 0.65 : -0.65;
						Vec3 handPos = entity.getEyePosition().add(right.scale(handOffset)).add(0, -0.10, 0);

						proj.setPos(handPos.x, handPos.y, handPos.z);

						// Add random spread for the 3 projectiles
						double spread = 0.25; // Slight spread
						// Each look component shifts by up to ±0.125 before shoot normalises the
						// direction and scales it to speed 1.0.
						double spreadX = look.x + (Math.random() - 0.5) * spread;
						double spreadY = look.y + (Math.random() - 0.5) * spread;
						double spreadZ = look.z + (Math.random() - 0.5) * spread;

						proj.shoot(spreadX, spreadY, spreadZ, 1.0f, 1.0f);
						projectileLevel.addFreshEntity(proj);
					}
				});
			}
		}
	}
}
