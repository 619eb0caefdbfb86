package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Admin accumulator: its energy lives in VulcanWireSystem, so it has no slots.
 */
public class BlockTestAccumulatorBlockEntity extends AbstractVulcanMachineBlockEntity {
	public BlockTestAccumulatorBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.BLOCK_TEST_ACCUMULATOR.get(), position, state, 0, 0, "Admin Energy Accumulator", null);
	}
}
