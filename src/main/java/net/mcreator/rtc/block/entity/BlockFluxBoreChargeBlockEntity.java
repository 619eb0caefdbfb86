/*
 * A block entity with no item slots and no menu factory, bound to the registered flux bore charge
 * type.
 */
package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockFluxBoreChargeBlockEntity extends RtcContainerBlockEntity {
	public BlockFluxBoreChargeBlockEntity(BlockPos position, BlockState state) {
		// The base is given zero slots and a null menu factory.
		super(RtcModBlockEntities.BLOCK_FLUX_BORE_CHARGE.get(), position, state, 0, null);
	}
}
