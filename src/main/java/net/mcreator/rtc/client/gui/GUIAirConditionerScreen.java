/*
 * Client screen for the air conditioner menu; the panel, slot frames, labels and Escape handling
 * all come from RtcMenuScreen unchanged.
 */
package net.mcreator.rtc.client.gui;

import net.mcreator.rtc.world.inventory.GUIAirConditionerMenu;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * The air conditioner's nine slots.
 */
public class GUIAirConditionerScreen extends RtcMenuScreen<GUIAirConditionerMenu> {
	public GUIAirConditionerScreen(GUIAirConditionerMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
	}
}
