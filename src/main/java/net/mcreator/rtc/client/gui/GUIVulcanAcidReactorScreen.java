/*
 * Draws the client screen for the reactor's container: a hand-painted panel with an acid tank, a
 * reaction chamber, input and output slots, a progress bar, a productivity bar and the player
 * inventory grid. Every machine value shown is read from the menu on each frame, so the screen
 * holds no copy of machine state. renderBg paints boxes and animated fluid from back to front,
 * renderLabels adds text in panel-relative coordinates, and render puts vanilla item tooltips and
 * then the custom hover tooltips on top. Layout rectangles are relative to the panel's top-left
 * corner and are shifted by leftPos/topPos wherever they are drawn or hit-tested.
 */
package net.mcreator.rtc.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.mcreator.rtc.client.screens.ThirstOverlayOverlay;
import net.mcreator.rtc.init.RtcModScreens;
import net.mcreator.rtc.world.inventory.GUIVulcanAcidReactorMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class GUIVulcanAcidReactorScreen extends AbstractContainerScreen<GUIVulcanAcidReactorMenu> implements RtcModScreens.ScreenAccessor {
	private static final int GUI_BG = 0xFFC6C6C6;
	private static final int GUI_DARK = 0xFF555555;
	private static final int GUI_LIGHT = 0xFFFFFFFF;
	private static final int GUI_MID = 0xFF8B8B8B;
	private static final int SLOT_INNER = 0xFF8B8B8B;
	private static final int PANEL_INNER = 0xFFE1E1E1;

	private static final int TEXT_GRAY = 0xFF707070;

	private static final int ACID_COLOR = 0xFFC49C00;
	private static final int PROGRESS_COLOR = 0xFF6FD6E8;
	private static final int PRODUCTIVITY_COLOR = 0xFFFFD45A;

	/**
	 * Both the tank fill ratio and the tooltip denominator divide by this constant, so changing it
	 * changes both.
	 */
	private static final int ACID_CAPACITY = 5000;

	/**
	 * Rectangles are (x, y, width, height), relative to the panel's top-left corner.
	 */
	private static final Rect ACID_TANK = new Rect(14, 30, 30, 66);
	private static final Rect INPUT_SLOT = new Rect(56, 44, 18, 18);
	private static final Rect OUTPUT_SLOT = new Rect(136, 44, 18, 18);
	private static final Rect REACTION_CHAMBER = new Rect(84, 34, 42, 47);
	private static final Rect PROGRESS_BAR = new Rect(84, 85, 42, 9);
	private static final Rect PRODUCTIVITY_BAR = new Rect(84, 98, 42, 7);

	private final Level world;
	private final int x, y, z;
	private final Player entity;

	/**
	 * Each animation is sized to the inner area of its box, which is the box minus a 4-pixel
	 * border on every side, matching innerW/innerH in drawTank and drawReactionChamber.
	 */
	private final ThirstOverlayOverlay.StationaryFluidTank acidSimulation =
			new ThirstOverlayOverlay.StationaryFluidTank(ACID_TANK.w - 8, ACID_TANK.h - 8, 2, 180474030);
	private final ThirstOverlayOverlay.StationaryFluidTank processSimulation =
			new ThirstOverlayOverlay.StationaryFluidTank(REACTION_CHAMBER.w - 8, REACTION_CHAMBER.h - 8, 2, 180474046);

	private boolean menuStateUpdateActive = false;

	public GUIVulcanAcidReactorScreen(GUIVulcanAcidReactorMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);

		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;

		// The title inset ends at y=110, just above the inventory label set here to 113, the same
		// row renderLabels draws "Inventory" on.
		this.imageWidth = 176;
		this.imageHeight = 206;
		this.inventoryLabelY = 113;
	}

	@Override
	public void updateMenuState(int elementType, String name, Object elementState) {
		this.menuStateUpdateActive = true;
		this.menuStateUpdateActive = false;
	}

	@Override
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		// The custom tooltips are drawn last so they appear above the slots, the labels and any
		// vanilla item tooltip.
		super.render(guiGraphics, mouseX, mouseY, partialTicks);
		this.renderTooltip(guiGraphics, mouseX, mouseY);
		renderCustomTooltips(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
		int left = this.leftPos;
		int top = this.topPos;
		// Game ticks plus the partial tick give the fluid animations a time value that moves
		// smoothly between ticks.
		double time = this.world.getGameTime() + partialTicks;

		drawVanillaPanel(guiGraphics, left, top, this.imageWidth, this.imageHeight);
		drawInsetBox(guiGraphics, left + 8, top + 20, this.imageWidth - 16, 90);

		// Pipes are painted before the tank, the chamber and the slots, so those boxes cover the
		// pipe ends and the stretch that passes under the input slot.
		drawProcessConnections(guiGraphics);

		drawTank(guiGraphics, ACID_TANK, this.menu.getAcidContents(), ACID_CAPACITY, ACID_COLOR, time);
		drawReactionChamber(guiGraphics, time);

		drawSlotBox(guiGraphics, INPUT_SLOT.x, INPUT_SLOT.y);
		drawSlotBox(guiGraphics, OUTPUT_SLOT.x, OUTPUT_SLOT.y);
		drawProgress(guiGraphics);
		drawProductivity(guiGraphics);

		// Three rows of nine inventory slots start at y=124 and step 18 pixels; the hotbar row at
		// 182 sits 4 pixels below the last row, which ends at 178.
		for (int row = 0; row < 3; ++row) {
			for (int col = 0; col < 9; ++col) {
				drawSlotBox(guiGraphics, 8 + col * 18, 124 + row * 18);
			}
		}
		for (int col = 0; col < 9; ++col) {
			drawSlotBox(guiGraphics, 8 + col * 18, 182);
		}
	}

	@Override
	protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		guiGraphics.drawString(this.font, "Vulcan Acid Reactor", 8, 7, TEXT_GRAY, false);
		drawCenteredNoShadow(guiGraphics, "Reaction Core", centerX(REACTION_CHAMBER), 23, TEXT_GRAY);
		drawCenteredNoShadow(guiGraphics, "Acid", centerX(ACID_TANK), 99, TEXT_GRAY);
		drawCenteredNoShadow(guiGraphics, "Input", centerX(INPUT_SLOT), 65, TEXT_GRAY);
		drawCenteredNoShadow(guiGraphics, "Output", centerX(OUTPUT_SLOT), 65, TEXT_GRAY);
		guiGraphics.drawString(this.font, "Inventory", 8, 113, TEXT_GRAY, false);
	}

	@Override
	public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
		// 256 is the GLFW key code for Escape; the key is consumed even when there is no player to
		// close the container.
		if (keyCode == 256) {
			if (this.minecraft != null && this.minecraft.player != null) {
				this.minecraft.player.closeContainer();
			}
			return true;
		}
		return super.keyPressed(keyCode, scanCode, modifiers);
	}

	@Override
	public void init() {
		super.init();
	}

	private void drawTank(GuiGraphics guiGraphics, Rect rect, int amount, int capacity, int color, double time) {
		int x = this.leftPos + rect.x;
		int y = this.topPos + rect.y;

		drawInsetBox(guiGraphics, x, y, rect.w, rect.h);

		int innerX = x + 4;
		int innerY = y + 4;
		int innerW = rect.w - 8;
		int innerH = rect.h - 8;

		// The dark fill goes down first so that the part of the tank above the fluid shows as
		// empty.
		guiGraphics.fill(innerX, innerY, innerX + innerW, innerY + innerH, 0xFF202529);
		// This always renders acidSimulation, whatever rect is passed in, so a second tank drawn
		// through this method would share that animation.
		acidSimulation.render(guiGraphics, innerX, innerY, (double) amount / (double) capacity, color, time);
		// The translucent highlight line is drawn after the fluid so it lies on top of it.
		guiGraphics.vLine(innerX + 2, innerY + 2, innerY + innerH - 3, 0x44FFFFFF);
	}

	private void drawProcessConnections(GuiGraphics guiGraphics) {
		int y = this.topPos + 51;
		// Both pipes run at y = top + 51: acid goes from the tank's right edge (14 + 30 = 44) to
		// the chamber's left edge (84), and output goes from the chamber's right edge (126) to the
		// output slot at 136.
		drawPipe(guiGraphics, this.leftPos + ACID_TANK.x + ACID_TANK.w, y, this.leftPos + REACTION_CHAMBER.x, y, ACID_COLOR);
		drawPipe(guiGraphics, this.leftPos + REACTION_CHAMBER.x + REACTION_CHAMBER.w, y, this.leftPos + OUTPUT_SLOT.x, y, PROGRESS_COLOR);
	}

	private void drawReactionChamber(GuiGraphics guiGraphics, double time) {
		int x = this.leftPos + REACTION_CHAMBER.x;
		int y = this.topPos + REACTION_CHAMBER.y;

		drawInsetBox(guiGraphics, x, y, REACTION_CHAMBER.w, REACTION_CHAMBER.h);

		int innerX = x + 4;
		int innerY = y + 4;
		int innerW = REACTION_CHAMBER.w - 8;
		int innerH = REACTION_CHAMBER.h - 8;

		guiGraphics.fill(innerX, innerY, innerX + innerW, innerY + innerH, 0xFF202529);

		double progress = getReactionProgress();
		// When idle the chamber is empty; otherwise it fills from 12% to 92% as the reaction runs,
		// so a reaction at half progress shows 0.12 + 0.5 * 0.80 = 0.52.
		double fillRatio = this.menu.getCookTimeMax() <= 0 ? 0.0D : 0.12D + progress * 0.80D;
		processSimulation.render(guiGraphics, innerX, innerY, fillRatio, 0xFFC49C00, time);
	}

	private double getReactionProgress() {
		int max = this.menu.getCookTimeMax();
		if (max <= 0) {
			return 0.0D;
		}
		// Cook time counts down, so progress is the elapsed share: max 200 with cook 50 gives
		// 0.75, and a cook time above max clamps to 0.
		return Math.max(0.0D, Math.min(1.0D, (double) (max - this.menu.getCookTime()) / (double) max));
	}

	private void drawProgress(GuiGraphics guiGraphics) {
		int x = this.leftPos + PROGRESS_BAR.x;
		int y = this.topPos + PROGRESS_BAR.y;

		drawInsetBox(guiGraphics, x, y, PROGRESS_BAR.w, PROGRESS_BAR.h);

		// cookMax is floored at 1 only to keep the division defined; the bar still stays empty
		// unless the real maximum is positive.
		int cookMax = Math.max(1, this.menu.getCookTimeMax());
		int cook = Math.max(0, this.menu.getCookTime());
		int done = cookMax - cook;

		int fill = 0;
		if (this.menu.getCookTimeMax() > 0) {
			// The usable width is 42 - 4 = 38 pixels, and an active reaction always shows at least
			// 1 pixel: max 200 with cook 150 gives done 50 and 38 * 0.25 = 9.5, which truncates to
			// 9.
			fill = Math.max(1, Math.min(PROGRESS_BAR.w - 4, (int) ((PROGRESS_BAR.w - 4) * ((float) done / (float) cookMax))));
		}

		guiGraphics.fill(x + 2, y + 2, x + 2 + fill, y + PROGRESS_BAR.h - 2, PROGRESS_COLOR);
	}

	private void drawProductivity(GuiGraphics guiGraphics) {
		int x = this.leftPos + PRODUCTIVITY_BAR.x;
		int y = this.topPos + PRODUCTIVITY_BAR.y;

		drawInsetBox(guiGraphics, x, y, PRODUCTIVITY_BAR.w, PRODUCTIVITY_BAR.h);

		float progress = getDisplayedProductivityProgress();
		int fill = 0;
		if (progress > 0.0F) {
			// Progress is a percentage, so 50% rounds to 19 of 38 pixels; any positive value shows
			// at least 1 pixel.
			fill = Math.max(1, Math.min(PRODUCTIVITY_BAR.w - 4, Math.round((PRODUCTIVITY_BAR.w - 4) * (progress / 100.0F))));
		}

		guiGraphics.fill(x + 2, y + 2, x + 2 + fill, y + PRODUCTIVITY_BAR.h - 2, PRODUCTIVITY_COLOR);
	}

	private float getDisplayedProductivityProgress() {
		// The stored progress is clamped to 0..100; while a reaction runs, its elapsed share of
		// the productivity percent is added and the sum is capped at 100, e.g. 40 + 0.5 * 30 = 55.
		float progress = Math.max(0.0F, Math.min(100.0F, this.menu.getProductivityProgress()));
		int cookMax = this.menu.getCookTimeMax();
		if (cookMax <= 0) {
			return progress;
		}

		float reactionProgress = Math.max(0.0F, Math.min(1.0F,
				(float) (cookMax - this.menu.getCookTime()) / (float) cookMax));
		return Math.min(100.0F, progress + reactionProgress * this.menu.getProductivityPercent());
	}

	private void renderCustomTooltips(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// Tooltips are checked in a fixed order and the first match returns; the slot hints appear
		// only while that slot is empty, using index 0 for input and 1 for output.
		if (this.menu.getSlot(0).getItem().isEmpty() && contains(INPUT_SLOT, mouseX, mouseY)) {
			renderHint(guiGraphics, mouseX, mouseY, "Material Input", "Place a compatible Vulcan chunk or praseodymic lithograph here");
			return;
		}
		if (this.menu.getSlot(1).getItem().isEmpty() && contains(OUTPUT_SLOT, mouseX, mouseY)) {
			renderHint(guiGraphics, mouseX, mouseY, "Processed Output", "Processed material is collected here automatically");
			return;
		}
		if (contains(ACID_TANK, mouseX, mouseY)) {
			List<Component> lines = new ArrayList<>();
			// The § prefixes are Minecraft formatting codes: §f white, §7 gray, §8 dark gray.
			lines.add(Component.literal("§fConcentrated Sulfuric Acid"));
			int acid = this.menu.getAcidContents();
			lines.add(Component.literal("§7" + acid + " / " + ACID_CAPACITY + " mB"));
			lines.add(Component.literal("§8Pulled from adjacent acid pipes."));
			guiGraphics.renderComponentTooltip(this.font, lines, mouseX, mouseY);
			return;
		}
		// The chamber and the progress bar share one tooltip.
		if (contains(PROGRESS_BAR, mouseX, mouseY) || contains(REACTION_CHAMBER, mouseX, mouseY)) {
			List<Component> lines = new ArrayList<>();
			lines.add(Component.literal("§fReaction Progress"));
			if (this.menu.getCookTimeMax() <= 0) {
				lines.add(Component.literal("§7Idle"));
			} else {
				int max = this.menu.getCookTimeMax();
				int done = Math.max(0, max - this.menu.getCookTime());
				lines.add(Component.literal("§7" + done + " / " + max + " ticks"));
				// This line shows the full reaction length, not the time left: 200 ticks at 20
				// ticks per second gives "10.00".
				lines.add(Component.literal("§7Time: " + formatSeconds(max) + " sec"));
			}
			lines.add(Component.literal("§7Acid cost: " + this.menu.getCurrentAcidCost() + " mB"));
			// Power and speed arrive as hundredths, so 150 is shown as "1.50".
			lines.add(Component.literal("§7Power: " + formatX100(this.menu.getCurrentPowerX100()) + " J/t avg"));
			lines.add(Component.literal("§7Speed: " + formatX100(this.menu.getCurrentSpeedX100()) + "x"));
			guiGraphics.renderComponentTooltip(this.font, lines, mouseX, mouseY);
			return;
		}
		if (contains(PRODUCTIVITY_BAR, mouseX, mouseY)) {
			List<Component> lines = new ArrayList<>();
			lines.add(Component.literal("§fProductivity"));
			lines.add(Component.literal("§7" + Math.round(getDisplayedProductivityProgress()) + "%"));
			guiGraphics.renderComponentTooltip(this.font, lines, mouseX, mouseY);
		}
	}

	private void renderHint(GuiGraphics guiGraphics, int mouseX, int mouseY, String title, String instruction) {
		guiGraphics.renderComponentTooltip(this.font, List.of(Component.literal("§f" + title), Component.literal("§7" + instruction)), mouseX, mouseY);
	}

	private boolean contains(Rect rect, int mouseX, int mouseY) {
		int x = this.leftPos + rect.x;
		int y = this.topPos + rect.y;
		// The bounds are half-open: the input slot at x 56 with width 18 matches mouse x from 56
		// through 73.
		return mouseX >= x && mouseX < x + rect.w && mouseY >= y && mouseY < y + rect.h;
	}

	private void drawSlotBox(GuiGraphics guiGraphics, int relX, int relY) {
		// The frame is shifted by one pixel so the 18-pixel box surrounds the 16-pixel item drawn
		// at the given slot coordinates.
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
		// A separator line below the title spans the panel with an 8-pixel margin on each side.
		guiGraphics.fill(x + 8, y + 20, x + w - 8, y + 21, GUI_MID);
	}

	private void drawInsetBox(GuiGraphics guiGraphics, int x, int y, int w, int h) {
		guiGraphics.fill(x, y, x + w, y + h, GUI_MID);
		// Dark top and left edges with light bottom and right edges give a sunken look, the
		// reverse of drawVanillaPanel's raised border.
		guiGraphics.hLine(x, x + w - 1, y, GUI_DARK);
		guiGraphics.vLine(x, y, y + h - 1, GUI_DARK);
		guiGraphics.hLine(x, x + w - 1, y + h - 1, GUI_LIGHT);
		guiGraphics.vLine(x + w - 1, y, y + h - 1, GUI_LIGHT);
		guiGraphics.fill(x + 1, y + 1, x + w - 1, y + h - 1, PANEL_INNER);
	}

	/**
	 * A pipe is three lines wide, dark, then coloured, then light; a horizontal run uses only y1,
	 * and a vertical one only x1.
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
		// Integer division centres the text, so an odd width sits half a pixel to the left.
		guiGraphics.drawString(this.font, text, center - this.font.width(text) / 2, y, color, false);
	}

	private int centerX(Rect rect) {
		// The result is panel-relative, matching the coordinate space renderLabels draws in.
		return rect.x + rect.w / 2;
	}

	private static String formatSeconds(int ticks) {
		// Locale.ROOT keeps a dot as the decimal separator whatever the user's locale is.
		return String.format(Locale.ROOT, "%.2f", ticks / 20.0F);
	}

	private static String formatX100(int value) {
		return String.format(Locale.ROOT, "%.2f", value / 100.0F);
	}

	/**
	 * Immutable layout box used both for drawing and for tooltip hit tests.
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
