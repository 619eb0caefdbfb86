package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.BlockVulcanFusionReactorBlockEntity;
import net.mcreator.rtc.procedures.BlockVulcanFusionReactorOnTickUpdateProcedure;

/**
 * Fusion reactor: fuses hydrogen into helium plasma capsules, opening its menu on use.
 */
public class BlockVulcanFusionReactorBlock extends AbstractVulcanMachineBlock {
	public BlockVulcanFusionReactorBlock() {
		super(machine(), BlockVulcanFusionReactorBlockEntity::new, BlockVulcanFusionReactorOnTickUpdateProcedure::execute);
	}
}
