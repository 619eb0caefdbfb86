package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.mcreator.rtc.world.inventory.GUINuclearCentrifugeMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Slots: 0 input, 1 byproduct, 2 output, 3 battery pack. The update procedure keeps recipe, percent
 * and charge in the persistent data.
 */
public class NuclearCentrifugeBlockEntity extends RtcContainerBlockEntity {
	public NuclearCentrifugeBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.NUCLEAR_CENTRIFUGE.get(), position, state, 4, GUINuclearCentrifugeMenu::new);
	}
}
