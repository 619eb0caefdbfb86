package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.BlockVulcanTransistorBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Transistor: blocks power through the wire network as its block entity decides each tick.
 */
public class BlockVulcanTransistorBlock extends AbstractVulcanMachineBlock {
	public BlockVulcanTransistorBlock() {
		super(machine(), BlockVulcanTransistorBlockEntity::new, (world, x, y, z) -> {
			if (world.getBlockEntity(BlockPos.containing(x, y, z)) instanceof BlockVulcanTransistorBlockEntity be)
				be.serverTick(world);
		});
	}

	@Override
	protected DirectionProperty facing() {
		return null;
	}
}
