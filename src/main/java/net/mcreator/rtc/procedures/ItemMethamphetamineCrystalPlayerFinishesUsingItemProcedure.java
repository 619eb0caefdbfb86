/*
 * Adds 1 to the entity's distributionMeth player variable and marks the variables for sync; no
 * tolerance value changes, and a null entity is ignored.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ItemMethamphetamineCrystalPlayerFinishesUsingItemProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		{
			RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			_vars.distributionMeth = entity.getData(RtcModVariables.PLAYER_VARIABLES).distributionMeth + 1;
			_vars.markSyncDirty();
		}
	}
}
