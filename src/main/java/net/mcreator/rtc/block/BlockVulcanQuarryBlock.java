package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.BlockVulcanQuarryBlockEntity;
import net.mcreator.rtc.procedures.BlockVulcanQuarryOnTickUpdateProcedure;

/**
 * Quarry: mines the chosen ore through its silisteel drill column, opening its menu on use.
 */
public class BlockVulcanQuarryBlock extends AbstractVulcanMachineBlock {
	public BlockVulcanQuarryBlock() {
		super(machine(), BlockVulcanQuarryBlockEntity::new, BlockVulcanQuarryOnTickUpdateProcedure::execute);
	}
}
