package net.mcreator.rtc.procedures;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Poisoning that grows with an NFPA health rating from 1 to 4, matched exactly like the
 * reactivity rating. 0, fractions and non-living entities get nothing.
 */
public class NFPAHealthProcedure {
	public static void execute(Entity entity, double health_value) {
		if (!(entity instanceof LivingEntity living) || living.level().isClientSide())
			return;
		if (health_value == 1) {
			living.addEffect(new MobEffectInstance(MobEffects.POISON, 200, 0, false, false));
		} else if (health_value == 2) {
			living.addEffect(new MobEffectInstance(MobEffects.POISON, 300, 1, false, false));
			living.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 300, 0, false, false));
		} else if (health_value == 3) {
			living.addEffect(new MobEffectInstance(MobEffects.POISON, 400, 2, false, false));
			living.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 300, 0, false, false));
			living.addEffect(new MobEffectInstance(MobEffects.WITHER, 200, 0, false, false));
		} else if (health_value == 4) {
			// Rating 4 is short exposure that can kill: lasting poison plus one instant hit.
			living.addEffect(new MobEffectInstance(MobEffects.POISON, 600, 3, false, false));
			living.addEffect(new MobEffectInstance(MobEffects.WITHER, 400, 2, false, false));
			living.addEffect(new MobEffectInstance(MobEffects.HARM, 1, 1, false, false));
		}
	}
}
