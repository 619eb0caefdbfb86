/*
 * Sets the player's canSpawnMeteorite flag and the world-wide meteoriteLock to true, marking each
 * variable set for syncing after its change.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class ProSetMeteorVariableTrueProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		entity.getData(RtcModVariables.PLAYER_VARIABLES).canSpawnMeteorite = true;
		entity.getData(RtcModVariables.PLAYER_VARIABLES).markSyncDirty();
		RtcModVariables.MapVariables.get(world).meteoriteLock = true;
		RtcModVariables.MapVariables.get(world).markSyncDirty();
	}
}
