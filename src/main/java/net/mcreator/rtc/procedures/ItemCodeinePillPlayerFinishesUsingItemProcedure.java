/*
 * Adds one codeine pill dose: distributionOpiate rises by 0.5 and toleranceOpioids by 0.25, with
 * no client or server check.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ItemCodeinePillPlayerFinishesUsingItemProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		{
			RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			// Doses add up, so four pills give 2.0 and 1.0.
			_vars.distributionOpiate = (entity.getData(RtcModVariables.PLAYER_VARIABLES).distributionOpiate) + 0.5;
			_vars.toleranceOpioids = (entity.getData(RtcModVariables.PLAYER_VARIABLES).toleranceOpioids) + 0.25;
			_vars.markSyncDirty();
		}
	}
}
