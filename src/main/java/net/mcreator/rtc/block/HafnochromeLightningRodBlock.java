/*
 * Registers the hafnochrome rod as a machine block with its own block entity. Its tick hook
 * rebuilds a block position from the coordinates it is given, then passes the level, position,
 * state and block entity to the shared lightning-rod tick.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.VulcanFakeLightning;
import net.mcreator.rtc.block.entity.HafnochromeLightningRodBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Hafnochrome lightning rod: draws storm strikes for four times a chromium rod's energy.
 */
public class HafnochromeLightningRodBlock extends AbstractVulcanMachineBlock {
	public HafnochromeLightningRodBlock() {
		super(machine(), HafnochromeLightningRodBlockEntity::new, (world, x, y, z) -> {
			// BlockPos.containing floors each coordinate, so fractional inputs map to the block
			// that contains them.
			BlockPos pos = BlockPos.containing(x, y, z);
			VulcanFakeLightning.tickLightningRod(world, pos, world.getBlockState(pos), world.getBlockEntity(pos));
		});
	}

	@Override
	protected DirectionProperty facing() {
		return null;
	}
}
