package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Quarry drill segment: the quarry procedure keeps the replaced block in the persistent data.
 */
public class BlockVulcanQuarrySilisteelDrillBlockEntity extends AbstractVulcanMachineBlockEntity {
	public BlockVulcanQuarrySilisteelDrillBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.BLOCK_VULCAN_QUARRY_SILISTEEL_DRILL.get(), position, state, 0, 0, "Silisteel Drill", null);
	}
}
