package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * The older emergency radio view, kept registered beside GUIEASRADIOMenu; nothing opens it.
 */
public class GUIEmergencyRadioMenu extends RtcMachineMenu {
	public GUIEmergencyRadioMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_EMERGENCY_RADIO.get(), id, inv, extraData, 0);
	}
}
