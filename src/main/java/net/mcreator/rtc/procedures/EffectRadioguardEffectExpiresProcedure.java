/*
 * Clears the radioguard flag in the entity's attached player variables and marks them for syncing;
 * a null entity is ignored.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class EffectRadioguardEffectExpiresProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		var _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
		_vars.radioguard = false;
		_vars.markSyncDirty();
	}
}
