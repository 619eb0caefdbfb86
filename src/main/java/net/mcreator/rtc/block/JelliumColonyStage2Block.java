package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.JelliumColonyStage2BlockEntity;
import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.procedures.JelliumColonyBlockValidPlacementConditionProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;

/**
 * Jellium colony stage 2; grows into stage 3 in any light. It stands only on ammonia ice.
 */
public class JelliumColonyStage2Block extends RtcCropStageBlock {
	public JelliumColonyStage2Block() {
		super(RtcModBlocks.JELLIUM_COLONY_STAGE_3, JelliumColonyStage2BlockEntity::new);
	}

	@Override
	protected boolean mayPlaceOn(LevelReader world, BlockPos pos) {
		return !(world instanceof LevelAccessor accessor) || JelliumColonyBlockValidPlacementConditionProcedure.execute(accessor, pos.getX(), pos.getY(), pos.getZ());
	}

	@Override
	protected boolean canGrow(ServerLevel world, BlockPos pos) {
		return true;
	}
}
