/*
 * Harmful mob effect that, on each active tick, hands the carrier's level, its exact x, y and z
 * position and the carrier itself to EffectWhitePhosphorusOnEffectActiveTickProcedure.
 */
package net.mcreator.rtc.potion;

import net.mcreator.rtc.procedures.EffectWhitePhosphorusOnEffectActiveTickProcedure;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/**
 * Burning white phosphorus: smokes and hurts while it lasts.
 */
public class EffectWhitePhosphorusMobEffect extends MobEffect {
	public EffectWhitePhosphorusMobEffect() {
		super(MobEffectCategory.HARMFUL, -256);
	}

	@Override
	public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
		// An unconditional true means the tick hook runs on every game tick for the whole
		// duration, whatever the amplifier.
		return true;
	}

	@Override
	public boolean applyEffectTick(LivingEntity entity, int amplifier) {
		EffectWhitePhosphorusOnEffectActiveTickProcedure.execute(entity.level(), entity.getX(), entity.getY(), entity.getZ(), entity);
		return super.applyEffectTick(entity, amplifier);
	}
}
