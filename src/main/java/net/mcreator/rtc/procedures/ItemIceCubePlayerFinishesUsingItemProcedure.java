/*
 * When a player finishes using the ice cube, raises the player's stored water distribution by 4
 * within a 0 to 10 limit, marks the player data for sync and puts out any fire on the entity.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ItemIceCubePlayerFinishesUsingItemProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		double distribution = 0;
		// A negative stored value counts as 0 before 4 is added, so the result lies between 4 and
		// 10; for example, a stored 8 gives 12, which is capped to 10.
		distribution = Math.min(10, Math.max(0, (entity.getData(RtcModVariables.PLAYER_VARIABLES)).distributionWater) + 4);
		{
			RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			_vars.distributionWater = distribution;
			_vars.markSyncDirty();
		}
		entity.clearFire();
	}
}
