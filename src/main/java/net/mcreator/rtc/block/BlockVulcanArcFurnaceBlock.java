package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.BlockVulcanArcFurnaceBlockEntity;
import net.mcreator.rtc.procedures.BlockVulcanArcFurnaceOnTickUpdateProcedure;

/**
 * Arc furnace: smelts dusts on network power, opening its menu on use.
 */
public class BlockVulcanArcFurnaceBlock extends AbstractVulcanMachineBlock {
	public BlockVulcanArcFurnaceBlock() {
		super(machine(), BlockVulcanArcFurnaceBlockEntity::new, BlockVulcanArcFurnaceOnTickUpdateProcedure::execute);
	}
}
