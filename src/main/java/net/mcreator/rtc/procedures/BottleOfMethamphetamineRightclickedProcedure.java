/*
 * On the server only, stores the world's current day time as the entity's vapeMethBegin player
 * variable and marks the variables for sync.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class BottleOfMethamphetamineRightclickedProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		if (!world.isClientSide()) {
			entity.getData(RtcModVariables.PLAYER_VARIABLES).vapeMethBegin = world.dayTime();
			entity.getData(RtcModVariables.PLAYER_VARIABLES).markSyncDirty();
		}
	}
}
