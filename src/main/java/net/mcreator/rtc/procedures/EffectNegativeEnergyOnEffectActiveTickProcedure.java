/*
 * Runs the negative energy effect as a chain of arcs on the server. Starting at the affected
 * entity, each hop finds nearby living targets and picks one at random. It then draws a jittered
 * particle line to that target, plays a zap sound, deals magic damage and may pass the effect on.
 * The target becomes the next source. The chain stops after ten hops, when no target is found, or
 * on a coin flip after each hop.
 */
package net.mcreator.rtc.procedures;

import java.util.List;
import java.util.Random;

import net.mcreator.rtc.init.RtcModMobEffects;
import net.mcreator.rtc.init.RtcModParticleTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class EffectNegativeEnergyOnEffectActiveTickProcedure {
    private static final Random random = new Random();

    public static void execute(LevelAccessor world, LivingEntity chainOrigin) {
        // Client levels, a null origin, or an origin that no longer has the effect end the call at
        // once.
        if (!(world instanceof ServerLevel sLevel) || chainOrigin == null || !chainOrigin.hasEffect(RtcModMobEffects.EFFECT_NEGATIVE_ENERGY))
            return;

        // Only chain every 5th tick of the day time
        if (sLevel.getDayTime() % 5 != 0) return;

        int maxChains = 10;
        int chains = 0;
        LivingEntity current = chainOrigin;

        while (chains < maxChains) {
            final LivingEntity source = current;
            // Find all valid targets within 6 blocks
            double range = 6.0;
            AABB area = new AABB(
                    source.getX() - range, source.getY() - range, source.getZ() - range,
                    source.getX() + range, source.getY() + range, source.getZ() + range
            );
            // Candidates are alive, pickable living entities in a 12-block cube centered on the
            // source, other than the source itself; players qualify only if they already carry the
            // effect. Earlier links are not excluded, so the chain can jump back.
            List<LivingEntity> targets = sLevel.getEntitiesOfClass(
                    LivingEntity.class,
                    area,
                    target -> target != source && target.isAlive() && target.isPickable()
                            && (!(target instanceof Player)
                            || target.hasEffect(RtcModMobEffects.EFFECT_NEGATIVE_ENERGY))
            );

            if (targets.isEmpty()) break;

            // Pick a random target
            LivingEntity target = targets.get(random.nextInt(targets.size()));

            // --- ANTI-SWORD ZAP PARTICLE TRAIL ---
            // Simulate a line between source and target with zap particles
            Vec3 from = source.position().add(0, source.getBbHeight() * 0.6, 0);
            Vec3 to = target.position().add(0, target.getBbHeight() * 0.6, 0);
            Vec3 diff = to.subtract(from);
            double visualSegmentLength = 0.22; // Adjust for visual density
            // A point is placed every 0.22 blocks until the full distance is covered. A 5-block
            // gap gives points at 0, 0.22 ... 4.84, 23 in all, each sending two particles jittered
            // up to 0.15 blocks per axis. If both ends coincide, the length is zero and nothing is
            // drawn.
            double zapParticlesToShow = diff.length();
            Vec3 direction = diff.normalize();
            Vec3 step = direction.scale(visualSegmentLength);

            Vec3 pointer = from;
            double traveled = 0;
            while (traveled < zapParticlesToShow) {
                // Distort each position slightly
                Vec3 particlePos = pointer.add(
                        (random.nextDouble() - 0.5) * 0.30,
                        (random.nextDouble() - 0.5) * 0.30,
                        (random.nextDouble() - 0.5) * 0.30
                );
                sLevel.sendParticles(
                        (SimpleParticleType) RtcModParticleTypes.PARTICLE_ANTISWORD_ZAP.get(),
                        particlePos.x, particlePos.y, particlePos.z,
                        2, 0, 0, 0, 0
                );
                pointer = pointer.add(step);
                traveled += visualSegmentLength;
            }
            // -------------------------------------

            // Play 3D spatial zap sound for arc visual and sound effect
            sLevel.playSound(
                    null, // Null for server, or pass a player for specific audiencing
                    BlockPos.containing(to), // Location for 3D audio
                    (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:energy_sword_hitsound")),
                    SoundSource.HOSTILE,
                    0.01f, 0.33f // Volume and pitch
            );

            // Harmful effect: actual damage
            DamageSources dmgSources = sLevel.damageSources();
            // Every chosen target takes 5 magic damage, whether or not the effect spreads.
            target.hurt(dmgSources.magic(), 5.0f);

            // Chance to spread the effect so the chain can continue later
            if (random.nextFloat() < 0.33f && !target.hasEffect(RtcModMobEffects.EFFECT_NEGATIVE_ENERGY)) {
                // A target without the effect gets it with a one-in-three chance, for 50 ticks at
                // amplifier 1, so it can start chains of its own.
                target.addEffect(new MobEffectInstance(RtcModMobEffects.EFFECT_NEGATIVE_ENERGY, 50, 1, false, false, true));
            }

            current = target;
            chains++;

            // After each hop the chain goes on only on a roll below 0.5.
            if (random.nextFloat() >= 0.5f) break;
        }
    }
}
