/*
 * Adds fixed amounts to the entity's distributionStimulant (1.5) and toleranceStimulants (0.45)
 * player variables when the item is finished being used, then marks the player data for syncing.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ItemAmphetaminePillPlayerFinishesUsingItemProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		{
			RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			_vars.distributionStimulant = ((RtcModVariables.PlayerVariables) entity.getData(RtcModVariables.PLAYER_VARIABLES)).distributionStimulant + 1.5;
		}
		{
			RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			_vars.toleranceStimulants = ((RtcModVariables.PlayerVariables) entity.getData(RtcModVariables.PLAYER_VARIABLES)).toleranceStimulants + 0.45;
			// The first block never marks the data dirty, so this single call is what gets both
			// new values synced.
			_vars.markSyncDirty();
		}
	}
}
