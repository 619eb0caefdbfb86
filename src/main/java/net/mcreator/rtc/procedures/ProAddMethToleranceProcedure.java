/*
 * Sets meth tolerance to the current smoking tick plus 0.1, replacing the old value (tick 40 gives
 * 40.1), and flags the variables for sync.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ProAddMethToleranceProcedure {
	public static void execute(Entity entity) {
		if (entity == null) return;
		RtcModVariables.PlayerVariables vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
		vars.toleranceMeth = entity.getData(RtcModVariables.PLAYER_VARIABLES).smokingTick + 0.1;
		vars.markSyncDirty();
	}
}
