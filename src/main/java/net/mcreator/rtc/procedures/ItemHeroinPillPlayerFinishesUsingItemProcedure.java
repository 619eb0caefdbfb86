/*
 * When the pill is finished, raises the entity's opiate distribution by 6 and opioid tolerance by
 * 1.2, then flags the variables for sync. Each use adds the same fixed amounts, with no upper
 * limit here.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ItemHeroinPillPlayerFinishesUsingItemProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		{
			RtcModVariables.PlayerVariables _vars = (entity.getData(RtcModVariables.PLAYER_VARIABLES));
			_vars.distributionOpiate = (entity.getData(RtcModVariables.PLAYER_VARIABLES)).distributionOpiate + 6;
			_vars.toleranceOpioids = (entity.getData(RtcModVariables.PLAYER_VARIABLES)).toleranceOpioids + 1.2;
			_vars.markSyncDirty();
		}
	}
}
