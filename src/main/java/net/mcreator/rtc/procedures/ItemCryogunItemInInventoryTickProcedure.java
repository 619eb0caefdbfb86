/*
 * Runs each tick while a cryogun is carried and keeps the player's CryogunState up to date on the
 * server. Values above 1 count down by 1 per player tick. At 1 or below, the state becomes 1 if
 * the player can instabuild or holds a cryocharge cartridge, and 0 otherwise.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ItemCryogunItemInInventoryTickProcedure {
	/**
	 * This persistent-data key holds the tickCount of the last run.
	 */
	private static final String LAST_TICK_KEY = "rtc_cryogun_inventory_tick";

	public static void execute(Entity entity) {
		if (entity instanceof Player player) {
			if (player.level().isClientSide())
				return;

			// only run once per player tick, even if several cryoguns are carried
			int currentTick = player.tickCount;
			if (player.getPersistentData().getInt(LAST_TICK_KEY) == currentTick)
				return;
			player.getPersistentData().putInt(LAST_TICK_KEY, currentTick);

			RtcModVariables.PlayerVariables _vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
			double newState;
			// Example: a state of 4 becomes 3, then 2, then 1, and from then on the ammo check
			// decides between 1 and 0.
			if (player.getData(RtcModVariables.PLAYER_VARIABLES).CryogunState > 1d) {
				newState = player.getData(RtcModVariables.PLAYER_VARIABLES).CryogunState - 1d;
			} else {
				boolean hasAmmo = player.getAbilities().instabuild
						|| hasEntityInInventory(player, new ItemStack(RtcModItems.ITEM_CRYOCHARGE_CARTRIDGE.get()));
				newState = hasAmmo ? 1d : 0d;
			}
			// The value is written and marked only when it changes.
			if (player.getData(RtcModVariables.PLAYER_VARIABLES).CryogunState != newState) {
				_vars.CryogunState = newState;
				_vars.markSyncDirty();
			}
		}
	}

	private static boolean hasEntityInInventory(Player player, ItemStack itemstack) {
		// isSameItem compares item type only, so any cartridge stack counts.
		return player.getInventory().contains((ItemStack stack) -> !stack.isEmpty() && ItemStack.isSameItem(stack, itemstack));
	}
}
