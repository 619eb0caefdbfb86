/*
 * Fires one gluon gun shot on the server. It checks the held item, the wet and ammonated effects
 * and the cartridge supply, falling back to GluonGunController.dryFire. It then consumes a
 * cartridge and applies recoil, and walks a ray up to 50 blocks that stops at the first solid
 * block and removes flammable ones. Along the beam it spawns spiral particles and damages nearby
 * living entities. Amplitude from the player variables scales damage, knockback and spiral radius.
 * The value-noise helpers add a small wobble to the beam path.
 */
package net.mcreator.rtc.procedures;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.mcreator.rtc.GluonGunController;
import net.mcreator.rtc.init.RtcModMobEffects;
import net.mcreator.rtc.init.RtcModParticleTypes;
import net.mcreator.rtc.item.GluonGunItem;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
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

public class ItemGluonGunTestRightclickedProcedure {
	public static void execute(Level world, double x, double y, double z, Entity entity, InteractionHand hand) {
		if (!(entity instanceof ServerPlayer player) || world.isClientSide())
			return;

		ItemStack itemstack = player.getItemInHand(hand);
		if (!(itemstack.getItem() instanceof GluonGunItem)) {
			return;
		}

		// Handle Wet/Ammonated checks
		if (entity instanceof LivingEntity livEnt && (livEnt.hasEffect(RtcModMobEffects.EFFECT_WET) || livEnt.hasEffect(RtcModMobEffects.EFFECT_AMMONATED))) {
			GluonGunController.dryFire(player, hand);
			return;
		}

		// Check ammo
		boolean isCreative = player.getAbilities().instabuild;
		// The cartridge is looked up by registry id. Creative players skip both the check and the
		// consumption.
		ItemStack ammo = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("rtc:item_quantum_excitation_cartridge")));
		boolean hasAmmo = isCreative || player.getInventory().contains(ammo);
		if (!hasAmmo) {
			GluonGunController.dryFire(player, hand);
			return;
		}

		if (!isCreative) {
			// Removes one cartridge from the first matching slot only.
			for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
				ItemStack slot = player.getInventory().getItem(i);
				if (slot.getItem() == ammo.getItem()) {
					slot.shrink(1);
					break;
				}
			}
		}

		// Update player shooting state
		var vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
		// This flag is what the inventory tick reads to raise amplitude and hold the shoot timer
		// at 20.
		vars.gluon_gun_isShooting = true;
		vars.gluon_gun_amplitude = Math.min(1.0, vars.gluon_gun_amplitude);
		vars.markSyncDirty();

		// Calculate variables
		float amplitude = (float) (vars.gluon_gun_amplitude * 0.8f);
		float min_damage = 1.0f, high_damage = 3.0f;
		float scaledDamage = min_damage + (amplitude * (high_damage - min_damage));
		float scaledKnockback = 0.05f + (amplitude * 0.15f);
		double beamRadius = 0.15 + (amplitude * 0.4);

		Vec3 eyePos = player.getEyePosition();
		Vec3 look = player.getLookAngle();
		Vec3 recoil = look.scale(-scaledKnockback);
		Vec3 up = new Vec3(0, 1, 0);
		Vec3 right = look.cross(up).normalize();

		double handOffsetMagnitude = 0.75;
		double handOffsetDown = -0.25;
		// The off hand uses the arm opposite the main arm, so the beam starts 0.75 to the side of
		// the hand actually holding the gun and 0.25 below eye level.
		HumanoidArm arm = hand == InteractionHand.MAIN_HAND ? player.getMainArm() : player.getMainArm().getOpposite();
		Vec3 lateralOffset = right.scale(arm == HumanoidArm.RIGHT ? handOffsetMagnitude : -handOffsetMagnitude);
		Vec3 handPos = eyePos.add(lateralOffset).add(0, handOffsetDown, 0);

		// Recoil pushes the player opposite the look direction. hasImpulse marks the velocity
		// change for sending to the client.
		player.setDeltaMovement(player.getDeltaMovement().add(recoil));
		player.hasImpulse = true;

		if (world instanceof ServerLevel serverWorld) {
			// Scan along the beam for the first solid block, clearing flammable blocks on the way
			Vec3 target = handPos.add(look.scale(50));
			TagKey<Block> flammableClear = TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("rtc", "flammable_clear"));
			Vec3 ray = look.normalize().scale(0.5);
			Vec3 scanPos = handPos;
			// The scan takes 100 steps of 0.5, covering 50 blocks. The first block that is neither
			// air nor tagged rtc:flammable_clear becomes the target, and tagged blocks on the way
			// are removed with smoke.
			for (int i = 0; i < 100; i++) {
				BlockPos blockPos = BlockPos.containing(scanPos);
				BlockState state = serverWorld.getBlockState(blockPos);
				if (!state.isAir() && !state.is(flammableClear)) {
					target = scanPos;
					break;
				}
				if (state.is(flammableClear)) {
					serverWorld.removeBlock(blockPos, false);
					serverWorld.sendParticles(ParticleTypes.SMOKE, scanPos.x, scanPos.y, scanPos.z, 2, 0.1, 0.1, 0.1, 0.01);
				}
				scanPos = scanPos.add(ray);
			}

			// Render beam and handle damage
			Vec3 dir = target.subtract(handPos);
			double distance = dir.length();
			// The beam uses four samples per block, so a target 10 blocks away gives 40 steps of
			// 0.25. Under 0.25 blocks, steps is 0 and nothing is drawn or damaged.
			int steps = (int) (distance * 4);
			Vec3 step = dir.normalize().scale(distance / steps);
			Set<LivingEntity> damagedDragons = new HashSet<>();
			for (int i = 0; i < steps; i++) {
				Vec3 current = handPos.add(step.scale(i));
				// The phase follows game time, so the spiral turns between shots. Each step adds
				// 0.5 radians along the beam.
				double timePhase = (serverWorld.getGameTime() % 360) * 0.2718;
				double angle = i * 0.5 + timePhase;
				double rx = Math.cos(angle) * beamRadius;
				double rz = Math.sin(angle) * beamRadius;
				final double t = i;
				final double waveAmplitude = 0.05;
				Vec3 waveOffset = getWaveOffset(dir.normalize(), right, up, timePhase, waveAmplitude, t);
				// The spiral circles in the plane of right and look × right at beamRadius. A
				// second particle marks the wobbling centre line.
				Vec3 spiralOffset = right.scale(rx).add(look.cross(right).normalize().scale(rz)).add(waveOffset);
				Vec3 spiralPoint = current.add(spiralOffset);
				Vec3 distortedPoint = current.add(waveOffset);
				serverWorld.sendParticles((SimpleParticleType) RtcModParticleTypes.PARTICLE_GLUON_GUN.get(), distortedPoint.x, distortedPoint.y, distortedPoint.z, 1, 0, 0, 0, 0);
				serverWorld.sendParticles((SimpleParticleType) RtcModParticleTypes.PARTICLE_GLUON_GUN.get(), spiralPoint.x, spiralPoint.y, spiralPoint.z, 1, 0, 0, 0, 0);
				// The box is one block wide and samples are 0.25 apart, so one entity can fall in
				// several consecutive boxes and be hit more than once per shot.
				AABB box = new AABB(current.x - 0.5, current.y - 0.5, current.z - 0.5, current.x + 0.5, current.y + 0.5, current.z + 0.5);
				List<Entity> targets = serverWorld.getEntities(player, box, e -> isDamageableTarget(e) && e != player);
				for (Entity hitEntity : targets) {
					LivingEntity living = resolveLivingTarget(hitEntity);
					if (living == null)
						continue;
					// Resetting the hurt cooldown lets every hit in the same shot land.
					living.invulnerableTime = 0;
					DamageSource gluonDamage = new DamageSource(world.holderOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse("rtc:damage_gluon"))), player, player);
					if (hitEntity instanceof EnderDragonPart) {
						// The set limits a dragon to one hit per shot, however many of its parts
						// or boxes the beam crosses.
						if (damagedDragons.add(living))
							hitEntity.hurt(gluonDamage, scaledDamage);
						living.invulnerableTime = 0;
						continue;
					}

					// Other targets lose health directly. Health 20 with 2.6 damage becomes 17.4,
					// while health 3 would fall to 0.4, at or below 0.5, so a 1000-point hurt is
					// used instead.
					float newHealth = living.getHealth() - scaledDamage;
					if (newHealth <= 0.5f)
						living.hurt(gluonDamage, 1000.0f);
					else if (!living.isInvulnerableTo(gluonDamage))
						living.setHealth(newHealth);

					// A zero-amount hurt follows the direct health change, passing the gluon
					// source and the player as attacker through hurt.
					living.hurt(gluonDamage, 0.0F);
					// Targets that die get cloud and flash particles, a sound and their motion
					// stopped. Non-players are then removed from the world at once, while players
					// are left in place.
					if (living.isDeadOrDying()) {
						serverWorld.sendParticles(ParticleTypes.CLOUD, living.getX(), living.getY() + 1, living.getZ(), 64, 0.5, 0.5, 0.5, 0.05);
						serverWorld.sendParticles(ParticleTypes.FLASH, living.getX(), living.getY() + 1, living.getZ(), 2, 0, 0, 0, 0);
						serverWorld.playSound(null, living.blockPosition(),
								BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("minecraft:entity.zombie.converted_to_drowned")), SoundSource.PLAYERS, 0.3F, 1.5F);
						living.setDeltaMovement(Vec3.ZERO);
						living.hasImpulse = false;
						if (!(living instanceof Player))
							living.discard();
					}
				}
			}

			// Runs only after the scan and damage. It receives the 0.8-scaled amplitude and the
			// recoil vector.
			GluonGunController.successfulShot(player, hand, false, amplitude, recoil);
		}
	}

	/**
	 * A dragon's own body is excluded and its parts are included, so dragons are hit only through
	 * parts.
	 */
	private static boolean isDamageableTarget(Entity entity) {
		return entity instanceof EnderDragonPart || entity instanceof LivingEntity living && !(living instanceof EnderDragon);
	}

	/**
	 * Parts resolve to their parent dragon. Anything not living maps to null and is skipped by the
	 * caller.
	 */
	private static LivingEntity resolveLivingTarget(Entity entity) {
		if (entity instanceof EnderDragonPart part)
			return part.parentMob;
		return entity instanceof LivingEntity living ? living : null;
	}

	/**
	 * One-dimensional value noise: it hashes the two neighbouring integers and blends them with
	 * the smoothstep curve 3t² − 2t³. That curve has zero slope at 0 and 1, so neighbouring cells
	 * join smoothly. For x = 2.5, fade is 0.5, giving the midpoint of hash(2) and hash(3).
	 */
	private static double smoothNoise(double x) {
		int x0 = (int) Math.floor(x);
		int x1 = x0 + 1;
		double t = x - x0;

		double v0 = pseudoRandomHash(x0);
		double v1 = pseudoRandomHash(x1);
		double fade = t * t * (3 - 2 * t); // Fade curve
		return lerp(v0, v1, fade);
	}

	/**
	 * Integer arithmetic wraps on overflow. The mask keeps 31 non-negative bits, and dividing by
	 * 2^30 gives [0, 2), so the result lies in (-1, 1].
	 */
	private static double pseudoRandomHash(int x) {
		x = (x << 13) ^ x;

		return (1.0 - (((x * (x * x * 15731 + 789221)) + 1376312589) & 0x7fffffff) / 1073741824.0);
	}

	private static double lerp(double a, double b, double t) {
		return a + t * (b - a);
	}

	/**
	 * The t * 0.25 term gives one noise cell per four beam steps, which is one block. Noise stays
	 * in (-1, 1], so the offset stays within ±waveAmplitude on each axis.
	 */
	private static Vec3 getWaveOffset(Vec3 beamDir, Vec3 right, Vec3 up, double timePhase, double waveAmplitude, double t) {
		// Scale t for smoother motion and offset each dimension differently
		double noisePhase = t * 0.25 + timePhase * 0.05;

		// Value noise sampled at separate offsets for each axis
		double noiseY = smoothNoise(noisePhase + 1000) * waveAmplitude;
		double noiseX = smoothNoise(noisePhase + 2000) * waveAmplitude;

		// Combine X/Y distortion (no offset along the beam)
		return up.scale(noiseY).add(right.scale(noiseX));
	}

}
