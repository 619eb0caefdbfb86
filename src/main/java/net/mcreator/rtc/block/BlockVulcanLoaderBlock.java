package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.BlockVulcanLoaderBlockEntity;
import net.mcreator.rtc.procedures.BlockVulcanLoaderOnTickUpdateProcedure;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Loader: moves items from the side it faces to the opposite side; it faces all six ways.
 */
public class BlockVulcanLoaderBlock extends AbstractVulcanMachineBlock {
	public BlockVulcanLoaderBlock() {
		super(machine(), BlockVulcanLoaderBlockEntity::new, BlockVulcanLoaderOnTickUpdateProcedure::execute);
	}

	@Override
	protected DirectionProperty facing() {
		return BlockStateProperties.FACING;
	}
}
