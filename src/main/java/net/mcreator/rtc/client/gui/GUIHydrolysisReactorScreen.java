/*
 * Draws a container screen for a hydrolysis reactor from filled rectangles and lines rather than a
 * texture, and reads every value it shows from the GUIHydrolysisReactorMenu on each frame.
 * renderBg paints the panel, slot backplates, labels, reactor cell, pipes, animated water and gas
 * tanks, progress bar, mode button and vent warning. render then puts the vanilla item tooltip and
 * this screen's own hover tooltips on top. All layout lives in static Rect constants relative to
 * the panel's top-left corner, so both drawing and hit-testing add leftPos and topPos to them. A
 * left click on the mode button goes to the server as menu button 0, and Escape closes the
 * container.
 */
package net.mcreator.rtc.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.rtc.client.screens.ThirstOverlayOverlay;
import net.mcreator.rtc.init.RtcModScreens;
import net.mcreator.rtc.world.inventory.GUIHydrolysisReactorMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class GUIHydrolysisReactorScreen extends AbstractContainerScreen<GUIHydrolysisReactorMenu>
        implements RtcModScreens.ScreenAccessor {
    /**
     * Opaque ARGB colours with alpha byte FF; GUI_LIGHT and GUI_DARK give a raised or a sunken
     * bevel depending on which edges each is drawn on.
     */
    private static final int GUI_BG = 0xFFC6C6C6;
    private static final int GUI_DARK = 0xFF555555;
    private static final int GUI_LIGHT = 0xFFFFFFFF;
    private static final int GUI_MID = 0xFF8B8B8B;
    private static final int SLOT_INNER = 0xFF8B8B8B;
    private static final int PANEL_INNER = 0xFFE1E1E1;
    private static final int PANEL_DARK_INNER = 0xFF202529;
    private static final int TEXT_GRAY = 0xFF707070;
    /**
     * The fluid and gas colours are reused for tank contents, pipes, moving dots, the mode label
     * and the vent warning, so each substance looks the same everywhere on the screen.
     */
    private static final int WATER_COLOR = 0xFF3F9BFF;
    private static final int HYDROGEN_COLOR = 0xFFFF8A8A;
    private static final int OXYGEN_COLOR = 0xFF8FD8FF;
    private static final int ACTIVE_GREEN = 0xFF48C96E;

    /**
     * Origin of the player inventory grid. Nine columns of 18 px are 162 px wide, and (280 - 162)
     * / 2 = 59 centres them in the 280 px panel. The hotbar at 255 sits 4 px below the third row,
     * which ends at 197 + 3 * 18 = 251.
     */
    private static final int PLAYER_INV_X = 59;
    private static final int PLAYER_INV_Y = 197;
    private static final int HOTBAR_Y = 255;

    /**
     * Slot rects give the item's top-left inside the panel; drawSlotBox draws the 18x18 frame one
     * pixel up and to the left of that point.
     */
    private static final Rect WATER_INPUT_SLOT = new Rect(35, 72, 18, 18);
    private static final Rect EMPTY_CAPSULE_SLOT = new Rect(35, 112, 18, 18);
    private static final Rect HYDROGEN_OUTPUT_SLOT = new Rect(226, 48, 18, 18);
    private static final Rect OXYGEN_OUTPUT_SLOT = new Rect(226, 117, 18, 18);

    /**
     * Tank and cell boxes include a 4 px border on every side, so their drawable interior is w - 8
     * by h - 8, for example 24 x 74 for WATER_TANK and 24 x 48 for each gas tank.
     */
    private static final Rect WATER_TANK = new Rect(66, 50, 32, 82);
    private static final Rect HYDROGEN_TANK = new Rect(186, 29, 32, 56);
    private static final Rect OXYGEN_TANK = new Rect(186, 102, 32, 56);
    private static final Rect REACTOR_CELL = new Rect(119, 48, 42, 98);
    private static final Rect PROGRESS_BAR = new Rect(112, 37, 56, 9);
    private static final Rect MODE_BUTTON = new Rect(104, 152, 72, 18);

    /**
     * Animated fill sized to WATER_TANK's interior; drawLiquidTank always renders through this one
     * instance, so it only fits a tank of that size.
     */
    private final ThirstOverlayOverlay.StationaryFluidTank waterSimulation =
            new ThirstOverlayOverlay.StationaryFluidTank(WATER_TANK.w - 8, WATER_TANK.h - 8, 2, 0x0A701001);
    /**
     * Each gas tank has its own simulation sized to its own interior, and the caller passes the
     * matching one into drawGasTank.
     */
    private final ThirstOverlayOverlay.StationaryGasTank hydrogenGas =
            new ThirstOverlayOverlay.StationaryGasTank(HYDROGEN_TANK.w - 8, HYDROGEN_TANK.h - 8, 2, 0x0A701002);
    private final ThirstOverlayOverlay.StationaryGasTank oxygenGas =
            new ThirstOverlayOverlay.StationaryGasTank(OXYGEN_TANK.w - 8, OXYGEN_TANK.h - 8, 2, 0x0A701003);

    /**
     * world supplies the game time that drives the tank animations; the position and player fields
     * are copied from the menu.
     */
    private final Level world;
    private final int x, y, z;
    private final Player entity;
    private boolean menuStateUpdateActive = false;

    /**
     * Sets a 280 x 286 panel so that AbstractContainerScreen's init centres leftPos and topPos on
     * that size instead of the default one.
     */
    public GUIHydrolysisReactorScreen(GUIHydrolysisReactorMenu container, Inventory inventory, Component text) {
        super(container, inventory, text);
        this.world = container.world;
        this.x = container.x;
        this.y = container.y;
        this.z = container.z;
        this.entity = container.entity;
        this.imageWidth = 280;
        this.imageHeight = 286;
    }

    @Override
    public void updateMenuState(int elementType, String name, Object elementState) {
        this.menuStateUpdateActive = true;
        this.menuStateUpdateActive = false;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        super.render(guiGraphics, mouseX, mouseY, partialTicks);
        this.renderTooltip(guiGraphics, mouseX, mouseY);
        this.renderCustomTooltips(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
        int left = leftPos;
        int top = topPos;

        drawVanillaPanel(guiGraphics, left, top, imageWidth, imageHeight);
        drawCentered(guiGraphics, "Hydrolysis Reactor", imageWidth / 2, 8, TEXT_GRAY);

        drawLabels(guiGraphics);
        drawAllSlotBackplates(guiGraphics);
        drawMachineDiagram(guiGraphics, partialTicks);

        // Adding partialTicks to the tick count gives a fractional time, so the liquid and gas
        // animations move smoothly between ticks.
        double time = world.getGameTime() + partialTicks;
        // Fill fractions use fixed capacities of 4000 mB of water and 8000 mB per gas, and the
        // tooltips repeat those numbers, so a capacity change must be made in both places.
        drawLiquidTank(guiGraphics, WATER_TANK, menu.getWaterMb(), 4000, WATER_COLOR, time);
        drawGasTank(guiGraphics, HYDROGEN_TANK, menu.getHydrogenMb(), 8000, HYDROGEN_COLOR, hydrogenGas, time);
        drawGasTank(guiGraphics, OXYGEN_TANK, menu.getOxygenMb(), 8000, OXYGEN_COLOR, oxygenGas, time);
        drawProgress(guiGraphics);
        drawModeButton(guiGraphics);

        // The vent indicator appears only while the menu reports a positive overflow tick count.
        if (menu.getOverflowTicks() > 0)
            drawVentWarning(guiGraphics);
    }

    private void drawLabels(GuiGraphics guiGraphics) {
        // Each label is centred on its element, 11 px above a slot or just below a tank's bottom
        // edge.
        drawCentered(guiGraphics, "Input", WATER_INPUT_SLOT.x + WATER_INPUT_SLOT.w / 2, WATER_INPUT_SLOT.y - 11, TEXT_GRAY);
        drawCentered(guiGraphics, "Water", WATER_TANK.x + WATER_TANK.w / 2, WATER_TANK.y + WATER_TANK.h + 5, TEXT_GRAY);

        drawCentered(guiGraphics, "Empty", EMPTY_CAPSULE_SLOT.x + EMPTY_CAPSULE_SLOT.w / 2, EMPTY_CAPSULE_SLOT.y - 11, TEXT_GRAY);

        drawCentered(guiGraphics, "H2", HYDROGEN_OUTPUT_SLOT.x + HYDROGEN_OUTPUT_SLOT.w / 2, HYDROGEN_OUTPUT_SLOT.y - 11, TEXT_GRAY);
        drawCentered(guiGraphics, "O2", OXYGEN_OUTPUT_SLOT.x + OXYGEN_OUTPUT_SLOT.w / 2, OXYGEN_OUTPUT_SLOT.y - 11, TEXT_GRAY);
        drawCentered(guiGraphics, "Hydrogen", HYDROGEN_TANK.x + HYDROGEN_TANK.w / 2, HYDROGEN_TANK.y + HYDROGEN_TANK.h + 6, TEXT_GRAY);
        drawCentered(guiGraphics, "Oxygen", OXYGEN_TANK.x + OXYGEN_TANK.w / 2, OXYGEN_TANK.y + OXYGEN_TANK.h + 5, TEXT_GRAY);
        drawCentered(guiGraphics, "Inventory", imageWidth / 2, 185, TEXT_GRAY);
    }

    private void drawMachineDiagram(GuiGraphics guiGraphics, float partialTicks) {
        int left = leftPos;
        int top = topPos;
        // Progress is treated as ticks remaining, with completed work taken as max minus progress,
        // so the reactor counts as running only with a positive max and ticks still left.
        boolean running = menu.getProgressMax() > 0 && menu.getProgress() > 0;

        int cellX = left + REACTOR_CELL.x;
        int cellY = top + REACTOR_CELL.y;
        drawInsetBox(guiGraphics, cellX, cellY, REACTOR_CELL.w, REACTOR_CELL.h);

        int innerX = cellX + 4;
        int innerY = cellY + 4;
        int innerW = REACTOR_CELL.w - 8;
        int innerH = REACTOR_CELL.h - 8;
        guiGraphics.fill(innerX, innerY, innerX + innerW, innerY + innerH, PANEL_DARK_INNER);

        // Completed fraction clamped to 0..1. With max 100 and progress 25 it is (100 - 25) / 100
        // = 0.75; a zero or negative max gives 0, so there is no division by zero.
        float process = menu.getProgressMax() <= 0 ? 0f
                : Math.max(0f, Math.min(1f, (menu.getProgressMax() - menu.getProgress()) / (float) menu.getProgressMax()));
        // Hands the cell animation to the fusion reactor screen's shared helper, passing 1.0 while
        // running and 0.1 when idle; if that helper returns false, two static hydrogen and oxygen
        // lines are drawn instead.
        if (!GUIFusionReactorScreen.drawMachineProcess(guiGraphics, innerX, innerY, innerW, innerH, partialTicks, 2, running ? 1.0f : 0.1f, process)) {
            guiGraphics.vLine(innerX + 7, innerY + 8, innerY + innerH - 9, HYDROGEN_COLOR);
            guiGraphics.vLine(innerX + innerW - 8, innerY + 8, innerY + innerH - 9, OXYGEN_COLOR);
        }

        // Each pipe is horizontal and joins the water tank's right edge to the cell, or the cell's
        // right edge to a gas tank. The water pipe runs at WATER_TANK.y + 39 (89 px into the
        // panel) and the gas pipes at their tank's y + 28 (57 and 130 px).
        drawPipe(guiGraphics, left + WATER_TANK.x + WATER_TANK.w, top + WATER_TANK.y + 39, cellX, top + WATER_TANK.y + 39, WATER_COLOR);
        drawPipe(guiGraphics, cellX + REACTOR_CELL.w, top + HYDROGEN_TANK.y + 28, left + HYDROGEN_TANK.x, top + HYDROGEN_TANK.y + 28, HYDROGEN_COLOR);
        drawPipe(guiGraphics, cellX + REACTOR_CELL.w, top + OXYGEN_TANK.y + 28, left + OXYGEN_TANK.x, top + OXYGEN_TANK.y + 28, OXYGEN_COLOR);

        if (running) {
            // All three dots share one phase. With max 100, progress 40 and partialTicks 0.5 it is
            // 60.5 / 100 = 0.605, which puts each dot about 60% along its pipe; Math.max keeps the
            // divisor at 1 or more.
            float phase = (menu.getProgressMax() - menu.getProgress() + partialTicks) / Math.max(1.0f, menu.getProgressMax());
            drawMovingDot(guiGraphics, left + WATER_TANK.x + WATER_TANK.w, top + WATER_TANK.y + 39, cellX, top + WATER_TANK.y + 39, phase, WATER_COLOR);
            drawMovingDot(guiGraphics, cellX + REACTOR_CELL.w, top + HYDROGEN_TANK.y + 28, left + HYDROGEN_TANK.x, top + HYDROGEN_TANK.y + 28, phase, HYDROGEN_COLOR);
            drawMovingDot(guiGraphics, cellX + REACTOR_CELL.w, top + OXYGEN_TANK.y + 28, left + OXYGEN_TANK.x, top + OXYGEN_TANK.y + 28, phase, OXYGEN_COLOR);
        }
    }

    private void drawLiquidTank(GuiGraphics guiGraphics, Rect rect, int amount, int capacity, int color, double time) {
        int x = leftPos + rect.x;
        int y = topPos + rect.y;
        drawInsetBox(guiGraphics, x, y, rect.w, rect.h);

        int innerX = x + 4;
        int innerY = y + 4;
        int innerW = rect.w - 8;
        int innerH = rect.h - 8;
        guiGraphics.fill(innerX, innerY, innerX + innerW, innerY + innerH, PANEL_DARK_INNER);

        // Fill fraction is amount over capacity, with the divisor held at 1 or more, so 2500 mB of
        // 4000 gives 0.625. The translucent white line drawn afterwards is a highlight over the
        // contents.
        waterSimulation.render(guiGraphics, innerX, innerY, (double) amount / Math.max(1, capacity), color, time);
        guiGraphics.vLine(innerX + 2, innerY + 2, innerY + innerH - 3, 0x55FFFFFF);
    }

    private void drawGasTank(
            GuiGraphics guiGraphics,
            Rect rect,
            int amount,
            int capacity,
            int color,
            ThirstOverlayOverlay.StationaryGasTank simulation,
            double time
    ) {
        int x = leftPos + rect.x;
        int y = topPos + rect.y;
        drawInsetBox(guiGraphics, x, y, rect.w, rect.h);

        int innerX = x + 4;
        int innerY = y + 4;
        int innerW = rect.w - 8;
        int innerH = rect.h - 8;
        guiGraphics.fill(innerX, innerY, innerX + innerW, innerY + innerH, PANEL_DARK_INNER);

        // Same fraction as the liquid tank, so 3000 mB of 8000 gives 0.375; the simulation passed
        // in decides how the gas is drawn.
        simulation.render(guiGraphics, innerX, innerY, (double) amount / Math.max(1, capacity), color, time, 0.18d);
        guiGraphics.vLine(innerX + 2, innerY + 2, innerY + innerH - 3, 0x55FFFFFF);
    }

    private void drawProgress(GuiGraphics guiGraphics) {
        int x = leftPos + PROGRESS_BAR.x;
        int y = topPos + PROGRESS_BAR.y;
        drawInsetBox(guiGraphics, x, y, PROGRESS_BAR.w, PROGRESS_BAR.h);
        // The bar's inner width leaves out a 2 px frame on each side, so 56 - 4 = 52 px can fill.
        int fill = getProgressFill(PROGRESS_BAR.w - 4);
        if (fill > 0) {
            guiGraphics.fill(x + 2, y + 2, x + 2 + fill, y + PROGRESS_BAR.h - 2, ACTIVE_GREEN);
            // A brighter line marks the leading edge of the fill.
            guiGraphics.vLine(x + 2 + fill, y + 2, y + PROGRESS_BAR.h - 3, 0xAAFFFFFF);
        }
    }

    /**
     * Returns the pixels to fill: 0 when idle or when nothing is done, otherwise between 1 and
     * width. With width 52, max 100 and progress 75, done is 25 and 52 * 0.25 = 13. With max 1000
     * and one tick done, 0.052 truncates to 0 and is raised to 1, so a started job always shows.
     */
    private int getProgressFill(int width) {
        if (menu.getProgressMax() <= 0)
            return 0;
        int max = Math.max(1, menu.getProgressMax());
        int done = Math.max(0, max - menu.getProgress());
        if (done <= 0)
            return 0;
        return Math.max(1, Math.min(width, (int) (width * (done / (float) max))));
    }

    private void drawModeButton(GuiGraphics guiGraphics) {
        int x = leftPos + MODE_BUTTON.x;
        int y = topPos + MODE_BUTTON.y;
        // Light top and left edges with dark bottom and right make a raised bevel, so this reads
        // as a button rather than a sunken box; the label is centred using the font's measured
        // width.
        guiGraphics.fill(x, y, x + MODE_BUTTON.w, y + MODE_BUTTON.h, 0xFFE8E8E8);
        guiGraphics.hLine(x, x + MODE_BUTTON.w - 1, y, GUI_LIGHT);
        guiGraphics.vLine(x, y, y + MODE_BUTTON.h - 1, GUI_LIGHT);
        guiGraphics.hLine(x, x + MODE_BUTTON.w - 1, y + MODE_BUTTON.h - 1, GUI_DARK);
        guiGraphics.vLine(x + MODE_BUTTON.w - 1, y, y + MODE_BUTTON.h - 1, GUI_DARK);
        String label = modeLabel();
        guiGraphics.drawString(font, label, x + MODE_BUTTON.w / 2 - font.width(label) / 2, y + 5,
                modeColor(), false);
    }

    private void drawVentWarning(GuiGraphics guiGraphics) {
        int x = leftPos + imageWidth / 2;
        int y = topPos + 25;
        int gas = menu.getOverflowGas();
        // Overflow gas code 1 gives the hydrogen colour, and any other value gives the oxygen
        // colour.
        int color = gas == 1 ? HYDROGEN_COLOR : OXYGEN_COLOR;
        guiGraphics.fill(x - 10, y, x + 11, y + 8, 0xFF303030);
        guiGraphics.hLine(x - 7, x + 7, y + 2, color);
        guiGraphics.hLine(x - 5, x + 5, y + 5, 0x99FFFFFF);
    }

    private void drawAllSlotBackplates(GuiGraphics guiGraphics) {
        drawSlotBox(guiGraphics, WATER_INPUT_SLOT.x, WATER_INPUT_SLOT.y);
        drawSlotBox(guiGraphics, EMPTY_CAPSULE_SLOT.x, EMPTY_CAPSULE_SLOT.y);
        drawSlotBox(guiGraphics, HYDROGEN_OUTPUT_SLOT.x, HYDROGEN_OUTPUT_SLOT.y);
        drawSlotBox(guiGraphics, OXYGEN_OUTPUT_SLOT.x, OXYGEN_OUTPUT_SLOT.y);

        // Backplates are drawn under the items, so to frame them these positions must match the
        // slot positions the menu uses.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++)
                drawSlotBox(guiGraphics, PLAYER_INV_X + col * 18, PLAYER_INV_Y + row * 18);
        }

        for (int col = 0; col < 9; col++)
            drawSlotBox(guiGraphics, PLAYER_INV_X + col * 18, HOTBAR_Y);
    }

    private void drawSlotBox(GuiGraphics guiGraphics, int relX, int relY) {
        // Offsets by one pixel so the 18 px frame surrounds the 16 px item drawn at the slot
        // position; dark top and left edges with light bottom and right give the sunken look.
        int x = leftPos + relX - 1;
        int y = topPos + relY - 1;
        guiGraphics.fill(x, y, x + 18, y + 18, SLOT_INNER);
        guiGraphics.hLine(x, x + 17, y, GUI_DARK);
        guiGraphics.vLine(x, y, y + 17, GUI_DARK);
        guiGraphics.hLine(x, x + 17, y + 17, GUI_LIGHT);
        guiGraphics.vLine(x + 17, y, y + 17, GUI_LIGHT);
        guiGraphics.fill(x + 1, y + 1, x + 17, y + 17, SLOT_INNER);
    }

    private void drawVanillaPanel(GuiGraphics guiGraphics, int x, int y, int w, int h) {
        guiGraphics.fill(x, y, x + w, y + h, GUI_BG);
        guiGraphics.hLine(x, x + w - 1, y, GUI_LIGHT);
        guiGraphics.vLine(x, y, y + h - 1, GUI_LIGHT);
        guiGraphics.hLine(x, x + w - 1, y + h - 1, GUI_DARK);
        guiGraphics.vLine(x + w - 1, y, y + h - 1, GUI_DARK);
        // Two divider lines, one under the title row at 24 px and one at 180 px just above the
        // Inventory label drawn at 185.
        guiGraphics.fill(x + 8, y + 24, x + w - 8, y + 25, SLOT_INNER);
        guiGraphics.fill(x + 8, y + 180, x + w - 8, y + 181, SLOT_INNER);
    }

    private void drawInsetBox(GuiGraphics guiGraphics, int x, int y, int w, int h) {
        // Sunken frame with a light fill; callers that want a dark interior fill it again at a 4
        // px inset.
        guiGraphics.fill(x, y, x + w, y + h, SLOT_INNER);
        guiGraphics.hLine(x, x + w - 1, y, GUI_DARK);
        guiGraphics.vLine(x, y, y + h - 1, GUI_DARK);
        guiGraphics.hLine(x, x + w - 1, y + h - 1, GUI_LIGHT);
        guiGraphics.vLine(x + w - 1, y, y + h - 1, GUI_LIGHT);
        guiGraphics.fill(x + 1, y + 1, x + w - 1, y + h - 1, PANEL_INNER);
    }

    private void drawPipe(GuiGraphics guiGraphics, int x1, int y1, int x2, int y2, int color) {
        // A vertical pipe is drawn only when the x values match. Any other input gives a
        // horizontal pipe at y1 and ignores y2, so diagonal pipes cannot be drawn. Each pipe is
        // three one-pixel lines: dark, colour, then light.
        if (x1 == x2) {
            int minY = Math.min(y1, y2);
            int maxY = Math.max(y1, y2);
            guiGraphics.vLine(x1, minY, maxY, GUI_DARK);
            guiGraphics.vLine(x1 + 1, minY, maxY, color);
            guiGraphics.vLine(x1 + 2, minY, maxY, GUI_LIGHT);
        } else {
            int minX = Math.min(x1, x2);
            int maxX = Math.max(x1, x2);
            guiGraphics.hLine(minX, maxX, y1, GUI_DARK);
            guiGraphics.hLine(minX, maxX, y1 + 1, color);
            guiGraphics.hLine(minX, maxX, y1 + 2, GUI_LIGHT);
        }
    }

    private void drawMovingDot(GuiGraphics guiGraphics, int x1, int y1, int x2, int y2, float phase, int color) {
        // Keeping only the fractional part wraps a phase of 1.0 or more back to the start. The
        // position is then interpolated linearly and truncated to whole pixels, and a 3x3 dot is
        // drawn with a one-pixel light centre.
        phase -= (float) Math.floor(phase);
        int x = (int) (x1 + (x2 - x1) * phase);
        int y = (int) (y1 + (y2 - y1) * phase);
        guiGraphics.fill(x - 1, y - 1, x + 2, y + 2, color);
        guiGraphics.fill(x, y, x + 1, y + 1, GUI_LIGHT);
    }

    private void drawCentered(GuiGraphics guiGraphics, String text, int centerX, int y, int color) {
        // centerX and y are panel-relative; half the text width is subtracted to centre the
        // string, and false turns off the text shadow.
        guiGraphics.drawString(font, text, leftPos + centerX - font.width(text) / 2, topPos + y, color, false);
    }

    private void renderCustomTooltips(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // The first match wins: tanks, then the progress bar or reactor cell, then the mode
        // button, then four slot hints. Each hint shows only while its slot count is 0, so it
        // never doubles the vanilla item tooltip.
        if (contains(WATER_TANK, mouseX, mouseY)) {
            renderWaterTankTooltip(guiGraphics, mouseX, mouseY);
        } else if (contains(HYDROGEN_TANK, mouseX, mouseY)) {
            renderGasTankTooltip(guiGraphics, mouseX, mouseY, "Hydrogen Tank", menu.getHydrogenMb(), menu.getHydrogenCount(), HYDROGEN_COLOR);
        } else if (contains(OXYGEN_TANK, mouseX, mouseY)) {
            renderGasTankTooltip(guiGraphics, mouseX, mouseY, "Oxygen Tank", menu.getOxygenMb(), menu.getOxygenCount(), OXYGEN_COLOR);
        } else if (contains(PROGRESS_BAR, mouseX, mouseY) || contains(REACTOR_CELL, mouseX, mouseY)) {
            renderProgressTooltip(guiGraphics, mouseX, mouseY);
        } else if (contains(MODE_BUTTON, mouseX, mouseY)) {
            renderModeTooltip(guiGraphics, mouseX, mouseY);
        } else if (menu.getWaterInputCount() == 0 && contains(WATER_INPUT_SLOT, mouseX, mouseY)) {
            guiGraphics.renderComponentTooltip(font, List.of(Component.literal("Insert a water pressure capsule")), mouseX, mouseY);
        } else if (menu.getEmptyCount() == 0 && contains(EMPTY_CAPSULE_SLOT, mouseX, mouseY)) {
            guiGraphics.renderComponentTooltip(font, List.of(Component.literal("Insert an empty pressure capsule")), mouseX, mouseY);
        } else if (menu.getHydrogenCount() == 0 && contains(HYDROGEN_OUTPUT_SLOT, mouseX, mouseY)) {
            guiGraphics.renderComponentTooltip(font, List.of(Component.literal("Hydrogen capsules appear here")), mouseX, mouseY);
        } else if (menu.getOxygenCount() == 0 && contains(OXYGEN_OUTPUT_SLOT, mouseX, mouseY)) {
            guiGraphics.renderComponentTooltip(font, List.of(Component.literal("Oxygen capsules appear here")), mouseX, mouseY);
        }
    }

    private void renderWaterTankTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        List<Component> lines = new ArrayList<>();
        // Section-sign formatting codes set each line's colour. Buffered capsules are whole 1000
        // mB units by integer division, so 2500 mB shows 2 / 4.
        lines.add(Component.literal("\u00a7fWater Tank"));
        lines.add(Component.literal("\u00a77Amount: \u00a7a" + menu.getWaterMb() + " mB"));
        lines.add(Component.literal("\u00a77Capsules buffered: \u00a7a" + menu.getWaterMb() / 1000 + " / 4"));
        lines.add(Component.literal("\u00a78Capacity: 4000 mB"));
        guiGraphics.renderComponentTooltip(font, lines, mouseX, mouseY);
    }

    private void renderGasTankTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY, String title, int mb, int slotCount, int color) {
        List<Component> lines = new ArrayList<>();
        lines.add(Component.literal("\u00a7f" + title));
        lines.add(Component.literal("\u00a77Stored: \u00a7a" + mb + " mB"));
        lines.add(Component.literal("\u00a77Buffered capsules: \u00a7a" + mb / 1000 + " / 8"));
        lines.add(Component.literal("\u00a77Output slot: \u00a7a" + slotCount + " / 64"));
        // The full-tank notice appears from 8000 mB, the same capacity the gauge uses.
        if (mb >= 8000)
            lines.add(Component.literal("\u00a7eTank full. Excess gas vents if the other tank can still fill."));
        guiGraphics.renderComponentTooltip(font, lines, mouseX, mouseY);
    }

    private void renderProgressTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        List<Component> lines = new ArrayList<>();
        lines.add(Component.literal("\u00a7fHydrolysis Reactor"));
        if (menu.getProgressMax() <= 0) {
            lines.add(Component.literal("\u00a77Idle"));
        } else {
            int max = menu.getProgressMax();
            // Shows completed ticks, clamped to 0 when progress is larger than max.
            int done = Math.max(0, max - menu.getProgress());
            lines.add(Component.literal("\u00a77" + done + " / " + max + " ticks"));
            lines.add(Component.literal("\u00a7816 J/t while processing."));
        }
        if (menu.getOverflowTicks() > 0)
            lines.add(Component.literal("\u00a7eExcess gas is venting."));
        guiGraphics.renderComponentTooltip(font, lines, mouseX, mouseY);
    }

    private void renderModeTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        List<Component> lines = new ArrayList<>();
        lines.add(Component.literal("\u00a7fCapsule Fill Mode"));
        lines.add(Component.literal("\u00a77Current: \u00a7a" + modeLabel()));
        lines.add(Component.literal("\u00a78The reactor always makes both gases."));
        // Fill mode 0 gets the Both text and 1 the Hydrogen text, and any other value gets the
        // Oxygen text here.
        if (menu.getFillMode() == 0)
            lines.add(Component.literal("\u00a78Both mode keeps output capsules even."));
        else if (menu.getFillMode() == 1)
            lines.add(Component.literal("\u00a78Empty capsules fill with Hydrogen only."));
        else
            lines.add(Component.literal("\u00a78Empty capsules fill with Oxygen only."));
        lines.add(Component.literal("\u00a7eClick to change mode."));
        guiGraphics.renderComponentTooltip(font, lines, mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Handles only a left click (button 0) inside the mode button; it sends button id 0 for
        // this container to the server through the game mode and consumes the click. Other clicks
        // fall through to normal slot handling.
        if (button == 0 && minecraft != null && minecraft.gameMode != null
                && contains(MODE_BUTTON, mouseX, mouseY)) {
            minecraft.gameMode.handleInventoryButtonClick(menu.containerId, 0);
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    /**
     * Half-open hit test in screen coordinates: the left and top edges count as inside, the right
     * and bottom edges do not.
     */
    private boolean contains(Rect rect, double mouseX, double mouseY) {
        int x = leftPos + rect.x;
        int y = topPos + rect.y;
        return mouseX >= x && mouseX < x + rect.w && mouseY >= y && mouseY < y + rect.h;
    }

    private String modeLabel() {
        // Any mode value other than 1 or 2 is shown as Both; modeColor below uses the same
        // mapping.
        return switch (menu.getFillMode()) {
            case 1 -> "Hydrogen";
            case 2 -> "Oxygen";
            default -> "Both";
        };
    }

    private int modeColor() {
        return switch (menu.getFillMode()) {
            case 1 -> HYDROGEN_COLOR;
            case 2 -> OXYGEN_COLOR;
            default -> ACTIVE_GREEN;
        };
    }

    @Override
    public boolean keyPressed(int key, int b, int c) {
        // Key code 256 is GLFW's Escape. It closes the container through the player and is
        // consumed even when no player is available.
        if (key == 256) {
            if (this.minecraft != null && this.minecraft.player != null)
                this.minecraft.player.closeContainer();
            return true;
        }
        return super.keyPressed(key, b, c);
    }

    /**
     * Left empty so the default title and player inventory labels are not drawn; renderBg draws
     * its own text instead.
     */
    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
    }

    @Override
    public void init() {
        super.init();
    }

    /**
     * Immutable rectangle relative to the panel: x and y measured from the panel's top-left, w and
     * h in pixels.
     */
    private static final class Rect {
        final int x;
        final int y;
        final int w;
        final int h;

        Rect(int x, int y, int w, int h) {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
        }
    }
}
