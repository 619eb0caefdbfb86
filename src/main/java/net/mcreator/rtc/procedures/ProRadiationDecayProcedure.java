/*
 * Each player post-tick, this shrinks the stored radiation value by an exponential decay, keeps it
 * within 0 to 3.4402909E7 and flags the player data for syncing. The decay rate depends on the
 * radioguard and hazmatEquipped flags. The public one-argument execute runs the same step without
 * an event. Server players have their aura sent to trackers on every tick, whether or not decay
 * ran.
 */
package net.mcreator.rtc.procedures;

import javax.annotation.Nullable;

import net.mcreator.rtc.network.RadiationAuraMessage;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public class ProRadiationDecayProcedure {
	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		execute(event, event.getEntity());
	}

	public static void execute(Entity entity) {
		execute(null, entity);
	}

	private static void execute(@Nullable Event event, Entity entity) {
		if (entity == null)
			return;
		double halfLife = 0;
		// Values under 50 are left as they are, so this step never takes radiation below about 50.
		if (!((((entity.getData(RtcModVariables.PLAYER_VARIABLES)).radiation)) < 50)) {
			if (((entity.getData(RtcModVariables.PLAYER_VARIABLES)).radioguard) && ((entity.getData(RtcModVariables.PLAYER_VARIABLES)).hazmatEquipped)) {
				halfLife = 0.0025;
			} else if ((entity.getData(RtcModVariables.PLAYER_VARIABLES)).radioguard) {
				halfLife = 0.0016666666666;
			} else if ((entity.getData(RtcModVariables.PLAYER_VARIABLES)).hazmatEquipped) {
				halfLife = 0.0008333333333333;
			} else {
				halfLife = 0.00016666666666666666;
			}
			// Multiplying by 0.5 raised to halfLife each tick halves the value after 1/halfLife
			// ticks: 6000 unprotected, 1200 with hazmat alone, 600 with radioguard alone and 400
			// with both. For example, 1000 becomes 500 after 6000 unprotected ticks.
			entity.getData(RtcModVariables.PLAYER_VARIABLES).radiation = (entity.getData(RtcModVariables.PLAYER_VARIABLES)).radiation * Math.pow(0.5, halfLife);
			entity.getData(RtcModVariables.PLAYER_VARIABLES).markSyncDirty();
			if (((entity.getData(RtcModVariables.PLAYER_VARIABLES)).radiation) < 0) {
				entity.getData(RtcModVariables.PLAYER_VARIABLES).radiation = 0.0;
				entity.getData(RtcModVariables.PLAYER_VARIABLES).markSyncDirty();
			}
			// The cap is applied after decay, so a value set above it elsewhere is cut back on its
			// next tick.
			if (((entity.getData(RtcModVariables.PLAYER_VARIABLES)).radiation) > 3.4402909E7) {
				entity.getData(RtcModVariables.PLAYER_VARIABLES).radiation = 3.4402909E7;
				entity.getData(RtcModVariables.PLAYER_VARIABLES).markSyncDirty();
			}
		}
		// On the server, the aura strength goes to the players tracking this one.
		if (entity instanceof ServerPlayer player)
			RadiationAuraMessage.sendToTracking(player);
	}
}
