/*
 * When a tramadol pill is finished, raises the player's opiate distribution and opioid tolerance
 * variables, then flags them for syncing.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ItemTramadolPillPlayerFinishesUsingItemProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		{
			RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			// Each pill adds 0.8 to distribution and 0.2 to tolerance, so five pills add 4.0 and
			// 1.0; there is no upper cap here.
			_vars.distributionOpiate = (entity.getData(RtcModVariables.PLAYER_VARIABLES)).distributionOpiate + 0.8;
			_vars.toleranceOpioids = (entity.getData(RtcModVariables.PLAYER_VARIABLES)).toleranceOpioids + 0.2;
			_vars.markSyncDirty();
		}
	}
}
