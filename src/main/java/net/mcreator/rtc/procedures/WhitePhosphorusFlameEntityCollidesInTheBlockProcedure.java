/*
 * Gives a living entity touching the flame block the white phosphorus effect, server-side only. It
 * lasts 20 ticks if the entity's hazmatEquipped flag is set and 150 ticks otherwise.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModMobEffects;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class WhitePhosphorusFlameEntityCollidesInTheBlockProcedure {
	public static void execute(Entity entity) {
		if (entity == null) 
			return;
		// Reads the variable attachment from any entity, not only players.
		if ((entity.getData(RtcModVariables.PLAYER_VARIABLES)).hazmatEquipped) {
			if ((entity instanceof LivingEntity _entity && !_entity.level().isClientSide()))
				_entity.addEffect(new MobEffectInstance(RtcModMobEffects.EFFECT_WHITE_PHOSPHORUS, 20, 0, true, true));
		} else {
			if ((entity instanceof LivingEntity _entity && !_entity.level().isClientSide()))
				_entity.addEffect(new MobEffectInstance(RtcModMobEffects.EFFECT_WHITE_PHOSPHORUS, 150, 0, true, true));
		}
	}
}
