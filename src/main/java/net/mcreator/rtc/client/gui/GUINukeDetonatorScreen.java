package net.mcreator.rtc.client.gui;

import net.mcreator.rtc.world.inventory.GUINukeDetonatorMenu;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * Title only, opened by the held nuke detonator.
 */
public class GUINukeDetonatorScreen extends RtcMenuScreen<GUINukeDetonatorMenu> {
	public GUINukeDetonatorScreen(GUINukeDetonatorMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
	}
}
