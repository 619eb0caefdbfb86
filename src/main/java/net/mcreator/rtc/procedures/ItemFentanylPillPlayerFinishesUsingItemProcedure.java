/*
 * When the pill is finished, adds 10.0 to the player's opiate distribution and 0.95 to opioid
 * tolerance, then marks the player variables for sync.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ItemFentanylPillPlayerFinishesUsingItemProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		{
			RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			_vars.distributionOpiate = (entity.getData(RtcModVariables.PLAYER_VARIABLES)).distributionOpiate + 10.0;
			_vars.toleranceOpioids = (entity.getData(RtcModVariables.PLAYER_VARIABLES)).toleranceOpioids + 0.95;
			_vars.markSyncDirty();
		}
	}
}
