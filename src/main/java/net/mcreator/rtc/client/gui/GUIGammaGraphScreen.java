/*
 * Client screen for the gamma graph menu: one button sends id 0 through clickButton, and two text
 * lines are computed from the viewing player on every frame and drawn over RtcMenuScreen's panel.
 */
package net.mcreator.rtc.client.gui;

import net.mcreator.rtc.procedures.ProGUIGammaGraphChargeRendererProcedure;
import net.mcreator.rtc.procedures.ProGammaGraphStatusRendererProcedure;
import net.mcreator.rtc.world.inventory.GUIGammaGraphMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * The scanner's sample slot, its charge and search status, and a button that starts the search.
 */
public class GUIGammaGraphScreen extends RtcMenuScreen<GUIGammaGraphMenu> {
	public GUIGammaGraphScreen(GUIGammaGraphMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
	}

	@Override
	public void init() {
		super.init();
		// Bounds are in screen coordinates, hence leftPos and topPos; the button spans panel x 50
		// to 100 and y 33 to 53.
		this.addRenderableWidget(Button.builder(Component.literal("Search"), button -> clickButton(0)).bounds(this.leftPos + 50, this.topPos + 33, 50, 20).build());
	}

	@Override
	protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		super.renderLabels(guiGraphics, mouseX, mouseY);
		guiGraphics.drawString(this.font, ProGUIGammaGraphChargeRendererProcedure.execute(entity), 8, 58, TEXT, false);
		// Drawn at x 106, just right of the button's edge at 100, and y 39, level with the
		// button's middle.
		guiGraphics.drawString(this.font, ProGammaGraphStatusRendererProcedure.execute(entity), 106, 39, TEXT, false);
	}
}
