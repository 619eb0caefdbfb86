/*
 * Neutral mob effect that passes only the carrier, without its level, to
 * EffectSaltyOnEffectActiveTickProcedure on every tick while active.
 */
package net.mcreator.rtc.potion;

import net.mcreator.rtc.procedures.EffectSaltyOnEffectActiveTickProcedure;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/**
 * Salt left by a neutralised acid and base; hazmat clears it.
 */
public class EffectSaltyMobEffect extends MobEffect {
	public EffectSaltyMobEffect() {
		super(MobEffectCategory.NEUTRAL, -1);
	}

	@Override
	public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
		return true;
	}

	@Override
	public boolean applyEffectTick(LivingEntity entity, int amplifier) {
		EffectSaltyOnEffectActiveTickProcedure.execute(entity);
		// The amplifier goes only to the base class, whose result decides whether the effect stays
		// active.
		return super.applyEffectTick(entity, amplifier);
	}
}
