package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.BlockVulcanBeamSplitterBlockEntity;

/**
 * Beam splitter: VulcanLaserSystem splits beams passing through it.
 */
public class BlockVulcanBeamSplitterBlock extends AbstractVulcanMachineBlock {
	public BlockVulcanBeamSplitterBlock() {
		super(machine(), BlockVulcanBeamSplitterBlockEntity::new, null);
	}
}
