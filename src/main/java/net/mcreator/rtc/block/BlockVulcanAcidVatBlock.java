package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.BlockVulcanAcidVatBlockEntity;
import net.mcreator.rtc.procedures.BlockVulcanAcidVatOnTickUpdateProcedure;

/**
 * Acid vat: leaches ore chunks in piped acid, opening its menu on use.
 */
public class BlockVulcanAcidVatBlock extends AbstractVulcanMachineBlock {
	public BlockVulcanAcidVatBlock() {
		super(machine(), BlockVulcanAcidVatBlockEntity::new, BlockVulcanAcidVatOnTickUpdateProcedure::execute);
	}
}
