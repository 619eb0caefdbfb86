package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.BlockVulcanVerticalBeamSplitterBlockEntity;

/**
 * Vertical beam splitter: VulcanLaserSystem splits beams passing through it up and down.
 */
public class BlockVulcanVerticalBeamSplitterBlock extends AbstractVulcanMachineBlock {
	public BlockVulcanVerticalBeamSplitterBlock() {
		super(machine(), BlockVulcanVerticalBeamSplitterBlockEntity::new, null);
	}
}
