package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.BlockVulcanFluidPipeBlockEntity;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Acid pipe: VulcanFluidPipeSystem stores and moves acid through connected pipes.
 */
public class BlockVulcanFluidPipeBlock extends AbstractVulcanMachineBlock {
	public BlockVulcanFluidPipeBlock() {
		super(machine(), BlockVulcanFluidPipeBlockEntity::new, null);
	}

	@Override
	protected DirectionProperty facing() {
		return null;
	}
}
