/*
 * Turns a finished weed vape breath into a dose. It caps breathTick at 200, derives smokingTick
 * (minimum 20), passes a tenth of it times 0.5 bioavailability to ProAddWeedProcedure, and raises
 * weed tolerance by smokingTick / 800.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ProVapeWeedPharmacodynamicsProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		double tobaccoConc = 0;
		double bioavailability = 0;
		double drugConc = 0;
		// Capping first keeps smokingTick at 100 or less.
		if ((entity.getData(RtcModVariables.PLAYER_VARIABLES)).breathTick > 200) {
			{
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.breathTick = 200;
				_vars.markSyncDirty();
			}
		}
		// Breaths of 40 or less take the floor of 20; either way breathTick is reset to -1.
		if ((entity.getData(RtcModVariables.PLAYER_VARIABLES)).breathTick <= 40) {
			{
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.smokingTick = 20;
				_vars.breathTick = -1;
				_vars.markSyncDirty();
			}
		} else {
			{
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.smokingTick = Math.round((entity.getData(RtcModVariables.PLAYER_VARIABLES)).breathTick / 2);
				_vars.breathTick = -1;
				_vars.markSyncDirty();
			}
		}
		// Example: breathTick 200 gives smokingTick 100, concentration 10 and a dose of 5.0; the
		// floor of 20 gives a dose of 1.0.
		drugConc = (entity.getData(RtcModVariables.PLAYER_VARIABLES)).smokingTick / 10;
		bioavailability = 0.5;
		ProAddWeedProcedure.execute(entity, drugConc * bioavailability);
		{
			RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			// Reads the new smokingTick, so this must follow the branch.
			_vars.toleranceWeed = (entity.getData(RtcModVariables.PLAYER_VARIABLES)).toleranceWeed + (entity.getData(RtcModVariables.PLAYER_VARIABLES)).smokingTick / 800;
			_vars.markSyncDirty();
		}
	}
}
