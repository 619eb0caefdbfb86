/*
 * Registers the chromium rod as a machine block with its own block entity. Its tick hook rebuilds
 * a block position from the coordinates it is given, then hands the level, that position, the
 * current state and the block entity to the shared lightning-rod tick.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.VulcanFakeLightning;
import net.mcreator.rtc.block.entity.ChromiumLightningRodBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Chromium lightning rod: draws storm strikes and feeds their energy into the wire network.
 */
public class ChromiumLightningRodBlock extends AbstractVulcanMachineBlock {
	public ChromiumLightningRodBlock() {
		super(machine(), ChromiumLightningRodBlockEntity::new, (world, x, y, z) -> {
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
