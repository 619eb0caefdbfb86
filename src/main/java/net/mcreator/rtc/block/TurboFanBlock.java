package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.TurboFanBlockEntity;
import net.mcreator.rtc.procedures.TurboFanOnTickUpdateProcedure;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Turbo fan: blows items and entities hard along its facing on network power.
 */
public class TurboFanBlock extends AbstractVulcanMachineBlock {
	public TurboFanBlock() {
		super(machine(), TurboFanBlockEntity::new, TurboFanOnTickUpdateProcedure::execute);
	}

	@Override
	protected DirectionProperty facing() {
		return BlockStateProperties.FACING;
	}
}
