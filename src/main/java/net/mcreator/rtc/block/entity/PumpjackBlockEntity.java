package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.mcreator.rtc.world.inventory.GUIPumpjackMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Slots: 0 oil barrel, 1 and 2 drills. The pumped oil, depth and oil target live in the persistent
 * data.
 */
public class PumpjackBlockEntity extends RtcContainerBlockEntity {
	public PumpjackBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.PUMPJACK.get(), position, state, 3, GUIPumpjackMenu::new);
	}
}
