/*
 * Gives a living entity that finishes the item the radioguard effect for 600 ticks (30 seconds) at
 * the lowest amplifier, with visible particles.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModMobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class ItemRadioguardPlayerFinishesUsingItemProcedure {
	public static void execute(Entity entity) {
		if (entity instanceof LivingEntity _entity)
			_entity.addEffect(new MobEffectInstance(RtcModMobEffects.EFFECT_RADIOGUARD, 600, 0, false, true));
	}
}
