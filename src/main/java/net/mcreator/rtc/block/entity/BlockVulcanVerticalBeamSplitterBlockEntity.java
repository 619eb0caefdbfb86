package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Vertical beam splitter: VulcanLaserSystem writes the split beams into the persistent data.
 */
public class BlockVulcanVerticalBeamSplitterBlockEntity extends AbstractVulcanMachineBlockEntity {
	public BlockVulcanVerticalBeamSplitterBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.BLOCK_VULCAN_VERTICAL_BEAM_SPLITTER.get(), position, state, 0, 0, "Vertical Beam Splitter", null);
	}
}
