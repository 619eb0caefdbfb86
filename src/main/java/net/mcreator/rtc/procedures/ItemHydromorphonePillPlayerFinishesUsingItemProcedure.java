/*
 * When the pill is finished, raises the entity's opiate distribution by 6.5 and opioid tolerance
 * by 0.9, then flags the variables for sync. Each use adds these fixed amounts, with no upper
 * limit here.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ItemHydromorphonePillPlayerFinishesUsingItemProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		{
			RtcModVariables.PlayerVariables _vars = (entity.getData(RtcModVariables.PLAYER_VARIABLES));
			_vars.distributionOpiate = (entity.getData(RtcModVariables.PLAYER_VARIABLES)).distributionOpiate + 6.5;
			_vars.toleranceOpioids = (entity.getData(RtcModVariables.PLAYER_VARIABLES)).toleranceOpioids + 0.9;
			_vars.markSyncDirty();
		}
	}
}
