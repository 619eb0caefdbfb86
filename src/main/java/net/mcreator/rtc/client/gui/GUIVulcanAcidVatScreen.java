/*
 * Draws the container screen for an acid vat machine: a raised panel holding an acid tank, a
 * reaction chamber, input and output slot frames, a progress bar and the player inventory grid,
 * all placed from fixed rectangles given relative to the panel corner. Each frame, renderBg reads
 * the acid amount and cook times from the menu and passes elapsed game time to two fluid
 * simulations so their contents animate. render draws the base screen, then vanilla tooltips, then
 * a custom tooltip chosen by which rectangle the mouse is over. Progress is taken as (max -
 * cookTime) / max, so the menu's cook time counts down toward completion.
 */
package net.mcreator.rtc.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.rtc.client.screens.ThirstOverlayOverlay;
import net.mcreator.rtc.init.RtcModScreens;
import net.mcreator.rtc.world.inventory.GUIVulcanAcidVatMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class GUIVulcanAcidVatScreen extends AbstractContainerScreen<GUIVulcanAcidVatMenu> implements RtcModScreens.ScreenAccessor {
	private static final int GUI_BG = 0xFFC6C6C6;
	private static final int GUI_DARK = 0xFF555555;
	private static final int GUI_LIGHT = 0xFFFFFFFF;
	private static final int GUI_MID = 0xFF8B8B8B;
	private static final int SLOT_INNER = 0xFF8B8B8B;
	private static final int PANEL_INNER = 0xFFE1E1E1;
	private static final int PANEL_DARK_INNER = 0xFF202529;
	private static final int TEXT_GRAY = 0xFF707070;
	private static final int ACID_COLOR = 0xFFC49C00;
	private static final int PROGRESS_COLOR = 0xFF6FD6E8;

	/**
	 * Full-scale acid amount, used both to scale the tank fill ratio and in the tooltip text; an
	 * amount of 500 gives a ratio of 0.5.
	 */
	private static final int ACID_CAPACITY = 1000;

	private static final int PLAYER_INV_X = 17;
	private static final int PLAYER_INV_Y = 112;
	private static final int HOTBAR_Y = 170;

	/**
	 * These rectangles are offsets from the panel's top-left corner, not screen coordinates; every
	 * drawing and hit-test helper adds leftPos and topPos first.
	 */
	private static final Rect MACHINE_PANEL = new Rect(10, 20, 176, 78);
	private static final Rect ACID_TANK = new Rect(18, 29, 30, 56);
	private static final Rect INPUT_SLOT = new Rect(68, 47, 18, 18);
	private static final Rect OUTPUT_SLOT = new Rect(148, 47, 18, 18);
	private static final Rect REACTION_CHAMBER = new Rect(96, 34, 38, 44);
	private static final Rect PROGRESS_BAR = new Rect(96, 83, 38, 8);

	private final Level world;
	private final int x, y, z;
	private final Player entity;
	/**
	 * Each simulation is sized to the inner area of its frame, which is the rectangle minus a
	 * 4-pixel border on every side, so the tank's is 22 by 48. The tank and the chamber each use
	 * their own instance.
	 */
	private final ThirstOverlayOverlay.StationaryFluidTank acidSimulation = new ThirstOverlayOverlay.StationaryFluidTank(ACID_TANK.w - 8, ACID_TANK.h - 8, 2, 0xAC1D0A7);
	private final ThirstOverlayOverlay.StationaryFluidTank processSimulation = new ThirstOverlayOverlay.StationaryFluidTank(REACTION_CHAMBER.w - 8, REACTION_CHAMBER.h - 8, 2, 0xAC1D0B7);
	/**
	 * True only while updateMenuState is running.
	 */
	private boolean menuStateUpdateActive = false;

	public GUIVulcanAcidVatScreen(GUIVulcanAcidVatMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		// Setting the size here is early enough, because the base class derives leftPos and topPos
		// from imageWidth and imageHeight later, in init.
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
		// Order matters for layering: the base render draws the background and slots, then item
		// tooltips, and the custom tooltips come last so they sit on top.
		super.render(guiGraphics, mouseX, mouseY, partialTicks);
		this.renderTooltip(guiGraphics, mouseX, mouseY);
		this.renderCustomTooltips(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
		// Game ticks plus the partial-tick fraction, so the fluid animation moves smoothly between
		// ticks.
		double time = world.getGameTime() + partialTicks;
		drawVanillaPanel(guiGraphics, leftPos, topPos, imageWidth, imageHeight);
		drawInsetBox(guiGraphics, leftPos + MACHINE_PANEL.x, topPos + MACHINE_PANEL.y, MACHINE_PANEL.w, MACHINE_PANEL.h);

		// Pipes are drawn before the tank and chamber so those frames cover the pipe ends.
		drawProcessConnections(guiGraphics);
		drawTank(guiGraphics, ACID_TANK, this.menu.getAcidContents(), ACID_CAPACITY, ACID_COLOR, time);
		drawReactionChamber(guiGraphics, time);
		drawSlotBox(guiGraphics, INPUT_SLOT.x, INPUT_SLOT.y);
		drawSlotBox(guiGraphics, OUTPUT_SLOT.x, OUTPUT_SLOT.y);
		drawProgress(guiGraphics);
		drawInventorySlots(guiGraphics);
	}

	@Override
	protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		guiGraphics.drawString(this.font, "Vulcan Acid Vat", 10, 5, TEXT_GRAY, false);
		drawCenteredNoShadow(guiGraphics, "Leach Bath", centerX(REACTION_CHAMBER), 23, TEXT_GRAY);
		drawCenteredNoShadow(guiGraphics, "Acid", centerX(ACID_TANK), 87, TEXT_GRAY);
		drawCenteredNoShadow(guiGraphics, "Input", centerX(INPUT_SLOT), 68, TEXT_GRAY);
		drawCenteredNoShadow(guiGraphics, "Output", centerX(OUTPUT_SLOT), 68, TEXT_GRAY);
		guiGraphics.drawString(this.font, "Inventory", PLAYER_INV_X, PLAYER_INV_Y - 12, TEXT_GRAY, false);
	}

	@Override
	public boolean keyPressed(int key, int b, int c) {
		// Key code 256 closes the container through the player and consumes the event; every other
		// key goes to the default handling.
		if (key == 256) {
			if (this.minecraft != null && this.minecraft.player != null)
				this.minecraft.player.closeContainer();
			return true;
		}
		return super.keyPressed(key, b, c);
	}

	@Override
	public void init() {
		super.init();
	}

	private void drawInventorySlots(GuiGraphics guiGraphics) {
		// Slots are 18 pixels apart, so the three rows start at y 112, 130 and 148, and the hotbar
		// sits apart at 170.
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 9; col++) {
				drawSlotBox(guiGraphics, PLAYER_INV_X + col * 18, PLAYER_INV_Y + row * 18);
			}
		}
		for (int col = 0; col < 9; col++) {
			drawSlotBox(guiGraphics, PLAYER_INV_X + col * 18, HOTBAR_Y);
		}
	}

	/**
	 * The fill ratio is amount / capacity and is passed on unclamped; the acid simulation is
	 * always used, so it only matches a rectangle of the acid tank's size.
	 */
	private void drawTank(GuiGraphics guiGraphics, Rect rect, int amount, int capacity, int color, double time) {
		int x = leftPos + rect.x;
		int y = topPos + rect.y;
		drawInsetBox(guiGraphics, x, y, rect.w, rect.h);

		int innerX = x + 4;
		int innerY = y + 4;
		int innerW = rect.w - 8;
		int innerH = rect.h - 8;
		guiGraphics.fill(innerX, innerY, innerX + innerW, innerY + innerH, PANEL_DARK_INNER);
		acidSimulation.render(guiGraphics, innerX, innerY, (double) amount / capacity, color, time);
		guiGraphics.vLine(innerX + 2, innerY + 2, innerY + innerH - 3, 0x44FFFFFF);
	}

	private void drawProcessConnections(GuiGraphics guiGraphics) {
		// Each pipe is three pixels tall from y 53; one runs from the tank's right edge (48) to
		// the chamber (96), the other from the chamber's right edge (134) to the output slot
		// (148).
		int y = topPos + 53;
		drawPipe(guiGraphics, leftPos + ACID_TANK.x + ACID_TANK.w, y, leftPos + REACTION_CHAMBER.x, y, ACID_COLOR);
		drawPipe(guiGraphics, leftPos + REACTION_CHAMBER.x + REACTION_CHAMBER.w, y, leftPos + OUTPUT_SLOT.x, y, PROGRESS_COLOR);
	}

	private void drawReactionChamber(GuiGraphics guiGraphics, double time) {
		int x = leftPos + REACTION_CHAMBER.x;
		int y = topPos + REACTION_CHAMBER.y;
		drawInsetBox(guiGraphics, x, y, REACTION_CHAMBER.w, REACTION_CHAMBER.h);
		int innerX = x + 4;
		int innerY = y + 4;
		int innerW = REACTION_CHAMBER.w - 8;
		int innerH = REACTION_CHAMBER.h - 8;
		guiGraphics.fill(innerX, innerY, innerX + innerW, innerY + innerH, PANEL_DARK_INNER);
		double progress = getReactionProgress();
		// When idle the chamber is empty; otherwise it holds 0.15 plus three quarters of the
		// progress, so it ranges from 0.15 to 0.9, and half progress gives 0.525.
		double fillRatio = this.menu.getCookTimeMax() <= 0 ? 0.0 : 0.15 + progress * 0.75;
		processSimulation.render(guiGraphics, innerX, innerY, fillRatio, ACID_COLOR, time);
	}

	private double getReactionProgress() {
		int max = this.menu.getCookTimeMax();
		if (max <= 0)
			return 0.0;
		// Clamped to 0..1: max 200 with cookTime 50 gives 0.75, and a cookTime above max would be
		// negative and becomes 0.
		return Math.max(0.0, Math.min(1.0, (double) (max - this.menu.getCookTime()) / max));
	}

	private void drawProgress(GuiGraphics guiGraphics) {
		int x = leftPos + PROGRESS_BAR.x;
		int y = topPos + PROGRESS_BAR.y;
		drawInsetBox(guiGraphics, x, y, PROGRESS_BAR.w, PROGRESS_BAR.h);
		// The bar is 38 wide with a 2-pixel border each side, leaving 34 pixels to fill.
		int fill = getProgressFill(PROGRESS_BAR.w - 4);
		if (fill > 0) {
			guiGraphics.fill(x + 2, y + 2, x + 2 + fill, y + PROGRESS_BAR.h - 2, PROGRESS_COLOR);
			// A bright line marks the leading edge of the fill.
			guiGraphics.vLine(x + 2 + fill, y + 2, y + PROGRESS_BAR.h - 3, 0xAAFFFFFF);
		}
	}

	/**
	 * Width 34, max 200 and cookTime 150 give done = 50 and 34 × 0.25 = 8.5, truncated to 8. Any
	 * positive progress shows at least 1 pixel.
	 */
	private int getProgressFill(int width) {
		if (this.menu.getCookTimeMax() <= 0)
			return 0;
		int cookMax = Math.max(1, this.menu.getCookTimeMax());
		int done = Math.max(0, cookMax - this.menu.getCookTime());
		if (done <= 0)
			return 0;
		return Math.max(1, Math.min(width, (int) (width * ((float) done / cookMax))));
	}

	private void renderCustomTooltips(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// The hints appear only over an empty slot, so they never hide the item tooltip. Each
		// branch returns, so only one custom tooltip shows per frame.
		if (this.menu.getSlot(0).getItem().isEmpty() && contains(INPUT_SLOT, mouseX, mouseY)) {
			renderHint(guiGraphics, mouseX, mouseY, "Material Input", "Place a compatible Vulcan chunk or praseodymic lithograph here");
			return;
		}
		if (this.menu.getSlot(1).getItem().isEmpty() && contains(OUTPUT_SLOT, mouseX, mouseY)) {
			renderHint(guiGraphics, mouseX, mouseY, "Processed Output", "Processed dust is collected here automatically");
			return;
		}
		if (contains(ACID_TANK, mouseX, mouseY)) {
			List<Component> lines = new ArrayList<>();
			// The § prefixes are Minecraft formatting codes: f white, 7 gray, 8 dark gray.
			lines.add(Component.literal("§fConcentrated Sulfuric Acid"));
			int acid = this.menu.getAcidContents();
			lines.add(Component.literal("§7" + acid + " / " + ACID_CAPACITY + " mB"));
			lines.add(Component.literal("§8Drained from adjacent fluid pipes."));
			guiGraphics.renderComponentTooltip(this.font, lines, mouseX, mouseY);
			return;
		}
		// The bar and the chamber share one tooltip; done ticks are computed as in
		// getProgressFill.
		if (contains(PROGRESS_BAR, mouseX, mouseY) || contains(REACTION_CHAMBER, mouseX, mouseY)) {
			List<Component> lines = new ArrayList<>();
			lines.add(Component.literal("§fLeaching Progress"));
			if (this.menu.getCookTimeMax() <= 0) {
				lines.add(Component.literal("§7Idle"));
			} else {
				int max = this.menu.getCookTimeMax();
				int done = Math.max(0, max - this.menu.getCookTime());
				lines.add(Component.literal("§7" + done + " / " + max + " ticks"));
				lines.add(Component.literal("§81 J/t while processing."));
			}
			guiGraphics.renderComponentTooltip(this.font, lines, mouseX, mouseY);
		}
	}

	private void renderHint(GuiGraphics guiGraphics, int mouseX, int mouseY, String title, String instruction) {
		guiGraphics.renderComponentTooltip(this.font, List.of(Component.literal("§f" + title), Component.literal("§7" + instruction)), mouseX, mouseY);
	}

	/**
	 * Bounds are half-open, so the pixel at x + w or y + h falls outside.
	 */
	private boolean contains(Rect rect, int mouseX, int mouseY) {
		int x = leftPos + rect.x;
		int y = topPos + rect.y;
		return mouseX >= x && mouseX < x + rect.w && mouseY >= y && mouseY < y + rect.h;
	}

	/**
	 * Draws an 18-pixel frame starting one pixel up and left of the given position. Dark top and
	 * left edges with light bottom and right edges make it look sunken.
	 */
	private void drawSlotBox(GuiGraphics guiGraphics, int relX, int relY) {
		int x = leftPos + relX - 1;
		int y = topPos + relY - 1;
		guiGraphics.fill(x, y, x + 18, y + 18, SLOT_INNER);
		guiGraphics.hLine(x, x + 17, y, GUI_DARK);
		guiGraphics.vLine(x, y, y + 17, GUI_DARK);
		guiGraphics.hLine(x, x + 17, y + 17, GUI_LIGHT);
		guiGraphics.vLine(x + 17, y, y + 17, GUI_LIGHT);
		guiGraphics.fill(x + 1, y + 1, x + 17, y + 17, SLOT_INNER);
	}

	/**
	 * The raised look comes from light top and left edges with dark bottom and right edges, the
	 * reverse of drawInsetBox.
	 */
	private void drawVanillaPanel(GuiGraphics guiGraphics, int x, int y, int w, int h) {
		guiGraphics.fill(x, y, x + w, y + h, GUI_BG);
		guiGraphics.hLine(x, x + w - 1, y, GUI_LIGHT);
		guiGraphics.vLine(x, y, y + h - 1, GUI_LIGHT);
		guiGraphics.hLine(x, x + w - 1, y + h - 1, GUI_DARK);
		guiGraphics.vLine(x + w - 1, y, y + h - 1, GUI_DARK);
	}

	/**
	 * The final fill leaves a 1-pixel bevel, and the inside is a lighter shade than the slot
	 * colour.
	 */
	private void drawInsetBox(GuiGraphics guiGraphics, int x, int y, int w, int h) {
		guiGraphics.fill(x, y, x + w, y + h, SLOT_INNER);
		guiGraphics.hLine(x, x + w - 1, y, GUI_DARK);
		guiGraphics.vLine(x, y, y + h - 1, GUI_DARK);
		guiGraphics.hLine(x, x + w - 1, y + h - 1, GUI_LIGHT);
		guiGraphics.vLine(x + w - 1, y, y + h - 1, GUI_LIGHT);
		guiGraphics.fill(x + 1, y + 1, x + w - 1, y + h - 1, PANEL_INNER);
	}

	/**
	 * A pipe is three parallel one-pixel lines: dark, then the given colour, then light. It is
	 * vertical when x1 equals x2 and otherwise horizontal at y1, with y2 unused.
	 */
	private void drawPipe(GuiGraphics guiGraphics, int x1, int y1, int x2, int y2, int color) {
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

	private void drawCenteredNoShadow(GuiGraphics guiGraphics, String text, int center, int y, int color) {
		// Integer division halves the text width, so odd widths sit one pixel left of true centre.
		guiGraphics.drawString(this.font, text, center - this.font.width(text) / 2, y, color, false);
	}

	private int centerX(Rect rect) {
		// Stays in panel-relative coordinates, which suits renderLabels, where drawing is already
		// relative to the panel; the tank's centre is 18 + 15 = 33.
		return rect.x + rect.w / 2;
	}

	/**
	 * Fixed position and size in panel-relative pixels.
	 */
	private static final class Rect {
		final int x, y, w, h;

		Rect(int x, int y, int w, int h) {
			this.x = x;
			this.y = y;
			this.w = w;
			this.h = h;
		}
	}
}
