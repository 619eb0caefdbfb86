/*
 * Forwards the block's scheduled tick to its block entity's serverTick on the server, so the
 * transformer's behaviour lives in the block entity. Nothing happens on the client, or when the
 * block entity at the position is missing or of another type.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;

public class VariableRedstoneTransformerOnTickUpdateProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		if (world instanceof ServerLevel sl) {
			BlockPos pos = BlockPos.containing(x, y, z);
			BlockEntity blockEntity = sl.getBlockEntity(pos);
			if (blockEntity instanceof net.mcreator.rtc.block.entity.VariableRedstoneTransformerBlockEntity te) {
				te.serverTick(sl);
			}
		}
	}
}
