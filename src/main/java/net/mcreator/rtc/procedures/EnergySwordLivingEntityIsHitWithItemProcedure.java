/*
 * Turns a hit with the energy sword into chained lightning. It gathers living entities within 6
 * blocks of the hit position, shuffles them and strikes 1 + Sweeping Edge of them. Each strike
 * draws a particle arc from the struck entity, deals 8 lightning damage and applies Fire Aspect.
 * Unbreaking sets how often a strike wears the sword, and one more point of wear is added per hit.
 * Ender dragon parts stand in for the dragon, so it can be chosen once through its parts.
 */
package net.mcreator.rtc.procedures;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.mcreator.rtc.init.RtcModParticleTypes;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class EnergySwordLivingEntityIsHitWithItemProcedure {
    public static void execute(Level world, double x, double y, double z, Entity entity, ItemStack itemstack) {
        if (world == null || entity == null)
            return;
        if (!(entity instanceof LivingEntity livingEntity))
            return;
        // Pobierz poziomy enchantów
        HolderLookup.RegistryLookup<Enchantment> registry = world.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        // Each level is 0 when the stack lacks the enchantment.
        int sweepingLevel = itemstack.getEnchantmentLevel(registry.getOrThrow(Enchantments.SWEEPING_EDGE));
        int fireAspectLevel = itemstack.getEnchantmentLevel(registry.getOrThrow(Enchantments.FIRE_ASPECT));
        int unbreakingLevel = itemstack.getEnchantmentLevel(registry.getOrThrow(Enchantments.UNBREAKING));
        // Dźwięk uderzenia
        if (!world.isClientSide() && world instanceof Level _level) {
            if (!_level.isClientSide()) {
                // Pitch is 1 plus or minus up to 0.1, with the sign picked by a second random
                // draw.
                _level.playSound(null, BlockPos.containing(x, y, z), (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:energy_sword_hitsound")), SoundSource.NEUTRAL, 0.5F, (float) (1 + Math.random() / 10 * Math.signum(Math.random() - 0.5)));
            } else {
                _level.playLocalSound(x, y, z, (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:energy_sword_hitsound")), SoundSource.NEUTRAL, 0.5F, (float) (1 + Math.random() / 10 * Math.signum(Math.random() - 0.5)), false);
            }
        }
        if (world instanceof ServerLevel _level) {
            // Przygotuj listę celów
            List<Entity> potentialTargets = new ArrayList<>();
            Set<LivingEntity> uniqueTargets = new HashSet<>();
            // The query box is a 12-block cube centred on the hit position, and the struck entity
            // itself is excluded from it.
            for (Entity candidate : _level.getEntities(livingEntity, new AABB(x - 6, y - 6, z - 6, x + 6, y + 6, z + 6), EnergySwordLivingEntityIsHitWithItemProcedure::isDamageableTarget)) {
                LivingEntity target = resolveLivingTarget(candidate);
                // The resolved target is compared as well, because a dragon part can resolve back
                // to the struck entity.
                if (target == null || target == livingEntity)
                    continue;
                // Sprawdzenia podstawowe
                if (!target.isAlive() || !candidate.isPickable())
                    continue;
                if (target instanceof Player player) {
                    // Pomiń graczy w kombinezonie hazmat
                    if (((RtcModVariables.PlayerVariables) player.getData(RtcModVariables.PLAYER_VARIABLES)).hazmatEquipped) {
                        continue;
                    }
                }
                // Gracze nigdy nie są celami, pozostałe cele tylko raz
                if (target instanceof Player || !uniqueTargets.add(target)) {
                    continue;
                }
                potentialTargets.add(candidate);
            }
            // Losowe tasowanie celów
            Collections.shuffle(potentialTargets, new Random());
            // Ilość celów: 1 + sweepingLevel
            int maxTargets = Math.min(1 + sweepingLevel, potentialTargets.size());
            // Zaatakuj wybrane cele
            for (int i = 0; i < maxTargets; i++) {
                Entity finalTargetEntity = potentialTargets.get(i);
                LivingEntity livingTarget = resolveLivingTarget(finalTargetEntity);
                // The arc runs between points at 60% of each entity's height, roughly chest level.
                Vec3 startVec = livingEntity.position().add(0, livingEntity.getBbHeight() * 0.6, 0);
                Vec3 endVec = finalTargetEntity.position().add(0, finalTargetEntity.getBbHeight() * 0.6, 0);
                drawLightningArc(_level, startVec, endVec);
                DamageSources damageSources = _level.damageSources();
                // The damage source names the struck entity as both the direct and the causing
                // entity.
                finalTargetEntity.hurt(new DamageSource(damageSources.lightningBolt().typeHolder(), livingEntity, livingEntity), 8);
                // Efekt fire_aspect
                if (fireAspectLevel > 0) {
                    // Each Fire Aspect level adds 4 seconds of burning, so level 2 gives 8
                    // seconds.
                    livingTarget.igniteForSeconds(fireAspectLevel * 4);
                }
                // Mechanika unbreaking
                boolean shouldDamageTool = true;
                if (unbreakingLevel > 0) {
                    // With Unbreaking III the chance is 1/4 per chained target; without
                    // Unbreaking, every target wears the sword.
                    double chance = 1.0 / (unbreakingLevel + 1);
                    shouldDamageTool = _level.random.nextDouble() < chance;
                }
                if (shouldDamageTool) {
                    // nextInt(2) adds 0 or 1, so each chained strike costs 1 or 2 durability.
                    itemstack.hurtAndBreak(1 + _level.random.nextInt(2), _level, null, stack -> {
                    });
                }
            }
            // Zawsze zmniejsz durability narzędzia o podstawową wartość
            itemstack.hurtAndBreak(1, _level, null, stack -> {
            });
        }
    }

    private static boolean isDamageableTarget(Entity entity) {
        // The dragon body is excluded while its parts are accepted, so a dragon can only be hit
        // through a part and is then resolved to its parent.
        return entity instanceof EnderDragonPart || entity instanceof LivingEntity && !(entity instanceof EnderDragon);
    }

    private static LivingEntity resolveLivingTarget(Entity entity) {
        // Dragon parts resolve to their parent; any other non-living entity gives null.
        if (entity instanceof EnderDragonPart part)
            return part.parentMob;
        return entity instanceof LivingEntity livingEntity ? livingEntity : null;
    }

    // Smuga
    private static void drawLightningArc(ServerLevel world, Vec3 start, Vec3 end) {
        // Particles are placed every 0.25 blocks along the line. A 3-block gap gives 12 points,
        // each jittered up to 0.1 on each axis.
        double step = 0.25;
        double length = end.subtract(start).length();
        Vec3 dir = end.subtract(start).normalize();
        Vec3 current = start;
        for (double traveled = 0; traveled < length; traveled += step) {
            // Ogólny zygzak
            Vec3 offset = randomOffset(world, 0.1);
            Vec3 pos = current.add(offset);
            world.sendParticles(RtcModParticleTypes.PARTICLE_ENERGY_SWORD_ZAP.get(), pos.x, pos.y, pos.z, 2, 0.0, 0.0, 0.0, 0);
            // Małe odgałęzienie
            if (world.random.nextFloat() < 0.2f) {
                spawnLightningBranch(world, pos, 1.5);
            }
            current = current.add(dir.scale(step));
        }
    }

    // Odnóże
    private static void spawnLightningBranch(ServerLevel world, Vec3 start, double length) {
        // The branch direction is random, with a length of 50–100% of the given length, which is
        // 0.75–1.5 blocks for length 1.5.
        Vec3 dir = new Vec3(world.random.nextDouble() - 0.5, world.random.nextDouble() - 0.5, world.random.nextDouble() - 0.5).normalize().scale(length * (0.5 + world.random.nextDouble() * 0.5));
        start.add(dir);
        Vec3 current = start;
        int segments = 5;
        double step = 1.0 / segments;
        // The loop is inclusive and moves one fifth of dir per step, so 6 particles span from the
        // start to the start plus dir.
        for (int i = 0; i <= segments; i++) {
            Vec3 offset = randomOffset(world, 0.1);
            Vec3 pos = current.add(offset);
            world.sendParticles(RtcModParticleTypes.PARTICLE_ENERGY_SWORD_ZAP.get(), pos.x, pos.y, pos.z, 1, 0.0, 0.0, 0.0, 0);
            current = current.add(dir.scale(step));
        }
    }

    private static Vec3 randomOffset(ServerLevel world, double amount) {
        // Each axis is uniform in [-amount, amount), so amount 0.1 gives up to 0.1 blocks either
        // way.
        return new Vec3((world.random.nextDouble() - 0.5) * amount * 2, (world.random.nextDouble() - 0.5) * amount * 2, (world.random.nextDouble() - 0.5) * amount * 2);
    }
}
