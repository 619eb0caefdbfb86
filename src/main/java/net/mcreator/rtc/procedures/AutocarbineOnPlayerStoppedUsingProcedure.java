/*
 * Clears the autocarbine in-use flag and its charge in the player's variables, then flags them for
 * syncing.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class AutocarbineOnPlayerStoppedUsingProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
		_vars.autocarbineUse = false;
		_vars.autocarbineCharge = 0;
		_vars.markSyncDirty();
	}
}
