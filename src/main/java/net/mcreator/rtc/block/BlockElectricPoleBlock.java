package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.BlockElectricPoleBlockEntity;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Electric pole: a node for power and signal wires.
 */
public class BlockElectricPoleBlock extends AbstractVulcanMachineBlock {
	public BlockElectricPoleBlock() {
		super(machine(), BlockElectricPoleBlockEntity::new, null);
	}

	@Override
	protected DirectionProperty facing() {
		return null;
	}
}
