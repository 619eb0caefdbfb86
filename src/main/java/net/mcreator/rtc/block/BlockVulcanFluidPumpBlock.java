package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.BlockVulcanFluidPumpBlockEntity;
import net.mcreator.rtc.procedures.BlockVulcanFluidPumpOnTickUpdateProcedure;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Acid pump: pumps adjacent acid into the pipe network on network power.
 */
public class BlockVulcanFluidPumpBlock extends AbstractVulcanMachineBlock {
	public BlockVulcanFluidPumpBlock() {
		super(machine(), BlockVulcanFluidPumpBlockEntity::new, BlockVulcanFluidPumpOnTickUpdateProcedure::execute);
	}

	@Override
	protected DirectionProperty facing() {
		return null;
	}
}
