/*
 * Turns a finished breath into a tobacco dose. breathTick, capped at 200, becomes smokingTick:
 * half of it, or 20 when it is 40 or less. breathTick is then reset to -1, and smokingTick / 10
 * times a bioavailability of 0.01 goes to ProAddTobaccoProcedure. Tolerance grows by smokingTick /
 * 1600.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ProCigarPharmacodynamicsProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		double Ca = 0;
		double bioavailability = 0;
		if ((entity.getData(RtcModVariables.PLAYER_VARIABLES).breathTick) > 200) {
			{
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				// The cap limits smokingTick to 100, so the dose is at most 10 × 0.01 = 0.1.
				_vars.breathTick = 200;
				_vars.markSyncDirty();
			}
		}
		if ((entity.getData(RtcModVariables.PLAYER_VARIABLES).breathTick) <= 40) {
			{
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.smokingTick = 20;
				// Both branches reset breathTick to -1 after deriving smokingTick from it.
				_vars.breathTick = -1;
				_vars.markSyncDirty();
			}
		} else {
			{
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.smokingTick = Math.round((entity.getData(RtcModVariables.PLAYER_VARIABLES).breathTick) / 2);
				_vars.breathTick = -1;
				_vars.markSyncDirty();
			}
		}
		Ca = ((entity.getData(RtcModVariables.PLAYER_VARIABLES).smokingTick) / 10);
		bioavailability = 0.01;
		ProAddTobaccoProcedure.execute(entity, Ca * bioavailability);
		{
			RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			_vars.toleranceTobacco = (entity.getData(RtcModVariables.PLAYER_VARIABLES).toleranceTobacco) + (entity.getData(RtcModVariables.PLAYER_VARIABLES).smokingTick) / 1600;
			_vars.markSyncDirty();
		}
	}
}
