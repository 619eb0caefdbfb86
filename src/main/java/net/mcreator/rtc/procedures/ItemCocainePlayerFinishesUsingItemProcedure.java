/*
 * Adds one cocaine dose, raising distributionCocaine by 0.78 and toleranceCocaine by 0.5, on
 * whichever side calls it.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ItemCocainePlayerFinishesUsingItemProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		{
			RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			// Repeated doses simply sum, so three give 2.34 and 1.5.
			_vars.distributionCocaine = (entity.getData(RtcModVariables.PLAYER_VARIABLES).distributionCocaine) + 0.78;
			_vars.toleranceCocaine = (entity.getData(RtcModVariables.PLAYER_VARIABLES).toleranceCocaine) + 0.5;
			_vars.markSyncDirty();
		}
	}
}
