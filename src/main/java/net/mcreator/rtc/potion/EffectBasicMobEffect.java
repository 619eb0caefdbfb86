/*
 * Harmful mob effect whose only behaviour is to pass its carrier's level and the carrier to
 * EffectBasicOnEffectActiveTickProcedure on every tick while it is active.
 */
package net.mcreator.rtc.potion;

import net.mcreator.rtc.procedures.EffectBasicOnEffectActiveTickProcedure;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/**
 * Caustic burns from a base; neutralised into salty by the acidic effect.
 */
public class EffectBasicMobEffect extends MobEffect {
	public EffectBasicMobEffect() {
		super(MobEffectCategory.HARMFUL, -16737844);
	}

	@Override
	public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
		// Returning true for any duration and amplifier makes the game call applyEffectTick on
		// every tick rather than at intervals.
		return true;
	}

	@Override
	public boolean applyEffectTick(LivingEntity entity, int amplifier) {
		EffectBasicOnEffectActiveTickProcedure.execute(entity.level(), entity);
		return super.applyEffectTick(entity, amplifier);
	}
}
