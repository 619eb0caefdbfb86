/*
 * Runs the Mk2 power armor's tesla zap for one player on the server. It fires only when the armor
 * and tesla flags are set and at least 40 ticks have passed since the last zap. It strikes the
 * nearest living monster within 16 blocks that targets the player and is in sight, may wear one
 * armor piece, and draws a particle arc. Each hop then queues a server task that strikes a random
 * unhit non-player neighbour, with all hops sharing one set of hit entities.
 */
package net.mcreator.rtc.procedures;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.mcreator.rtc.init.RtcModMobEffects;
import net.mcreator.rtc.init.RtcModParticleTypes;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ItemPowerArmorMk2HelmetTickEventProcedure {

    private static final int CHAIN_COOLDOWN_TICKS = 6;     // ticks before the same entity can be chained again
    private static final int MAX_CHAINS = 16;             // maximum chain depth
    private static final double CHAIN_RADIUS = 16.0;

    private static final double HIT_CHANCE = 95.0;        // % chance to keep hopping

    private static final int ZAP_INTERVAL = 40; // 2 seconds

    private static final float TESLA_BASE_DAMAGE = 4.5F;
    private static final float TESLA_WET_MULTIPLIER = 2.0F;
    private static final float TESLA_AMMONIA_OR_AZURAN_DAMAGE = 0.25F; // basically blocked completely

    /**
     * Entity types in this tag take the same reduced damage as ammonated targets.
     */
    private static final TagKey<EntityType<?>> AZURAN_LIFE = TagKey.create(Registries.ENTITY_TYPE,
            ResourceLocation.parse("rtc:azuran_life"));


    public static void execute(Level world, Player player) {
        if (!(world instanceof ServerLevel serverLevel)) return;

        RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
        if (!vars.hasPowerArmorMk2) return;
        if (!vars.teslaActive) return;

        // The stamp holds game time and reads 0 when absent, so the first zap waits until game
        // time reaches 40. With a stamp of 1000, time 1039 skips and 1040 fires.
        long lastZap = player.getPersistentData().getLong("powerArmorMk2ZapCooldown");
        if ((world.getGameTime() - lastZap) < ZAP_INTERVAL) return;

        // Find nearest monster targeting the player
        AABB area = player.getBoundingBox().inflate(16.0);
        // The search box is a cube reaching 16 blocks each way, so entities in its corners
        // slightly beyond 16 blocks still qualify.
        List<LivingEntity> candidates = world.getEntitiesOfClass(
                LivingEntity.class,
                area,
                e -> e instanceof Monster
                        && ((Monster) e).getTarget() == player
                        && player.hasLineOfSight(e)
                        && e.isAlive()
        );

        if (candidates.isEmpty()) return;

        LivingEntity target = candidates.stream()
                .min(Comparator.comparingDouble(e -> e.distanceToSqr(player)))
                .orElse(null);

        if (target == null) return;

        // The cooldown is stamped only after a target is found, so ticks with no target keep
        // searching on every call.
        player.getPersistentData().putLong("powerArmorMk2ZapCooldown", world.getGameTime());

        // Pick a random armor slot for durability damage
        int[] armorSlots = {0, 1, 3}; // 0 = boots, 1 = leggings, 3 = helmet
        // Index 2 is never chosen, so that slot never loses durability here.
        int randomSlot = armorSlots[world.getRandom().nextInt(armorSlots.length)];
        ItemStack armorPiece = player.getInventory().getArmor(randomSlot);

        if (armorPiece.isDamageableItem()) {
            int unbreakingLevel;
            unbreakingLevel = armorPiece.getEnchantmentLevel(
                    serverLevel.registryAccess()
                            .lookupOrThrow(Registries.ENCHANTMENT)
                            .getOrThrow(Enchantments.UNBREAKING)
            );

            // Unbreaking level n spends durability with chance 1 in n+1. Level 0 always spends it;
            // level 3 spends it only when nextInt(4) returns 0, 25% of the time.
            boolean consumeDurability = unbreakingLevel <= 0 || world.getRandom().nextInt(unbreakingLevel + 1) == 0;

            if (consumeDurability && world instanceof ServerLevel _level) {
                armorPiece.hurtAndBreak(1, _level, player, p -> {});
            }
        }

        // The arc runs from a quarter block above the player's head to 60% of the way up the
        // target's height.
        Vec3 headPos = player.position().add(0,player.getBbHeight() + 0.25,0);
        Vec3 targetPos = target.position().add(0,target.getBbHeight() * 0.6,0);
        spawnLightningArc(serverLevel, headPos, targetPos);
        chainLightning(serverLevel, player, target, new HashSet<>(), 0);

        // A null player argument means every nearby player, the wearer included, hears both
        // sounds.
        serverLevel.playSound(null, player.blockPosition(), (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:lightning_cannon")), SoundSource.PLAYERS, 0.5F, 1);
        serverLevel.playSound(null, player.blockPosition(), (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:lightning_cannon_click_fire")), SoundSource.PLAYERS, 0.1F, 1);
    }

    /**
     * Strikes one entity and queues the next hop. Depth starts at 0 and stops at 16, so one zap
     * hits at most 16 entities; a null or already hit entity ends the chain.
     */
    private static void chainLightning(ServerLevel world, Player player,
                                       LivingEntity current, Set<LivingEntity> hitEntities, int depth) {
        if (depth >= MAX_CHAINS || current == null || hitEntities.contains(current)) return;

        hitEntities.add(current);
        // This stamp makes later chains skip an entity struck 6 or fewer ticks earlier.
        current.getPersistentData().putLong("lightning_invuln_ticks", world.getGameTime());

        world.sendParticles((SimpleParticleType) RtcModParticleTypes.PARTICLE_SUPERCHARGED_LIGHTNING_CANNON.get(), current.getX(), current.getY() + 1, current.getZ(), 50, 0.75, 1.2, 0.75, 0.2);

        // Lightning hit
        float damage = getTeslaDamage(current);
        current.hurt(new DamageSource(world.holderOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse("rtc:damage_lightning")))), damage);
        // Only full-damage hits turn mobs onto the player; the reduced 0.25 damage leaves a mob's
        // target unchanged.
        if (damage > 0.5F) {
            if (current instanceof Mob mob) {
                mob.setTarget(player);
            }
        }

        // The next hop runs as a later task on the server thread, not inside this call. The hit
        // set is therefore read and filled across these deferred tasks.
        world.getServer().execute(() -> {
            LivingEntity next = findNextChainTarget(world, current, hitEntities);
            if (next != null) {
                // A failed cooldown check, a failed 95% roll or a missing candidate ends the chain
                // at this entity.
                if (world.getGameTime() - next.getPersistentData().getLong("lightning_invuln_ticks") > CHAIN_COOLDOWN_TICKS) {
                    if (world.getRandom().nextDouble() * 100 < HIT_CHANCE) {
                        spawnLightningArc(world,
                                current.position().add(0,current.getBbHeight() * 0.6,0),
                                next.position().add(0,next.getBbHeight() * 0.6,0)
                        );
                        chainLightning(world, player, next, hitEntities, depth + 1);
                    }
                }
            }
        });
    }

    /**
     * Ammonated or azuran targets are checked first, so a wet ammonated target still takes 0.25;
     * being wet alone doubles 4.5 to 9.
     */
    private static float getTeslaDamage(LivingEntity target) {
        if (target.hasEffect(RtcModMobEffects.EFFECT_AMMONATED) || isAzuranLife(target))
            return TESLA_AMMONIA_OR_AZURAN_DAMAGE;
        if (target.hasEffect(RtcModMobEffects.EFFECT_WET))
            return TESLA_BASE_DAMAGE * TESLA_WET_MULTIPLIER;
        return TESLA_BASE_DAMAGE;
    }

    private static boolean isAzuranLife(LivingEntity entity) {
        return entity.getType().is(AZURAN_LIFE);
    }

    /**
     * Picks uniformly at random among the candidates rather than the nearest one, so a hop can
     * land anywhere in the 16-block cube.
     */
    private static LivingEntity findNextChainTarget(ServerLevel world, LivingEntity from, Set<LivingEntity> hitEntities) {
        AABB area = from.getBoundingBox().inflate(CHAIN_RADIUS);
        List<LivingEntity> candidates = world.getEntitiesOfClass(
                LivingEntity.class,
                area,
                e -> !hitEntities.contains(e) && e.isAlive() && !(e instanceof Player)
        );

        return candidates.isEmpty() ? null : candidates.get(world.getRandom().nextInt(candidates.size()));
    }

    private static void spawnLightningArc(ServerLevel world, Vec3 from, Vec3 to) {
        // Places a pair of particles every 0.25 blocks along the line, each jittered up to 0.1 per
        // axis. A 2-block line gives points at 0 through 1.75, which is 8 points and 16 particles;
        // a zero-length line draws none.
        Vec3 dir = to.subtract(from);
        double length = dir.length();

        final double step = 0.25;

        dir = dir.normalize().scale(step);

        Vec3 current = from;
        for (double traveled = 0; traveled < length; traveled += step) {
            Vec3 point = current.add(randomOffset(world, 0.1));
            world.sendParticles((SimpleParticleType) RtcModParticleTypes.PARTICLE_SUPERCHARGED_LIGHTNING_CANNON.get(), point.x, point.y, point.z, 2, 0, 0, 0, 0);
            current = current.add(dir);
        }
    }

    private static Vec3 randomOffset(ServerLevel world, double scale) {
        // Each component is uniform in [-scale, scale).
        return new Vec3(
                (world.random.nextDouble() - 0.5) * scale * 2,
                (world.random.nextDouble() - 0.5) * scale * 2,
                (world.random.nextDouble() - 0.5) * scale * 2
        );
    }
}
