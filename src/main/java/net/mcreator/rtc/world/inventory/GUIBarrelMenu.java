package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * No slots; the screen shows the oil barrel held in the main hand.
 */
public class GUIBarrelMenu extends RtcMachineMenu {
	public GUIBarrelMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_BARREL.get(), id, inv, extraData, 0);
	}
}
