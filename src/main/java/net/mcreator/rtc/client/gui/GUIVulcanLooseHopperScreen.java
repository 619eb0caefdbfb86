/*
 * Client screen for the loose hopper menu; panel, slot frames, labels and Escape handling all come
 * from RtcMenuScreen unchanged.
 */
package net.mcreator.rtc.client.gui;

import net.mcreator.rtc.world.inventory.GUIVulcanLooseHopperMenu;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * The hopper's buffer slot.
 */
public class GUIVulcanLooseHopperScreen extends RtcMenuScreen<GUIVulcanLooseHopperMenu> {
	public GUIVulcanLooseHopperScreen(GUIVulcanLooseHopperMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
	}
}
