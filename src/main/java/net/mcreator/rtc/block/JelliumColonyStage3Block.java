package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.JelliumColonyStage3BlockEntity;
import net.mcreator.rtc.procedures.JelliumColonyBlockValidPlacementConditionProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;

/**
 * Jellium colony stage 3, fully grown. It stands only on ammonia ice.
 */
public class JelliumColonyStage3Block extends RtcCropStageBlock {
	public JelliumColonyStage3Block() {
		super(null, JelliumColonyStage3BlockEntity::new);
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
