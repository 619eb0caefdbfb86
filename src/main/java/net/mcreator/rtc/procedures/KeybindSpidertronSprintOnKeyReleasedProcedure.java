/*
 * Sets the entity's SpidertronSprint variable to false and marks the variables for sync. This
 * undoes the key-pressed procedure, and a null entity is ignored.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class KeybindSpidertronSprintOnKeyReleasedProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		{
			RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			_vars.SpidertronSprint = false;
			_vars.markSyncDirty();
		}
	}
}
