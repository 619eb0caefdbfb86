/*
 * Client screen for the oxy synth node menu; panel, slot frames, labels and Escape handling all
 * come from RtcMenuScreen unchanged.
 */
package net.mcreator.rtc.client.gui;

import net.mcreator.rtc.world.inventory.GUIOxySynthNodeMenu;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * The node's catalyst slot.
 */
public class GUIOxySynthNodeScreen extends RtcMenuScreen<GUIOxySynthNodeMenu> {
	public GUIOxySynthNodeScreen(GUIOxySynthNodeMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
	}
}
