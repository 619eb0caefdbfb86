/*
 * On a server level it iterates over every player in that level; on any other LevelAccessor it
 * returns at once.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.LevelAccessor;

public class ProNukeSmokeProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		if (world instanceof ServerLevel serverLevel) {
			for (ServerPlayer player : serverLevel.players()) {
			}
		}
	}
}
