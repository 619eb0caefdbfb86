/*
 * Fires a server-side railgun shot along a 256-block ray. It first breaks up to 4 blocks in the
 * path, plus weak neighbours of each, and then samples the full line every 0.25 blocks. At each
 * sample it applies 50 rail damage and particles to living targets. It then sends beam and
 * aftershock effects to clients. Finally it queues a delayed pass that pushes living entities
 * outward from each sample point.
 */
package net.mcreator.rtc.procedures;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.mcreator.rtc.RailgunClientEffects;
import net.mcreator.rtc.RtcMod;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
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

public class RailgunSonicBoomProcedure {

	public static void execute(Level world, Vec3 handPos, Vec3 lookVec, Entity shooter) {
    // A null shooter ends the shot, because the shooter is used as the clip context, the damage
    // source and the entity excluded from every search.
    if (world.isClientSide() || shooter == null)
        return;

		// The end point is fixed 256 blocks along the normalized look direction. Both the piercing
		// and the damage sampling aim at this point.
		Vec3 rayEnd = handPos.add(lookVec.normalize().scale(256));
		int pierceCount = 0;
		Vec3 currentPos = handPos;
		boolean rayDone = false;

		// Pierce up to 4 blocks, stopping at anything with bedrock-level resistance
		while (!rayDone && pierceCount < 4) {
			// Each clip starts from the last hit point and goes to the fixed end point. It tests
			// block collision shapes and passes through fluids.
			HitResult result = world.clip(new ClipContext(currentPos, rayEnd, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, shooter));
			if (result.getType() == HitResult.Type.BLOCK) {
				BlockPos pos = ((BlockHitResult) result).getBlockPos();
				BlockState state = world.getBlockState(pos);
				// The stop test uses the block's base explosion resistance. A block rated 1200 is
				// below 6000, so it is broken and the ray goes on.
				float hardness = state.getBlock().getExplosionResistance();

				if (hardness >= 6000) {
					rayDone = true;
				} else {
            
					// The false argument destroys the block without dropping items.
					world.destroyBlock(pos, false);
            // Six calls stack six flame-and-smoke bursts at the block's integer corner
            // coordinates.
            for (int i = 0; i < 6; i++) {
							RangeGunpowderCrackerWhileProjectileFlyingTickProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
						}
              
					// Each of the six face neighbours is broken if its state resistance is below
					// 600. This limit is lower than the 6000 stop limit, so a 1200-rated block can
					// be pierced at the centre but survives as a neighbour. Air is skipped, so no
					// smoke appears for empty neighbours.
					for (int[] offset : new int[][]{{1,0,0},{-1,0,0},{0,1,0},{0,-1,0},{0,0,1},{0,0,-1}}) {
						BlockPos neighborPos = pos.offset(offset[0], offset[1], offset[2]);
						BlockState neighborState = world.getBlockState(neighborPos);
						if (neighborState.getExplosionResistance(world, neighborPos, null) < 600 && !neighborState.isAir()) {
							world.destroyBlock(neighborPos, false);
                if (world instanceof ServerLevel serverLevel) {
                    serverLevel.sendParticles(ParticleTypes.SMOKE, 
                        neighborPos.getX() + 0.5, neighborPos.getY() + 0.5, neighborPos.getZ() + 0.5, 
                        3, 0.1, 0.1, 0.1, 0.0);
                }
            }
        }
    
        world.playSound(null, pos,  BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:explosion_small")), SoundSource.PLAYERS, 0.2F, 1);
					// The next clip starts 0.1 past the hit point along the ray, beyond the face
					// just hit.
					currentPos = result.getLocation().add(lookVec.normalize().scale(0.1));
					// Only centre blocks count toward the limit of 4. The loop also ends on a miss
					// or on a block rated 6000 or more.
					pierceCount++;
				}
			} else {
				rayDone = true;
			}
		}

		Vec3 dir = lookVec.normalize();
		double beamLength = rayEnd.subtract(handPos).length();
		// The cast applies before the multiply. For 256 blocks this gives steps 1024 and stepSize
		// 0.25. Damage sampling covers the whole ray even if piercing stopped earlier.
		int steps = (int) beamLength * 4;
		double stepSize = beamLength / steps;
		Vec3 step = dir.scale(stepSize);

		// Dragon parts share one parent, so each dragon is only damaged once
		Set<LivingEntity> damagedMobs = new HashSet<>();
		// The inclusive bound gives steps + 1 sample points. The 1×1×1 boxes overlap, and only
		// dragon parts are deduplicated, so any other living target is hurt once for each box it
		// touches.
		for (int i = 0; i <= steps; i++) {
			Vec3 checkPos = handPos.add(step.scale(i));
			AABB checkBox = new AABB(checkPos.x - 0.5, checkPos.y - 0.5, checkPos.z - 0.5,
					checkPos.x + 0.5, checkPos.y + 0.5, checkPos.z + 0.5);
			// The filter excludes the shooter and the EnderDragon itself, so a dragon can only be
			// reached through its parts.
			List<Entity> entities = world.getEntities((Entity) null, checkBox, e -> isDamageableTarget(e) && e != shooter);
			for (Entity target : entities) {
				LivingEntity living = resolveLivingTarget(target);
				if (living == null)
					continue;
				// Set.add returns false when the parent dragon is already present, so later parts
				// of the same dragon are skipped. Other living targets never enter the set.
				if (target instanceof EnderDragonPart && !damagedMobs.add(living))
					continue;
				// The damage is 50, with the shooter as both the direct and the causing entity.
				// The damage type lookup throws if rtc:damage_rail is missing from the registry.
				target.hurt(new DamageSource(world.registryAccess().lookupOrThrow(Registries.DAMAGE_TYPE).getOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse("rtc:damage_rail"))), shooter, shooter), 50);
          
          for (int j = 0; j < 6; j++) {
        RangeGunpowderCrackerWhileProjectileFlyingTickProcedure.execute(world, target.getX(), target.getY(), target.getZ());
    }
          world.playSound(null, target.blockPosition(),
        BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:explosion_small")),
        SoundSource.PLAYERS, 0.1F, 1F);
			}
		}

