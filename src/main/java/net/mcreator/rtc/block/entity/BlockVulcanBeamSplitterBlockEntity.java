package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Beam splitter: VulcanLaserSystem writes the split beams into the persistent data for the renderer.
 */
public class BlockVulcanBeamSplitterBlockEntity extends AbstractVulcanMachineBlockEntity {
	public BlockVulcanBeamSplitterBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.BLOCK_VULCAN_BEAM_SPLITTER.get(), position, state, 0, 0, "Beam Splitter", null);
	}
}
