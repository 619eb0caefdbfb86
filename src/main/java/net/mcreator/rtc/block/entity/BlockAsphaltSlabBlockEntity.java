/*
 * A block entity with no item slots and no menu factory, bound to the registered asphalt slab
 * type.
 */
package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockAsphaltSlabBlockEntity extends RtcContainerBlockEntity {
	public BlockAsphaltSlabBlockEntity(BlockPos position, BlockState state) {
		// The base is given zero slots and a null menu factory.
		super(RtcModBlockEntities.BLOCK_ASPHALT_SLAB.get(), position, state, 0, null);
	}
}
