/*
 * Passes zero item slots and no menu factory to the base class, so hasMenu is false and createMenu
 * returns null.
 */
package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class CocaPlantStage0BlockEntity extends RtcContainerBlockEntity {
	public CocaPlantStage0BlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.COCA_PLANT_STAGE_0.get(), position, state, 0, null);
	}
}
