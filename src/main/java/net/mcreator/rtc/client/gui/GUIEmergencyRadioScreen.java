package net.mcreator.rtc.client.gui;

import net.mcreator.rtc.world.inventory.GUIEmergencyRadioMenu;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * The older emergency radio view; GUIEASRADIOScreen is the one in use.
 */
public class GUIEmergencyRadioScreen extends RtcMenuScreen<GUIEmergencyRadioMenu> {
	public GUIEmergencyRadioScreen(GUIEmergencyRadioMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
	}
}
