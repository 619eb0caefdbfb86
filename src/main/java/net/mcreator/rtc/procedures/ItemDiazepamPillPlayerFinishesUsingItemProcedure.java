/*
 * When the pill is finished, adds 2.85 to the player's benzo distribution and 0.171 to benzo
 * tolerance, then marks the player variables for sync.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ItemDiazepamPillPlayerFinishesUsingItemProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		{
			RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			_vars.distributionBenzos = (entity.getData(RtcModVariables.PLAYER_VARIABLES)).distributionBenzos + 2.85;
			_vars.toleranceBenzos = (entity.getData(RtcModVariables.PLAYER_VARIABLES)).toleranceBenzos + 0.171;
			_vars.markSyncDirty();
		}
	}
}
