package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.mcreator.rtc.world.inventory.GUIFractionalDistilleryMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Slots as GUIFractionalDistilleryMenu names them: 0 oil barrel in, 1 fuel, 2 ethylene, 3 benzene and
 * 4 kerosene barrels, 5 tar, 6 manual oil barrel. Tank contents live in the persistent data.
 */
public class FractionalDistilleryBlockEntity extends RtcContainerBlockEntity {
	public FractionalDistilleryBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.FRACTIONAL_DISTILLERY.get(), position, state, 7, GUIFractionalDistilleryMenu::new);
	}
}
