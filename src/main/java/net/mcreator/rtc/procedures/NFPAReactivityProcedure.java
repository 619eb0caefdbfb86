/*
 * Applies a tiered set of potion effects to an entity according to a reactivity level of 1 to 4,
 * with each higher tier adding stronger or more effects. Effects are added only on the server side
 * and only to a LivingEntity. Other entities, and any other reactivity value (0, 5, 2.5 and so
 * on), are left unchanged.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class NFPAReactivityProcedure {
    /**
     * Durations are in ticks, so 300 is 15 seconds at the standard 20 ticks per second, and
     * amplifier 1 shows as level II. The two trailing false arguments make each effect non-ambient
     * and hide its particles.
     */
    public static void execute(Entity entity, double reactivity_value) {
        if (entity == null)
            return;
        // This is an exact double comparison, so the caller must pass a whole number; a value such
        // as 1.5 matches no branch and does nothing.
        if ((reactivity_value == 1)) {
            if ((entity instanceof LivingEntity _livEnt18 && !_livEnt18.level().isClientSide()))
                _livEnt18.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 300, 1, false, false));
        } else if ((reactivity_value == 2)) {
            if ((entity instanceof LivingEntity _livEnt23 && !_livEnt23.level().isClientSide()))
                _livEnt23.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 300, 1, false, false));
            if ((entity instanceof LivingEntity _livEnt25 && !_livEnt25.level().isClientSide()))
                _livEnt25.addEffect(new MobEffectInstance(MobEffects.HUNGER, 300, 1, false, false));
            if ((entity instanceof LivingEntity _livEnt27 && !_livEnt27.level().isClientSide()))
                _livEnt27.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN, 300, 1, false, false));
        } else if ((reactivity_value == 3)) {
            if ((entity instanceof LivingEntity _livEnt32 && !_livEnt32.level().isClientSide()))
                _livEnt32.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 300, 1, false, false));
            // Levitation is shorter (100 ticks) but stronger (amplifier 2, level III) than the
            // other tier 3 effects.
            if ((entity instanceof LivingEntity _livEnt34 && !_livEnt34.level().isClientSide()))
                _livEnt34.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 100, 2, false, false));
            if ((entity instanceof LivingEntity _livEnt36 && !_livEnt36.level().isClientSide()))
                _livEnt36.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN, 300, 1, false, false));
            if ((entity instanceof LivingEntity _livEnt38 && !_livEnt38.level().isClientSide()))
                _livEnt38.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 300, 1, false, false));
            if ((entity instanceof LivingEntity _livEnt40 && !_livEnt40.level().isClientSide()))
                _livEnt40.addEffect(new MobEffectInstance(MobEffects.HUNGER, 300, 1, false, false));
        } else if ((reactivity_value == 4)) {
            // Tier 4 repeats slowness and levitation and adds a longer confusion (600 ticks),
            // poison, wither and instant damage, each at amplifier 2 apart from slowness.
            if ((entity instanceof LivingEntity _livEnt45 && !_livEnt45.level().isClientSide()))
                _livEnt45.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 100, 2, false, false));
            if ((entity instanceof LivingEntity _livEnt47 && !_livEnt47.level().isClientSide()))
                _livEnt47.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 300, 1, false, false));
            if ((entity instanceof LivingEntity _livEnt49 && !_livEnt49.level().isClientSide()))
                _livEnt49.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 600, 2, false, false));
            if ((entity instanceof LivingEntity _livEnt51 && !_livEnt51.level().isClientSide()))
                _livEnt51.addEffect(new MobEffectInstance(MobEffects.POISON, 300, 2, false, false));
            if ((entity instanceof LivingEntity _livEnt53 && !_livEnt53.level().isClientSide()))
                _livEnt53.addEffect(new MobEffectInstance(MobEffects.WITHER, 500, 2, false, false));
            // HARM is the instant-damage effect, and its 1-tick duration means it lasts only a
            // single tick.
            if ((entity instanceof LivingEntity _livEnt55 && !_livEnt55.level().isClientSide()))
                _livEnt55.addEffect(new MobEffectInstance(MobEffects.HARM, 1, 2, false, false));
        }
    }
}
