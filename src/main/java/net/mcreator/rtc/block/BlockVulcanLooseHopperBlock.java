package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.BlockVulcanLooseHopperBlockEntity;
import net.mcreator.rtc.procedures.BlockVulcanLooseHopperOnTickUpdateProcedure;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Loose hopper: pulls items from above and passes them below, opening its menu on use.
 */
public class BlockVulcanLooseHopperBlock extends AbstractVulcanMachineBlock {
	public BlockVulcanLooseHopperBlock() {
		super(machine(), BlockVulcanLooseHopperBlockEntity::new, BlockVulcanLooseHopperOnTickUpdateProcedure::execute);
	}

	@Override
	protected DirectionProperty facing() {
		return null;
	}
}
