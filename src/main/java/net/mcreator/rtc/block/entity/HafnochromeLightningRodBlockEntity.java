package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Hafnochrome lightning rod: VulcanFakeLightning keeps the next strike time in the persistent data.
 */
public class HafnochromeLightningRodBlockEntity extends AbstractVulcanMachineBlockEntity {
	public HafnochromeLightningRodBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.HAFNOCHROME_LIGHTNING_ROD.get(), position, state, 0, 0, "Hafnochrome Lightning Rod", null);
	}
}
