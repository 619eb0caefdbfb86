package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.BlockVulcanLaserDetectorBlockEntity;
import net.mcreator.rtc.procedures.BlockVulcanLaserDetectorOnTickUpdateProcedure;

/**
 * Laser detector: a signal source while lit by accepted beams, opening its menu on use.
 */
public class BlockVulcanLaserDetectorBlock extends AbstractVulcanMachineBlock {
	public BlockVulcanLaserDetectorBlock() {
		super(machine(), BlockVulcanLaserDetectorBlockEntity::new, BlockVulcanLaserDetectorOnTickUpdateProcedure::execute);
	}
}
