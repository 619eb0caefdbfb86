/*
 * On each post-tick of a player, compares the two item stacks stored in the player's
 * PLAYER_VARIABLES with the items now held. If a stored stack was an autocarbine but neither hand
 * holds one now, it asks AutocarbineClientEffects to clear the targeting beams. This class only
 * reads lag_item and lag_item2 and never writes them.
 */
package net.mcreator.rtc.procedures;

import javax.annotation.Nullable;

import net.mcreator.rtc.AutocarbineClientEffects;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public class ProLaggyCarbineProcedure {
	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		execute(event, event.getEntity().level(), event.getEntity());
	}

	private static void execute(@Nullable Event event, LevelAccessor world, Entity entity) {
		if (entity instanceof Player _self) {

			RtcModVariables.PlayerVariables _prevVars = entity.getData(RtcModVariables.PLAYER_VARIABLES);

			// Each flag is true only for a non-empty autocarbine stack; one true stored flag plus
			// two false current flags is enough to clear, whichever slot held it.
			boolean _itemPrevMain = !_prevVars.lag_item.isEmpty() && _prevVars.lag_item.is((Item) RtcModItems.AUTOCARBINE.get());
			boolean _itemPrevOff  = !_prevVars.lag_item2.isEmpty() && _prevVars.lag_item2.is((Item) RtcModItems.AUTOCARBINE.get());

			boolean _itemNowMain = !_self.getMainHandItem().isEmpty() && _self.getMainHandItem().is((Item) RtcModItems.AUTOCARBINE.get());
			boolean _itemNowOff  = !_self.getOffhandItem().isEmpty() && _self.getOffhandItem().is((Item) RtcModItems.AUTOCARBINE.get());

			// Clear the beams once the carbine is no longer held in either hand
			if (!_itemNowMain && !_itemNowOff) {
				if (_itemPrevMain || _itemPrevOff) {
					clearLaserLines(_self);
				}
			}
		}
	}

	private static void clearLaserLines(Player player) {
		// Only a ServerPlayer has its beams cleared, so the client-side tick of the same player
		// does nothing here.
		if (player instanceof ServerPlayer _serverPlayer) {
			AutocarbineClientEffects.clearTargetingBeams(_serverPlayer);
		}
	}
}
