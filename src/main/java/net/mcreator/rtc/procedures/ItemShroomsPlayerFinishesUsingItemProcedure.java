/*
 * Adds 300 to the player's distributionShrooms value and marks the player variables for syncing; a
 * null entity is ignored.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ItemShroomsPlayerFinishesUsingItemProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		(entity.getData(RtcModVariables.PLAYER_VARIABLES)).distributionShrooms = (entity.getData(RtcModVariables.PLAYER_VARIABLES)).distributionShrooms + 300;
		(entity.getData(RtcModVariables.PLAYER_VARIABLES)).markSyncDirty();
	}
}
