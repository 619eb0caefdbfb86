package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Acid pipe: VulcanFluidPipeSystem keeps the stored acid in the persistent data.
 */
public class BlockVulcanFluidPipeBlockEntity extends AbstractVulcanMachineBlockEntity {
	public BlockVulcanFluidPipeBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.BLOCK_VULCAN_FLUID_PIPE.get(), position, state, 0, 0, "Vulcan Fluid Pipe", null);
	}
}
