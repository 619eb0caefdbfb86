package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.AbstractVulcanBarrelBlockEntity;
import net.mcreator.rtc.init.RtcModBlockEntities;
import net.mcreator.rtc.world.inventory.GUISilisteelBufferBarrelMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Silisteel buffer barrel. SilisteelBufferBarrelRenderer shows its first slot on every face, which
 * after a sort is the first stored item.
 */
public class SilisteelBufferBarrelBlockEntity extends AbstractVulcanBarrelBlockEntity {
	/**
	 * One page of the barrel menu, as the silisteel barrel.
	 */
	public static final int STORAGE_SLOTS = 54;

	public SilisteelBufferBarrelBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.SILISTEEL_BUFFER_BARREL.get(), position, state, STORAGE_SLOTS);
	}

	@Override
	public Component getDefaultName() {
		return Component.literal("Silisteel Buffer Barrel");
	}

	@Override
	public AbstractContainerMenu createMenu(int id, Inventory inventory) {
		return new GUISilisteelBufferBarrelMenu(id, inventory, this, this.worldPosition);
	}
}
