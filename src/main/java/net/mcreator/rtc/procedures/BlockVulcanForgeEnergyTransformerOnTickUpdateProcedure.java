/*
 * Passes each tick on a server level to the transformer block entity's own serverTick. Client
 * levels, other accessor types, and positions holding any other block entity are skipped.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.block.entity.BlockVulcanForgeEnergyTransformerBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;

public class BlockVulcanForgeEnergyTransformerOnTickUpdateProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		if (!(world instanceof ServerLevel level))
			return;

		BlockEntity blockEntity = level.getBlockEntity(BlockPos.containing(x, y, z));
		if (blockEntity instanceof BlockVulcanForgeEnergyTransformerBlockEntity transformer) {
			transformer.serverTick(level);
		}
	}
}
