/*
 * Sets up a slotless block entity without a menu factory, so hasMenu returns false and no
 * container screen can be created for it.
 */
package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class CocaPlantStage4BlockEntity extends RtcContainerBlockEntity {
	public CocaPlantStage4BlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.COCA_PLANT_STAGE_4.get(), position, state, 0, null);
	}
}
