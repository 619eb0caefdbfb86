/*
 * Client screen for the flight computer menu, built on RtcMenuScreen's panel. init adds a text box
 * and two buttons, keyPressed routes keys to the box while it has focus, and renderLabels adds
 * three readouts computed from the viewing player each frame. The box pushes its text to the menu
 * through sendMenuStateUpdate on every edit, while the buttons carry only ids 0 and 1 through
 * clickButton.
 */
package net.mcreator.rtc.client.gui;

import net.mcreator.rtc.procedures.ProAutopilotDistanceRenderProcedure;
import net.mcreator.rtc.procedures.ProAutopilotEstimatedFuelRenderProcedure;
import net.mcreator.rtc.procedures.ProAutopilotFuelRenderProcedure;
import net.mcreator.rtc.world.inventory.GUIFlightComputerMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * Jetpack autopilot: the destination box ("X,Z"), whose text each change sends to the menu's state
 * for its Set button, End Flight, and the distance and fuel readouts.
 */
public class GUIFlightComputerScreen extends RtcMenuScreen<GUIFlightComputerMenu> {
	/**
	 * Created in init, so it is null before the first init; each init builds a fresh box, so
	 * earlier typed text is not carried over.
	 */
	private EditBox destination;

	public GUIFlightComputerScreen(GUIFlightComputerMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
	}

	@Override
	public void init() {
		super.init();
		// Widgets use screen coordinates, so leftPos and topPos are added here, unlike the label
		// text drawn in renderLabels.
		this.destination = new EditBox(this.font, this.leftPos + 8, this.topPos + 20, 104, 18, Component.literal("Destination"));
		this.destination.setHint(Component.literal("X,Z"));
		// Fires on every change, deletions included, with the box's full current text, so the menu
		// state follows each edit.
		this.destination.setResponder(text -> this.menu.sendMenuStateUpdate(this.entity, 0, "Destination", text, false));
		this.addRenderableWidget(this.destination);
		// Ids 0 and 1 are what the menu's clickMenuButton receives; changing them means changing
		// that side too.
		this.addRenderableWidget(Button.builder(Component.literal("Set"), button -> clickButton(0)).bounds(this.leftPos + 118, this.topPos + 19, 50, 20).build());
		this.addRenderableWidget(Button.builder(Component.literal("End Flight"), button -> clickButton(1)).bounds(this.leftPos + 8, this.topPos + 130, 80, 20).build());
	}

	@Override
	public boolean keyPressed(int key, int b, int c) {
		// Typing in the box must not reach the inventory key handling.
		if (this.destination != null && this.destination.isFocused() && key != 256)
			return this.destination.keyPressed(key, b, c);
		// Unfocused keys and Escape fall through to RtcMenuScreen, so Escape still closes the
		// screen while typing.
		return super.keyPressed(key, b, c);
	}

	@Override
	protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		super.renderLabels(guiGraphics, mouseX, mouseY);
		// The readouts stack 16 pixels apart at y 50, 66 and 82, between the box and End Flight at
		// y 130.
		guiGraphics.drawString(this.font, ProAutopilotDistanceRenderProcedure.execute(entity), 8, 50, TEXT, false);
		guiGraphics.drawString(this.font, ProAutopilotFuelRenderProcedure.execute(entity), 8, 66, TEXT, false);
		guiGraphics.drawString(this.font, ProAutopilotEstimatedFuelRenderProcedure.execute(entity), 8, 82, TEXT, false);
	}
}
