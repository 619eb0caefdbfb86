/*
 * Adds 2.0 to the entity's distributionOpiate and 1.0 to its toleranceOpioids player variables,
 * then marks them for sync so that repeated uses stack; a null entity is ignored.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ItemMorphinePillPlayerFinishesUsingItemProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		{
			RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			_vars.distributionOpiate = entity.getData(RtcModVariables.PLAYER_VARIABLES).distributionOpiate + 2.0;
			_vars.toleranceOpioids = entity.getData(RtcModVariables.PLAYER_VARIABLES).toleranceOpioids + 1.0;
			_vars.markSyncDirty();
		}
	}
}
