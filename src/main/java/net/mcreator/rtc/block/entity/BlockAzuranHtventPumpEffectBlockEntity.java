/*
 * A block entity with no item slots and no menu factory, bound to the registered
 * BLOCK_AZURAN_HTVENT_PUMP_EFFECT type.
 */
package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockAzuranHtventPumpEffectBlockEntity extends RtcContainerBlockEntity {
	public BlockAzuranHtventPumpEffectBlockEntity(BlockPos position, BlockState state) {
		// The base is given zero slots and a null menu factory.
		super(RtcModBlockEntities.BLOCK_AZURAN_HTVENT_PUMP_EFFECT.get(), position, state, 0, null);
	}
}
