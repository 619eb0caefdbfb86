/*
 * Handles a right-click with the supercharged gluon gun on the server. It dry fires when the
 * player is wet or ammonated or has no cartridge. Otherwise it may spend a cartridge, pushes the
 * player back and traces a beam up to 50 blocks, clearing blocks tagged flammable_clear and
 * stopping at the first other non-air block. The beam is then sampled four times per block to send
 * particles and damage entities near each sample. Damage, recoil and spiral radius all scale from
 * the player's stored gluon_gun_amplitude, and GluonGunController.successfulShot is told of the
 * shot last.
 */
package net.mcreator.rtc.procedures;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.mcreator.rtc.GluonGunController;
import net.mcreator.rtc.init.RtcModMobEffects;
import net.mcreator.rtc.init.RtcModParticleTypes;
import net.mcreator.rtc.item.SuperchargedGluonGunItem;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ItemSuperchargedGluonGunTestRightclickedProcedure {
	public static void execute(Level world, double x, double y, double z, Entity entity, InteractionHand hand) {
	// Only server players act; for client calls or other entities the method does nothing.
	if (entity instanceof ServerPlayer player && !world.isClientSide()) {
		ItemStack itemstack = player.getItemInHand(hand);
	
		if (!(itemstack.getItem() instanceof SuperchargedGluonGunItem))
			return;
	
		// Check for wet or ammonated
		if (entity instanceof LivingEntity livEnt && (livEnt.hasEffect(RtcModMobEffects.EFFECT_WET) || livEnt.hasEffect(RtcModMobEffects.EFFECT_AMMONATED))) {
			GluonGunController.dryFire(player, hand);
			return;
		}
	
		// Check if player has ammo
		boolean isCreative = player.getAbilities().instabuild;
		// The stack serves only as a template for finding the cartridge item in the inventory.
		ItemStack ammo = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("rtc:item_quantum_excitation_cartridge")));
		boolean hasAmmo = isCreative || player.getInventory().contains(ammo);
		if (!hasAmmo) {
			GluonGunController.dryFire(player, hand);
			return;
		}
		// Consume ammo with 50% chance
		if (!isCreative) {
			// Only the first slot holding a cartridge is checked, because of the break below, so a
			// shot costs at most one cartridge and half the time none.
			for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
				ItemStack slot = player.getInventory().getItem(i);
				if (slot.getItem() == ammo.getItem()) {
					if (Math.random() < 0.5) {
						if (!world.isClientSide()) {
							slot.shrink(1);
						}
					}
					break;
				}
			}
		}
	
		// Mark as shooting and clamp amplitude
		RtcModVariables.PlayerVariables variables = entity.getData(RtcModVariables.PLAYER_VARIABLES);
		variables.gluon_gun_isShooting = true;
		// Values above 1.0 are capped and lower values pass unchanged, so the scaled figures below
		// never exceed their amplitude-1.0 results.
		variables.gluon_gun_amplitude = Math.min(1.0, variables.gluon_gun_amplitude);
		variables.markSyncDirty();
	
		// Example: a stored amplitude of 1.0 becomes 0.8, giving damage 2 + 0.8 * 4 = 5.2,
		// knockback 0.07 + 0.144 = 0.214 and radius 0.125 + 0.28 = 0.405; at amplitude 0 these are
		// 2, 0.07 and 0.125.
		float amplitude = (float) (variables.gluon_gun_amplitude * 0.8f);
		float min_damage = 2.0f;
		float high_damage = 6.0f;
		float scaledDamage = min_damage + amplitude * (high_damage - min_damage);
		float scaledKnockback = 0.07f + amplitude * 0.18f;
		double beamRadius = 0.125 + amplitude * 0.35;

		Vec3 eyePos = player.getEyePosition();
		Vec3 look = player.getLookAngle();
		Vec3 recoil = look.scale(-scaledKnockback);
	
		Vec3 up = new Vec3(0, 1, 0);
		Vec3 right = look.cross(up).normalize();
		double handOffsetMagnitude = 0.75;
		double handOffsetDown = -0.25;
		// An off-hand shot uses the opposite of the main arm, so the beam starts 0.75 to the side
		// of the hand actually holding the gun and 0.25 below the eyes.
		HumanoidArm arm = (hand == InteractionHand.MAIN_HAND) ? player.getMainArm() : player.getMainArm().getOpposite();
		Vec3 lateralOffset = right.scale(arm == HumanoidArm.RIGHT ? handOffsetMagnitude : -handOffsetMagnitude);
		Vec3 handPos = eyePos.add(lateralOffset).add(0, handOffsetDown, 0);
	
		// Recoil points against the look direction; hasImpulse marks the changed motion so it
		// takes effect for the player.
		player.setDeltaMovement(player.getDeltaMovement().add(recoil));
		player.hasImpulse = true;
	
		// Server-side beam and hit logic
		if (world instanceof ServerLevel serverLevel) {
			// Fifty blocks ahead is the default end point, kept when the scan meets no stopping
			// block.
			Vec3 target = handPos.add(look.scale(50));
	
			TagKey<Block> flammableClear = TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("rtc", "flammable_clear"));
	
			Vec3 ray = look.normalize().scale(0.5);
			Vec3 scanPos = handPos;
			// A hundred steps of 0.5 cover the same 50 blocks; tagged blocks are removed with
			// smoke and the scan carries on through them.
			for (int i = 0; i < 100; i++) {
				BlockPos blockPos = BlockPos.containing(scanPos);
				BlockState state = serverLevel.getBlockState(blockPos);
	
				if (!state.isAir() && !state.is(flammableClear)) {
					target = scanPos;
					break;
				}
	
				if (state.is(flammableClear)) {
					serverLevel.removeBlock(blockPos, false);
					serverLevel.sendParticles(ParticleTypes.SMOKE, scanPos.x, scanPos.y, scanPos.z, 2, 0.1, 0.1, 0.1, 0.01);
				}
	
				scanPos = scanPos.add(ray);
			}
	
			Vec3 dir = target.subtract(handPos);
			double distance = dir.length();
			// Four samples per block, so a full 50-block beam gives 200 samples, each sending two
			// particles and running an entity query.
			int steps = (int) (distance * 4);
			Vec3 step = dir.normalize().scale(distance / steps);
	
			Set<LivingEntity> damagedDragons = new HashSet<>();
			for (int i = 0; i < steps; i++) {
				Vec3 current = handPos.add(step.scale(i));
	
				// The phase follows game time, so the spiral's starting angle shifts between
				// shots, and each sample turns it a further 0.5 radians.
				double timePhase = (serverLevel.getGameTime() % 360) * 0.414;
				double angle = i * 0.5 + timePhase;
				double rx = Math.cos(angle) * beamRadius;
				double rz = Math.sin(angle) * beamRadius;
	
				// 2-axis smooth wave distortion with value noise
				double t = (double) i;
				double waveAmplitude = 0.05;
				Vec3 waveOffset = getWaveOffset(dir.normalize(), right, up, timePhase, waveAmplitude, t);
	
				// The cross of look and right is perpendicular to both, so rx and rz trace a
				// circle around the beam, and the wave offset moves the core and spiral points
				// together.
				Vec3 spiralOffset = right.scale(rx).add(look.cross(right).normalize().scale(rz)).add(waveOffset);
				Vec3 spiralPoint = current.add(spiralOffset);
				Vec3 distortedPoint = current.add(waveOffset);
	
				// Core beam particle
				serverLevel.sendParticles(RtcModParticleTypes.PARTICLE_SUPERCHARGED_GLUON_GUN.get(), distortedPoint.x, distortedPoint.y, distortedPoint.z, 1, 0, 0, 0, 0);
	
				// Spiral particle
				serverLevel.sendParticles(RtcModParticleTypes.PARTICLE_SUPERCHARGED_GLUON_GUN.get(), spiralPoint.x, spiralPoint.y, spiralPoint.z, 1, 0, 0, 0, 0);
	
				AABB box = new AABB(current.x - 0.5, current.y - 0.5, current.z - 0.5, current.x + 0.5, current.y + 0.5, current.z + 0.5);
				// Each box is a block wide while samples are a quarter block apart, so one entity
				// usually falls in several boxes and is hit several times per shot.
				List<Entity> targets = serverLevel.getEntities(player, box, e -> isDamageableTarget(e) && e != player);
	
				for (Entity hitEntity : targets) {
					LivingEntity living = resolveLivingTarget(hitEntity);
					if (living == null)
						continue;
	
					// Clearing the hurt cooldown lets every repeated hit along the beam land.
					living.invulnerableTime = 0;
					DamageSource gluonDamage = new DamageSource(world.holderOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse("rtc:damage_gluon"))), player, player);
	
					// The dragon body is filtered out earlier, so dragons are reached only through
					// their parts; the set lets only the first part hit per shot deal damage.
					if (hitEntity instanceof EnderDragonPart) {
						// Only damage each dragon once per shot
						if (damagedDragons.add(living)) {
							hitEntity.hurt(gluonDamage, scaledDamage);
						}
						living.invulnerableTime = 0;
					} else {
						// Other targets lose health directly. If at most 0.5 would remain, a
						// 1000-point hurt is used to kill, so 5.2 damage against 5 health triggers
						// the kill hit.
						float newHealth = living.getHealth() - scaledDamage;
						if (newHealth <= 0.5f) {
							living.hurt(gluonDamage, 1000.0f);
						} else if (!living.isInvulnerableTo(gluonDamage)) {
							living.setHealth(newHealth);
						}
						living.hurt(gluonDamage, 0.0f);
	
						// Dying targets get cloud and flash particles and a sound and are stopped
						// in place; non-players are then discarded from the world at once.
						if (living.isDeadOrDying()) {
							// Vaporization particle explosion
							serverLevel.sendParticles(ParticleTypes.CLOUD, living.getX(), living.getY() + 1, living.getZ(), 64, 0.5, 0.5, 0.5, 0.05);
	
							serverLevel.sendParticles(ParticleTypes.FLASH, living.getX(), living.getY() + 1, living.getZ(), 2, 0, 0, 0, 0);
	
							// Energy convert sound effect
							serverLevel.playSound(null, living.blockPosition(), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("minecraft:entity.zombie.converted_to_drowned")), SoundSource.PLAYERS, 0.3f, 1.5f);
	
							living.setDeltaMovement(Vec3.ZERO);
							living.hasImpulse = false;
							if (!(living instanceof Player))
								living.discard();
						}
					}
				}
			}
	
			// Notify the controller of the successful shot
			GluonGunController.successfulShot(player, hand, true, amplitude, recoil);
		}
	}
}

	/**
	 * Dragon parts pass and the dragon body is rejected, so a dragon is only hit where the beam
	 * crosses one of its parts.
	 */
	private static boolean isDamageableTarget(Entity entity) {
		// Count dragon parts as damageable
		if (entity instanceof EnderDragonPart part) {
			return true;
		}
	
		return entity instanceof LivingEntity && !(entity instanceof EnderDragon);
	}
	
	/**
	 * Returns the parent dragon for a part and null for anything not living, which the damage loop
	 * skips.
	 */
	private static LivingEntity resolveLivingTarget(Entity entity) {
		// If it is a dragon part, return the parent dragon.
		if (entity instanceof EnderDragonPart part) {
			return part.parentMob;
		}
	
		// Otherwise, treat the entity as living if it is valid.
		return entity instanceof LivingEntity living ? living : null;
	}

	// -- Smooth 1D value noise
	private static double smoothNoise(double x) {
		// Blends the hashed values at the integers on either side of x with the smoothstep curve
		// 3t² - 2t³. For x = 2.5, t and fade are both 0.5, giving the midpoint of the values at 2
		// and 3. An integer x returns its own hash exactly.
		int x0 = (int) Math.floor(x);
		int x1 = x0 + 1;
		double t = x - x0;
		double v0 = pseudoRandomHash(x0);
		double v1 = pseudoRandomHash(x1);
		double fade = t * t * (3 - 2 * t);
		return lerp(v0, v1, fade);
	}
	
	/**
	 * A fixed integer hash, so the same input always gives the same value and the wobble depends
	 * only on sample index and game time.
	 */
	private static double pseudoRandomHash(int x) {
		x = (x << 13) ^ x;
		return (1.0 - ((x * (x * x * 15731 + 789221) + 1376312589) & 0x7fffffff) / 1073741824.0);
	}
	
	private static double lerp(double a, double b, double t) {
		return a + t * (b - a);
	}
	
	private static Vec3 getWaveOffset(Vec3 beamDir, Vec3 right, Vec3 up, double timePhase, double waveAmplitude, double t) {
		// Using the sample index moves the noise one integer cell per quarter block of beam, while
		// timePhase * 0.1 slides the pattern slowly as game time passes.
		double noisePhase = t * 1.0 + timePhase * 0.1;
		
		// The 1000 and 2000 offsets sample separate stretches of noise so the two axes differ.
		// With the hash range, each offset lies in (-0.05, 0.05].
		double noiseY = smoothNoise(noisePhase + 1000) * waveAmplitude;
		double noiseX = smoothNoise(noisePhase + 2000) * waveAmplitude;
	
		// The offset lies in the plane spanned by world up and the horizontal right vector.
		return up.scale(noiseY).add(right.scale(noiseX));
	}
}
