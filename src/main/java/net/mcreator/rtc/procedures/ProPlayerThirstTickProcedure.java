package net.mcreator.rtc.procedures;

import net.mcreator.rtc.FoodThirstValues;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public class ProPlayerThirstTickProcedure {
	// Thirst falls one unit a minute; drunk water (distributionWater) and salt (saltLoad) move into
	// and out of it with a 5 second half-life. Up to 15 is overhydration, as the HUD shows.
	private static final double THIRST_LOSS_PER_TICK = 1.0 / 1200.0;
	private static final double TRANSFER_RATE = 1.0 - Math.pow(0.5, 1.0 / 100.0);
	private static final double MAX_THIRST = 15.0;
	// Below 3 effective hydration (thirst plus up to 3 water on its way) the dehydration timer runs
	// and hurts every 40 ticks, the HUD's damage pulse.
	private static final double DEHYDRATED = 3.0;
	private static final int DAMAGE_INTERVAL = 40;

	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		execute(event.getEntity());
	}

	/**
	 * Eating or drinking anything with a FoodThirstValues entry hydrates (positive) or salts
	 * (negative).
	 */
	@SubscribeEvent
	public static void onUseItemFinish(LivingEntityUseItemEvent.Finish event) {
		Double waterStat = FoodThirstValues.THIRST_MAP.get(event.getItem().getItem());
		if (waterStat != null && event.getEntity() instanceof Player && !event.getEntity().level().isClientSide())
			ProDrinkableProcedure.execute(event.getEntity(), waterStat);
	}

	public static void execute(Entity entity) {
		if (!(entity instanceof Player player) || player.level().isClientSide() || player.isCreative() || player.isSpectator())
			return;
		RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
		double water = Math.max(0, vars.distributionWater) * TRANSFER_RATE;
		double salt = Math.max(0, vars.saltLoad) * TRANSFER_RATE;
		vars.distributionWater -= water;
		vars.saltLoad -= salt;
		vars.thirst = Math.max(0, Math.min(MAX_THIRST, vars.thirst + water - salt - THIRST_LOSS_PER_TICK));
		if (vars.thirst + Math.min(vars.distributionWater, 3.0) < DEHYDRATED) {
			vars.dehydrationTimer++;
			if (vars.dehydrationTimer % DAMAGE_INTERVAL == 0)
				player.hurt(player.damageSources().dryOut(), 1.0F);
		} else {
			vars.dehydrationTimer = 0;
		}
		vars.markSyncDirty();
	}
}
