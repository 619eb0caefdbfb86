/*
 * Client screen for the rocket menu; it adds nothing to RtcMenuScreen, which draws the panel and
 * title and handles Escape.
 */
package net.mcreator.rtc.client.gui;

import net.mcreator.rtc.world.inventory.GUIRocketMenu;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * Title only, opened by the rocket block.
 */
public class GUIRocketScreen extends RtcMenuScreen<GUIRocketMenu> {
	public GUIRocketScreen(GUIRocketMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
	}
}
