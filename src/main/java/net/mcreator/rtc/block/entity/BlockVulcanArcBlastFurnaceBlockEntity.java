package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.mcreator.rtc.world.inventory.GUIVulcanArcBlastFurnaceMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Arc blast furnace: input slot 0, output slot 1; batch progress lives in the persistent data.
 */
public class BlockVulcanArcBlastFurnaceBlockEntity extends AbstractVulcanMachineBlockEntity {
	public BlockVulcanArcBlastFurnaceBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.BLOCK_VULCAN_ARC_BLAST_FURNACE.get(), position, state, 2, 1, "Vulcan Arc Blast Furnace", GUIVulcanArcBlastFurnaceMenu::new);
	}
}
