package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.mcreator.rtc.world.inventory.GUIHydrolysisReactorMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Slots: 0 water capsules, 1 empty capsules, 2 hydrogen and 3 oxygen capsules out. Tanks and state
 * live in the persistent data; energy comes from the wire network.
 */
public class BlockHydrolysisReactorBlockEntity extends RtcContainerBlockEntity {
	public BlockHydrolysisReactorBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.BLOCK_HYDROLYSIS_REACTOR.get(), position, state, 4, GUIHydrolysisReactorMenu::new);
	}
}
