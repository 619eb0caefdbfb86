/*
 * A machine block built from RtcMachineBlock's machine() properties that pairs a
 * BlockSulfuricAcidCrackerBlockEntity factory with BlockSulfuricAcidCrackerOnTickUpdateProcedure
 * as its update routine.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.BlockSulfuricAcidCrackerBlockEntity;
import net.mcreator.rtc.procedures.BlockSulfuricAcidCrackerOnTickUpdateProcedure;

public class BlockSulfuricAcidCrackerBlock extends RtcMachineBlock {
	public BlockSulfuricAcidCrackerBlock() {
		super(machine(), BlockSulfuricAcidCrackerBlockEntity::new, BlockSulfuricAcidCrackerOnTickUpdateProcedure::execute);
	}
}
