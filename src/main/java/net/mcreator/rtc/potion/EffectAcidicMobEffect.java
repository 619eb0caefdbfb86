/*
 * Harmful mob effect whose per-tick work all lives in EffectAcidicOnEffectActiveTickProcedure,
 * called with the entity's level and the entity.
 */
package net.mcreator.rtc.potion;

import net.mcreator.rtc.procedures.EffectAcidicOnEffectActiveTickProcedure;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/**
 * Acid burns: hurts, corrodes armour and fumes each tick unless hazmat is worn.
 */
public class EffectAcidicMobEffect extends MobEffect {
	public EffectAcidicMobEffect() {
		super(MobEffectCategory.HARMFUL, -3342592);
	}

	@Override
	public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
		// Returning true makes applyEffectTick run on every tick, for any duration and amplifier.
		return true;
	}

	@Override
	public boolean applyEffectTick(LivingEntity entity, int amplifier) {
		EffectAcidicOnEffectActiveTickProcedure.execute(entity.level(), entity);
		// The base result is returned, so the base class decides whether the effect stays active.
		return super.applyEffectTick(entity, amplifier);
	}
}
