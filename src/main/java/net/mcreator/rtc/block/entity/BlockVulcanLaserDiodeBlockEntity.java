package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.mcreator.rtc.world.inventory.GUIVulcanLaserDiodeMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Laser diode: VulcanLaserSystem keeps the beam in the persistent data that the renderer reads.
 */
public class BlockVulcanLaserDiodeBlockEntity extends AbstractVulcanMachineBlockEntity {
	public BlockVulcanLaserDiodeBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.BLOCK_VULCAN_LASER_DIODE.get(), position, state, 0, 0, "Laser Diode", GUIVulcanLaserDiodeMenu::new);
	}
}
