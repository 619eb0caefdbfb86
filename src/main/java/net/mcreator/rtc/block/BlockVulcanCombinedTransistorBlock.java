/*
 * A machine block without a facing property whose update routine forwards ticks to its block
 * entity's serverTick.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.BlockVulcanCombinedTransistorBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Combined transistor: blocks power while every counter on its network asks it to.
 */
public class BlockVulcanCombinedTransistorBlock extends AbstractVulcanMachineBlock {
	public BlockVulcanCombinedTransistorBlock() {
		super(machine(), BlockVulcanCombinedTransistorBlockEntity::new, (world, x, y, z) -> {
			// BlockPos.containing floors the coordinates, and the instanceof check skips the tick
			// when the block entity is missing or of another type.
			if (world.getBlockEntity(BlockPos.containing(x, y, z)) instanceof BlockVulcanCombinedTransistorBlockEntity be)
				be.serverTick(world);
		});
	}

	@Override
	protected DirectionProperty facing() {
		return null;
	}
}
