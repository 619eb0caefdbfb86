package net.mcreator.rtc.client.gui;

import net.mcreator.rtc.world.inventory.GUINukeDetonatorMenu;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * Opened by the held nuke detonator; its one button arms the nukes in range.
 */
public class GUINukeDetonatorScreen extends RtcMenuScreen<GUINukeDetonatorMenu> {
	public GUINukeDetonatorScreen(GUINukeDetonatorMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
	}

	@Override
	public void init() {
		super.init();
		this.addRenderableWidget(Button.builder(Component.literal("Detonate"), button -> clickButton(0)).bounds(this.leftPos + 48, this.topPos + 40, 80, 20).build());
	}
}
