/*
 * A direct hit gives a living target the white phosphorus effect for 130 ticks at amplifier 0; a
 * null or non-living entity is ignored.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModMobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class ProjectileFlamethrowerWhitePhosphorusProjectileHitsLivingEntityProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// Unlike the block-hit area effect, this one hides particles.
		if (entity instanceof LivingEntity _entity)
			_entity.addEffect(new MobEffectInstance(RtcModMobEffects.EFFECT_WHITE_PHOSPHORUS, 130, 0, true, false));
	}
}