		// Client effects are sent only after all damage is applied, and they span the full ray
		// regardless of where piercing stopped.
		if (world instanceof ServerLevel serverLevel) {
			RailgunClientEffects.sendBeam(serverLevel, handPos, rayEnd, shooter.getId());
			RailgunClientEffects.sendAftershock(serverLevel, handPos, rayEnd, shooter.getId(), 1.0F);
		}

		// Delayed shockwave that pushes living entities away from the beam
		if (world instanceof ServerLevel) {
		// The lambda captures world, handPos, step, steps and shooter. It runs later with a delay
		// of 10 through RtcMod.queueServerWork and reuses the same sample points.
		RtcMod.queueServerWork(10, () -> {
			for (int i = 0; i <= steps; i++) {
				Vec3 checkPos1 = handPos.add(step.scale(i));
				// The 4×4×4 boxes at points 0.25 apart overlap heavily. An entity near the beam is
				// pushed, and hears the sound, once for every box it falls in, so the 0.1 pushes
				// add up.
				AABB pushBox = new AABB(checkPos1.x - 2.0, checkPos1.y - 2.0, checkPos1.z - 2.0,checkPos1.x + 2.0,checkPos1.y + 2.0,checkPos1.z + 2.0);
				List<Entity> entities = world.getEntities((Entity) null, pushBox, e -> e != shooter);

				for (Entity target : entities) {
					if (target instanceof LivingEntity living && living.isAlive()) {
						// An entity exactly at a sample point gets a zero vector from normalize
						// and is not pushed by that sample.
						Vec3 away = target.position().subtract(checkPos1).normalize().scale(0.1);
						target.setDeltaMovement(target.getDeltaMovement().add(away));
						// Setting hasImpulse makes the changed velocity take effect as an impulse
						// on the entity.
						target.hasImpulse = true;
						world.playSound(null, target.blockPosition(),
					 			   	 BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("minecraft:entity.breeze.shoot")),
						 			 SoundSource.PLAYERS, 0.3F, 1F);
					}
				}
			}
			});
		}
	}

	private static boolean isDamageableTarget(Entity entity) {
		// Because && binds tighter than ||, this accepts any dragon part, or any living entity
		// that is not the dragon itself.
		return entity instanceof EnderDragonPart || entity instanceof LivingEntity && !(entity instanceof EnderDragon);
	}

	private static LivingEntity resolveLivingTarget(Entity entity) {
		// A dragon part is mapped to its parent dragon, so damage deduplication and the null check
		// work on the whole dragon.
		if (entity instanceof EnderDragonPart part)
			return part.parentMob;
		return entity instanceof LivingEntity living ? living : null;
	}
}
