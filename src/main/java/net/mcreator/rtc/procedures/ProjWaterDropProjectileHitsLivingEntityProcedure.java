/*
 * Gives a living entity hit by a water drop the wet effect for a time in ticks. For players the
 * time falls as biome temperature rises, following a cubic curve that never goes below zero. Every
 * other living entity gets 310 ticks.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModMobEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

public class ProjWaterDropProjectileHitsLivingEntityProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		double wetLength = 0;
		double temp = 0;
		if (entity instanceof Player) {
			temp = world.getBiome(BlockPos.containing(x, y, z)).value().getBaseTemperature() * 100 / 100.0;
			// Temperature 0 gives 610 ticks, plains at 0.8 gives 394, and desert at 2.0 gives 210;
			// hotter values that reach zero or less give no effect.
			wetLength = Math.max(Math.round(-76.68008 * temp * temp * temp + 272.97027 * temp * temp + -439.22024 * temp + 610), 0);
		} else {
			wetLength = 310;
		}
		// The effect is applied only on the server, with ambient and particles both false.
		if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
			_entity.addEffect(new MobEffectInstance(RtcModMobEffects.EFFECT_WET, (int) wetLength, 0, false, false));
	}
}
