/*
 * Client container screen for a dual war machine, drawn only with fills and lines and no texture
 * files. renderBg draws a bevelled panel, two rows of six machine slots, the 27 inventory slots
 * and 9 hotbar slots. It then outlines each machine row, highlighting the cell whose index
 * WarMachineController.chamber returns for the menu's main or off launcher. Labels are fixed
 * English strings.
 */
package net.mcreator.rtc.client.gui;

import net.mcreator.rtc.WarMachineController;
import net.mcreator.rtc.init.RtcModScreens;
import net.mcreator.rtc.world.inventory.GUIDualWarMachineMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class GUIDualWarMachineScreen extends AbstractContainerScreen<GUIDualWarMachineMenu> implements RtcModScreens.ScreenAccessor {
	/**
	 * Panel, bevel and slot colours are ARGB with full alpha; the text colour is passed to
	 * drawString as given.
	 */
	private static final int BG = 0xFFC6C6C6, LIGHT = 0xFFFFFFFF, DARK = 0xFF555555, SLOT = 0xFF8B8B8B, VANILLA_TEXT = 0x404040;
	public GUIDualWarMachineScreen(GUIDualWarMachineMenu menu, Inventory inv, Component title) { super(menu, inv, title); this.imageWidth = 176; this.imageHeight = 166; }
	@Override public void updateMenuState(int elementType, String name, Object elementState) {}
	@Override public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) { super.render(gui, mouseX, mouseY, partialTick); this.renderTooltip(gui, mouseX, mouseY); }
	/**
	 * The second machine row sits 22 pixels below the first, at 57. This matches the y values
	 * passed to drawChambers, so each outline row surrounds its slot row.
	 */
	@Override protected void renderBg(GuiGraphics gui, float partialTick, int mouseX, int mouseY) { drawPanel(gui); for (int row = 0; row < 2; row++) for (int i = 0; i < 6; i++) drawSlot(gui, this.leftPos + 35 + i * 18, this.topPos + 35 + row * 22); for (int row = 0; row < 3; row++) for (int col = 0; col < 9; col++) drawSlot(gui, this.leftPos + 8 + col * 18, this.topPos + 88 + row * 18); for (int col = 0; col < 9; col++) drawSlot(gui, this.leftPos + 8 + col * 18, this.topPos + 146);
		drawChambers(gui, WarMachineController.chamber(menu.mainLauncher()), 35, 0xFFFFB53D);
		drawChambers(gui, WarMachineController.chamber(menu.offLauncher()), 57, 0xFFFF664D);
	}
	/**
	 * Light edges on the top and left and dark edges on the bottom and right make the panel look
	 * raised.
	 */
	private void drawPanel(GuiGraphics gui) { gui.fill(this.leftPos, this.topPos, this.leftPos + this.imageWidth, this.topPos + this.imageHeight, BG); gui.hLine(this.leftPos, this.leftPos + this.imageWidth - 1, this.topPos, LIGHT); gui.vLine(this.leftPos, this.topPos, this.topPos + this.imageHeight - 1, LIGHT); gui.hLine(this.leftPos, this.leftPos + this.imageWidth - 1, this.topPos + this.imageHeight - 1, DARK); gui.vLine(this.leftPos + this.imageWidth - 1, this.topPos, this.topPos + this.imageHeight - 1, DARK); }
	/**
	 * x and y are the item's top-left corner. The frame reaches one pixel outside the 16 by 16
	 * item area, and its dark top-left and light bottom-right edges make the slot look sunken.
	 */
	private void drawSlot(GuiGraphics gui, int x, int y) { gui.fill(x - 1, y - 1, x + 17, y + 17, SLOT); gui.hLine(x - 1, x + 16, y - 1, DARK); gui.vLine(x - 1, y - 1, y + 16, DARK); gui.hLine(x - 1, x + 16, y + 16, LIGHT); gui.vLine(x + 16, y - 1, y + 16, LIGHT); gui.fill(x, y, x + 16, y + 16, 0xFF8D8D8D); }
	/**
	 * Each outline starts 2 pixels before the item area and is 20 pixels wide, just outside the
	 * slot frame; cell 2, for example, starts at leftPos + 71 - 2. An index outside 0 to 5 leaves
	 * every cell grey.
	 */
	private void drawChambers(GuiGraphics gui, int active, int y, int activeColor) { for (int i = 0; i < 6; i++) { int x = this.leftPos + 35 + i * 18, sy = this.topPos + y; gui.renderOutline(x - 2, sy - 2, 20, 20, i == active ? activeColor : 0xFF5B5F66); } }
	/**
	 * These strings are literal text, not translation keys, so they appear the same in every
	 * language.
	 */
	@Override protected void renderLabels(GuiGraphics gui, int mouseX, int mouseY) { gui.drawString(this.font, "DUAL WAR MACHINE", 8, 6, VANILLA_TEXT, false); gui.drawString(this.font, "MAIN", 8, 39, VANILLA_TEXT, false); gui.drawString(this.font, "OFF", 8, 61, VANILLA_TEXT, false); gui.drawString(this.font, "Inventory", 8, 78, VANILLA_TEXT, false); }
}
