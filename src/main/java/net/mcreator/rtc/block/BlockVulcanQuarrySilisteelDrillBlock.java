package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.BlockVulcanQuarrySilisteelDrillBlockEntity;
import net.mcreator.rtc.procedures.BlockVulcanQuarrySilisteelDrillOnTickUpdateProcedure;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * A segment of the quarry's drill column; it restores the block it replaced once cut off.
 */
public class BlockVulcanQuarrySilisteelDrillBlock extends AbstractVulcanMachineBlock {
	public BlockVulcanQuarrySilisteelDrillBlock() {
		super(machine(), BlockVulcanQuarrySilisteelDrillBlockEntity::new, BlockVulcanQuarrySilisteelDrillOnTickUpdateProcedure::execute);
	}

	@Override
	protected DirectionProperty facing() {
		return null;
	}
}
