/*
 * When the pill is finished, raises the entity's opiate distribution by 2.5 and its opioid
 * tolerance by 0.8 in its player variables.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ItemOxycodonePillPlayerFinishesUsingItemProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		{
			RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			_vars.distributionOpiate = (entity.getData(RtcModVariables.PLAYER_VARIABLES)).distributionOpiate + 2.5;
			_vars.toleranceOpioids = (entity.getData(RtcModVariables.PLAYER_VARIABLES)).toleranceOpioids + 0.8;
			// Flags the changed variables for syncing once both values are set.
			_vars.markSyncDirty();
		}
	}
}
