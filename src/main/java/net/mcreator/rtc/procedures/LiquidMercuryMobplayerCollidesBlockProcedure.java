package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Runs on every collision tick with liquid mercury.
 */
public class LiquidMercuryMobplayerCollidesBlockProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// Adds 0.05 upward velocity each tick, which pushes entities up against sinking.
		entity.setDeltaMovement(new Vec3((entity.getDeltaMovement().x()), (entity.getDeltaMovement().y() + 0.05), (entity.getDeltaMovement().z())));
		if (!(entity.getData(RtcModVariables.PLAYER_VARIABLES)).hazmatEquipped) {
			// Poison lasts 20 ticks at amplifier 2 with no particles. Reapplying it once it has
			// run out keeps it active while the entity is in contact.
			if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide()
					&& (_entity.getEffect(MobEffects.POISON) == null || _entity.getEffect(MobEffects.POISON).getAmplifier() < 2))
				_entity.addEffect(new MobEffectInstance(MobEffects.POISON, 20, 2, false, false));
		}
	}
}
