/*
 * Applies one tick of the basic status effect to the entity passed in, together with its world. It
 * first checks the hazmat flag in the entity's attached player variables. If an acidic effect is
 * also active, the two effects cancel each other into a salty effect and the call stops there.
 * Otherwise it may deal damage of the custom rtc:damage_basic type, wears armor that isn't exempt,
 * and sends particles and a periodic sound. One shared Random drives every chance roll.
 */
package net.mcreator.rtc.procedures;

import java.util.Random;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModMobEffects;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class EffectBasicOnEffectActiveTickProcedure {
    private static final Random RANDOM = new Random();

    public static void execute(Level world, Entity entity) {
        // Check if entity is a LivingEntity
        if (!(entity instanceof LivingEntity le)) return;
        // Hazmat suit check: immune to the basic effect
        var vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
        // With the hazmat flag set, the effect is stripped and the call returns, so no
        // neutralization, damage or wear happens that tick.
        if (vars.hazmatEquipped) {
            if (le.hasEffect(RtcModMobEffects.EFFECT_BASIC))
                le.removeEffect(RtcModMobEffects.EFFECT_BASIC);
            return;
        }
        // Neutralization: acidic <-> basic
        if (le.hasEffect(RtcModMobEffects.EFFECT_ACIDIC)) {
            MobEffectInstance acidicInst = le.getEffect(RtcModMobEffects.EFFECT_ACIDIC);
            MobEffectInstance basicInst = le.getEffect(RtcModMobEffects.EFFECT_BASIC);
            // Both instances must be present; if either lookup returns null, the code falls
            // through to the normal damage path.
            if (acidicInst != null && basicInst != null) {
                int aDur = acidicInst.getDuration();
                int bDur = basicInst.getDuration();
                // The shorter duration is used up on both sides. Example: acidic 100 ticks and
                // basic 60 ticks give neutralDur 60, leaving acidic at 40 and basic at 0, so only
                // acidic is added back.
                int neutralDur = Math.min(aDur, bDur);
                int newAcidic = aDur - neutralDur;
                int newBasic = bDur - neutralDur;
                // Both effects are removed before re-adding so the shortened instances replace the
                // old ones rather than being merged with them; each keeps its original amplifier.
                le.removeEffect(RtcModMobEffects.EFFECT_ACIDIC);
                le.removeEffect(RtcModMobEffects.EFFECT_BASIC);
                if (newAcidic > 0)
                    le.addEffect(new MobEffectInstance(RtcModMobEffects.EFFECT_ACIDIC, newAcidic, acidicInst.getAmplifier(), false, false, true));
                if (newBasic > 0)
                    le.addEffect(new MobEffectInstance(RtcModMobEffects.EFFECT_BASIC, newBasic, basicInst.getAmplifier(), false, false, true));
                // The neutralized ticks stack on any salty time still running: 60 neutralized plus
                // 30 existing salty gives 90 ticks at amplifier 0.
                int existingSalty = 0;
                MobEffectInstance saltyInst = le.getEffect(RtcModMobEffects.EFFECT_SALTY);
                if (saltyInst != null) existingSalty = saltyInst.getDuration();
                le.addEffect(new MobEffectInstance(RtcModMobEffects.EFFECT_SALTY, neutralDur + existingSalty, 0, false, false, true));
                // Neutralization effect: cloud and brew sound
                double x = le.getX();
                double y = le.getY();
                double z = le.getZ();
                if (world instanceof ServerLevel server) {
                    server.sendParticles(ParticleTypes.CLOUD, x, y + 1, z, 10, 0.2, 0.2, 0.2, 0.01);
                    world.playSound(null, x, y, z, (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("block.brewing_stand.brew")), SoundSource.PLAYERS, 0.5f, 1.2f);
                }
                // Returning here skips damage, armor wear and the regular particles for this tick.
                return;
            }
        }
        // Damage (0.15 chance per tick)
        if (le.hurtTime == 0 && RANDOM.nextFloat() < 0.15f)
            le.hurt(new DamageSource(world.holderOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse("rtc:damage_basic")))), 1f);
        // Armor wear
        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            // Only the four armor slots are visited. Empty, undamageable, jetpack and hazmat
            // pieces are skipped, and each other piece loses 2 durability with an 80% chance per
            // tick.
            ItemStack stack = le.getItemBySlot(slot);
            if (!stack.isEmpty() && stack.isDamageableItem() &&
                    stack.getItem() != RtcModItems.JETPACK_CHESTPLATE.get() &&
                    stack.getItem() != RtcModItems.HAZMAT_HELMET.get() &&
                    stack.getItem() != RtcModItems.HAZMAT_CHESTPLATE.get() &&
                    stack.getItem() != RtcModItems.HAZMAT_LEGGINGS.get() &&
                    stack.getItem() != RtcModItems.HAZMAT_BOOTS.get()) {
                if (RANDOM.nextFloat() < 0.8f)
                    stack.hurtAndBreak(2, le, slot);
            }
        }
        // Particles
        double x = le.getX();
        // This y sits one block above the feet and is shared by the ash and smoke particles and
        // the extinguish sound.
        double y = le.getY() + 1;
        double z = le.getZ();
        // The bubble particle is shifted up to half a block on x and z and placed at 60% of the
        // entity's height.
        double px = x + (RANDOM.nextDouble() - 0.5);
        double py = le.getY() + le.getBbHeight() * 0.6;
        double pz = z + (RANDOM.nextDouble() - 0.5);
        if (world instanceof ServerLevel server) {
            server.sendParticles(ParticleTypes.BUBBLE_POP, px, py, pz, 1, 0, -0.05, 0, 0.0);
            server.sendParticles(ParticleTypes.ASH, x, y, z, 1, 0, 0.10, 0, 0.0);
            server.sendParticles(ParticleTypes.SMOKE, x, y, z, 1, 0, 0.05, 0, 0.0);
        }
        // Fire extinguish sound every 20 ticks
        if (entity.tickCount % 20 == 0) {
            // tickCount is the entity's own age, so the sound follows that entity's life rather
            // than a world-wide schedule.
            world.playLocalSound(x, y, z, (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("block.fire.extinguish")), SoundSource.PLAYERS, 0.3f, 1.5f, false);
        }
    }
}
