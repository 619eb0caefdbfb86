package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.mcreator.rtc.world.inventory.GUIVulcanArcFurnaceMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Arc furnace: input slot 0, output slot 1; progress lives in the persistent data.
 */
public class BlockVulcanArcFurnaceBlockEntity extends AbstractVulcanMachineBlockEntity {
	public BlockVulcanArcFurnaceBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.BLOCK_VULCAN_ARC_FURNACE.get(), position, state, 2, 1, "Vulcan Arc Furnace", GUIVulcanArcFurnaceMenu::new);
	}
}
