package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Chromium lightning rod: VulcanFakeLightning keeps the next strike time in the persistent data.
 */
public class ChromiumLightningRodBlockEntity extends AbstractVulcanMachineBlockEntity {
	public ChromiumLightningRodBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.CHROMIUM_LIGHTNING_ROD.get(), position, state, 0, 0, "Chromium Lightning Rod", null);
	}
}
