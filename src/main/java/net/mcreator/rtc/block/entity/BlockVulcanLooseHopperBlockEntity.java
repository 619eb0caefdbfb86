package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.mcreator.rtc.world.inventory.GUIVulcanLooseHopperMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Loose hopper: buffer slot 0; its transfer cooldown lives in the persistent data.
 */
public class BlockVulcanLooseHopperBlockEntity extends AbstractVulcanMachineBlockEntity {
	public BlockVulcanLooseHopperBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.BLOCK_VULCAN_LOOSE_HOPPER.get(), position, state, 1, 1, "Vulcan Loose Hopper", GUIVulcanLooseHopperMenu::new);
	}
}
