/*
 * Two entry points into AbstractVulcanBarrelMenu for a 54-slot barrel titled Silisteel Barrel: one
 * reads the menu's extra data, the other takes the storage container and position directly.
 */
package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.AbstractVulcanBarrelMenu;
import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

/**
 * Both constructors pass the same menu type, 54 slots and title, as GUIZirconiumBarrelMenu does.
 */
public class GUISilisteelBarrelMenu extends AbstractVulcanBarrelMenu {
	/**
	 * Used when the menu is built from its extra data buffer.
	 */
	public GUISilisteelBarrelMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_SILISTEEL_BARREL.get(), id, inv, extraData, 54, "Silisteel Barrel");
	}

	/**
	 * Used when the caller already holds the barrel's Container and position, so there is no
	 * buffer to read.
	 */
	public GUISilisteelBarrelMenu(int id, Inventory inv, Container storage, BlockPos pos) {
		super(RtcModMenus.GUI_SILISTEEL_BARREL.get(), id, inv, storage, pos, 54, "Silisteel Barrel");
	}
}
