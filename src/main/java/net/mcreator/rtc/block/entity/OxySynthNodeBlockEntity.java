package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.mcreator.rtc.world.inventory.GUIOxySynthNodeMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Slot 0 holds the catalyst. oxygenTicks, catalystTicks and lastMoonlockAttempt live in the
 * persistent data.
 */
public class OxySynthNodeBlockEntity extends RtcContainerBlockEntity {
	public OxySynthNodeBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.OXY_SYNTH_NODE.get(), position, state, 1, GUIOxySynthNodeMenu::new);
	}
}
