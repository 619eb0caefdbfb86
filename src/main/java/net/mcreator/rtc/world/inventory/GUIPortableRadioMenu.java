package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * No slots; opened with the held portable radio, whose tuning goes through RadioStationController.
 */
public class GUIPortableRadioMenu extends RtcMachineMenu {
	public GUIPortableRadioMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_PORTABLE_RADIO.get(), id, inv, extraData, 0);
	}
}
