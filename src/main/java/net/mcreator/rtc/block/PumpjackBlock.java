/*
 * Machine block that creates a PumpjackBlockEntity, with ticks running
 * PumpjackOnTickUpdateProcedure.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.PumpjackBlockEntity;
import net.mcreator.rtc.procedures.PumpjackOnTickUpdateProcedure;

public class PumpjackBlock extends RtcMachineBlock {
	public PumpjackBlock() {
		super(machine(), PumpjackBlockEntity::new, PumpjackOnTickUpdateProcedure::execute);
	}
}
