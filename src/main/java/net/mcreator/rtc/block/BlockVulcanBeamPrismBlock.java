package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.BlockVulcanBeamPrismBlockEntity;

/**
 * Beam prism: VulcanLaserSystem fans beams passing through it into spectrum lines.
 */
public class BlockVulcanBeamPrismBlock extends AbstractVulcanMachineBlock {
	public BlockVulcanBeamPrismBlock() {
		super(machine(), BlockVulcanBeamPrismBlockEntity::new, null);
	}
}
