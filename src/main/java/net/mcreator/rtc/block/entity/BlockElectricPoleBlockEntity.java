package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Electric pole: a power and signal wire node with no slots.
 */
public class BlockElectricPoleBlockEntity extends AbstractVulcanMachineBlockEntity {
	public BlockElectricPoleBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.BLOCK_ELECTRIC_POLE.get(), position, state, 0, 0, "Electric Pole", null);
	}
}
