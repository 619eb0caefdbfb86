/*
 * Fires a server-side rail shot from a hand position along a look direction, in four passes over
 * one 256-block ray. First it carves up to four blocks, plus their weak neighbours, out of the
 * path. Then it damages living targets along the whole ray, and next it draws a two-strand
 * particle wave. Last, it queues a delayed outward push for entities near the ray. All passes
 * share the ray end, the scan step and the shooter, who is excluded from damage and push;
 * client-side calls and a null shooter do nothing.
 */
package net.mcreator.rtc.procedures;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.mcreator.rtc.RtcMod;
import net.mcreator.rtc.init.RtcModParticleTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class AutocarbineSonicBoomProcedure {
	public static void execute(Level world, Vec3 handPos, Vec3 lookVec, Entity shooter) {
		if (world.isClientSide() || shooter == null)
			return;

		// Each loop pass removes one hit block. The loop ends after four such blocks, at the first
		// block whose base explosion resistance reaches 6000, or when the ray reaches its end
		// without a hit.
		int maxBreakBlocks = 4;
		int breakBlocksCnt = 0;
		float breakStrength = 6000;

		Vec3 rayEnd = handPos.add(lookVec.normalize().scale(256.0));
		Vec3 currentPos = handPos;
		boolean finished = false;

		while (!finished && breakBlocksCnt < maxBreakBlocks) {
			// Each clip starts just past the previous hit and uses collider shapes, with fluids
			// ignored, so water and lava neither stop the ray nor get broken.
			HitResult hit = world.clip(new ClipContext(currentPos, rayEnd, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, shooter));
			if (hit.getType() == HitResult.Type.BLOCK) {
				BlockPos hitPos = ((BlockHitResult) hit).getBlockPos();
				BlockState state = world.getBlockState(hitPos);
				float resistance = state.getBlock().getExplosionResistance();
				if (resistance >= breakStrength) {
					finished = true;
				} else {
					world.destroyBlock(hitPos, false);
					breakBlocksCnt++;
					// The six face neighbours of each broken block are destroyed too, without
					// drops and without counting toward the limit, when their resistance is below
					// 600.
					int[][] neighbors = {{1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1}};
					for (int[] n : neighbors) {
						BlockPos nPos = hitPos.offset(n[0], n[1], n[2]);
						BlockState nState = world.getBlockState(nPos);
						float nResistance = nState.getExplosionResistance(world, nPos, null);
						if (nResistance < 600 && !nState.isAir()) {
							world.destroyBlock(nPos, false);
						}
					}
					// Restarting 0.1 blocks beyond the hit point moves the next clip's start past
					// the face just struck.
					currentPos = hit.getLocation().add(lookVec.normalize().scale(0.1));
				}
			} else {
				finished = true;
			}
		}

		Vec3 dir = lookVec.normalize();
		double distance = rayEnd.subtract(handPos).length();
		// The cast binds to distance before the multiply, so distance is about 256, steps about
		// 1024 and each step about 0.25 blocks. This scan runs the full ray whatever block
		// breaking stopped at.
		int steps = (int) distance * 4;
		double dist = distance / steps;
		Vec3 step = dir.scale(dist);

		// All parts of one dragon resolve to the same parent, so this set lets a shot damage each
		// dragon at most once, however many parts lie on the ray.
		Set<LivingEntity> damagedDragons = new HashSet<>();
		for (int i = 0; i <= steps; i++) {
			Vec3 scanPos = handPos.add(step.scale(i));
			// One-block cubes every 0.25 blocks overlap, so a non-dragon entity on the ray is
			// usually found at several scan points and hurt once at each.
			AABB aabb = new AABB(scanPos.x - 0.5, scanPos.y - 0.5, scanPos.z - 0.5, scanPos.x + 0.5, scanPos.y + 0.5, scanPos.z + 0.5);
			List<Entity> targets = world.getEntities((Entity) null, aabb, e -> AutocarbineSonicBoomProcedure.isDamageableTarget(e) && e != shooter);
			for (Entity target : targets) {
				LivingEntity living = AutocarbineSonicBoomProcedure.resolveLivingTarget(target);
				if (living == null) {
					continue;
				}
				if (target instanceof EnderDragonPart && !damagedDragons.add(living)) {
					continue;
				}
				target.hurt(new DamageSource(world.registryAccess().lookupOrThrow(Registries.DAMAGE_TYPE)
						.getOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse("rtc:damage_rail"))), shooter, shooter), 10);
				// Clearing the hurt cooldown after each 10-damage hit lets the hits from the
				// following scan points land too.
				living.invulnerableTime = 0;
				if (world instanceof ServerLevel _level) {
					for (ServerPlayer player : _level.players()) {
						_level.sendParticles(player, (SimpleParticleType) (RtcModParticleTypes.PARTICLE_ANTISPARK.get()), true, target.getX(), target.getY(),
								target.getZ(), (int) 1, 0, 0, 0, 0);
					}
				}
				world.playSound(null, target.blockPosition(),
						(SoundEvent) (BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:explosion_small"))), SoundSource.PLAYERS, 0.1F,
						1F);
			}
		}

		Vec3 up = new Vec3(0, 1, 0);
		// When looking straight up or down the cross product is zero, and normalize then gives a
		// zero vector, so the x axis is used instead.
		Vec3 right = lookVec.cross(up).normalize();
		if (right.lengthSqr() < 0.001) {
			right = new Vec3(1, 0, 0);
		}

		Vec3 particleStart = handPos.add(lookVec.normalize().scale(1.0));
		double particleDistance = rayEnd.subtract(particleStart).length();
		double particleStepSize = 0.1;
		// Starting one block ahead leaves about 255 blocks, or about 2550 steps of 0.1 blocks.
		int particleSteps = Math.max(1, (int) (particleDistance / particleStepSize));
		Vec3 particleStep = lookVec.normalize().scale(particleStepSize);

		double waveAmplitude = 0.4;
		// As t runs from 0 to 1 the angle sweeps 140π, which is 70 full cycles over about 255
		// blocks, roughly one cycle every 3.6 blocks.
		double waveFreq = 140.0 * Math.PI;

		if (world instanceof ServerLevel _level) {
			for (int i = 0; i <= particleSteps; i++) {
				Vec3 pos = particleStart.add(particleStep.scale(i));
				double t = i / (double) particleSteps;
				double angle = t * waveFreq;
				// Sine on the up axis and cosine on the side axis put the two strands a quarter
				// cycle apart, each swinging 0.4 blocks from the beam line.
				Vec3 wave1 = pos.add(up.scale(Math.sin(angle) * waveAmplitude));
				Vec3 wave2 = pos.add(right.scale(Math.cos(angle) * waveAmplitude));

				for (ServerPlayer player : _level.players()) {
					_level.sendParticles(player, (SimpleParticleType) (RtcModParticleTypes.PARTICLE_ANTIMATTER.get()), true, wave1.x, wave1.y, wave1.z, 1, 0, 0,
							0, 0);
					_level.sendParticles(player, (SimpleParticleType) (RtcModParticleTypes.PARTICLE_ANTIMATTER.get()), true, wave2.x, wave2.y, wave2.z, 1, 0, 0,
							0, 0);
				}
			}
		}
		if (world instanceof ServerLevel _level) {
			// Queued on the mod's server work queue with a delay of 10, this pass re-scans the
			// same points with 4-block cubes. An entity in several cubes gets a 0.1 push away from
			// each cube's centre, and the pushes add up; an entity exactly at a scan point gets
			// none from it, because normalizing a zero vector gives zero.
			RtcMod.queueServerWork(10, () -> {
				for (int i = 0; i <= steps; i++) {
					Vec3 scanPos = handPos.add(step.scale(i));
					AABB aabb = new AABB(scanPos.x - 2, scanPos.y - 2, scanPos.z - 2, scanPos.x + 2, scanPos.y + 2, scanPos.z + 2);
					List<Entity> targets = world.getEntities((Entity) null, aabb, e -> e != shooter);
					for (Entity target : targets) {
						if (target instanceof LivingEntity living && living.isAlive()) {
							Vec3 away = target.position().subtract(scanPos).normalize().scale(0.1);
							target.setDeltaMovement(target.getDeltaMovement().add(away));
							target.hasImpulse = true;
						}
					}
				}
			});
		}
	}

	/**
	 * Accepts dragon parts and living entities other than the dragon body, so a dragon can only be
	 * hit through its parts.
	 */
	private static boolean isDamageableTarget(Entity entity) {
		return entity instanceof EnderDragonPart || (entity instanceof LivingEntity && !(entity instanceof EnderDragon));
	}

	/**
	 * Maps a dragon part to its parent dragon and a living entity to itself; anything else gives
	 * null, which the caller skips.
	 */
	private static LivingEntity resolveLivingTarget(Entity entity) {
		if (entity instanceof EnderDragonPart part) {
			return part.parentMob;
		}
		if (entity instanceof LivingEntity living) {
			return living;
		}
		return null;
	}
}
