/*
 * Client screen for the barrel menu that adds one text line to the labels RtcMenuScreen already
 * draws.
 */
package net.mcreator.rtc.client.gui;

import net.mcreator.rtc.procedures.ProGUIFluidBarrelAmountProcedure;
import net.mcreator.rtc.world.inventory.GUIBarrelMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * Shows how much the oil barrel in the main hand holds.
 */
public class GUIBarrelScreen extends RtcMenuScreen<GUIBarrelMenu> {
	public GUIBarrelScreen(GUIBarrelMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
	}

	@Override
	protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		super.renderLabels(guiGraphics, mouseX, mouseY);
		// Label coordinates are relative to the panel's top-left corner, so y 24 sits under the
		// title; the text is recomputed from the viewing player on every frame.
		guiGraphics.drawString(this.font, ProGUIFluidBarrelAmountProcedure.execute(entity), 8, 24, TEXT, false);
	}
}
