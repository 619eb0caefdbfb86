/*
 * Sets the entity's smokingTick to 60 in two separate stores, the synced player variables and its
 * persistent NBT data, and marks the former for sync.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class DebugCigaretteLivingEntityIsHitWithItemProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		entity.getData(RtcModVariables.PLAYER_VARIABLES).smokingTick = 60;
		entity.getData(RtcModVariables.PLAYER_VARIABLES).markSyncDirty();
		entity.getPersistentData().putDouble("smokingTick", 60);
	}
}
