/*
 * When a player finishes using the ketamine rock, adds 0.36 to the player's stored ketamine
 * distribution, with no upper limit, and marks the player data for sync.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ItemKetamineRockPlayerFinishesUsingItemProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		{
			RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			_vars.distributionKetamine = (entity.getData(RtcModVariables.PLAYER_VARIABLES)).distributionKetamine + 0.36;
			_vars.markSyncDirty();
		}
	}
}
