/*
 * Adds fixed amounts to the entity's distributionOpiate (17.0) and toleranceOpioids (1.5) player
 * variables when the item is finished being used, then marks the player data for syncing.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ItemCarfentanilPillPlayerFinishesUsingItemProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		{
			RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			_vars.distributionOpiate = ((RtcModVariables.PlayerVariables) entity.getData(RtcModVariables.PLAYER_VARIABLES)).distributionOpiate + 17.0;
		}
		{
			RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			_vars.toleranceOpioids = ((RtcModVariables.PlayerVariables) entity.getData(RtcModVariables.PLAYER_VARIABLES)).toleranceOpioids + 1.5;
			// The first block never marks the data dirty, so this single call is what gets both
			// new values synced.
			_vars.markSyncDirty();
		}
	}
}
