package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.mcreator.rtc.world.inventory.GUIVulcanQuarryMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Quarry: drill-bit slot 0; the selected ore and status live in the persistent data.
 */
public class BlockVulcanQuarryBlockEntity extends AbstractVulcanMachineBlockEntity {
	public BlockVulcanQuarryBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.BLOCK_VULCAN_QUARRY.get(), position, state, 1, 1, "Vulcan Quarry", GUIVulcanQuarryMenu::new);
	}
}
