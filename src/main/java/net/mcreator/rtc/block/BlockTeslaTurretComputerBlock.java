/*
 * A machine block creating a BlockTeslaTurretComputerBlockEntity, with null passed where other
 * machines give an update procedure.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.BlockTeslaTurretComputerBlockEntity;

public class BlockTeslaTurretComputerBlock extends RtcMachineBlock {
	public BlockTeslaTurretComputerBlock() {
		super(machine(), BlockTeslaTurretComputerBlockEntity::new, null);
	}
}
