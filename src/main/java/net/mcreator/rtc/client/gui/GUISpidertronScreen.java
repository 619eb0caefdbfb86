/*
 * Draws the Spidertron container screen and adds a side button that starts or cancels
 * deconstruction. Each frame it refreshes the button from the menu, lets the base class draw the
 * background, slots and labels, and then overlays a countdown bar and tooltips. The displayed
 * fuel, ammo, rocket and deconstruction values all come from getters on the menu. The button's
 * handler sends a payload to the server only when the menu reports a bound Spidertron id.
 */
package net.mcreator.rtc.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.rtc.SpidertronDeconstructionPayload;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModScreens;
import net.mcreator.rtc.world.inventory.GUISpidertronMenu;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

public class GUISpidertronScreen extends AbstractContainerScreen<GUISpidertronMenu>
        implements RtcModScreens.ScreenAccessor {

    private static final int GUI_BG        = 0xFFC6C6C6;
    private static final int GUI_DARK      = 0xFF555555;
    private static final int GUI_LIGHT     = 0xFFFFFFFF;
    private static final int GUI_MID       = 0xFF8B8B8B;
    private static final int SLOT_INNER    = 0xFF8B8B8B;
    private static final int PANEL_INNER   = 0xFFE1E1E1;
    private static final int TEXT_DARK     = 0xFF404040;
    private static final int TEXT_GRAY     = 0xFF5A5A5A;

    private final Level world;
    private final int x, y, z;
    private final Player entity;
    private boolean menuStateUpdateActive = false;
    private Button deconstructButton;

    /**
     * Copies the world, block position and player from the menu. It sets the panel to 176 by 216
     * so that leftPos and topPos centre that area.
     */
    public GUISpidertronScreen(GUISpidertronMenu container, Inventory inventory, Component text) {
        super(container, inventory, text);
        this.world = container.world;
        this.x = container.x;
        this.y = container.y;
        this.z = container.z;
        this.entity = container.entity;
        this.imageWidth = 176;
        this.imageHeight = 216;
    }

    @Override
    public void updateMenuState(int elementType, String name, Object elementState) {
        menuStateUpdateActive = true;
        menuStateUpdateActive = false;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The button is refreshed before drawing, so its label and enabled state match the menu's
        // current deconstruction state on this frame.
        updateDeconstructButton();
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        // The progress bar and the tooltips are drawn after the base render, so they sit on top of
        // the slots and items.
        renderDeconstructProgress(guiGraphics);
        this.renderTooltip(guiGraphics, mouseX, mouseY);
        renderEmptySpecialSlotTooltip(guiGraphics, mouseX, mouseY);
        renderDeconstructTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics gfx, float partialTick, int mouseX, int mouseY) {
        drawVanillaPanel(gfx, this.leftPos, this.topPos, this.imageWidth, this.imageHeight);

        // A sunken box at panel offset (7, 56), 162 by 56 pixels, sits just below the "Cargo"
        // label drawn at y 48.
        drawInsetBox(gfx, this.leftPos + 7, this.topPos + 56, 162, 56);

        // Draw slot boxes for all menu slots (covers player slots from vanilla too)
        for (Slot slot : menu.slots) {
            drawSlotBox(gfx, slot.x, slot.y);
        }
    }

    @Override
    public boolean keyPressed(int key, int bs, int modifiers) {
        // Key code 256 is GLFW's Escape key; it closes the container directly and consumes the
        // key.
        if (key == 256) { this.minecraft.player.closeContainer(); return true; }
        return super.keyPressed(key, bs, modifiers);
    }

    @Override
    protected void renderLabels(GuiGraphics gfx, int mouseX, int mouseY) {
        // Coordinates here are relative to the panel's top-left corner, not to the screen.
        gfx.drawString(this.font, "Spidertron", 8, 5, TEXT_DARK, false);

        String timeText = formatFuelTime(menu.getDisplayedFuelSeconds());
        // The fuel time is drawn in green while the menu reports displayed fuel, and gray
        // otherwise.
        gfx.drawString(this.font, timeText, 138, 5,
                menu.hasDisplayedFuel() ? 0xFF2F7D32 : TEXT_GRAY, false);

        gfx.drawString(this.font, String.valueOf(menu.getDisplayedAmmoShots()), 102, 23, TEXT_GRAY, false);
        gfx.drawString(this.font, String.valueOf(menu.getDisplayedRocketAmmo()), 155, 23, TEXT_GRAY, false);
        drawCenteredString(gfx, "Fuel", 34, 39, TEXT_GRAY);
        drawCenteredString(gfx, "Ammo", 87, 39, TEXT_GRAY);
        drawCenteredString(gfx, "Rockets", 140, 39, TEXT_GRAY);

        gfx.drawString(this.font, "Cargo", 8, 48, TEXT_DARK, false);
        gfx.drawString(this.font, "Inventory", 8, 122, TEXT_DARK, false);
    }

    @Override
    public void init() {
        super.init();
        // The button sits 4 pixels to the right of the panel, outside it. The payload carries the
        // current deconstructing flag, so the same button serves as both start and cancel. A
        // negative id means no Spidertron is bound, and then nothing is sent.
        deconstructButton = Button.builder(Component.literal("Deconstruct"), button -> {
            int id = menu.getBoundSpidertronId();
            if (id >= 0) PacketDistributor.sendToServer(new SpidertronDeconstructionPayload(id, menu.isSpidertronDeconstructing()));
        }).bounds(this.leftPos + this.imageWidth + 4, this.topPos + 19, 92, 20).build();
        addRenderableWidget(deconstructButton);
        // Sets the initial label and active state before the first render.
        updateDeconstructButton();
    }

    private void updateDeconstructButton() {
        // Returns early until init has created the button.
        if (deconstructButton == null) return;
        deconstructButton.setMessage(Component.literal(menu.isSpidertronDeconstructing() ? "Cancel" : "Deconstruct"));
        deconstructButton.active = menu.getBoundSpidertronId() >= 0;
    }

    private void renderDeconstructProgress(GuiGraphics gfx) {
        if (deconstructButton == null || !menu.isSpidertronDeconstructing()) return;
        // The total is clamped to at least 1 so the division below can't divide by zero. Ticks are
        // clamped into [0, total].
        int total = Math.max(1, menu.getSpidertronDeconstructTotalTicks());
        int ticks = Mth.clamp(menu.getSpidertronDeconstructTicks(), 0, total);
        // Fill fraction is 1 minus the ticks-to-total ratio. For example, total 600 and ticks 150
        // give p = 0.75. With the 92-pixel button, fill = floor(90 * 0.75) = 67 pixels.
        float p = 1.0F - (float) ticks / total;
        int fill = Mth.floor((deconstructButton.getWidth() - 2) * p);
        int x = deconstructButton.getX();
        // The bar is 6 pixels tall and starts 3 pixels below the button: a dark frame, a darker
        // track 1 pixel inside, then the gold fill.
        int y = deconstructButton.getY() + deconstructButton.getHeight() + 3;
        int w = deconstructButton.getWidth();
        gfx.fill(x, y, x + w, y + 6, 0xFF555555);
        gfx.fill(x + 1, y + 1, x + w - 1, y + 5, 0xFF1F1F1F);
        gfx.fill(x + 1, y + 1, x + 1 + fill, y + 5, 0xFFE0B84A);
        // Ticks are shown as seconds at 20 ticks per second, so 150 ticks read "7.5s". The text is
        // centred under the bar.
        String text = String.format("%.1fs", ticks / 20.0F);
        gfx.drawString(this.font, text, x + w / 2 - this.font.width(text) / 2, y + 8, 0xFFE0E0E0, true);
    }

    private void renderDeconstructTooltip(GuiGraphics gfx, int mouseX, int mouseY) {
        if (deconstructButton == null || !deconstructButton.isMouseOver(mouseX, mouseY)) return;
        // The tooltip text depends on whether deconstruction is active: a cancel description while
        // it is running, or a start description otherwise.
        List<Component> lines = menu.isSpidertronDeconstructing()
                ? List.of(
                Component.literal("Cancel deconstruction").withStyle(ChatFormatting.YELLOW),
                Component.literal("Stops the teardown timer").withStyle(ChatFormatting.GRAY),
                Component.literal("and returns Spidertron controls to normal.").withStyle(ChatFormatting.DARK_GRAY))
                : List.of(
                Component.literal("Deconstruct Spidertron").withStyle(ChatFormatting.GOLD),
                Component.literal("Takes 30 seconds and is cancellable.").withStyle(ChatFormatting.GRAY),
                Component.literal("While active, the machine behaves as unpowered.").withStyle(ChatFormatting.DARK_GRAY),
                Component.literal("Drops cargo and the Spidertron item when complete.").withStyle(ChatFormatting.GREEN));
        gfx.renderComponentTooltip(this.font, lines, mouseX, mouseY);
    }

    private void drawSlotBox(GuiGraphics gfx, int slotX, int slotY) {
        // The slot's 16-by-16 item area is framed by an 18-by-18 box starting one pixel up and
        // left.
        int sx = this.leftPos + slotX - 1;
        int sy = this.topPos + slotY - 1;
        gfx.fill(sx, sy, sx + 18, sy + 18, SLOT_INNER);
        // Dark top and left edges with light bottom and right edges give the box a sunken look.
        // The interior is then refilled inside the 1-pixel border.
        gfx.hLine(sx, sx + 17, sy, GUI_DARK);
        gfx.vLine(sx, sy, sy + 17, GUI_DARK);
        gfx.hLine(sx, sx + 17, sy + 17, GUI_LIGHT);
        gfx.vLine(sx + 17, sy, sy + 17, GUI_LIGHT);
        gfx.fill(sx + 1, sy + 1, sx + 17, sy + 17, SLOT_INNER);
    }

    private static void drawVanillaPanel(GuiGraphics gfx, int x, int y, int w, int h) {
        gfx.fill(x, y, x + w, y + h, GUI_BG);
        // Light top and left edges with dark bottom and right edges make the panel look raised,
        // the reverse of the inset box.
        gfx.hLine(x, x + w - 1, y, GUI_LIGHT);
        gfx.vLine(x, y, y + h - 1, GUI_LIGHT);
        gfx.hLine(x, x + w - 1, y + h - 1, GUI_DARK);
        gfx.vLine(x + w - 1, y, y + h - 1, GUI_DARK);
    }

    private static void drawInsetBox(GuiGraphics gfx, int x, int y, int w, int h) {
        gfx.fill(x, y, x + w, y + h, GUI_MID);
        // The dark-then-light edges give a sunken frame around a lighter PANEL_INNER interior.
        gfx.hLine(x, x + w - 1, y, GUI_DARK);
        gfx.vLine(x, y, y + h - 1, GUI_DARK);
        gfx.hLine(x, x + w - 1, y + h - 1, GUI_LIGHT);
        gfx.vLine(x + w - 1, y, y + h - 1, GUI_LIGHT);
        gfx.fill(x + 1, y + 1, x + w - 1, y + h - 1, PANEL_INNER);
    }

    private void drawCenteredString(GuiGraphics gfx, String text, int centerX, int y, int color) {
        // Subtracting half the text width centres it on centerX; integer division can shift odd
        // widths by one pixel.
        gfx.drawString(this.font, text, centerX - this.font.width(text) / 2, y, color, false);
    }

    private static String formatFuelTime(int seconds) {
        // Zero or negative seconds show "--:--". Otherwise minutes and seconds are zero-padded, so
        // 125 becomes "02:05".
        if (seconds <= 0) return "--:--";
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    private void renderEmptySpecialSlotTooltip(GuiGraphics gfx, int mouseX, int mouseY) {
        // Menu slots 0, 1 and 2 are the fuel, ammo and rocket inputs, and each gets a hint naming
        // the item it accepts.
        showEmptySlotTooltip(gfx, mouseX, mouseY, 0, new ItemStack(RtcModItems.ITEM_FISSION_CELL.get()),
                List.of(Component.literal("Fission Cell").withStyle(ChatFormatting.GOLD),
                        Component.literal("Radioisotope thermal core").withStyle(ChatFormatting.GRAY),
                        Component.literal("powers movement, targeting, and repair").withStyle(ChatFormatting.DARK_GRAY),
                        Component.literal("1 cell sustains 1 in-game day").withStyle(ChatFormatting.GREEN)));
        showEmptySlotTooltip(gfx, mouseX, mouseY, 1, new ItemStack(RtcModItems.ITEM_TURRET_MAGAZINE.get()),
                List.of(Component.literal("Turret Magazine").withStyle(ChatFormatting.AQUA),
                        Component.literal("sealed ferromagnetic feed cassette").withStyle(ChatFormatting.GRAY),
                        Component.literal("spools into the rotary minigun").withStyle(ChatFormatting.DARK_GRAY),
                        Component.literal("1 magazine loads 16 shots").withStyle(ChatFormatting.YELLOW)));
        showEmptySlotTooltip(gfx, mouseX, mouseY, 2, new ItemStack(RtcModItems.ITEM_SPIDERTRON_ROCKET.get()),
                List.of(Component.literal("Spidertron Rocket").withStyle(ChatFormatting.RED),
                        Component.literal("micro-guided shaped missile").withStyle(ChatFormatting.GRAY),
                        Component.literal("links to the rack target computer").withStyle(ChatFormatting.DARK_GRAY),
                        Component.literal("loads the 4-tube launcher").withStyle(ChatFormatting.YELLOW)));
    }

    private void showEmptySlotTooltip(GuiGraphics gfx, int mouseX, int mouseY, int menuSlotIndex, ItemStack required, List<Component> detail) {
        // Skips indices past the menu's slot count, so a menu with fewer slots doesn't throw.
        if (menuSlotIndex >= menu.slots.size()) return;
        Slot slot = menu.getSlot(menuSlotIndex);
        // Shows the hint only when the slot is empty and the mouse is over its 16-by-16 area. A
        // filled slot gets the normal item tooltip from renderTooltip instead.
        if (slot.hasItem() || !isHovering(slot.x, slot.y, 16, 16, mouseX, mouseY)) return;
        List<Component> lines = new ArrayList<>();
        // The first line is the required item's hover name in white, followed by the given detail
        // lines.
        lines.add(required.getHoverName().copy().withStyle(ChatFormatting.WHITE));
        lines.addAll(detail);
        gfx.renderComponentTooltip(this.font, lines, mouseX, mouseY);
    }
}
