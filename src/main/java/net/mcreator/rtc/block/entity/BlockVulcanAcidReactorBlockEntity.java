package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.mcreator.rtc.world.inventory.GUIVulcanAcidReactorMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Acid reactor: input slot 0, output slot 1; tank, progress and upgrades live in the persistent
 * data.
 */
public class BlockVulcanAcidReactorBlockEntity extends AbstractVulcanMachineBlockEntity {
	public BlockVulcanAcidReactorBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.BLOCK_VULCAN_ACID_REACTOR.get(), position, state, 2, 1, "Vulcan Acid Reactor", GUIVulcanAcidReactorMenu::new);
	}
}
