package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.BlockVulcanPoweredBeamPrismBlockEntity;

/**
 * Powered beam prism: VulcanLaserSystem fans beams through it while it has network power.
 */
public class BlockVulcanPoweredBeamPrismBlock extends AbstractVulcanMachineBlock {
	public BlockVulcanPoweredBeamPrismBlock() {
		super(machine(), BlockVulcanPoweredBeamPrismBlockEntity::new, null);
	}
}
