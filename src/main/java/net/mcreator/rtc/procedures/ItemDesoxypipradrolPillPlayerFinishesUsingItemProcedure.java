/*
 * When the pill is finished, adds 1.8 to the player's stimulant distribution and 0.75 to stimulant
 * tolerance, then marks the player variables for sync.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ItemDesoxypipradrolPillPlayerFinishesUsingItemProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		{
			RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			_vars.distributionStimulant = (entity.getData(RtcModVariables.PLAYER_VARIABLES)).distributionStimulant + 1.8;
			_vars.toleranceStimulants = (entity.getData(RtcModVariables.PLAYER_VARIABLES)).toleranceStimulants + 0.75;
			_vars.markSyncDirty();
		}
	}
}
