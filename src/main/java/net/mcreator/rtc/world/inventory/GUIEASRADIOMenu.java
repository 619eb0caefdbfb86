package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * No slots; its position tells the radio controllers which radio the player is using.
 */
public class GUIEASRADIOMenu extends RtcMachineMenu {
	public GUIEASRADIOMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUIEASRADIO.get(), id, inv, extraData, 0);
	}
}
