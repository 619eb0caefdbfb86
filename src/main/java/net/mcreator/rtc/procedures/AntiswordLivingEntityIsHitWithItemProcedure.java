/*
 * Runs when the anti-sword lands a hit. It puts a negative-energy effect on the entity passed in
 * and plays a hit sound. On the server it then zaps randomly chosen living non-player entities
 * near the hit point. Sweeping Edge raises the zap count, Fire Aspect sets zapped targets alight
 * and Unbreaking lowers the odds of extra wear. Each zap draws a particle arc from the wielder and
 * deals a quarter of the target's max health plus a flat amount. A target killed by a zap is
 * erased with a burst, except the ender dragon, which is reached only through its parts.
 */
package net.mcreator.rtc.procedures;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.mcreator.rtc.init.RtcModMobEffects;
import net.mcreator.rtc.init.RtcModParticleTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class AntiswordLivingEntityIsHitWithItemProcedure {
	public static void execute(Level world, double x, double y, double z, Entity entity, ItemStack itemstack) {

		if (world == null || entity == null)
			return;

		// The passed entity is the wielder, so it is excluded from the target search and named as
		// the source of zap damage.
		if (!(entity instanceof LivingEntity attacker))
			return;

		if (entity instanceof LivingEntity _livEnt)
			_livEnt.addEffect(new MobEffectInstance(RtcModMobEffects.EFFECT_NEGATIVE_ENERGY, 50, 1, false, false, true));

		HolderLookup.RegistryLookup<Enchantment> allEnchantments = world.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
		int sweeping = itemstack.getEnchantmentLevel(allEnchantments.getOrThrow(Enchantments.SWEEPING_EDGE));
		int fire = itemstack.getEnchantmentLevel(allEnchantments.getOrThrow(Enchantments.FIRE_ASPECT));
		int unbreaking = itemstack.getEnchantmentLevel(allEnchantments.getOrThrow(Enchantments.UNBREAKING));
		if (!world.isClientSide()) {
			if (world instanceof Level _level) {
				if (!_level.isClientSide()) {
					// Pitch is 0.7 plus or minus up to 0.2, because the random fraction divided by
					// 5 takes a random sign, giving a pitch between 0.5 and 0.9.
					_level.playSound(null, BlockPos.containing(x, y, z),
							BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:energy_sword_hitsound")), SoundSource.NEUTRAL,
							(float) 0.6, (float) (0.7 + Math.random() / 5.0 * Math.signum(Math.random() - 0.5)));
				} else {
					_level.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:energy_sword_hitsound")), SoundSource.NEUTRAL,
							(float) 0.6, (float) (0.7 + Math.random() / 5.0 * Math.signum(Math.random() - 0.5)), false);
				}
			}
		}
		if (world instanceof ServerLevel serverLevel) {
			List<Entity> targets = new ArrayList<>();
			Set<LivingEntity> uniqueTargets = new HashSet<>();
				// The search box reaches 7 blocks each way from the hit point. The filter admits
				// dragon parts and living entities other than the dragon itself.
				for (Entity hitEntity : serverLevel.getEntities(attacker, new AABB(x - 7, y - 7, z - 7, x + 7, y + 7, z + 7), AntiswordLivingEntityIsHitWithItemProcedure::isDamageableTarget)) {
					LivingEntity living = resolveLivingTarget(hitEntity);
					// Several parts of one dragon resolve to the same parent, and the set add
					// fails after the first, so each mob is counted once.
					if (living == null || living == attacker || !living.isAlive() || !hitEntity.isPickable() || living instanceof Player || !uniqueTargets.add(living))
						continue;
					targets.add(hitEntity);
			}
			Collections.shuffle(targets, new Random());
			// With Sweeping Edge III and two candidates, the count is min(4, 2) = 2. With no
			// candidates it is 0 and only the flat wear below applies.
			int zapCount = Math.min(1 + sweeping, targets.size());
			for (int i = 0; i < zapCount; i++) {
				Entity hitEntity = targets.get(i);
				LivingEntity livingTarget = resolveLivingTarget(hitEntity);
				Vec3 from = attacker.position().add(0.0D, attacker.getBbHeight() * 0.6D, 0.0D);
				Vec3 to = hitEntity.position().add(0.0D, hitEntity.getBbHeight() * 0.6D, 0.0D);
				drawVoidArc(serverLevel, from, to);
				DamageSources sources = serverLevel.damageSources();
				float baseDmg = 10.0F;
				// A mob with 20 max health takes 20 × 0.25 + 10 = 15 damage.
				float trueVoid = livingTarget.getMaxHealth() * 0.25F + baseDmg;
				// Damage goes to the found entity, which for the dragon is the part, using the
				// magic damage type with the wielder as both direct and causing entity.
				hitEntity.hurt(new DamageSource(sources.magic().typeHolder(), attacker, attacker), trueVoid);
				if (!livingTarget.isAlive()) {
					if (!(livingTarget instanceof net.minecraft.world.entity.boss.enderdragon.EnderDragon)) {
						eraseEntity(serverLevel, livingTarget);
					}
				} else if (entity instanceof LivingEntity _entity) {
					if (!_entity.level().isClientSide())
						livingTarget.addEffect(new MobEffectInstance(RtcModMobEffects.EFFECT_NEGATIVE_ENERGY, 50, 1, false, false, true));
				}
				if (fire > 0) {
					// Each Fire Aspect level adds 4 seconds, so level II burns for 8 seconds.
					livingTarget.igniteForSeconds(fire * 4);
				}
				boolean shouldDamage = true;
				if (unbreaking > 0) {
					// Unbreaking III gives a 1/4 chance that this zap wears the blade by 2 to 4
					// points.
					double chance = 1.0 / (unbreaking + 1);
					shouldDamage = serverLevel.random.nextDouble() < chance;
				}
				if (shouldDamage) {
					if (world instanceof ServerLevel _level)
						itemstack.hurtAndBreak((int) (2 + _level.random.nextInt(3)), _level, null, _stk -> {
						});
				}
			}
			// One point of wear is charged on every hit, even when nothing was zapped.
			if (world instanceof ServerLevel _level)
				itemstack.hurtAndBreak(1, _level, null, _stk -> {
				});
		}
	}

	private static boolean isDamageableTarget(Entity entity) {
		return entity instanceof net.minecraft.world.entity.boss.EnderDragonPart
				|| entity instanceof LivingEntity && !(entity instanceof net.minecraft.world.entity.boss.enderdragon.EnderDragon);
	}

	/**
	 * Maps a dragon part to its parent mob and any other living entity to itself. It returns null
	 * for everything else.
	 */
	private static LivingEntity resolveLivingTarget(Entity entity) {
		if (entity instanceof net.minecraft.world.entity.boss.EnderDragonPart part)
			return part.parentMob;
		return entity instanceof LivingEntity living ? living : null;
	}

	/**
	 * Walks from start to end in 0.22-block steps, jittering each point up to 0.16 per axis and
	 * sending 3 particles there. A 5-block arc gives about 23 points; an arc of zero length sends
	 * none.
	 */
	private static void drawVoidArc(ServerLevel world, Vec3 from, Vec3 to) {
		Vec3 dir = to.subtract(from);
		double length = dir.length();
		Vec3 step = dir.normalize().scale(0.22D);
		Vec3 current = from;
		for (double traveled = 0.0D; traveled < length; traveled += 0.22D) {
			Vec3 offset = randomOffset(world, 0.16D);
			Vec3 point = current.add(offset);
			world.sendParticles((net.minecraft.core.particles.SimpleParticleType) RtcModParticleTypes.PARTICLE_ANTISWORD_ZAP.get(), point.x, point.y, point.z, 3, 0, 0, 0, 0);
			current = current.add(step);
		}
	}

	private static void eraseEntity(ServerLevel world, LivingEntity target) {
		Vec3 pos = target.position();
		// Sends a 32-particle burst at mid-height, spread 0.6 blocks on each axis.
		world.sendParticles((net.minecraft.core.particles.SimpleParticleType) RtcModParticleTypes.PARTICLE_ANTISWORD_ZAP.get(), pos.x, pos.y + target.getBbHeight() * 0.5D, pos.z, 32, 0.6D, 0.6D, 0.6D, 0.08D);
		world.playSound(null, BlockPos.containing(pos.x, pos.y, pos.z), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:energy_sword_hitsound")), SoundSource.HOSTILE, 1.0F, 0.75F);
		target.kill();
		// Discard removes the body right after the kill, so no corpse or death animation is left.
		target.discard();
	}

	/**
	 * Each axis gets a uniform value in [-magnitude, magnitude).
	 */
	private static Vec3 randomOffset(ServerLevel world, double magnitude) {
		return new Vec3(
				(world.random.nextDouble() - 0.5D) * magnitude * 2.0D,
				(world.random.nextDouble() - 0.5D) * magnitude * 2.0D,
				(world.random.nextDouble() - 0.5D) * magnitude * 2.0D
		);
	}
}
