/*
 * Clears the entity's jetpackThrustActive variable and marks the variables for sync. This undoes
 * the key-pressed procedure, and a null entity is ignored.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class KeybindJetpackUseOnKeyReleasedProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		{
			RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			_vars.jetpackThrustActive = false;
			_vars.markSyncDirty();
		}
	}
}
