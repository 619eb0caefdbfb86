package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.mcreator.rtc.world.inventory.GUILaserDetectorMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Laser detector: VulcanLaserSystem keeps its settings, timer and output in the persistent data.
 */
public class BlockVulcanLaserDetectorBlockEntity extends AbstractVulcanMachineBlockEntity {
	public BlockVulcanLaserDetectorBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.BLOCK_VULCAN_LASER_DETECTOR.get(), position, state, 0, 0, "Laser Detector", GUILaserDetectorMenu::new);
	}
}
