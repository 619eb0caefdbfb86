/*
 * Adds one clonazepam pill dose: distributionBenzos grows by 1.35 and toleranceBenzos by 0.0945.
 * There is no side check.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ItemClonazepamPillPlayerFinishesUsingItemProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		{
			RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			// Doses accumulate, so two pills give 2.7 and 0.189.
			_vars.distributionBenzos = (entity.getData(RtcModVariables.PLAYER_VARIABLES).distributionBenzos) + 1.35;
			_vars.toleranceBenzos = (entity.getData(RtcModVariables.PLAYER_VARIABLES).toleranceBenzos) + 0.0945;
			_vars.markSyncDirty();
		}
	}
}
