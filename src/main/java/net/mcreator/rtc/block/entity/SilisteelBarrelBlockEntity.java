/*
 * Defines the smallest of the three barrel sizes, with 54 slots, and supplies its display name and
 * menu on top of the shared barrel base class.
 */
package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.AbstractVulcanBarrelBlockEntity;
import net.mcreator.rtc.init.RtcModBlockEntities;
import net.mcreator.rtc.world.inventory.GUISilisteelBarrelMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.state.BlockState;

public class SilisteelBarrelBlockEntity extends AbstractVulcanBarrelBlockEntity {
	/**
	 * Passed to the base constructor as the inventory size.
	 */
	public static final int STORAGE_SLOTS = 54;

	public SilisteelBarrelBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.SILISTEEL_BARREL.get(), position, state, STORAGE_SLOTS);
	}

	@Override
	public Component getDefaultName() {
		return Component.literal("Silisteel Barrel");
	}

	@Override
	public AbstractContainerMenu createMenu(int id, Inventory inventory) {
		// The menu receives this entity and its position, and both are passed into the Silisteel
		// barrel GUI.
		return new GUISilisteelBarrelMenu(id, inventory, this, this.worldPosition);
	}
}
