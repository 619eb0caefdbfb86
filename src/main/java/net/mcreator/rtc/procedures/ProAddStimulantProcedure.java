/*
 * Adds a milligram dose to the player's stimulant distribution, caps it at 100 and flags the
 * variables for sync.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ProAddStimulantProcedure {
	public static void execute(Entity entity, double amountInMg) {
		if (entity == null) return;
		RtcModVariables.PlayerVariables vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
		vars.distributionStimulant += amountInMg;
		// Only the top is capped: 90 plus 20 stores 100.
		if (vars.distributionStimulant > 100) vars.distributionStimulant = 100;
		vars.markSyncDirty();
	}
}
