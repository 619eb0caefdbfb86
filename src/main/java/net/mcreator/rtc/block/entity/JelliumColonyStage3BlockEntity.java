package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Gives its block a slotless block entity without a menu, so hasMenu returns false and the face
 * slot lists are always empty.
 */
public class JelliumColonyStage3BlockEntity extends RtcContainerBlockEntity {
	public JelliumColonyStage3BlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.JELLIUM_COLONY_STAGE_3.get(), position, state, 0, null);
	}
}
