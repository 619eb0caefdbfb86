/*
 * Harmful mob effect that runs EffectNegativeEnergyOnEffectActiveTickProcedure with the carrier's
 * level and the carrier on each active tick; the amplifier is not passed to the procedure.
 */
package net.mcreator.rtc.potion;

import net.mcreator.rtc.procedures.EffectNegativeEnergyOnEffectActiveTickProcedure;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/**
 * Negative energy arcs from the carrier to nearby living things.
 */
public class EffectNegativeEnergyMobEffect extends MobEffect {
	public EffectNegativeEnergyMobEffect() {
		super(MobEffectCategory.HARMFUL, -10092340);
	}

	@Override
	public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
		// True whatever the duration or amplifier, so the procedure fires on every tick instead of
		// on a spaced schedule.
		return true;
	}

	@Override
	public boolean applyEffectTick(LivingEntity entity, int amplifier) {
		EffectNegativeEnergyOnEffectActiveTickProcedure.execute(entity.level(), entity);
		return super.applyEffectTick(entity, amplifier);
	}
}
