package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.BlastFurnaceMk2BlockEntity;

/**
 * Smelts three stacks side by side on one fuel slot; the block entity does the work each tick.
 */
public class BlastFurnaceMk2Block extends RtcMachineBlock {
	public BlastFurnaceMk2Block() {
		super(machine().strength(3.5f, 12f), BlastFurnaceMk2BlockEntity::new, BlastFurnaceMk2BlockEntity::serverTick);
	}
}
