/*
 * Machine block with hardness 5 and blast resistance 1200, ticked through ProNukeTickProcedure.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.NukeBlockEntity;
import net.mcreator.rtc.procedures.ProNukeTickProcedure;

public class NukeBlock extends RtcMachineBlock {
	public NukeBlock() {
		super(machine().strength(5f, 1200f), NukeBlockEntity::new, ProNukeTickProcedure::execute);
	}
}
