/*
 * Adds 1.23 to the entity's distributionBenzos and 0.0369 to its toleranceBenzos player variables,
 * then marks them for sync so that repeated uses stack; a null entity is ignored.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ItemLormetazepamPillPlayerFinishesUsingItemProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		{
			RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			_vars.distributionBenzos = entity.getData(RtcModVariables.PLAYER_VARIABLES).distributionBenzos + 1.23;
			_vars.toleranceBenzos = entity.getData(RtcModVariables.PLAYER_VARIABLES).toleranceBenzos + 0.0369;
			_vars.markSyncDirty();
		}
	}
}
