/*
 * Turns the length of a finished inhale, held in breathTick, into a meth dose and a tolerance
 * increase. breathTick is capped at 200 and mapped to smokingTick (20 for 40 or less, else half of
 * breathTick rounded), then reset to -1. The dose is smokingTick / 10 × 0.37, passed to
 * ProAddMethProcedure, and toleranceMeth grows by smokingTick / 600. E.g. breathTick 150 gives
 * smokingTick 75, dose 2.775 and tolerance +0.125; breathTick 300 is capped to 200, giving
 * smokingTick 100 and dose 3.7.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ProVapeMethPharmacodynamicsProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		double tobaccoConc = 0;
		double bioavailability = 0;
		if (entity.getData(RtcModVariables.PLAYER_VARIABLES).breathTick > 200) {
			RtcModVariables.PlayerVariables vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			vars.breathTick = 200D;
			vars.markSyncDirty();
		}
		if (entity.getData(RtcModVariables.PLAYER_VARIABLES).breathTick <= 40) {
			RtcModVariables.PlayerVariables vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			vars.smokingTick = 20D;
			vars.breathTick = -1D;
			vars.markSyncDirty();
		} else {
			RtcModVariables.PlayerVariables vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			vars.smokingTick = Math.round((entity.getData(RtcModVariables.PLAYER_VARIABLES).breathTick / 2));
			vars.breathTick = -1D;
			vars.markSyncDirty();
		}
		tobaccoConc = (entity.getData(RtcModVariables.PLAYER_VARIABLES).smokingTick / 10);
		bioavailability = 0.37;
		ProAddMethProcedure.execute(entity, tobaccoConc * bioavailability);
		{
			RtcModVariables.PlayerVariables vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			vars.toleranceMeth = (entity.getData(RtcModVariables.PLAYER_VARIABLES).toleranceMeth) + ((entity.getData(RtcModVariables.PLAYER_VARIABLES).smokingTick) / 600);
			vars.markSyncDirty();
		}
	}
}
