/*
 * Draws the automation machine's container screen from solid colour fills alone, with no texture:
 * a raised base, four sunken panels, slot frames and a countdown progress bar. On each frame,
 * renderBg paints the shapes, renderLabels writes the text, and render adds hover tooltips after
 * the standard container pass. Progress, status, power and ingredient count are read live from the
 * block entity's persistent data at the menu's position through getMachineData. The screen only
 * reads that data, so what it shows is whatever those keys currently hold.
 */
package net.mcreator.rtc.client.gui;

import net.mcreator.rtc.init.RtcModScreens;
import net.mcreator.rtc.world.inventory.GUIVulcanAutomationMachineMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class GUIVulcanAutomationMachineScreen extends AbstractContainerScreen<GUIVulcanAutomationMachineMenu>
        implements RtcModScreens.ScreenAccessor {

    private final Level world;
    private final int x;
    private final int y;
    private final int z;
    private final Player entity;
    private boolean menuStateUpdateActive = false;

    /**
     * Keys in the block entity's persistent data; a missing key reads as 0, which the screen shows
     * as idle, no craft and no recipe.
     */
    private static final String KEY_PROGRESS = "automationProgress";
    private static final String KEY_PROGRESS_MAX = "automationProgressMax";
    private static final String KEY_STATUS = "automationStatus";
    private static final String KEY_POWER = "automationEnergyPerTick";
    private static final String KEY_INGREDIENTS = "automationIngredientCount";

    private static final int TEXT = 0x404040;
    private static final int TEXT_LIGHT = 0x606060;
    /**
     * Fill colours carry a full alpha byte, while the two label colours above have none and are
     * only passed to drawString.
     */
    private static final int VANILLA_BG = 0xFFC6C6C6;
    private static final int VANILLA_LIGHT = 0xFFFFFFFF;
    private static final int VANILLA_MID = 0xFFB8B8B8;
    private static final int VANILLA_DARK = 0xFF555555;
    private static final int VANILLA_SHADOW = 0xFF373737;
    private static final int SLOT_FLAT = 0xFF8B8B8B;

    public GUIVulcanAutomationMachineScreen(GUIVulcanAutomationMachineMenu container, Inventory inventory,
            Component text) {
        super(container, inventory, text);

        this.world = container.world;
        this.x = container.x;
        this.y = container.y;
        this.z = container.z;
        this.entity = container.entity;
        // The base class centres the screen using these sizes when it computes leftPos and topPos,
        // so every offset below assumes a 252x250 area.
        this.imageWidth = 252;
        this.imageHeight = 250;
    }

    @Override
    public void updateMenuState(int elementType, String name, Object elementState) {
        menuStateUpdateActive = true;
        menuStateUpdateActive = false;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Tooltips are drawn after super.render so they sit above slots and labels; the custom
        // hover tooltips come before the item tooltip.
        super.render(guiGraphics, mouseX, mouseY, partialTicks);
        renderHoverTooltips(guiGraphics, mouseX, mouseY);
        this.renderTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
        // Order matters: each step paints over the previous one, so panels sit on the base and
        // slots sit on the panels.
        drawBase(guiGraphics);
        drawPanels(guiGraphics);
        drawAllSlots(guiGraphics);
        drawProgress(guiGraphics);
    }

    private void drawBase(GuiGraphics guiGraphics) {
        int left = this.leftPos;
        int top = this.topPos;

        // A flat fill comes first, then a one-pixel light top and left edge and a dark bottom and
        // right edge give a raised border.
        guiGraphics.fill(left, top, left + imageWidth, top + imageHeight, VANILLA_BG);

        guiGraphics.fill(left, top, left + imageWidth, top + 1, VANILLA_LIGHT);
        guiGraphics.fill(left, top, left + 1, top + imageHeight, VANILLA_LIGHT);

        guiGraphics.fill(left, top + imageHeight - 1, left + imageWidth, top + imageHeight, VANILLA_DARK);
        guiGraphics.fill(left + imageWidth - 1, top, left + imageWidth, top + imageHeight, VANILLA_DARK);
    }

    private void drawPanels(GuiGraphics guiGraphics) {
        // Offsets are relative to the GUI origin: template, inputs and output columns, then a
        // full-width status strip that holds the labels drawn at y 125.
        drawSunkenPanel(guiGraphics, 14, 30, 76, 80);
        drawSunkenPanel(guiGraphics, 90, 30, 74, 80);
        drawSunkenPanel(guiGraphics, 178, 30, 60, 80);
        drawSunkenPanel(guiGraphics, 14, 118, 224, 22);
    }

    private void drawSunkenPanel(GuiGraphics guiGraphics, int x, int y, int width, int height) {
        int absX = this.leftPos + x;
        int absY = this.topPos + y;

        // Four nested fills, each inset by one more pixel and painting over the last, leave a
        // three-pixel dark-to-mid bevel around an interior in the background colour.
        guiGraphics.fill(absX, absY, absX + width, absY + height, VANILLA_DARK);
        guiGraphics.fill(absX + 1, absY + 1, absX + width - 1, absY + height - 1, VANILLA_SHADOW);
        guiGraphics.fill(absX + 2, absY + 2, absX + width - 2, absY + height - 2, VANILLA_MID);
        guiGraphics.fill(absX + 3, absY + 3, absX + width - 3, absY + height - 3, VANILLA_BG);
    }

    private void drawAllSlots(GuiGraphics guiGraphics) {
        // Two 3x3 grids, one output slot, then the 9x3 player inventory and the hotbar row, which
        // starts 4 pixels below the last inventory row (163 + 3*18 = 217, plus 8 gives 225).
        drawSlotGrid(guiGraphics, 26, 44, 3, 3);
        drawSlotGrid(guiGraphics, 100, 44, 3, 3);

        drawSlot(guiGraphics, this.leftPos + 200, this.topPos + 62);

        drawSlotGrid(guiGraphics, 45, 163, 9, 3);
        drawSlotGrid(guiGraphics, 45, 225, 9, 1);
    }

    private void drawSlotGrid(GuiGraphics guiGraphics, int x, int y, int cols, int rows) {
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                // Slots sit on an 18-pixel pitch, matching the 18x18 frame each drawSlot call
                // paints.
                drawSlot(guiGraphics, this.leftPos + x + col * 18, this.topPos + y + row * 18);
            }
        }
    }

    private void drawSlot(GuiGraphics guiGraphics, int x, int y) {
        // The frame reaches one pixel outside the 16x16 item area on every side; dark top and left
        // edges with light bottom and right edges make it look recessed, and the last fill
        // repaints the inside flat.
        guiGraphics.fill(x - 1, y - 1, x + 17, y + 17, SLOT_FLAT);

        guiGraphics.fill(x - 1, y - 1, x + 17, y, VANILLA_DARK);
        guiGraphics.fill(x - 1, y - 1, x, y + 17, VANILLA_DARK);

        guiGraphics.fill(x - 1, y + 16, x + 17, y + 17, VANILLA_LIGHT);
        guiGraphics.fill(x + 16, y - 1, x + 17, y + 17, VANILLA_LIGHT);

        guiGraphics.fill(x, y, x + 16, y + 16, SLOT_FLAT);
    }

    private void drawProgress(GuiGraphics guiGraphics) {
        // progress counts down, so the filled width is (max - progress) / max of 44 pixels: with
        // max 100 and progress 25 it is floor(75 * 44 / 100) = 33. The clamp keeps a progress
        // above max or below 0 from drawing outside the bar.
        CompoundTag data = getMachineData();
        int progress = data.getInt(KEY_PROGRESS);
        int max = data.getInt(KEY_PROGRESS_MAX);

        int barX = this.leftPos + 186;
        int barY = this.topPos + 93;
        int width = 44;
        int height = 6;

        guiGraphics.fill(barX - 1, barY - 1, barX + width + 1, barY + height + 1, VANILLA_DARK);
        guiGraphics.fill(barX, barY, barX + width, barY + height, VANILLA_SHADOW);

        // With max 0, which includes missing data, only the empty track is drawn, and the division
        // by max is never reached.
        if (max > 0) {
            int filled = Math.max(0, Math.min(width, (int) Math.floor((max - progress) * width / (double) max)));
            guiGraphics.fill(barX, barY, barX + filled, barY + height, VANILLA_LIGHT);
        }
    }

    @Override
    public boolean keyPressed(int key, int scanCode, int modifiers) {
        // 256 is the GLFW Escape key; the container is closed through the player instead of
        // leaving the key to the base class.
        if (key == 256) {
            this.minecraft.player.closeContainer();
            return true;
        }

        return super.keyPressed(key, scanCode, modifiers);
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        CompoundTag data = getMachineData();
        int status = data.getInt(KEY_STATUS);
        int power = data.getInt(KEY_POWER);
        int ingredients = data.getInt(KEY_INGREDIENTS);

        String title = "Vulcan Automation Machine";
        // Label coordinates are relative to the GUI origin; the title is centred by halving the
        // width left over after its text.
        guiGraphics.drawString(this.font, title, (this.imageWidth - this.font.width(title)) / 2, 5, TEXT, false);

        guiGraphics.drawString(this.font, "Template", 27, 21, TEXT, false);
        guiGraphics.drawString(this.font, "Inputs", 108, 21, TEXT, false);
        guiGraphics.drawString(this.font, "Output", 193, 21, TEXT, false);
        guiGraphics.drawString(this.font, "Progress", 186, 81, TEXT_LIGHT, false);

        // Status, recipe size and power share the status strip, and each is cut to its own width
        // so they cannot overlap.
        drawFittedString(guiGraphics, getStatusText(status), 20, 125, 92, getStatusColor(status));

        String recipeText = ingredients > 0 ? ingredients + " items" : "No recipe";
        drawFittedString(guiGraphics, recipeText, 122, 125, 58, TEXT_LIGHT);

        // Power is shown only when a recipe is also present, so a positive energy value with no
        // ingredients still reads as "-- J/t".
        String powerText = power > 0 && ingredients > 0 ? power + " J/t" : "-- J/t";
        drawFittedString(guiGraphics, powerText, 196, 125, 36, TEXT);

        guiGraphics.drawString(this.font, "Inventory", 45, 151, TEXT, false);
    }

    private void drawFittedString(GuiGraphics guiGraphics, String text, int x, int y, int maxWidth, int color) {
        if (text == null) {
            text = "";
        }

        String fitted = text;

        // Text that fits is drawn unchanged; otherwise characters are dropped from the end until
        // the text plus "..." fits. If even "..." alone is too wide, the loop empties the string
        // and only the ellipsis is drawn.
        if (this.font.width(fitted) > maxWidth) {
            while (fitted.length() > 0 && this.font.width(fitted + "...") > maxWidth) {
                fitted = fitted.substring(0, fitted.length() - 1);
            }

            fitted = fitted + "...";
        }

        guiGraphics.drawString(this.font, fitted, x, y, color, false);
    }

    @Override
    public void init() {
        super.init();
    }

    private void renderHoverTooltips(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Hover areas are in screen coordinates and the progress area wins when both match; the
        // power area shows its tooltip only while power is positive.
        if (isHoveringAbsolute(mouseX, mouseY, this.leftPos + 186, this.topPos + 91, 46, 10)) {
            renderProgressTooltip(guiGraphics, mouseX, mouseY);
            return;
        }

        if (isHoveringAbsolute(mouseX, mouseY, this.leftPos + 190, this.topPos + 119, 48, 18)) {
            CompoundTag data = getMachineData();
            int power = data.getInt(KEY_POWER);

            if (power > 0) {
                guiGraphics.renderTooltip(this.font, Component.literal("J/t = Joules per tick"), mouseX, mouseY);
            }
        }
    }

    private void renderProgressTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        CompoundTag data = getMachineData();
        int progress = data.getInt(KEY_PROGRESS);
        int max = data.getInt(KEY_PROGRESS_MAX);

        if (max <= 0) {
            guiGraphics.renderTooltip(this.font, Component.literal("No active craft"), mouseX, mouseY);
            return;
        }

        // This uses the same countdown as the bar: with max 200 and progress 50, done is 150 and
        // the tooltip reads 75% complete. A negative progress is capped at 100%.
        int done = Math.max(0, max - progress);
        int percent = Math.max(0, Math.min(100, (int) Math.floor(done * 100D / max)));

        guiGraphics.renderTooltip(this.font, Component.literal(percent + "% complete"), mouseX, mouseY);
    }

    private boolean isHoveringAbsolute(int mouseX, int mouseY, int x, int y, int width, int height) {
        // Bounds are half-open, so the left and top edges count as inside and the right and bottom
        // edges do not.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    private CompoundTag getMachineData() {
        // Without a world, or without a block entity at the stored position, an empty tag is
        // returned, so every read yields 0 and the screen shows its idle state.
        if (this.world == null) {
            return new CompoundTag();
        }

        BlockEntity blockEntity = this.world.getBlockEntity(new BlockPos(this.x, this.y, this.z));

        if (blockEntity == null) {
            return new CompoundTag();
        }

        return blockEntity.getPersistentData();
    }

    /**
     * Unknown codes, including 0, fall back to Idle.
     */
    private String getStatusText(int status) {
        return switch (status) {
            case 5 -> "Crafted";
            case 4 -> "Crafting";
            case 3 -> "No power";
            case 2 -> "Output blocked";
            case 1 -> "Waiting for ingredients";
            case 6 -> "Invalid recipe";
            default -> "Idle";
        };
    }

    private int getStatusColor(int status) {
        // Crafted and crafting share one colour, output blocked and invalid recipe share another,
        // and any code not listed uses the default label colour.
        return switch (status) {
            case 5, 4 -> 0x207040;
            case 3 -> 0xAA3030;
            case 2, 6 -> 0xA05020;
            case 1 -> 0x806000;
            default -> TEXT;
        };
    }
}
