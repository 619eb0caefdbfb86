/*
 * Binds the hydrolysis reactor's block entity constructor and its update procedure to
 * RtcMachineBlock with machine() properties; it adds no members of its own.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.BlockHydrolysisReactorBlockEntity;
import net.mcreator.rtc.procedures.BlockHydrolysisReactorOnTickUpdateProcedure;

public class BlockHydrolysisReactorBlock extends RtcMachineBlock {
	public BlockHydrolysisReactorBlock() {
		super(machine(), BlockHydrolysisReactorBlockEntity::new, BlockHydrolysisReactorOnTickUpdateProcedure::execute);
	}
}
