/*
 * Shows the cigarette case menu through RtcMenuScreen's shared panel, slot frames, labels and
 * Escape-to-close handling, and adds no widgets of its own.
 */
package net.mcreator.rtc.client.gui;

import net.mcreator.rtc.world.inventory.GUICigaretteCaseMenu;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * The held case's nine slots.
 */
public class GUICigaretteCaseScreen extends RtcMenuScreen<GUICigaretteCaseMenu> {
	public GUICigaretteCaseScreen(GUICigaretteCaseMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
	}
}
