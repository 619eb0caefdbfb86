/*
 * Zirconium barrel menu, built entirely by AbstractVulcanBarrelMenu with this menu's registered
 * type, the value 108 and the title "Zirconium Barrel".
 */
package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.AbstractVulcanBarrelMenu;
import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;

public class GUIZirconiumBarrelMenu extends AbstractVulcanBarrelMenu {
	public GUIZirconiumBarrelMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_ZIRCONIUM_BARREL.get(), id, inv, extraData, 108, "Zirconium Barrel");
	}

	/**
	 * Takes a Container and block position given directly, instead of reading them from an open
	 * buffer.
	 */
	public GUIZirconiumBarrelMenu(int id, Inventory inv, Container storage, BlockPos pos) {
		super(RtcModMenus.GUI_ZIRCONIUM_BARREL.get(), id, inv, storage, pos, 108, "Zirconium Barrel");
	}
}
