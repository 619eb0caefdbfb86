/*
 * A machine block on AbstractVulcanMachineBlock, without a facing property, that pairs a
 * BlockVulcanForgeEnergyTransformerBlockEntity with its update procedure.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.BlockVulcanForgeEnergyTransformerBlockEntity;
import net.mcreator.rtc.procedures.BlockVulcanForgeEnergyTransformerOnTickUpdateProcedure;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Forge energy transformer: turns network energy into FE for its neighbours.
 */
public class BlockVulcanForgeEnergyTransformerBlock extends AbstractVulcanMachineBlock {
	public BlockVulcanForgeEnergyTransformerBlock() {
		super(machine(), BlockVulcanForgeEnergyTransformerBlockEntity::new, BlockVulcanForgeEnergyTransformerOnTickUpdateProcedure::execute);
	}

	@Override
	protected DirectionProperty facing() {
		// Returns null in place of a direction property, as the combined transistor and the test
		// accumulator also do.
		return null;
	}
}
