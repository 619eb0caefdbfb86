/*
 * Adds 300 to the entity's distributionLsd player variable and marks the variables for sync, so
 * repeated uses stack; a null entity is ignored.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ItemLsdPlayerFinishesUsingItemProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		{
			RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			_vars.distributionLsd = entity.getData(RtcModVariables.PLAYER_VARIABLES).distributionLsd + 300;
			_vars.markSyncDirty();
		}
	}
}
