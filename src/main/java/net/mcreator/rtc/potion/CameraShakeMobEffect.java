/*
 * A neutral status effect that shows ash particles and, once when it starts, hands the affected
 * entity to a shake procedure.
 */
package net.mcreator.rtc.potion;

import net.mcreator.rtc.procedures.CameraShakeEffectStartedappliedProcedure;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public class CameraShakeMobEffect extends MobEffect {
	public CameraShakeMobEffect() {
		super(MobEffectCategory.NEUTRAL, -13312);
	}

	/**
	 * Ignores the instance, so every amplifier shows the same ash particle.
	 */
	@Override
	public ParticleOptions createParticleOptions(MobEffectInstance mobEffectInstance) {
		return ParticleTypes.ASH;
	}

	@Override
	public void onEffectStarted(LivingEntity entity, int amplifier) {
		CameraShakeEffectStartedappliedProcedure.execute(entity);
	}
}
