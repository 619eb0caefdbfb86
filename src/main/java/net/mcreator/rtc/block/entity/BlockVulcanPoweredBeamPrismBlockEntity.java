package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Powered beam prism: VulcanLaserSystem writes the spectrum lines into the persistent data.
 */
public class BlockVulcanPoweredBeamPrismBlockEntity extends AbstractVulcanMachineBlockEntity {
	public BlockVulcanPoweredBeamPrismBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.BLOCK_VULCAN_POWERED_BEAM_PRISM.get(), position, state, 0, 0, "Powered Beam Prism", null);
	}
}
