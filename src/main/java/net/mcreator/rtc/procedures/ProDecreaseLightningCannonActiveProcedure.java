/*
 * Each player tick, on either side, counts lightningCannonActive and
 * superchargedLightningCannonActive down by one while they are above zero, so both act as
 * countdown timers. A value of 20 reaches 0 after 20 ticks, one second at 20 ticks per second.
 * execute(Entity) applies the same countdown outside the event.
 */
package net.mcreator.rtc.procedures;

import javax.annotation.Nullable;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public class ProDecreaseLightningCannonActiveProcedure {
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
		// Sync is requested only on ticks that actually decrement a value.
		if ((entity.getData(RtcModVariables.PLAYER_VARIABLES).lightningCannonActive) > 0) {
			{
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.lightningCannonActive = (entity.getData(RtcModVariables.PLAYER_VARIABLES).lightningCannonActive) - 1;
				_vars.markSyncDirty();
			}
		}
		if ((entity.getData(RtcModVariables.PLAYER_VARIABLES).superchargedLightningCannonActive) > 0) {
			{
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.superchargedLightningCannonActive = (entity.getData(RtcModVariables.PLAYER_VARIABLES).superchargedLightningCannonActive) - 1;
				_vars.markSyncDirty();
			}
		}
	}
}
