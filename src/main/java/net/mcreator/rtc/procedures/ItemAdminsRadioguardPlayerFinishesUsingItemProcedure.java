/*
 * When the item is finished, sets the entity's radiation player variable to 0 and marks the
 * variables for client sync.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ItemAdminsRadioguardPlayerFinishesUsingItemProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		{
			RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			_vars.radiation = 0;
			_vars.markSyncDirty();
		}
	}
}
