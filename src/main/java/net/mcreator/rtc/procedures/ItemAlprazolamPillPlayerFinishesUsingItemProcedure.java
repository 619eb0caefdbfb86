/*
 * Adds fixed amounts to the entity's distributionBenzos (2.55) and toleranceBenzos (0.24225)
 * player variables when the item is finished being used, then marks the player data for syncing.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ItemAlprazolamPillPlayerFinishesUsingItemProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		{
			RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			_vars.distributionBenzos = ((RtcModVariables.PlayerVariables) entity.getData(RtcModVariables.PLAYER_VARIABLES)).distributionBenzos + 2.55;
		}
		{
			RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			_vars.toleranceBenzos = ((RtcModVariables.PlayerVariables) entity.getData(RtcModVariables.PLAYER_VARIABLES)).toleranceBenzos + 0.24225;
			// The first block never marks the data dirty, so this single call is what gets both
			// new values synced.
			_vars.markSyncDirty();
		}
	}
}
