package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.BlockVulcanAutomationMachineBlockEntity;
import net.minecraft.core.BlockPos;

/**
 * Automation machine: crafts its template recipe each time its block entity ticks; menu on use.
 */
public class BlockVulcanAutomationMachineBlock extends AbstractVulcanMachineBlock {
	public BlockVulcanAutomationMachineBlock() {
		super(machine(), BlockVulcanAutomationMachineBlockEntity::new, (world, x, y, z) -> {
			if (world.getBlockEntity(BlockPos.containing(x, y, z)) instanceof BlockVulcanAutomationMachineBlockEntity be)
				be.serverTick(world);
		});
	}
}
