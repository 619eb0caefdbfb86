/*
 * A block entity with no item slots and no menu factory, bound to the registered molten glass
 * type.
 */
package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockMoltenGlassBlockEntity extends RtcContainerBlockEntity {
	public BlockMoltenGlassBlockEntity(BlockPos position, BlockState state) {
		// The base is given zero slots and a null menu factory.
		super(RtcModBlockEntities.BLOCK_MOLTEN_GLASS.get(), position, state, 0, null);
	}
}
