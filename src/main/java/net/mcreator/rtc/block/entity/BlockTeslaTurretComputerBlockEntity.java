/*
 * Binds the tesla turret computer's registered block entity type to a container base whose menu is
 * built by GUITeslaTurretComputerMenu.
 */
package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.mcreator.rtc.world.inventory.GUITeslaTurretComputerMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A block with a nine-slot inventory and its menu.
 */
public class BlockTeslaTurretComputerBlockEntity extends RtcContainerBlockEntity {
	public BlockTeslaTurretComputerBlockEntity(BlockPos position, BlockState state) {
		// The base receives nine as the slot count and the menu constructor as the factory it
		// calls when a menu is needed.
		super(RtcModBlockEntities.BLOCK_TESLA_TURRET_COMPUTER.get(), position, state, 9, GUITeslaTurretComputerMenu::new);
	}
}
