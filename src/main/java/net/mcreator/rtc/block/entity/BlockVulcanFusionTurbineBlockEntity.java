package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.mcreator.rtc.world.inventory.GUIFusionTurbineMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Fusion turbine: water capsules (0), plasma capsules (1) and emptied capsules out (2); tanks
 * live in the persistent data.
 */
public class BlockVulcanFusionTurbineBlockEntity extends AbstractVulcanMachineBlockEntity {
	public BlockVulcanFusionTurbineBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.BLOCK_VULCAN_FUSION_TURBINE.get(), position, state, 3, 2, "Fusion Turbine", GUIFusionTurbineMenu::new);
	}
}
