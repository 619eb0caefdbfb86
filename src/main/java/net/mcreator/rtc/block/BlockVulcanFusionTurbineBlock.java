package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.BlockVulcanFusionTurbineBlockEntity;
import net.mcreator.rtc.procedures.BlockVulcanFusionTurbineOnTickUpdateProcedure;

/**
 * Fusion turbine: burns plasma and water into network energy, opening its menu on use.
 */
public class BlockVulcanFusionTurbineBlock extends AbstractVulcanMachineBlock {
	public BlockVulcanFusionTurbineBlock() {
		super(machine(), BlockVulcanFusionTurbineBlockEntity::new, BlockVulcanFusionTurbineOnTickUpdateProcedure::execute);
	}
}
