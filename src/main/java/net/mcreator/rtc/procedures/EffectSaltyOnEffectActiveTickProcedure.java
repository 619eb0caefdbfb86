/*
 * Removes the salty effect from a living entity whose attached player variables have the hazmat
 * flag set; otherwise nothing changes, and a null entity is ignored.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModMobEffects;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class EffectSaltyOnEffectActiveTickProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity.getData(RtcModVariables.PLAYER_VARIABLES).hazmatEquipped) {
			if (entity instanceof LivingEntity _entity)
				_entity.removeEffect(RtcModMobEffects.EFFECT_SALTY);
		}
	}
}
