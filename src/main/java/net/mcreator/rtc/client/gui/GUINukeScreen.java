package net.mcreator.rtc.client.gui;

import net.mcreator.rtc.world.inventory.GUINukeMenu;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * The nuke's plutonium, compound C and extra material slots.
 */
public class GUINukeScreen extends RtcMenuScreen<GUINukeMenu> {
	public GUINukeScreen(GUINukeMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
	}
}
