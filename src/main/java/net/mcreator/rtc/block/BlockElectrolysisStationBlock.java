package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.BlockElectrolysisStationBlockEntity;
import net.minecraft.core.BlockPos;

/**
 * Electrolysis station: its block entity runs the recipes each tick; menu on use.
 */
public class BlockElectrolysisStationBlock extends AbstractVulcanMachineBlock {
	public BlockElectrolysisStationBlock() {
		super(machine(), BlockElectrolysisStationBlockEntity::new, (world, x, y, z) -> {
			BlockPos pos = BlockPos.containing(x, y, z);
			if (world.getBlockEntity(pos) instanceof BlockElectrolysisStationBlockEntity be)
				BlockElectrolysisStationBlockEntity.tick(world, pos, world.getBlockState(pos), be);
		});
	}
}
