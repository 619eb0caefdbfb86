/*
 * Client screen for the lead barrel menu; panel, slot frames, labels and Escape handling all come
 * from RtcMenuScreen.
 */
package net.mcreator.rtc.client.gui;

import net.mcreator.rtc.world.inventory.GUILeadBarrelMenu;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * The lead barrel's 27 slots.
 */
public class GUILeadBarrelScreen extends RtcMenuScreen<GUILeadBarrelMenu> {
	public GUILeadBarrelScreen(GUILeadBarrelMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
	}
}
