/*
 * Keeps a player's autodrill counter in step with the automine toggle on each tick, as long as an
 * autodrill of either mark is in the inventory. Values above 1 count down by one per tick, and
 * exactly 10 snaps to 1 or 0. After that, an idle 0 becomes 1 when automine is on, and a 1 becomes
 * 0 when it is off. Each change is marked for sync.
 */
package net.mcreator.rtc.procedures;

import javax.annotation.Nullable;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public class ProAutodrillStateProcedure {
	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		execute(event, event.getEntity());
	}

	/**
	 * Runs the same logic with no event, for callers outside the tick handler.
	 */
	public static void execute(Entity entity) {
		execute(null, entity);
	}

	private static void execute(@Nullable Event event, Entity entity) {
		if (entity == null)
			return;
		if (hasEntityInInventory(entity, new ItemStack(RtcModItems.AUTODRILL.get()))
				|| hasEntityInInventory(entity, new ItemStack(RtcModItems.AUTODRILL_MK_2.get()))) {
			if (entity.getData(RtcModVariables.PLAYER_VARIABLES).autodrillState > 1.0) {
				{
					RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
					// Example: 12 goes to 11 and then 10, which the check below turns into 1 with
					// automine on or 0 with it off. A start of 5 never meets 10 and stops at 1.
					_vars.autodrillState = entity.getData(RtcModVariables.PLAYER_VARIABLES).autodrillState - 1.0;
					_vars.markSyncDirty();
				}
				if (entity.getData(RtcModVariables.PLAYER_VARIABLES).autodrillState == 10.0) {
					if (entity.getData(RtcModVariables.PLAYER_VARIABLES).autodrillAutomine) {
						{
							RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
							_vars.autodrillState = 1.0;
							_vars.markSyncDirty();
						}
					} else {
						{
							RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
							_vars.autodrillState = 0.0;
							_vars.markSyncDirty();
						}
					}
				}
			}
			// Runs after the countdown in the same tick, so a counter that has just reached 1 is
			// set to 0 at once when automine is off.
			if (entity.getData(RtcModVariables.PLAYER_VARIABLES).autodrillAutomine && entity.getData(RtcModVariables.PLAYER_VARIABLES).autodrillState == 0.0) {
				{
					RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
					_vars.autodrillState = 1.0;
					_vars.markSyncDirty();
				}
			} else if (!entity.getData(RtcModVariables.PLAYER_VARIABLES).autodrillAutomine && entity.getData(RtcModVariables.PLAYER_VARIABLES).autodrillState == 1.0) {
				{
					RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
					_vars.autodrillState = 0.0;
					_vars.markSyncDirty();
				}
			}
		}
	}

	/**
	 * Matches any non-empty stack of the same item, whatever its components, and always returns
	 * false for non-players.
	 */
	private static boolean hasEntityInInventory(Entity entity, ItemStack itemstack) {
		if (entity instanceof Player player) {
			return (player.getInventory().contains(stack -> !stack.isEmpty() && ItemStack.isSameItem(stack, itemstack)));
		}
		return false;
	}
}
