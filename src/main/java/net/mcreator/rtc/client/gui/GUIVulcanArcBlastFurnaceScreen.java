/*
 * Draws the screen for an arc blast furnace container entirely from filled rectangles and lines
 * rather than a texture, and shows a hover tooltip with cook progress. renderBg paints, back to
 * front, the raised outer panel, the machine panel with its rails, the arc window, the progress
 * bar and every slot box, and renderLabels then adds the text. Progress, the arc's active state
 * and the batch lamps all come from the menu's cook time, maximum cook time and batch size, with
 * cook time read as the time still remaining. Each layout Rect is relative to leftPos/topPos, so
 * the same values drive both drawing and the hover tests in contains.
 */
package net.mcreator.rtc.client.gui;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

import net.mcreator.rtc.init.RtcModScreens;
import net.mcreator.rtc.world.inventory.GUIVulcanArcBlastFurnaceMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class GUIVulcanArcBlastFurnaceScreen extends AbstractContainerScreen<GUIVulcanArcBlastFurnaceMenu> implements RtcModScreens.ScreenAccessor {
	private static final int GUI_BG = 0xFFC6C6C6;
	private static final int GUI_DARK = 0xFF555555;
	private static final int GUI_LIGHT = 0xFFFFFFFF;
	private static final int GUI_MID = 0xFF8B8B8B;
	private static final int SLOT_INNER = 0xFF8B8B8B;
	private static final int PANEL_INNER = 0xFFE1E1E1;
	private static final int PANEL_DARK_INNER = 0xFF202529;
	private static final int TEXT_DARK = 0xFF404040;
	private static final int TEXT_GRAY = 0xFF5A5A5A;
	private static final int ARC_COLOR = 0xFFFFA24A;
	private static final int ARC_HOT_COLOR = 0xFFFFF0A0;
	private static final int ARC_DIM_COLOR = 0xFF6A3B24;
	/**
	 * Menu cook values are counted in internal process ticks, and the tooltip divides them by this
	 * to show game ticks.
	 */
	private static final int PROCESS_TICKS_PER_GAME_TICK = 2;

	/**
	 * The three inventory rows sit 18 px apart from y 112, so they end at 166, and the hotbar at
	 * 170 leaves a 4 px gap.
	 */
	private static final int PLAYER_INV_X = 17;
	private static final int PLAYER_INV_Y = 112;
	private static final int HOTBAR_Y = 170;

	/**
	 * Slot rects hold the item position, and drawSlotBox draws its frame one pixel outside it.
	 */
	private static final Rect MACHINE_PANEL = new Rect(17, 22, 162, 70);
	private static final Rect INPUT_SLOT = new Rect(42, 48, 18, 18);
	private static final Rect OUTPUT_SLOT = new Rect(136, 48, 18, 18);
	private static final Rect ARC_WINDOW = new Rect(70, 43, 56, 28);
	private static final Rect PROGRESS_BAR = new Rect(70, 77, 56, 8);

	private final Level world;
	private final int x, y, z;
	private final Player entity;
	private boolean menuStateUpdateActive = false;

	public GUIVulcanArcBlastFurnaceScreen(GUIVulcanArcBlastFurnaceMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		// These sizes must be set before init, because AbstractContainerScreen centres the GUI
		// from them when it computes leftPos and topPos.
		this.imageWidth = 196;
		this.imageHeight = 198;
	}

	@Override
	public void updateMenuState(int elementType, String name, Object elementState) {
		this.menuStateUpdateActive = true;

		this.menuStateUpdateActive = false;
	}

	@Override
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		// The item tooltip is drawn first and the machine tooltip last, so the machine tooltip
		// ends up on top.
		super.render(guiGraphics, mouseX, mouseY, partialTicks);
		this.renderTooltip(guiGraphics, mouseX, mouseY);
		renderCustomTooltips(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
		// Each later fill paints over earlier ones, so the outer panel must come first.
		drawVanillaPanel(guiGraphics, leftPos, topPos, imageWidth, imageHeight);
		drawMachinePanel(guiGraphics);
		drawArcBlastWindow(guiGraphics, partialTicks);
		drawProgress(guiGraphics);

		drawSlotBox(guiGraphics, INPUT_SLOT.x, INPUT_SLOT.y);
		drawSlotBox(guiGraphics, OUTPUT_SLOT.x, OUTPUT_SLOT.y);

		drawInventorySlots(guiGraphics);
	}

	@Override
	protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// renderLabels draws relative to the GUI origin, so 98 is the horizontal centre of the 196
		// px image; the slot labels are centred at slot x + 8, the middle of a 16 px item.
		drawCenteredString(guiGraphics, "Vulcan Arc Blast Furnace", 98, 5, TEXT_DARK);
		drawCenteredString(guiGraphics, "Input", INPUT_SLOT.x + 8, 69, TEXT_GRAY);
		drawCenteredString(guiGraphics, "Output", OUTPUT_SLOT.x + 8, 69, TEXT_GRAY);
		guiGraphics.drawString(font, "Inventory", PLAYER_INV_X, PLAYER_INV_Y - 16, TEXT_GRAY, false);
	}

	@Override
	public boolean keyPressed(int key, int b, int c) {
		// Escape closes the container through the player and consumes the key; every other key
		// goes on to the default handling.
		if (key == GLFW.GLFW_KEY_ESCAPE) {
			if (minecraft != null && minecraft.player != null) {
				minecraft.player.closeContainer();
			}
			return true;
		}
		return super.keyPressed(key, b, c);
	}

	@Override
	public void init() {
		super.init();
	}

	private void drawMachinePanel(GuiGraphics guiGraphics) {
		int x = leftPos + MACHINE_PANEL.x;
		int y = topPos + MACHINE_PANEL.y;

		drawInsetBox(guiGraphics, x, y, MACHINE_PANEL.w, MACHINE_PANEL.h);

		// The rails run at the slot's vertical middle (48 + 8 = 56) and are 3 px tall. They join
		// the input slot's right edge (60) to the arc window (70), and the window's right edge
		// (126) to the output slot (136), each with a light top line.
		int railY = topPos + INPUT_SLOT.y + 8;
		int inputEnd = leftPos + ARC_WINDOW.x;
		int outputStart = leftPos + ARC_WINDOW.x + ARC_WINDOW.w;
		guiGraphics.fill(leftPos + INPUT_SLOT.x + 18, railY - 1, inputEnd, railY + 2, SLOT_INNER);
		guiGraphics.fill(outputStart, railY - 1, leftPos + OUTPUT_SLOT.x, railY + 2, SLOT_INNER);
		guiGraphics.hLine(leftPos + INPUT_SLOT.x + 19, inputEnd - 1, railY - 1, GUI_LIGHT);
		guiGraphics.hLine(outputStart, leftPos + OUTPUT_SLOT.x - 1, railY - 1, GUI_LIGHT);
	}

	private void drawInventorySlots(GuiGraphics guiGraphics) {
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 9; col++) {
				drawSlotBox(guiGraphics, PLAYER_INV_X + col * 18, PLAYER_INV_Y + row * 18);
			}
		}
		for (int col = 0; col < 9; col++) {
			drawSlotBox(guiGraphics, PLAYER_INV_X + col * 18, HOTBAR_Y);
		}
	}

	private void drawArcBlastWindow(GuiGraphics guiGraphics, float partialTicks) {
		int x = leftPos + ARC_WINDOW.x;
		int y = topPos + ARC_WINDOW.y;

		drawInsetBox(guiGraphics, x, y, ARC_WINDOW.w, ARC_WINDOW.h);

		// The dark interior is inset 3 px on each side, which gives 50 x 22 for the 56 x 28
		// window.
		int innerX = x + 3;
		int innerY = y + 3;
		int innerW = ARC_WINDOW.w - 6;
		int innerH = ARC_WINDOW.h - 6;
		guiGraphics.fill(innerX, innerY, innerX + innerW, innerY + innerH, PANEL_DARK_INNER);
		
		// Only a positive maximum cook time counts as active; progress is not checked here.
		boolean active = menu.getCookTimeMax() > 0;
		// The shared arc renderer takes over when it can draw the display itself
		if (GUIVulcanArcFurnaceScreen.drawArcDisplay(guiGraphics, innerX, innerY, innerW, innerH, partialTicks, active, true)) {
			return;
		}
		// Batch is clamped to at least 1. A batch of 2 or more adds a second arc line pair and
		// lights the second lamp.
		int batch = Math.max(1, menu.getBatchSize());
		int midY = innerY + innerH / 2;
		// Two electrode bars, 3 px wide, stand at the left and right inner edges, 3 px in from the
		// top and bottom.
		guiGraphics.fill(innerX + 3, innerY + 3, innerX + 6, innerY + innerH - 3, active ? ARC_COLOR : ARC_DIM_COLOR);
		guiGraphics.fill(innerX + innerW - 6, innerY + 3, innerX + innerW - 3, innerY + innerH - 3, active ? ARC_COLOR : ARC_DIM_COLOR);
		if (active) {
			guiGraphics.hLine(innerX + 6, innerX + innerW - 7, midY - 2, ARC_COLOR);
			guiGraphics.hLine(innerX + 8, innerX + innerW - 9, midY - 1, ARC_HOT_COLOR);
			if (batch >= 2) {
				guiGraphics.hLine(innerX + 8, innerX + innerW - 9, midY + 3, ARC_COLOR);
				guiGraphics.hLine(innerX + 11, innerX + innerW - 12, midY + 4, ARC_HOT_COLOR);
			}
		} else {
			guiGraphics.hLine(innerX + 6, innerX + innerW - 7, midY - 1, ARC_DIM_COLOR);
			guiGraphics.hLine(innerX + 9, innerX + innerW - 10, midY + 3, 0xFF3F3029);
		}

		// With innerW / 2 = 25, the lamps start at x offsets 18 and 29 and are 4 px wide, with 7
		// px between them, near the bottom of the 22 px interior.
		drawBatchLamp(guiGraphics, innerX + innerW / 2 - 7, innerY + innerH - 4, active);
		drawBatchLamp(guiGraphics, innerX + innerW / 2 + 4, innerY + innerH - 4, active && batch >= 2);
	}

	private void drawProgress(GuiGraphics guiGraphics) {
		int x = leftPos + PROGRESS_BAR.x;
		int y = topPos + PROGRESS_BAR.y;

		drawInsetBox(guiGraphics, x, y, PROGRESS_BAR.w, PROGRESS_BAR.h);

		int innerX = x + 2;
		int innerY = y + 2;
		int innerW = PROGRESS_BAR.w - 4;
		int fill = getProgressFill(innerW);
		guiGraphics.fill(innerX, innerY, innerX + innerW, y + PROGRESS_BAR.h - 2, 0xFF766A62);
		// The four dividers fall at every 52 / 5 = 10 px, at offsets 10, 20, 30 and 40.
		for (int i = 1; i < 5; i++) {
			int tickX = innerX + i * (innerW / 5);
			guiGraphics.vLine(tickX, innerY, y + PROGRESS_BAR.h - 3, 0x66555555);
		}
		if (fill > 0) {
			guiGraphics.fill(innerX, innerY, innerX + fill, y + PROGRESS_BAR.h - 2, ARC_COLOR);
			// A pale top line and a bright cap at the leading edge mark how far the fill has
			// reached.
			guiGraphics.hLine(innerX, innerX + Math.max(0, fill - 1), innerY, 0xAAFFFFFF);
			guiGraphics.vLine(innerX + fill, innerY, y + PROGRESS_BAR.h - 3, 0xCCFFFFFF);
		}
	}

	/**
	 * For example, with a max of 200 and a cook time of 50, done is 150 and 52 * 0.75 gives 39 px.
	 * Any started process shows at least 1 px, and a cook time at or above the max gives 0.
	 */
	private int getProgressFill(int width) {
		if (menu.getCookTimeMax() <= 0)
			return 0;

		int cookMax = Math.max(1, menu.getCookTimeMax());
		int done = Math.max(0, cookMax - menu.getCookTime());
		if (done <= 0)
			return 0;
		return Math.max(1, Math.min(width, (int) (width * ((float) done / (float) cookMax))));
	}

	private void renderCustomTooltips(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// The tooltip appears while the mouse is over either the progress bar or the arc window.
		if (contains(PROGRESS_BAR, mouseX, mouseY) || contains(ARC_WINDOW, mouseX, mouseY)) {
			List<Component> lines = new ArrayList<>();
			// Section-sign prefixes are Minecraft formatting codes: f is white, 7 is gray, 6 is
			// gold and 9 is blue.
			lines.add(Component.literal("§fArc Blast Furnace"));
			if (menu.getCookTimeMax() <= 0) {
				lines.add(Component.literal("§7Idle"));
			} else {
				int max = getDisplayedCookTime(menu.getCookTimeMax());
				// Both values are rounded up separately, and done is capped at max, so a negative
				// cook time cannot show more than the total.
				int done = Math.min(max, getDisplayedCookTime(Math.max(0, menu.getCookTimeMax() - menu.getCookTime())));
				int batch = Math.max(1, menu.getBatchSize());
				lines.add(Component.literal("§7" + done + " / " + max + " ticks"));
				lines.add(Component.literal("§6Batch: " + batch + " item" + (batch == 1 ? "" : "s")));
				// The energy figure is fixed text and is not read from the menu.
				lines.add(Component.literal("§989 J/t while processing"));
			}
			guiGraphics.renderComponentTooltip(font, lines, mouseX, mouseY);
		}
	}

	// Converts internal process ticks to game ticks, rounding up
	private static int getDisplayedCookTime(int internalTicks) {
		// For example, 201 becomes (201 + 1) / 2 = 101 and 200 becomes 100, while -5 gives -2,
		// which is clamped to 0.
		return Math.max(0, (internalTicks + PROCESS_TICKS_PER_GAME_TICK - 1) / PROCESS_TICKS_PER_GAME_TICK);
	}

	/**
	 * The test is half-open, so the right and bottom edge pixels fall outside; the rect is
	 * relative to the GUI origin and the mouse is in screen coordinates.
	 */
	private boolean contains(Rect rect, int mouseX, int mouseY) {
		int x = leftPos + rect.x;
		int y = topPos + rect.y;
		return mouseX >= x && mouseX < x + rect.w && mouseY >= y && mouseY < y + rect.h;
	}

	private void drawBatchLamp(GuiGraphics guiGraphics, int x, int y, boolean lit) {
		// Each lamp is a 4 x 3 dark frame around a 2 x 1 core.
		guiGraphics.fill(x, y, x + 4, y + 3, GUI_DARK);
		guiGraphics.fill(x + 1, y + 1, x + 3, y + 2, lit ? ARC_HOT_COLOR : 0xFF72513A);
	}

	private void drawSlotBox(GuiGraphics guiGraphics, int relX, int relY) {
		int x = leftPos + relX - 1;
		int y = topPos + relY - 1;

		guiGraphics.fill(x, y, x + 18, y + 18, SLOT_INNER);
		// Dark top and left edges with light bottom and right edges make the slot look sunken.
		guiGraphics.hLine(x, x + 17, y, GUI_DARK);
		guiGraphics.vLine(x, y, y + 17, GUI_DARK);
		guiGraphics.hLine(x, x + 17, y + 17, GUI_LIGHT);
		guiGraphics.vLine(x + 17, y, y + 17, GUI_LIGHT);
		guiGraphics.fill(x + 1, y + 1, x + 17, y + 17, SLOT_INNER);
	}

	private void drawVanillaPanel(GuiGraphics guiGraphics, int x, int y, int w, int h) {
		// The light top-left and dark bottom-right edges make the panel look raised, the reverse
		// of drawInsetBox.
		guiGraphics.fill(x, y, x + w, y + h, GUI_BG);
		guiGraphics.hLine(x, x + w - 1, y, GUI_LIGHT);
		guiGraphics.vLine(x, y, y + h - 1, GUI_LIGHT);
		guiGraphics.hLine(x, x + w - 1, y + h - 1, GUI_DARK);
		guiGraphics.vLine(x + w - 1, y, y + h - 1, GUI_DARK);
	}

	private void drawInsetBox(GuiGraphics guiGraphics, int x, int y, int w, int h) {
		guiGraphics.fill(x, y, x + w, y + h, GUI_MID);
		guiGraphics.hLine(x, x + w - 1, y, GUI_DARK);
		guiGraphics.vLine(x, y, y + h - 1, GUI_DARK);
		guiGraphics.hLine(x, x + w - 1, y + h - 1, GUI_LIGHT);
		guiGraphics.vLine(x + w - 1, y, y + h - 1, GUI_LIGHT);
		// The lighter interior is filled last, which leaves only the 1 px frame from the edge
		// lines.
		guiGraphics.fill(x + 1, y + 1, x + w - 1, y + h - 1, PANEL_INNER);
	}

	private void drawCenteredString(GuiGraphics guiGraphics, String text, int centerX, int y, int color) {
		// Integer division means text with an odd width sits half a pixel left of true centre.
		guiGraphics.drawString(font, text, centerX - font.width(text) / 2, y, color, false);
	}

	/**
	 * Holds a fixed rectangle relative to the GUI origin, given as position and size.
	 */
	private static final class Rect {
		private final int x, y, w, h;

		Rect(int x, int y, int w, int h) {
			this.x = x;
			this.y = y;
			this.w = w;
			this.h = h;
		}
	}
}
