/*
 * Draws a hand-painted client screen for a quarry machine: a drills area, an acid tank gauge, a
 * mining progress bar, a paged 7×3 grid of ore targets and frames for the player inventory slots.
 * Every live value is read from the menu's getters on each frame; the only state the screen owns
 * is the current grid page. render clamps that page before anything is drawn, so the grid drawing,
 * click hit-testing and tooltips all work within a valid page range. Clicking an unlocked grid
 * cell sends that target's index to the server as an inventory button click, while the page arrows
 * change only the local page. Hover tooltips use the same grid hit test as clicks.
 */
package net.mcreator.rtc.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.rtc.init.RtcModScreens;
import net.mcreator.rtc.world.inventory.GUIVulcanQuarryMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class GUIVulcanQuarryScreen extends AbstractContainerScreen<GUIVulcanQuarryMenu>
        implements RtcModScreens.ScreenAccessor {

    private static final int GUI_BG = 0xFFC6C6C6;
    private static final int GUI_DARK = 0xFF555555;
    private static final int GUI_LIGHT = 0xFFFFFFFF;
    private static final int GUI_MID = 0xFF8B8B8B;
    private static final int SLOT_INNER = 0xFF8B8B8B;
    private static final int TEXT_DARK = 0xFF404040;
    private static final int TEXT_GRAY = 0xFF5A5A5A;

    private static final int ACID_COLOR = 0xFFD2A63A;
    private static final int PROGRESS_COLOR = 0xFF7FE7FF;
    private static final int SELECTED_COLOR = 0xFF9CEFFF;
    private static final int LOCKED_OVERLAY = 0xAA202020;

    /**
     * Full-tank level, fixed here rather than read from the menu; it scales the tank gauge and is
     * the denominator shown in the acid tooltip.
     */
    private static final int ACID_CAPACITY = 1000;

    // Drills panel on the left.
    private static final int LEFT_PANEL_X = 8;
    private static final int LEFT_PANEL_Y = 12;
    private static final int LEFT_PANEL_W = 78;
    private static final int LEFT_PANEL_H = 112;

    // Ore target grid on the right.
    private static final int ORE_PANEL_X = 96;
    private static final int ORE_PANEL_Y = 14;
    /**
     * Grid cells start 12 px below ORE_PANEL_Y, so the first row's top is at 26, which leaves the
     * row at y=12 free for the "Ore Target" and "Selected:" labels.
     */
    private static final int ORE_GRID_DROP_Y = 12;
    private static final int ORE_PANEL_W = 212;
    private static final int ORE_PANEL_H = 110;
    private static final int ORE_CELL_W = 30;
    private static final int ORE_CELL_H = 30;
    private static final int ORE_COLS = 7;
    private static final int ORE_ROWS = 3;
    /**
     * 21 targets per page; a cell's absolute target index is page × 21 + its position on the page.
     */
    private static final int ORES_PER_PAGE = ORE_COLS * ORE_ROWS;

    // Page buttons below the ore panel.
    private static final int PREV_X = ORE_PANEL_X + 2;
    /**
     * 96 + 212 − 22 = 286, so the 20 px button ends 2 px inside the panel's right edge, matching
     * the 2 px offset of PREV_X on the left.
     */
    private static final int NEXT_X = ORE_PANEL_X + ORE_PANEL_W - 22;
    private static final int PAGE_Y = 128;
    private static final int PAGE_W = 20;
    private static final int PAGE_H = 14;

    private final Level world;
    private final int x, y, z;
    private final Player entity;
    private boolean menuStateUpdateActive = false;
    /**
     * Zero-based page shown in the ore grid. It exists only on this screen and is re-clamped on
     * every render.
     */
    private int targetPage = 0;

    public GUIVulcanQuarryScreen(GUIVulcanQuarryMenu container, Inventory inventory, Component text) {
        super(container, inventory, text);
        this.world = container.world;
        this.x = container.x;
        this.y = container.y;
        this.z = container.z;
        this.entity = container.entity;
        this.imageWidth = 320;
        this.imageHeight = 248;
        this.inventoryLabelY = 154;
    }

    @Override
    public void updateMenuState(int elementType, String name, Object elementState) {
        this.menuStateUpdateActive = true;
        this.menuStateUpdateActive = false;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Clamping first keeps the page valid if the target count shrinks while the screen is
        // open. For example, with 22 targets page 1 is valid, but if the count drops to 21 the
        // last page index becomes 0 and the page is pulled back to 0.
        clampPage();
        super.render(guiGraphics, mouseX, mouseY, partialTicks);
        this.renderTooltip(guiGraphics, mouseX, mouseY);
        // Runs after the vanilla slot tooltip so the grid, tank and progress tooltips are drawn
        // last.
        renderCustomTooltips(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
        int left = this.leftPos;
        int top = this.topPos;
        drawVanillaPanel(guiGraphics, left, top, this.imageWidth, this.imageHeight);

        drawInsetBox(guiGraphics, left + LEFT_PANEL_X, top + LEFT_PANEL_Y, LEFT_PANEL_W, LEFT_PANEL_H);
        // The inset frame extends 4 px beyond the ore panel on every side, so the cell borders and
        // selection outlines are not drawn on the frame edge.
        drawInsetBox(guiGraphics, left + ORE_PANEL_X - 4, top + ORE_PANEL_Y - 4, ORE_PANEL_W + 8, ORE_PANEL_H + 8);

        // Machine slot frame.
        drawSlotBox(guiGraphics, 18, 30);

        // Controls and feedback.
        drawAcidTank(guiGraphics, left + 64, top + 28, 14, 42);
        drawOrePanel(guiGraphics, mouseX, mouseY);
        drawPageControls(guiGraphics);
        // The same 16, 106, 64×8 rectangle is the hover area for the mining-cycle tooltip.
        drawProgress(guiGraphics, left + 16, top + 106, 64, 8);

        // Standard inventory area below the compact machine panel.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                drawSlotBox(guiGraphics, 79 + col * 18, 165 + row * 18);
            }
        }
        for (int col = 0; col < 9; col++) {
            drawSlotBox(guiGraphics, 79 + col * 18, 223);
        }
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        guiGraphics.drawString(font, "Vulcan Quarry", 8, 3, TEXT_DARK, false);

        guiGraphics.drawString(font, "Drills", 16, 19, TEXT_GRAY, false);
        guiGraphics.drawString(font, "Acid", 57, 19, TEXT_GRAY, false);

        guiGraphics.drawString(font, "Ore Target", ORE_PANEL_X, 12, TEXT_DARK, false);
        String selected = "Selected: " + this.menu.getTargetName(this.menu.getSelectedTarget());
        // The text starts at x=168 and is trimmed to 145 px, so it ends by 313, inside the 320 px
        // image width.
        guiGraphics.drawString(font, trimToWidth(selected, 145), 168, 12, TEXT_GRAY, false);

        guiGraphics.drawString(font, "Power: " + this.menu.getPower() + " J/t", 16, 96, TEXT_GRAY, false);
        String status = GUIVulcanQuarryMenu.statusText(this.menu.getStatusCode());
        guiGraphics.drawString(font, status, ORE_PANEL_X, 148, 0xFF5A3A18, false);

        guiGraphics.drawString(font, "Inventory", 8, 164, TEXT_GRAY, false);
    }

    private void drawOrePanel(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        int left = this.leftPos;
        int top = this.topPos;

        // The loop stops at the target count, so the last page can be partly filled. With 25
        // targets, page 1 shows indices 21 to 24 in its first four cells.
        int start = targetPage * ORES_PER_PAGE;
        int count = this.menu.getTargetCount();
        for (int local = 0; local < ORES_PER_PAGE; local++) {
            int target = start + local;
            if (target >= count) {
                break;
            }

            int col = local % ORE_COLS;
            int row = local / ORE_COLS;
            // Cells sit on a 30 px pitch but are painted 25 px wide and hit-tested 26 px wide,
            // which leaves a gap between them. For example, local index 9 is col 2, row 1, at
            // left+156, top+56.
            int x = left + ORE_PANEL_X + col * ORE_CELL_W;
            int y = top + ORE_PANEL_Y + ORE_GRID_DROP_Y + row * ORE_CELL_H;
            boolean selected = target == this.menu.getSelectedTarget();
            boolean unlocked = this.menu.isTargetUnlocked(target);
            // This 26×26 hover box must match the one in getClickedTarget, so that the highlight
            // and the click target agree.
            boolean hovered = inside(mouseX, mouseY, x, y, ORE_CELL_W - 4, ORE_CELL_H - 4);

            // A selected cell keeps its selected colour even while it is hovered.
            int bg = selected ? 0xFFBCEFFF : (hovered ? 0xFFE9E9E9 : 0xFFD4D4D4);
            guiGraphics.fill(x, y, x + ORE_CELL_W - 5, y + ORE_CELL_H - 5, bg);
            guiGraphics.hLine(x, x + ORE_CELL_W - 6, y, GUI_LIGHT);
            guiGraphics.vLine(x, y, y + ORE_CELL_H - 6, GUI_LIGHT);
            guiGraphics.hLine(x, x + ORE_CELL_W - 6, y + ORE_CELL_H - 5, GUI_DARK);
            guiGraphics.vLine(x + ORE_CELL_W - 5, y, y + ORE_CELL_H - 5, GUI_DARK);

            ItemStack stack = this.menu.getTargetStack(target);
            if (!stack.isEmpty()) {
                // A 16 px item drawn at +5 sits roughly centred in the 25 px cell.
                guiGraphics.renderItem(stack, x + 5, y + 5);
            }

            if (!unlocked) {
                guiGraphics.fill(x, y, x + ORE_CELL_W - 5, y + ORE_CELL_H - 5, LOCKED_OVERLAY);
                guiGraphics.pose().pushPose();
                // Moves the text forward in depth so the "LOCK" label is drawn over the item icon
                // rather than underneath it.
                guiGraphics.pose().translate(0.0F, 0.0F, 300.0F);
                guiGraphics.drawString(font, "LOCK", x + 2, y + 10, 0xFFFF6666, false);
                guiGraphics.pose().popPose();
            }

            if (selected) {
                // The selection outline is drawn 1 px outside the cell's bevel on all four sides.
                guiGraphics.hLine(x, x + ORE_CELL_W - 6, y - 1, SELECTED_COLOR);
                guiGraphics.hLine(x, x + ORE_CELL_W - 6, y + ORE_CELL_H - 4, SELECTED_COLOR);
                guiGraphics.vLine(x - 1, y, y + ORE_CELL_H - 5, SELECTED_COLOR);
                guiGraphics.vLine(x + ORE_CELL_W - 4, y, y + ORE_CELL_H - 5, SELECTED_COLOR);
            }
        }
    }

    private void drawPageControls(GuiGraphics guiGraphics) {
        int left = this.leftPos;
        int top = this.topPos;
        int maxPage = getMaxPage();
        drawSmallButton(guiGraphics, left + PREV_X, top + PAGE_Y, PAGE_W, PAGE_H, "<", targetPage > 0);
        drawSmallButton(guiGraphics, left + NEXT_X, top + PAGE_Y, PAGE_W, PAGE_H, ">", targetPage < maxPage);
        // Pages are stored zero-based but shown one-based, e.g. page index 0 of max 1 reads "Page
        // 1/2".
        String page = "Page " + (targetPage + 1) + "/" + (maxPage + 1);
        // Centres the label horizontally on the ore panel using the measured text width.
        int px = left + ORE_PANEL_X + ORE_PANEL_W / 2 - font.width(page) / 2;
        guiGraphics.drawString(font, page, px, top + PAGE_Y + 4, TEXT_GRAY, false);
    }

    private void drawSmallButton(GuiGraphics guiGraphics, int x, int y, int w, int h, String text, boolean active) {
        int fill = active ? 0xFFD6D6D6 : 0xFF999999;
        guiGraphics.fill(x, y, x + w, y + h, fill);
        guiGraphics.hLine(x, x + w - 1, y, GUI_LIGHT);
        guiGraphics.vLine(x, y, y + h - 1, GUI_LIGHT);
        guiGraphics.hLine(x, x + w - 1, y + h - 1, GUI_DARK);
        guiGraphics.vLine(x + w - 1, y, y + h - 1, GUI_DARK);
        // An inactive button gets both a darker fill and darker text, so it reads as disabled.
        guiGraphics.drawString(font, text, x + w / 2 - font.width(text) / 2, y + 3, active ? TEXT_DARK : GUI_DARK, false);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only a left click is handled here; other buttons go straight to the default container
        // handling.
        if (button == 0) {
            int clickedTarget = getClickedTarget((int) mouseX, (int) mouseY);
            // Any click on a filled grid cell is consumed, even when the target is locked or no
            // game mode is available, so it never falls through to slot handling.
            if (clickedTarget >= 0) {
                if (this.minecraft != null && this.minecraft.gameMode != null) {
                    if (this.menu.isTargetUnlocked(clickedTarget)) {
                        // The absolute target index (not the position on the page) is sent as the
                        // button id for this container.
                        this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, clickedTarget);
                    }
                }
                return true;
            }

            int left = this.leftPos;
            int top = this.topPos;
            // A page-button click is consumed even at the first or last page, where it changes
            // nothing.
            if (inside((int) mouseX, (int) mouseY, left + PREV_X, top + PAGE_Y, PAGE_W, PAGE_H)) {
                if (targetPage > 0) {
                    targetPage--;
                }
                return true;
            }
            if (inside((int) mouseX, (int) mouseY, left + NEXT_X, top + PAGE_Y, PAGE_W, PAGE_H)) {
                if (targetPage < getMaxPage()) {
                    targetPage++;
                }
                return true;
            }
        }
        // Clicks outside the grid and the page buttons get the normal container slot handling.
        return super.mouseClicked(mouseX, mouseY, button);
    }

    /**
     * Hit-tests the ore grid with the same geometry as drawOrePanel, so any layout change has to
     * be made in both. Returns the absolute target index, or −1 when the point is over no cell or
     * over an empty slot past the target count.
     */
    private int getClickedTarget(int mouseX, int mouseY) {
        int left = this.leftPos;
        int top = this.topPos;
        int start = targetPage * ORES_PER_PAGE;
        int count = this.menu.getTargetCount();
        for (int local = 0; local < ORES_PER_PAGE; local++) {
            int target = start + local;
            if (target >= count) {
                break;
            }
            int col = local % ORE_COLS;
            int row = local / ORE_COLS;
            int x = left + ORE_PANEL_X + col * ORE_CELL_W;
            int y = top + ORE_PANEL_Y + ORE_GRID_DROP_Y + row * ORE_CELL_H;
            if (inside(mouseX, mouseY, x, y, ORE_CELL_W - 4, ORE_CELL_H - 4)) {
                return target;
            }
        }
        return -1;
    }

    private void renderCustomTooltips(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Tooltips are checked in a fixed order (grid cell, then acid tank, then progress bar),
        // and each branch returns so only one tooltip shows at a time.
        int hovered = getClickedTarget(mouseX, mouseY);
        if (hovered >= 0) {
            List<Component> lines = new ArrayList<>();
            // The § codes colour each line: white name, gray description, dark-gray hints and red
            // for LOCKED.
            lines.add(Component.literal("§f" + this.menu.getTargetName(hovered)));
            lines.add(Component.literal("§7" + this.menu.getTargetDescription(hovered)));
            // The unlock stage and the locked marker are shown only when the menu reports the
            // Vulcan dimension.
            if (this.menu.isVulcanDimension()) {
                lines.add(Component.literal("§8Unlock stage: " + this.menu.getTargetUnlockStage(hovered)));
                if (!this.menu.isTargetUnlocked(hovered)) {
                    lines.add(Component.literal("§cLOCKED"));
                }
            }
            lines.add(Component.literal("§8Click to set quarry target."));
            guiGraphics.renderComponentTooltip(font, lines, mouseX, mouseY);
            return;
        }

        if (inside(mouseX, mouseY, this.leftPos + 64, this.topPos + 28, 14, 42)) {
            List<Component> lines = new ArrayList<>();
            lines.add(Component.literal("§fSulfuric Acid"));
            lines.add(Component.literal("§7" + this.menu.getAcidContents() + " / " + ACID_CAPACITY + " mB"));
            lines.add(Component.literal("§7Cost: " + this.menu.getAcidCost() + " mB / ore"));
            guiGraphics.renderComponentTooltip(font, lines, mouseX, mouseY);
            return;
        }

        if (inside(mouseX, mouseY, this.leftPos + 16, this.topPos + 106, 64, 8)) {
            List<Component> lines = new ArrayList<>();
            lines.add(Component.literal("§fMining Cycle"));
            // A non-positive maximum counts as idle, so no ratio is shown.
            if (this.menu.getProgressMax() <= 0) {
                lines.add(Component.literal("§7Idle"));
            } else {
                int max = this.menu.getProgressMax();
                // getProgress counts down the remaining ticks, so elapsed time is max minus
                // remaining, floored at 0. For example, max 200 with 50 remaining shows "150 / 200
                // ticks".
                int done = Math.max(0, max - this.menu.getProgress());
                lines.add(Component.literal("§7" + done + " / " + max + " ticks"));
            }
            lines.add(Component.literal("§7Cycle: " + this.menu.getCycleTicks() + " ticks"));
            guiGraphics.renderComponentTooltip(font, lines, mouseX, mouseY);
        }
    }

    private void drawAcidTank(GuiGraphics guiGraphics, int x, int y, int w, int h) {
        drawInsetBox(guiGraphics, x, y, w, h);
        int innerX = x + 3;
        int innerY = y + 3;
        int innerW = w - 6;
        int innerH = h - 6;
        guiGraphics.fill(innerX, innerY, innerX + innerW, innerY + innerH, 0xFF202529);

        int amount = this.menu.getAcidContents();
        int fillH = 0;
        if (amount > 0) {
            // Fill height is proportional to amount/1000 of the 36 px inner height, is at least 1
            // px when any acid is present, and is capped at the full height. For example, 250 mB
            // gives 9 px, 10 mB rounds to 0 and is raised to 1, and 1500 mB gives 54 and is capped
            // at 36.
            fillH = Math.max(1, (int) (innerH * (amount / (float) ACID_CAPACITY)));
            fillH = Math.min(innerH, fillH);
        }
        if (fillH > 0) {
            // The liquid rises from the bottom of the tank, with a light line marking its surface.
            int fillTop = innerY + innerH - fillH;
            guiGraphics.fill(innerX, fillTop, innerX + innerW, innerY + innerH, ACID_COLOR);
            guiGraphics.hLine(innerX, innerX + innerW - 1, fillTop, GUI_LIGHT);
        }
    }

    private void drawProgress(GuiGraphics guiGraphics, int x, int y, int w, int h) {
        drawInsetBox(guiGraphics, x, y, w, h);
        // The maximum is floored at 1 to avoid dividing by zero, and the bar is filled only when
        // the real maximum is positive. On the 60 px track (w − 4), max 200 with 50 remaining
        // gives 150/200, which is 45 px. Any active cycle shows at least 1 px.
        int max = Math.max(1, this.menu.getProgressMax());
        int remaining = Math.max(0, this.menu.getProgress());
        int done = max - remaining;
        int fill = 0;
        if (this.menu.getProgressMax() > 0) {
            fill = Math.max(1, Math.min(w - 4, (int) ((w - 4) * (done / (float) max))));
        }
        guiGraphics.fill(x + 2, y + 2, x + 2 + fill, y + h - 2, PROGRESS_COLOR);
    }

    private void drawSlotBox(GuiGraphics guiGraphics, int relX, int relY) {
        int x = this.leftPos + relX - 1;
        int y = this.topPos + relY - 1;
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
        // Two 1 px separators, at y=20 under the title and at y=158 above the inventory area.
        guiGraphics.fill(x + 8, y + 20, x + w - 8, y + 21, GUI_MID);
        guiGraphics.fill(x + 8, y + 158, x + w - 8, y + 159, GUI_MID);
    }

    private void drawInsetBox(GuiGraphics guiGraphics, int x, int y, int w, int h) {
        guiGraphics.fill(x, y, x + w, y + h, GUI_MID);
        guiGraphics.hLine(x, x + w - 1, y, GUI_DARK);
        guiGraphics.vLine(x, y, y + h - 1, GUI_DARK);
        guiGraphics.hLine(x, x + w - 1, y + h - 1, GUI_LIGHT);
        guiGraphics.vLine(x + w - 1, y, y + h - 1, GUI_LIGHT);
        // Fills the face 1 px inside the border, leaving a dark top-left and light bottom-right
        // bevel, so the box looks sunken.
        guiGraphics.fill(x + 1, y + 1, x + w - 1, y + h - 1, 0xFFE1E1E1);
    }

    private void clampPage() {
        targetPage = Math.max(0, Math.min(targetPage, getMaxPage()));
    }

    private int getMaxPage() {
        // Returns the zero-based index of the last page. The count is floored at 1 so an empty
        // list still has page 0. For example, 21 targets give 0, 22 give 1 and 0 give 0.
        int count = Math.max(1, this.menu.getTargetCount());
        return Math.max(0, (count - 1) / ORES_PER_PAGE);
    }

    private static boolean inside(int mouseX, int mouseY, int x, int y, int w, int h) {
        // Half-open bounds, so a box w wide covers x to x+w−1.
        return mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
    }

    private String trimToWidth(String text, int maxWidth) {
        if (text == null) {
            return "";
        }
        if (font.width(text) <= maxWidth) {
            return text;
        }
        String suffix = "...";
        int suffixWidth = font.width(suffix);
        // Cuts the text to fit the width left after the "..." suffix, keeping at least 1 px so a
        // tiny width still yields a prefix.
        String trimmed = font.plainSubstrByWidth(text, Math.max(1, maxWidth - suffixWidth));
        return trimmed + suffix;
    }

    @Override
    public boolean keyPressed(int key, int scanCode, int modifiers) {
        // 256 is the GLFW Escape key. It closes the container directly and reports the key as
        // handled, so the default screen handling never sees it; other keys still do.
        if (key == 256) {
            if (this.minecraft != null && this.minecraft.player != null) {
                this.minecraft.player.closeContainer();
            }
            return true;
        }
        return super.keyPressed(key, scanCode, modifiers);
    }

    @Override
    public void init() {
        super.init();
    }
}
