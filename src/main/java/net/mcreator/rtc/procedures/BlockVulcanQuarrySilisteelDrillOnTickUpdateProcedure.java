/*
 * On the server, checks whether this drill block is directly under the quarry or under another
 * drill. If it is under neither, it calls the quarry procedure's restoreOriginalBlock on this
 * position. Then it marks whatever block entity is present there as changed. As a result, a drill
 * column stays only while each piece connects upward to the quarry.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockVulcanQuarrySilisteelDrillOnTickUpdateProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		if (world instanceof ServerLevel level) {
			BlockPos pos = BlockPos.containing(x, y, z);
			BlockPos above = pos.above();
			BlockState aboveState = level.getBlockState(above);
			boolean connectedToQuarry = aboveState.getBlock() == RtcModBlocks.BLOCK_VULCAN_QUARRY.get();
			boolean connectedToDrill = aboveState.getBlock() == RtcModBlocks.BLOCK_VULCAN_QUARRY_SILISTEEL_DRILL.get();

			// Restore the original block unless directly under the Quarry or another Silisteel Drill.
			if (!connectedToQuarry && !connectedToDrill) {
				BlockVulcanQuarryOnTickUpdateProcedure.restoreOriginalBlock(level, pos);
				BlockEntity be = level.getBlockEntity(pos);
				if (be != null) {
					be.setChanged();
				}
			}
		}
	}
}
