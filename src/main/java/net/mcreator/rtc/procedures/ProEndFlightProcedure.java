package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ProEndFlightProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		RtcModVariables.PlayerVariables vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
		// Resets the destination to "None" and the retry, and marks it dirty so it syncs.
		vars.flightDestination = "None";
		vars.autopilotTriedOnce = false;
		vars.markSyncDirty();
	}
}
