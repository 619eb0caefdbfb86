/*
 * Draws a container screen entirely from filled rectangles: a six-row storage grid, the three-row
 * inventory and the hotbar, a Sort button beside the panel, and, when the menu can scroll, a
 * scrollbar whose track also shows how full each storage row is. Clicks, drags and wheel ticks on
 * the scrollbar become a row index. That index is clamped to the menu's maximum, applied locally
 * through setScrollRowClient and sent to the server as an inventory button click. The Sort button
 * sends id 1000 the same way. The draggingScrollbar flag links the press, drag and release
 * handlers.
 */
package net.mcreator.rtc;

import java.util.List;

import net.mcreator.rtc.init.RtcModScreens;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;

public abstract class AbstractVulcanBarrelScreen<T extends AbstractVulcanBarrelMenu>
        extends AbstractContainerScreen<T>
        implements RtcModScreens.ScreenAccessor {

    private boolean menuStateUpdateActive = false;
    private boolean draggingScrollbar = false;

    /*
     * Vanilla-like GUI style.
     */
    private static final int TEXT = 0x404040;
    private static final int VANILLA_BG = 0xFFC6C6C6;
    private static final int VANILLA_LIGHT = 0xFFFFFFFF;
    private static final int VANILLA_DARK = 0xFF555555;
    private static final int SLOT_FLAT = 0xFF8B8B8B;

    private static final int HEAT_EMPTY = 0xFF6F6F6F;
    private static final int HEAT_LOW = 0xFF667A58;
    private static final int HEAT_MID = 0xFF9B8F4F;
    private static final int HEAT_HIGH = 0xFFC59A4A;
    private static final int HEAT_FULL = 0xFFE5D07A;

    private static final int SCROLL_X = 177;
    private static final int SCROLL_Y = 20;
    private static final int SCROLL_WIDTH = 8;
    private static final int SCROLL_HEIGHT = 108;

    private static final int SORT_Y = 5;
    private static final int SORT_WIDTH = 38;
    private static final int SORT_HEIGHT = 20;

    public AbstractVulcanBarrelScreen(T container, Inventory inventory, Component text) {
        super(container, inventory, text);
        // The extra 18 pixels make room for the scrollbar at x 177 to 185. getSortX shifts the
        // button by the same 18.
        this.imageWidth = container.canScroll() ? 194 : 176;
        this.imageHeight = 224;
    }

    @Override
    public void updateMenuState(int elementType, String name, Object elementState) {
        this.menuStateUpdateActive = true;
        this.menuStateUpdateActive = false;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Tooltips are drawn after super.render so they sit above slots and items.
        super.render(guiGraphics, mouseX, mouseY, partialTicks);
        this.renderScrollTooltip(guiGraphics, mouseX, mouseY);
        this.renderTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
        this.drawBase(guiGraphics);
        // Slots are 18 pixels apart, so the storage grid spans y 20 to 128, the same range as the
        // scrollbar track.
        this.drawSlotGrid(guiGraphics, 8, 20, 9, 6);
        this.drawSlotGrid(guiGraphics, 8, 143, 9, 3);
        this.drawSlotGrid(guiGraphics, 8, 201, 9, 1);

        if (this.menu.canScroll()) {
            drawScrollbar(guiGraphics);
        }

        drawSortButton(guiGraphics);


    }

    private void drawBase(GuiGraphics g) {
        int x = this.leftPos;
        int y = this.topPos;

        // The background goes first so the border lines below overdraw its edges.
        g.fill(x, y, x + this.imageWidth, y + this.imageHeight, VANILLA_BG);

        // Vanilla-like 3D border.
        g.fill(x, y, x + this.imageWidth, y + 1, VANILLA_LIGHT);
        g.fill(x, y, x + 1, y + this.imageHeight, VANILLA_LIGHT);
        // Dark edges are drawn after the light ones, so the top-right and bottom-left corner
        // pixels end up dark.
        g.fill(x, y + this.imageHeight - 1, x + this.imageWidth, y + this.imageHeight, VANILLA_DARK);
        g.fill(x + this.imageWidth - 1, y, x + this.imageWidth, y + this.imageHeight, VANILLA_DARK);
    }

    private void drawSlotGrid(GuiGraphics g, int startX, int startY, int columns, int rows) {
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                this.drawSlot(g, this.leftPos + startX + column * 18, this.topPos + startY + row * 18);
            }
        }
    }

    private void drawSlot(GuiGraphics g, int x, int y) {
        // Outer slot frame.
        g.fill(x - 1, y - 1, x + 17, y + 17, SLOT_FLAT);
        // The dark top and left edges plus the light bottom and right edges give a sunken look
        // over an 18-pixel square starting one pixel outside the item area.
        g.fill(x - 1, y - 1, x + 17, y, VANILLA_DARK);
        g.fill(x - 1, y - 1, x, y + 17, VANILLA_DARK);
        g.fill(x - 1, y + 16, x + 17, y + 17, VANILLA_LIGHT);
        g.fill(x + 16, y - 1, x + 17, y + 17, VANILLA_LIGHT);

        // Inner flat fill.
        g.fill(x, y, x + 16, y + 16, SLOT_FLAT);
    }

    private int getSortX() {
        // The button starts 4 pixels past the panel's right edge in both layouts (176 + 4, 194 +
        // 4).
        return this.menu.canScroll() ? 198 : 180;
    }

    private void drawSortButton(GuiGraphics g) {
        int x = this.leftPos + getSortX();
        int y = this.topPos + SORT_Y;

        g.fill(x, y, x + SORT_WIDTH, y + SORT_HEIGHT, VANILLA_DARK);
        g.fill(x + 1, y + 1, x + SORT_WIDTH - 1, y + SORT_HEIGHT - 1, VANILLA_LIGHT);
        g.fill(x + 2, y + 2, x + SORT_WIDTH - 2, y + SORT_HEIGHT - 2, VANILLA_BG);

        // Centres the label. If "Sort" measured 22 pixels, the offset would be (38 - 22) / 2 = 8.
        int textX = x + (SORT_WIDTH - this.font.width("Sort")) / 2;
        g.drawString(this.font, "Sort", textX, y + 6, TEXT, false);
    }

    private boolean isHoveringSortButton(double mouseX, double mouseY) {
        int x = this.leftPos + getSortX();
        int y = this.topPos + SORT_Y;
        // Half-open bounds match the filled rectangle exactly, so the pixel just past the right or
        // bottom edge does not count.
        return mouseX >= x && mouseX < x + SORT_WIDTH
                && mouseY >= y && mouseY < y + SORT_HEIGHT;
    }

    private void drawScrollbar(GuiGraphics g) {
        int x = this.leftPos + SCROLL_X;
        int y = this.topPos + SCROLL_Y;

        g.fill(x, y, x + SCROLL_WIDTH, y + SCROLL_HEIGHT, VANILLA_DARK);
        g.fill(x + 1, y + 1, x + SCROLL_WIDTH - 1, y + SCROLL_HEIGHT - 1, 0xFF8D8D8D);

        drawScrollbarHeatmap(g, x, y);

        int thumbY = getThumbY();
        int thumbHeight = getThumbHeight();

        // The thumb is drawn after the heatmap with translucent colours so row fill stays visible
        // through it. The dark band reaches one pixel above and below the thumb.
        g.fill(x, thumbY - 1, x + SCROLL_WIDTH, thumbY + thumbHeight + 1, 0xAA303030);
        g.fill(x + 1, thumbY, x + SCROLL_WIDTH - 1, thumbY + thumbHeight, 0x66FFFFFF);
        g.fill(x + 2, thumbY + 1, x + SCROLL_WIDTH - 2, thumbY + thumbHeight - 1, 0x44C6C6C6);
        g.fill(x + 2, thumbY + 1, x + SCROLL_WIDTH - 2, thumbY + 2, 0xAAFFFFFF);
    }

    private void drawScrollbarHeatmap(GuiGraphics g, int x, int y) {
        // Each row gets a slice of the 104-pixel inner track, with edges at floor(row * 104 /
        // totalRows). With 10 rows, row 3 covers 31 to 41.
        int totalRows = this.menu.getTotalStorageRows();

        if (totalRows <= 0) {
            return;
        }

        int trackX = x + 2;
        int trackY = y + 2;
        int trackWidth = SCROLL_WIDTH - 4;
        int trackHeight = SCROLL_HEIGHT - 4;

        for (int row = 0; row < totalRows; row++) {
            int slots = this.menu.getStorageSlotsInRow(row);

            // Rows with no slots keep the plain grey track.
            if (slots <= 0) {
                continue;
            }

            float fill = this.menu.getSyncedRowItemRatio(row);

            int rowTop = trackY + (int) Math.floor((double) row * trackHeight / (double) totalRows);
            int rowBottom = trackY + (int) Math.floor((double) (row + 1) * trackHeight / (double) totalRows);
            // With more rows than track pixels, slices would round to zero height. Forcing one
            // pixel makes neighbours overlap instead of vanishing.
            int rowHeight = Math.max(1, rowBottom - rowTop);

            int color = getContinuousHeatColor(fill);

            g.fill(trackX, rowTop, trackX + trackWidth, rowTop + rowHeight, color);

            if (fill > 0.0F) {
                // A translucent white band over the upper half of the slice grows with fill. At
                // fill 0.5 the alpha is 35, and any non-zero fill gets at least 10.
                int highlight = Mth.clamp((int) (fill * 70.0F), 10, 70);
                int highlightColor = (highlight << 24) | 0xFFFFFF;

                g.fill(trackX + 1, rowTop, trackX + trackWidth - 1, rowTop + Math.max(1, rowHeight / 2), highlightColor);
            }
        }
    }

    private int getContinuousHeatColor(float ratio) {
        // Only an exact zero after clamping returns the empty grey. Any positive ratio is smoothed
        // and then blended across four equal segments between the five HEAT colours.
        ratio = Mth.clamp(ratio, 0.0F, 1.0F);

        if (ratio <= 0.0F) {
            return HEAT_EMPTY;
        }

        // Smoothing keeps 0.5 at 0.5, which lands on HEAT_MID exactly. It pushes 0.25 down to
        // about 0.1035, giving a blend about 41 percent of the way from HEAT_EMPTY to HEAT_LOW.
        ratio = smootherStep(ratio);

        if (ratio < 0.25F) {
            float local = ratio / 0.25F;
            return blendColor(HEAT_EMPTY, HEAT_LOW, local);
        }

        if (ratio < 0.50F) {
            float local = (ratio - 0.25F) / 0.25F;
            return blendColor(HEAT_LOW, HEAT_MID, local);
        }

        if (ratio < 0.75F) {
            float local = (ratio - 0.50F) / 0.25F;
            return blendColor(HEAT_MID, HEAT_HIGH, local);
        }

        float local = (ratio - 0.75F) / 0.25F;
        return blendColor(HEAT_HIGH, HEAT_FULL, local);
    }

    private float smootherStep(float value) {
        value = Mth.clamp(value, 0.0F, 1.0F);
        // Computes 6x^5 - 15x^4 + 10x^3, which maps 0 to 0 and 1 to 1 with flat slope and
        // curvature at both ends.
        return value * value * value * (value * (value * 6.0F - 15.0F) + 10.0F);
    }

    private int blendColor(int start, int end, float ratio) {
        ratio = Mth.clamp(ratio, 0.0F, 1.0F);

        // Only the red, green and blue bytes are blended linearly and truncated toward zero. Input
        // alpha is dropped.
        int sr = (start >> 16) & 255;
        int sg = (start >> 8) & 255;
        int sb = start & 255;

        int er = (end >> 16) & 255;
        int eg = (end >> 8) & 255;
        int eb = end & 255;

        int r = Mth.clamp((int) (sr + (er - sr) * ratio), 0, 255);
        int g = Mth.clamp((int) (sg + (eg - sg) * ratio), 0, 255);
        int b = Mth.clamp((int) (sb + (eb - sb) * ratio), 0, 255);

        // Result is always fully opaque.
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    /**
     * Inverts the heatmap slicing. With 10 rows, a cursor 52 pixels into the 104-pixel track gives
     * 0.5 and row 5. Returns 0 when there are no rows.
     */
    private int getHeatmapRowAtMouse(double mouseY) {
        int totalRows = this.menu.getTotalStorageRows();

        if (totalRows <= 0) {
            return 0;
        }

        int trackY = this.topPos + SCROLL_Y + 2;
        int trackHeight = SCROLL_HEIGHT - 4;

        double local = (mouseY - trackY) / Math.max(1.0D, trackHeight);
        // Capping just below 1 keeps the bottom edge on the last row instead of producing
        // totalRows.
        local = Mth.clamp(local, 0.0D, 0.9999D);

        return Mth.clamp((int) Math.floor(local * totalRows), 0, totalRows - 1);
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Coordinates are relative to the panel origin.
        guiGraphics.drawString(this.font, this.menu.getBarrelTitle(), 7, 7, TEXT, false);
        guiGraphics.drawString(this.font, "Inventory", 8, 133, TEXT, false);
    }

    private void renderScrollTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        if (!this.menu.canScroll()) {
            return;
        }

        if (isHoveringScrollbar(mouseX, mouseY)) {
            // Row numbers are shown 1-based. With scroll row 4 and 8 rows in total, this reads
            // "Showing rows 5-8 of 8".
            int firstRow = this.menu.getScrollRow() + 1;
            int lastRow = Math.min(this.menu.getScrollRow() + 6, this.menu.getTotalStorageRows());
            // The second line describes the row under the cursor in the heatmap, which need not be
            // one of the visible rows.
            int heatRow = getHeatmapRowAtMouse(mouseY);
            int rowFillSlots = this.menu.getSyncedRowFillCount(heatRow);

            int rowTotalSlots = this.menu.getStorageSlotsInRow(heatRow);
            int rowItemCount = this.menu.getSyncedRowItemCount(heatRow);
            int rowItemCapacity = this.menu.getRowItemCapacity(heatRow);

            List<FormattedCharSequence> tooltip = List.of(
                    Component.literal("Showing rows " + firstRow + "-" + lastRow
                            + " of " + this.menu.getTotalStorageRows()).getVisualOrderText(),
                    Component.literal("Row " + (heatRow + 1)
                            + ": " + rowFillSlots + "/" + rowTotalSlots + " slots"
                            + ", " + rowItemCount + "/" + rowItemCapacity + " items").getVisualOrderText()
            );

            guiGraphics.renderTooltip(this.font, tooltip, mouseX, mouseY);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // The Sort button is checked first and consumes the click even when no game mode is
        // available to send it.
        if (button == 0 && isHoveringSortButton(mouseX, mouseY)) {
            if (this.minecraft != null && this.minecraft.gameMode != null) {
                // Button id 1000 requests a sort; lower ids are scroll rows.
                this.minecraft.gameMode.handleInventoryButtonClick(
                        this.menu.containerId,
                        1000
                );
            }
            return true;
        }

        // Pressing on the track both jumps to that position and starts a drag that mouseDragged
        // continues until release.
        if (button == 0 && this.menu.canScroll() && isHoveringScrollbar(mouseX, mouseY)) {
            this.draggingScrollbar = true;
            this.scrollToMouse(mouseY);
            return true;
        }

        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Only the release that ends a scrollbar drag is consumed. Other releases reach slot
        // handling.
        if (button == 0 && this.draggingScrollbar) {
            this.draggingScrollbar = false;
            return true;
        }

        return super.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (button == 0 && this.draggingScrollbar) {
            this.scrollToMouse(mouseY);
            return true;
        }

        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (this.menu.canScroll() && scrollY != 0.0D && isHoveringGui(mouseX, mouseY)) {
            // Wheel up (positive scrollY) moves one row toward the top. It works anywhere over the
            // panel, not just over the bar.
            int delta = scrollY > 0.0D ? -1 : 1;
            this.scrollToRow(this.menu.getScrollRow() + delta);
            return true;
        }

        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    private void scrollToMouse(double mouseY) {
        int maxScrollRows = this.menu.getMaxScrollRows();

        if (maxScrollRows <= 0) {
            this.scrollToRow(0);
            return;
        }

        int trackY = this.topPos + SCROLL_Y;
        int thumbHeight = getThumbHeight();
        int movableHeight = Math.max(1, SCROLL_HEIGHT - thumbHeight);
        // Centres the thumb on the cursor. With 12 rows the thumb is 54 pixels tall, leaving 54
        // pixels of travel. If getMaxScrollRows returned 6, a cursor 54 pixels below the track top
        // would give progress 0.5 and row 3.
        double offset = mouseY - trackY - thumbHeight / 2.0D;
        double progress = Mth.clamp(offset / movableHeight, 0.0D, 1.0D);
        int targetRow = Mth.clamp((int) Math.round(progress * maxScrollRows), 0, maxScrollRows);

        this.scrollToRow(targetRow);
    }

    private void scrollToRow(int targetRow) {
        int clampedRow = Mth.clamp(targetRow, 0, this.menu.getMaxScrollRows());

        // Skipping an unchanged row stops a drag within one row from sending a packet on every
        // mouse move.
        if (clampedRow == this.menu.getScrollRow()) {
            return;
        }

        // The local update comes before the packet so the thumb and slots move without waiting for
        // the server.
        this.menu.setScrollRowClient(clampedRow);

        if (this.minecraft != null && this.minecraft.gameMode != null) {
            this.minecraft.gameMode.handleInventoryButtonClick(
                    this.menu.containerId,
                    clampedRow
            );
        }
    }

    private int getThumbHeight() {
        // The thumb covers six visible rows out of the total. Anything up to six rows fills the
        // whole track. At 60 rows the raw 10 pixels is raised to the 16-pixel minimum.
        int totalRows = Math.max(6, this.menu.getTotalStorageRows());
        int height = (int) Math.floor(SCROLL_HEIGHT * (6.0D / totalRows));
        return Mth.clamp(height, 16, SCROLL_HEIGHT);
    }

    private int getThumbY() {
        int maxScrollRows = this.menu.getMaxScrollRows();

        if (maxScrollRows <= 0) {
            // With nothing to scroll, the thumb is pinned one pixel below the track top.
            return this.topPos + SCROLL_Y + 1;
        }

        int thumbHeight = getThumbHeight();
        int movableHeight = SCROLL_HEIGHT - thumbHeight;
        double scrollProgress = (double) this.menu.getScrollRow() / maxScrollRows;

        // Uses the same thumb height as scrollToMouse, so clicking at a thumb's centre maps back
        // to its row.
        return this.topPos + SCROLL_Y + Mth.clamp((int) Math.round(scrollProgress * movableHeight), 0, movableHeight);
    }

    private boolean isHoveringScrollbar(double mouseX, double mouseY) {
        return mouseX >= this.leftPos + SCROLL_X
                && mouseX < this.leftPos + SCROLL_X + SCROLL_WIDTH
                && mouseY >= this.topPos + SCROLL_Y
                && mouseY < this.topPos + SCROLL_Y + SCROLL_HEIGHT;
    }

    private boolean isHoveringGui(double mouseX, double mouseY) {
        // Covers the widened panel, including the scrollbar, but not the Sort button, which lies
        // outside imageWidth.
        return mouseX >= this.leftPos
                && mouseX < this.leftPos + this.imageWidth
                && mouseY >= this.topPos
                && mouseY < this.topPos + this.imageHeight;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // 256 is the GLFW escape key. It closes the container directly instead of passing the key
        // to the superclass.
        if (keyCode == 256) {
            this.minecraft.player.closeContainer();
            return true;
        }

        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public void init() {
        super.init();
    }
}
