/*
 * Draws a fixed 176×166 screen for a six-chamber launcher menu. It paints six machine slot frames
 * in a row, the 27 inventory and 9 hotbar slot frames, and an outline around each machine slot
 * that highlights the chamber WarMachineController reports for the menu's launcher. The label row
 * reads the same controller to show either "RELOADING" or the one-based chamber number. There is
 * no input handling of its own, and updateMenuState ignores every update.
 */
package net.mcreator.rtc.client.gui;

import net.mcreator.rtc.WarMachineController;
import net.mcreator.rtc.init.RtcModScreens;
import net.mcreator.rtc.world.inventory.GUIWarMachineMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class GUIWarMachineScreen extends AbstractContainerScreen<GUIWarMachineMenu> implements RtcModScreens.ScreenAccessor {

    private static final int BG = 0xFFC6C6C6;
    private static final int LIGHT = 0xFFFFFFFF;
    private static final int DARK = 0xFF555555;
    private static final int SLOT = 0xFF8B8B8B;
    private static final int VANILLA_TEXT = 0x404040;

    public GUIWarMachineScreen(GUIWarMachineMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.imageWidth = 176;
        this.imageHeight = 166;
    }

    @Override
    public void updateMenuState(int elementType, String name, Object elementState) {
    }

    @Override
    public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        super.render(gui, mouseX, mouseY, partialTick);
        renderTooltip(gui, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics gui, float partialTick, int mouseX, int mouseY) {
        drawPanel(gui);
        for (int i = 0; i < 6; i++) {
            // The machine row at y=35 on an 18 px pitch starting at x=35 is repeated in
            // drawChambers, so both must change together.
            drawSlot(gui, leftPos + 35 + i * 18, topPos + 35);
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                drawSlot(gui, leftPos + 8 + col * 18, topPos + 84 + row * 18);
            }
        }
        for (int col = 0; col < 9; col++) {
            drawSlot(gui, leftPos + 8 + col * 18, topPos + 142);
        }
        drawChambers(gui, WarMachineController.chamber(menu.launcher()), 35);
    }

    private void drawPanel(GuiGraphics gui) {
        gui.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, BG);
        gui.hLine(leftPos, leftPos + imageWidth - 1, topPos, LIGHT);
        gui.vLine(leftPos, topPos, topPos + imageHeight - 1, LIGHT);
        gui.hLine(leftPos, leftPos + imageWidth - 1, topPos + imageHeight - 1, DARK);
        gui.vLine(leftPos + imageWidth - 1, topPos, topPos + imageHeight - 1, DARK);
    }

    private void drawSlot(GuiGraphics gui, int x, int y) {
        // Takes the item position and frames an 18×18 box starting 1 px outside it, with a dark
        // top-left and light bottom-right for a sunken look.
        gui.fill(x - 1, y - 1, x + 17, y + 17, SLOT);
        gui.hLine(x - 1, x + 16, y - 1, DARK);
        gui.vLine(x - 1, y - 1, y + 16, DARK);
        gui.hLine(x - 1, x + 16, y + 16, LIGHT);
        gui.vLine(x + 16, y - 1, y + 16, LIGHT);
        gui.fill(x, y, x + 16, y + 16, 0xFF8D8D8D);
    }

    private void drawChambers(GuiGraphics gui, int active, int y) {
        for (int i = 0; i < 6; i++) {
            int x = leftPos + 35 + i * 18;
            int sy = topPos + y;
            // Only the chamber whose index equals active is lit; an index outside 0 to 5 leaves
            // all six outlines dim.
            int color = i == active ? 0xFFFFB53D : 0xFF5B5F66;
            // The 20×20 outline starts 2 px outside the item, which is 1 px beyond the slot frame,
            // so it surrounds the frame without covering it.
            gui.renderOutline(x - 2, sy - 2, 20, 20, color);
        }
    }

    @Override
    protected void renderLabels(GuiGraphics gui, int mouseX, int mouseY) {
        gui.drawString(font, "WAR MACHINE", 8, 7, VANILLA_TEXT, false);
        // The chamber index is zero-based, so it is shown plus one, e.g. index 0 reads "CHAMBER
        // 1".
        gui.drawString(font, WarMachineController.isReloading(menu.launcher()) ? "RELOADING" : "CHAMBER " + (WarMachineController.chamber(menu.launcher()) + 1), 8, 60, VANILLA_TEXT, false);
        gui.drawString(font, "Inventory", 8, 74, VANILLA_TEXT, false);
    }
}
