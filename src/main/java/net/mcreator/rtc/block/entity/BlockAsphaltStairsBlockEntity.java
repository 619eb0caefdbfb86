/*
 * A block entity with no item slots and no menu factory, bound to the registered asphalt stairs
 * type.
 */
package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockAsphaltStairsBlockEntity extends RtcContainerBlockEntity {
	public BlockAsphaltStairsBlockEntity(BlockPos position, BlockState state) {
		// The base is given zero slots and a null menu factory.
		super(RtcModBlockEntities.BLOCK_ASPHALT_STAIRS.get(), position, state, 0, null);
	}
}
