/*
 * Defines the middle of the three barrel sizes, with 108 slots, and supplies its display name and
 * menu on top of the shared barrel base class.
 */
package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.AbstractVulcanBarrelBlockEntity;
import net.mcreator.rtc.init.RtcModBlockEntities;
import net.mcreator.rtc.world.inventory.GUIZirconiumBarrelMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.state.BlockState;

public class ZirconiumBarrelBlockEntity extends AbstractVulcanBarrelBlockEntity {
	/**
	 * Passed to the base constructor as the inventory size.
	 */
	public static final int STORAGE_SLOTS = 108;

	public ZirconiumBarrelBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.ZIRCONIUM_BARREL.get(), position, state, STORAGE_SLOTS);
	}

	@Override
	public Component getDefaultName() {
		return Component.literal("Zirconium Barrel");
	}

	@Override
	public AbstractContainerMenu createMenu(int id, Inventory inventory) {
		// The menu receives this entity and its position, and both are passed into the Zirconium
		// barrel GUI.
		return new GUIZirconiumBarrelMenu(id, inventory, this, this.worldPosition);
	}
}
