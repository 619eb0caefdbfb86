/*
 * Sets the entity's jetpackThrustActive variable to true and marks the variables for sync. The
 * key-released procedure sets it back to false.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class KeybindJetpackUseOnKeyPressedProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		{
			RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			_vars.jetpackThrustActive = true;
			_vars.markSyncDirty();
		}
	}
}
