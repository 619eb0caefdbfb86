package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.mcreator.rtc.world.inventory.GUIVectorFanMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Vector fan: the filter item id and power debt live in the persistent data, set through its menu.
 */
public class VectorFanBlockEntity extends AbstractVulcanMachineBlockEntity {
	public VectorFanBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.VECTOR_FAN.get(), position, state, 0, 0, "Vector Fan", GUIVectorFanMenu::new);
	}
}
