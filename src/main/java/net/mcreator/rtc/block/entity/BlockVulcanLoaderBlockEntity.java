package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.mcreator.rtc.world.inventory.GUIVulcanLoaderMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Loader: filter slot 0; delay, status and pending move live in the persistent data.
 */
public class BlockVulcanLoaderBlockEntity extends AbstractVulcanMachineBlockEntity {
	public BlockVulcanLoaderBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.BLOCK_VULCAN_LOADER.get(), position, state, 1, 1, "Vulcan Loader", GUIVulcanLoaderMenu::new);
	}
}
