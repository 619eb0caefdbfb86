/*
 * Client screen for the laser diode menu: it reads two values from the menu every frame and draws
 * them under the title.
 */
package net.mcreator.rtc.client.gui;

import net.mcreator.rtc.world.inventory.GUIVulcanLaserDiodeMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * Whether the diode is emitting, and how far its beam reaches.
 */
public class GUIVulcanLaserDiodeScreen extends RtcMenuScreen<GUIVulcanLaserDiodeMenu> {
	public GUIVulcanLaserDiodeScreen(GUIVulcanLaserDiodeMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
	}

	@Override
	protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		super.renderLabels(guiGraphics, mouseX, mouseY);
		// isActive chooses both the word and its colour, green for ON and red for OFF; the 0xFF
		// alpha byte keeps the text fully opaque.
		guiGraphics.drawString(this.font, this.menu.isActive() ? "Beam: ON" : "Beam: OFF", 8, 24, this.menu.isActive() ? 0xFF176B26 : 0xFF7A2420, false);
		guiGraphics.drawString(this.font, "Length: " + this.menu.getBeamLength() + " blocks", 8, 38, TEXT, false);
	}
}
