package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.world.inventory.GUIVulcanLaserDiodeMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Laser diode: slot 0 holds the laser medium, hafnium or zirconium alloy. VulcanLaserSystem keeps
 * the beam in the persistent data that the renderer reads.
 */
public class BlockVulcanLaserDiodeBlockEntity extends AbstractVulcanMachineBlockEntity {
	public BlockVulcanLaserDiodeBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.BLOCK_VULCAN_LASER_DIODE.get(), position, state, 1, 1, "Laser Diode", GUIVulcanLaserDiodeMenu::new);
	}

	@Override
	public boolean canPlaceItem(int index, ItemStack stack) {
		return stack.is(RtcModItems.HAFNIUM_ALLOY.get()) || stack.is(RtcModItems.ZIRCONIUM_ALLOY.get());
	}
}
