/*
 * Defines the first jellium stage and, through a protected constructor, the rules that every later
 * stage inherits. Placement is decided by the jellium placement procedure, and growth is never
 * held back by a condition here.
 */
package net.mcreator.rtc.block;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.mcreator.rtc.block.entity.JelliumColonyStage0BlockEntity;
import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.procedures.JelliumColonyBlockValidPlacementConditionProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Jellium colony stage 0; grows into stage 1 in any light. It stands only on ammonia ice, as the
 * later stages, which share this class's rules.
 */
public class JelliumColonyStage0Block extends RtcCropStageBlock {
	public JelliumColonyStage0Block() {
		this(RtcModBlocks.JELLIUM_COLONY_STAGE_1, JelliumColonyStage0BlockEntity::new);
	}

	/**
	 * Lets each subclass name its own next stage and block entity while keeping the placement and
	 * growth overrides below.
	 */
	protected JelliumColonyStage0Block(@Nullable Supplier<Block> nextStage, BlockEntityType.BlockEntitySupplier<? extends BlockEntity> blockEntity) {
		super(nextStage, blockEntity);
	}

	@Override
	protected boolean mayPlaceOn(LevelReader world, BlockPos pos) {
		// If the reader is not a LevelAccessor, the procedure cannot be called and placement is
		// allowed; otherwise the procedure decides from the coordinates of the given position.
		return !(world instanceof LevelAccessor accessor) || JelliumColonyBlockValidPlacementConditionProcedure.execute(accessor, pos.getX(), pos.getY(), pos.getZ());
	}

	@Override
	protected boolean canGrow(ServerLevel world, BlockPos pos) {
		// Returning true makes this stage and all of its subclasses grow without any extra
		// condition.
		return true;
	}
}
