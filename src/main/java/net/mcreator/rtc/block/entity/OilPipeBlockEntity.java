package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class OilPipeBlockEntity extends RtcContainerBlockEntity {
	public OilPipeBlockEntity(BlockPos position, BlockState state) {
		// Passes zero slots and a null menu, so this block entity holds no items and createMenu
		// returns null.
		super(RtcModBlockEntities.OIL_PIPE.get(), position, state, 0, null);
	}
}
