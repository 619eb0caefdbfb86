package net.mcreator.rtc.client.gui;

import net.mcreator.rtc.world.inventory.GUIEditMenu;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * Title only; nothing in the mod opens it.
 */
public class GUIEditScreen extends RtcMenuScreen<GUIEditMenu> {
	public GUIEditScreen(GUIEditMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
	}
}
