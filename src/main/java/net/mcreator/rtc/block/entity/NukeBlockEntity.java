package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.mcreator.rtc.world.inventory.GUINukeMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Slots: 0 plutonium, 1 to 6 compound C, 7 to 9 the optional extra materials. The countdown
 * (NukeActivated, NukeTimer) lives in the persistent data.
 */
public class NukeBlockEntity extends RtcContainerBlockEntity {
	public NukeBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.NUKE.get(), position, state, 10, GUINukeMenu::new);
	}
}
