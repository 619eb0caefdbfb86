package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.BlockVulcanLaserDiodeBlockEntity;
import net.mcreator.rtc.procedures.BlockVulcanLaserDiodeOnTickUpdateProcedure;

/**
 * Laser diode: fires its beam from the front on network power, opening its menu on use.
 */
public class BlockVulcanLaserDiodeBlock extends AbstractVulcanMachineBlock {
	public BlockVulcanLaserDiodeBlock() {
		super(machine(), BlockVulcanLaserDiodeBlockEntity::new, BlockVulcanLaserDiodeOnTickUpdateProcedure::execute);
	}
}
