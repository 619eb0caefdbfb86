/*
 * Adds 2.5 to the entity's distributionStimulant and 1.0 to its toleranceStimulants player
 * variables, then marks them for sync so that repeated uses stack; a null entity is ignored.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ItemMethylphenidatePillPlayerFinishesUsingItemProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		{
			RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			_vars.distributionStimulant = entity.getData(RtcModVariables.PLAYER_VARIABLES).distributionStimulant + 2.5;
			_vars.toleranceStimulants = entity.getData(RtcModVariables.PLAYER_VARIABLES).toleranceStimulants + 1.0;
			_vars.markSyncDirty();
		}
	}
}
