package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.BlockVulcanAcidReactorBlockEntity;
import net.mcreator.rtc.procedures.BlockVulcanAcidReactorOnTickUpdateProcedure;

/**
 * Acid reactor: leaches ore chunks in piped acid, opening its menu on use.
 */
public class BlockVulcanAcidReactorBlock extends AbstractVulcanMachineBlock {
	public BlockVulcanAcidReactorBlock() {
		super(machine(), BlockVulcanAcidReactorBlockEntity::new, BlockVulcanAcidReactorOnTickUpdateProcedure::execute);
	}
}
