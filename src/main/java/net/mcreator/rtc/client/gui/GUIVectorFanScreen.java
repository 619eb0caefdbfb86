package net.mcreator.rtc.client.gui;

import net.mcreator.rtc.world.inventory.GUIVectorFanMenu;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * The fan's filter slot: click it with an item to filter by that item, with an empty hand to clear.
 */
public class GUIVectorFanScreen extends RtcMenuScreen<GUIVectorFanMenu> {
	public GUIVectorFanScreen(GUIVectorFanMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
	}
}
