package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.BlockVulcanArcBlastFurnaceBlockEntity;
import net.mcreator.rtc.procedures.BlockVulcanArcBlastFurnaceOnTickUpdateProcedure;

/**
 * Arc blast furnace: smelts dusts in batches on network power, opening its menu on use.
 */
public class BlockVulcanArcBlastFurnaceBlock extends AbstractVulcanMachineBlock {
	public BlockVulcanArcBlastFurnaceBlock() {
		super(machine(), BlockVulcanArcBlastFurnaceBlockEntity::new, BlockVulcanArcBlastFurnaceOnTickUpdateProcedure::execute);
	}
}
