package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Passes zero slots and no menu factory to RtcContainerBlockEntity, so it holds no items and
 * hasMenu reports false for this block.
 */
public class GunpowderChargeBlockEntity extends RtcContainerBlockEntity {
	public GunpowderChargeBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.GUNPOWDER_CHARGE.get(), position, state, 0, null);
	}
}
