package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.VectorFanBlockEntity;
import net.mcreator.rtc.procedures.VectorFanOnTickUpdateProcedure;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Vector fan: blows the item its menu filters for along its facing on network power.
 */
public class VectorFanBlock extends AbstractVulcanMachineBlock {
	public VectorFanBlock() {
		super(machine(), VectorFanBlockEntity::new, VectorFanOnTickUpdateProcedure::execute);
	}

	@Override
	protected DirectionProperty facing() {
		return BlockStateProperties.FACING;
	}
}
