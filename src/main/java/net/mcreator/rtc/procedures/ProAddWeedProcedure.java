/*
 * Adds a milligram dose to the player's weed distribution, caps it at 100 and flags the variables
 * for sync.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ProAddWeedProcedure {
	public static void execute(Entity entity, double amountInMg) {
		if (entity == null) return;
		RtcModVariables.PlayerVariables vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
		vars.distributionWeed += amountInMg;
		// Only the top is capped: 90 plus 20 stores 100.
		if (vars.distributionWeed > 100) vars.distributionWeed = 100;
		vars.markSyncDirty();
	}
}
