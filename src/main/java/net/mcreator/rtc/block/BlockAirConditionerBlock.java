package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.BlockAirConditionerBlockEntity;

/**
 * A machine block on the shared machine properties, with a block entity and a null tick procedure.
 */
public class BlockAirConditionerBlock extends RtcMachineBlock {
	public BlockAirConditionerBlock() {
		super(machine(), BlockAirConditionerBlockEntity::new, null);
	}
}
