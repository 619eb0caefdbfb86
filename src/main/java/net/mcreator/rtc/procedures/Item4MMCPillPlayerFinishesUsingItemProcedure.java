/*
 * When the pill is finished, adds 3.28 to distributionStimulant and 0.38 to toleranceStimulants in
 * the entity's player variables, marking each change for client sync. Starting from 0, one pill
 * leaves 3.28 and 0.38.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class Item4MMCPillPlayerFinishesUsingItemProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		{
			RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			_vars.distributionStimulant = (entity.getData(RtcModVariables.PLAYER_VARIABLES).distributionStimulant) + 3.28;
			_vars.markSyncDirty();
		}
		{
			RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			_vars.toleranceStimulants = (entity.getData(RtcModVariables.PLAYER_VARIABLES).toleranceStimulants) + 0.38;
			_vars.markSyncDirty();
		}
	}
}
