package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Beam prism: VulcanLaserSystem writes the spectrum lines into the persistent data.
 */
public class BlockVulcanBeamPrismBlockEntity extends AbstractVulcanMachineBlockEntity {
	public BlockVulcanBeamPrismBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.BLOCK_VULCAN_BEAM_PRISM.get(), position, state, 0, 0, "Beam Prism", null);
	}
}
