/*
 * Sets the player's autocarbine in-use flag on right-click and flags the variables for syncing.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class AutocarbineRightclickedProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
		_vars.autocarbineUse = true;
		_vars.markSyncDirty();
	}
}
