/*
 * Defines a beneficial effect with no attribute modifiers, whose only behaviour is a procedure run
 * once when the effect starts.
 */
package net.mcreator.rtc.potion;

import net.mcreator.rtc.procedures.EffectRadioguardEffectStartedappliedProcedure;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class EffectRadioguardMobEffect extends MobEffect {
 public EffectRadioguardMobEffect() {
  super(MobEffectCategory.BENEFICIAL, -256);
 }

 @Override
 public void onEffectStarted(LivingEntity entity, int amplifier) {
  EffectRadioguardEffectStartedappliedProcedure.execute(entity);
 }
}
