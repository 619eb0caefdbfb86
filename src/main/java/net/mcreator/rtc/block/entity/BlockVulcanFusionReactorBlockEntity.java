package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.mcreator.rtc.world.inventory.GUIFusionReactorMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Fusion reactor: hydrogen capsules (0), thorium fuel (1), empty capsules (2) and plasma
 * capsules out (3); tanks live in the persistent data.
 */
public class BlockVulcanFusionReactorBlockEntity extends AbstractVulcanMachineBlockEntity {
	public BlockVulcanFusionReactorBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.BLOCK_VULCAN_FUSION_REACTOR.get(), position, state, 4, 3, "Fusion Reactor", GUIFusionReactorMenu::new);
	}
}
