/*
 * Draws the client-side screen for a fractional distillery container: a wide custom panel with a
 * crude tank, a column, three product tanks, a tar meter, a fuel bar, item slot frames and
 * connecting pipes, all in flat fills instead of a texture. Every frame, renderBg reads live
 * values from the menu (tank contents, cook time, tar progress, fuel) and draws them. renderLabels
 * adds text in panel-local coordinates. render then draws tooltips: a hint for a hovered empty
 * machine slot first, otherwise readouts for the tank, meter, bar or column under the mouse. The
 * four tank simulations are screen fields, so they persist across frames and are each fed the same
 * time value.
 */
package net.mcreator.rtc.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.rtc.client.screens.ThirstOverlayOverlay;
import net.mcreator.rtc.world.inventory.GUIFractionalDistilleryMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class GUIFractionalDistilleryScreen extends AbstractContainerScreen<GUIFractionalDistilleryMenu> {
	private final static int GUI_LIGHT = 0xFFFFFFFF;
	private final static int GUI_DARK = 0xFF555555;
	private final static int GUI_MID = 0xFF8B8B8B;
	private final static int GUI_BG = 0xFFC6C6C6;
	private final static int SLOT_INNER = 0xFF8B8B8B;
	private final static int TEXT_DARK = 0xFF707070;
	private final static int TEXT_GRAY = 0xFF707070;
	private final static int TEXT_LIGHT = 0xFF707070;

	private final static int OIL_COLOR = 0xFF4A3423;
	private final static int ETHYLENE_COLOR = 0xFF6FCFFF;
	private final static int BENZENE_COLOR = 0xFFE1C75C;
	private final static int KEROSENE_COLOR = 0xFFE89A34;
	private final static int TAR_COLOR = 0xFF161616;
	private final static int FUEL_COLOR = 0xFFFF8A25;
	private final static int PROGRESS_COLOR = 0xFF62D6FF;

	/**
	 * Shared by all four tanks for both the fill ratio and the "amount / 1000 mB" tooltip text.
	 */
	private final static int TANK_CAPACITY = 1000;
	/**
	 * Tar progress from the menu is clamped to 0..100 before drawing or display.
	 */
	private final static int TAR_PROGRESS_MAX = 100;
	/**
	 * Length of one distillation cycle; the menu's cook time is read as ticks remaining out of
	 * this many.
	 */
	private final static int PROCESS_TICKS = 100;

	/**
	 * Panel-local rectangle in pixels; callers add leftPos/topPos when drawing or hit-testing.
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

	private static final Rect OIL_TANK = new Rect(50, 38, 30, 80);
	private static final Rect ETHYLENE_TANK = new Rect(103, 38, 42, 64);
	private static final Rect BENZENE_TANK = new Rect(191, 38, 42, 64);
	private static final Rect KEROSENE_TANK = new Rect(276, 38, 42, 64);
	private static final Rect TAR_METER = new Rect(348, 38, 18, 64);
	private static final Rect COLUMN_BODY = new Rect(160, 38, 16, 78);
	private static final Rect FUEL_BAR = new Rect(15, 123, 28, 8);

	private final Level world;
	private final int x, y, z;
	private final Player entity;

	/**
	 * Each simulation is sized to its tank's inner area, the rect minus a 4-pixel border on every
	 * side; for the oil tank that is 22 by 72.
	 */
	private final ThirstOverlayOverlay.StationaryFluidTank oilSimulation =
			new ThirstOverlayOverlay.StationaryFluidTank(OIL_TANK.w - 8, OIL_TANK.h - 8, 2, 0x0A11CE01);
	private final ThirstOverlayOverlay.StationaryFluidTank ethyleneSimulation =
			new ThirstOverlayOverlay.StationaryFluidTank(ETHYLENE_TANK.w - 8, ETHYLENE_TANK.h - 8, 2, 0x0E7A1E01);
	private final ThirstOverlayOverlay.StationaryFluidTank benzeneSimulation =
			new ThirstOverlayOverlay.StationaryFluidTank(BENZENE_TANK.w - 8, BENZENE_TANK.h - 8, 2, 0x0BEA2E01);
	private final ThirstOverlayOverlay.StationaryFluidTank keroseneSimulation =
			new ThirstOverlayOverlay.StationaryFluidTank(KEROSENE_TANK.w - 8, KEROSENE_TANK.h - 8, 2, 0x0CE205E1);

	public GUIFractionalDistilleryScreen(GUIFractionalDistilleryMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		// Only world is read later, for the game time that drives the tank animation.
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		// Overrides the default container size, so the centred leftPos/topPos computed by the base
		// screen account for the 390 by 232 panel.
		this.imageWidth = 390;
		this.imageHeight = 232;
	}

	@Override
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		// The base render draws the background, slots and labels, so the tooltips drawn after it
		// sit on top of them.
		super.render(guiGraphics, mouseX, mouseY, partialTicks);
		this.renderTooltip(guiGraphics, mouseX, mouseY);
		// Custom tooltips come after the vanilla item tooltip; the empty-slot hints only fire for
		// empty slots, which have no item tooltip to clash with.
		this.renderCustomTooltips(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
		int left = this.leftPos;
		int top = this.topPos;
		// Adding partialTicks to the game time gives a smooth value between ticks, so the tank
		// animations don't step once per tick.
		double time = this.world.getGameTime() + partialTicks;

		drawVanillaPanel(guiGraphics, left, top, this.imageWidth, this.imageHeight);
		// The diagram goes down before the tanks because its pipes run to the tank edges, and the
		// tank boxes drawn afterwards cover the pipe ends.
		drawDistillationDiagram(guiGraphics);
		drawAllSlotBackplates(guiGraphics);

		drawTank(guiGraphics, OIL_TANK, this.menu.getOilContents(), TANK_CAPACITY, OIL_COLOR, oilSimulation, time);
		drawTank(guiGraphics, ETHYLENE_TANK, this.menu.getEthyleneContents(), TANK_CAPACITY, ETHYLENE_COLOR, ethyleneSimulation, time);
		drawTank(guiGraphics, BENZENE_TANK, this.menu.getBenzeneContents(), TANK_CAPACITY, BENZENE_COLOR, benzeneSimulation, time);
		drawTank(guiGraphics, KEROSENE_TANK, this.menu.getKeroseneContents(), TANK_CAPACITY, KEROSENE_COLOR, keroseneSimulation, time);

		drawTarMeter(guiGraphics);
		drawFuelBar(guiGraphics);
	}

	@Override
	protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// Label coordinates here are panel-local, because the base screen translates them by
		// leftPos/topPos, which is why centerX needs no offset.
		guiGraphics.drawString(this.font, "Fractional Distillery", 10, 8, TEXT_DARK, false);

		drawCenteredLocal(guiGraphics, "Crude", centerX(OIL_TANK), 28, TEXT_GRAY);
		drawCenteredLocal(guiGraphics, "Ethylene", centerX(ETHYLENE_TANK), 28, TEXT_GRAY);
		drawCenteredLocal(guiGraphics, "Benzene", centerX(BENZENE_TANK), 28, TEXT_GRAY);
		drawCenteredLocal(guiGraphics, "Kerosene", centerX(KEROSENE_TANK), 28, TEXT_GRAY);
		drawCenteredLocal(guiGraphics, "Tar", centerX(TAR_METER), 28, TEXT_GRAY);
		drawCenteredLocal(guiGraphics, "Column", centerX(COLUMN_BODY), 28, TEXT_GRAY);

		guiGraphics.drawString(this.font, "Fuel", 18, 87, TEXT_GRAY, false);
		guiGraphics.drawString(this.font, "Take Oil", 8, 138, TEXT_GRAY, false);
		guiGraphics.drawString(this.font, "Inventory", 110, 136, TEXT_GRAY, false);
	}

	@Override
	public boolean keyPressed(int key, int scanCode, int modifiers) {
		// Escape closes the container
		if (key == 256) {
			if (this.minecraft != null && this.minecraft.player != null)
				this.minecraft.player.closeContainer();
			// Returning true stops the base class from also handling the key.
			return true;
		}
		return super.keyPressed(key, scanCode, modifiers);
	}

	private void drawDistillationDiagram(GuiGraphics guiGraphics) {
		int left = this.leftPos;
		int top = this.topPos;
		int columnX = left + COLUMN_BODY.x;
		int columnY = top + COLUMN_BODY.y;
		int columnW = COLUMN_BODY.w;
		int columnH = COLUMN_BODY.h;

		// Pipes are drawn before the column box so the column covers the pipe ends that touch it.
		drawProcessConnections(guiGraphics);
		drawInsetBox(guiGraphics, columnX, columnY, columnW, columnH);

		int innerX = columnX + 4;
		int innerY = columnY + 4;
		int innerW = columnW - 8;
		int innerH = columnH - 8;
		guiGraphics.fill(innerX, innerY, innerX + innerW, innerY + innerH, 0xFF2A2A2A);

		// Cook time counts down, so progress is 1 minus the remaining fraction; a value of zero or
		// less means idle and no fill is drawn.
		int cook = this.menu.getCookTime();
		if (cook > 0) {
			float progress = 1.0F - Math.max(0.0F, Math.min(1.0F, cook / (float) PROCESS_TICKS));
			// Inner height is 78 - 8 = 70; with cook 25 the progress is 0.75 and the fill is 52
			// pixels. At least one pixel shows while a cycle is running.
			int fillH = Math.max(1, Math.min(innerH, (int) (innerH * progress)));
			int fillTop = innerY + innerH - fillH;
			guiGraphics.fill(innerX, fillTop, innerX + innerW, innerY + innerH, PROGRESS_COLOR);
			// A white line marks the top of the progress fill.
			guiGraphics.hLine(innerX, innerX + innerW - 1, fillTop, 0xFFFFFFFF);
		}

		guiGraphics.fill(columnX + 6, columnY + 6, columnX + 10, columnY + columnH - 6, 0x669B9B9B);
		// Six tray lines, 11 pixels apart, from columnY + 9 down to columnY + 64, each spanning
		// nearly the full column width.
		for (int i = 0; i < 6; i++) {
			int trayY = columnY + 9 + i * 11;
			guiGraphics.hLine(columnX + 2, columnX + columnW - 3, trayY, 0xFFE1E1E1);
		}
	}

	private void drawProcessConnections(GuiGraphics guiGraphics) {
		int left = this.leftPos;
		int top = this.topPos;
		int columnLeft = left + COLUMN_BODY.x;
		int columnRight = columnLeft + COLUMN_BODY.w;

		// Input pipe from the right edge of the crude input slot (x 20..36) to the oil tank, then
		// a feed pipe from the tank's right edge into the column.
		drawPipe(guiGraphics, left + 37, top + 45, left + OIL_TANK.x, top + 45, OIL_COLOR);
		drawPipe(guiGraphics, left + OIL_TANK.x + OIL_TANK.w, top + 82, columnLeft, top + 82, OIL_COLOR);

		drawPipe(guiGraphics, columnLeft, top + 56, left + ETHYLENE_TANK.x + ETHYLENE_TANK.w, top + 56, ETHYLENE_COLOR);
		drawPipe(guiGraphics, columnRight, top + 71, left + BENZENE_TANK.x, top + 71, BENZENE_COLOR);
		drawPipe(guiGraphics, columnRight, top + 91, left + KEROSENE_TANK.x, top + 91, KEROSENE_COLOR);
		// The tar run at y 106 is split into three segments, leaving gaps at x 208..216 and
		// 293..301. These hold the benzene and kerosene drop pipes: for example, benzene's centerX
		// is 212, so its pipe occupies x 210..212.
		drawPipe(guiGraphics, columnRight, top + 106, left + 208, top + 106, TAR_COLOR);
		drawPipe(guiGraphics, left + 216, top + 106, left + 293, top + 106, TAR_COLOR);
		drawPipe(guiGraphics, left + 301, top + 106, left + TAR_METER.x + 2, top + 106, TAR_COLOR);
		// Short vertical link from the tar run at y 106 up to y 94, two pixels inside the tar
		// meter's left edge.
		drawPipe(guiGraphics, left + TAR_METER.x + 2, top + 94, left + TAR_METER.x + 2, top + 106, TAR_COLOR);

		// Each product pipe drops from the bottom of its tank (38 + 64 = 102) to y 112, where the
		// matching output slot frame starts; the -2 centres the 3-pixel pipe on the tank.
		drawPipe(guiGraphics, left + centerX(ETHYLENE_TANK) - 2, top + ETHYLENE_TANK.y + ETHYLENE_TANK.h,
				left + centerX(ETHYLENE_TANK) - 2, top + 112, ETHYLENE_COLOR);
		drawPipe(guiGraphics, left + centerX(BENZENE_TANK) - 2, top + BENZENE_TANK.y + BENZENE_TANK.h,
				left + centerX(BENZENE_TANK) - 2, top + 112, BENZENE_COLOR);
		drawPipe(guiGraphics, left + centerX(KEROSENE_TANK) - 2, top + KEROSENE_TANK.y + KEROSENE_TANK.h,
				left + centerX(KEROSENE_TANK) - 2, top + 112, KEROSENE_COLOR);
		drawPipe(guiGraphics, left + centerX(TAR_METER) - 2, top + TAR_METER.y + TAR_METER.h,
				left + centerX(TAR_METER) - 2, top + 112, TAR_COLOR);

		// The take-oil route goes down from the oil tank bottom to y 158 and then left to x 37,
		// the right edge of the take-oil slot at x 20.
		int takeOilPipeX = left + centerX(OIL_TANK) - 2;
		drawPipe(guiGraphics, takeOilPipeX, top + OIL_TANK.y + OIL_TANK.h, takeOilPipeX, top + 158, OIL_COLOR);
		drawPipe(guiGraphics, left + 37, top + 158, takeOilPipeX, top + 158, OIL_COLOR);
	}

	private void drawTank(GuiGraphics guiGraphics, Rect rect, int amount, int capacity, int color,
						  ThirstOverlayOverlay.StationaryFluidTank simulation, double time) {
		int x = this.leftPos + rect.x;
		int y = this.topPos + rect.y;
		drawInsetBox(guiGraphics, x, y, rect.w, rect.h);

		int innerX = x + 4;
		int innerY = y + 4;
		int innerW = rect.w - 8;
		int innerH = rect.h - 8;
		guiGraphics.fill(innerX, innerY, innerX + innerW, innerY + innerH, 0xFF202529);

		// A non-positive capacity gives 0 instead of a divide-by-zero; the ratio is passed on as
		// computed, with no clamping here.
		double fillRatio = capacity <= 0 ? 0.0 : (double) amount / (double) capacity;
		simulation.render(guiGraphics, innerX, innerY, fillRatio, color, time);
		// A translucent vertical highlight drawn after the simulation so it lies over the fluid.
		guiGraphics.vLine(innerX + 2, innerY + 2, innerY + innerH - 3, 0x44FFFFFF);
	}

	private void drawTarMeter(GuiGraphics guiGraphics) {
		int progress = Math.max(0, Math.min(TAR_PROGRESS_MAX, this.menu.getTarProgress()));
		int x = this.leftPos + TAR_METER.x;
		int y = this.topPos + TAR_METER.y;
		drawInsetBox(guiGraphics, x, y, TAR_METER.w, TAR_METER.h);

		int innerX = x + 4;
		int innerY = y + 4;
		int innerW = TAR_METER.w - 8;
		int innerH = TAR_METER.h - 8;
		guiGraphics.fill(innerX, innerY, innerX + innerW, innerY + innerH, 0xFF202529);
		// Inner height is 56, so progress 50 gives 28 pixels. Any positive progress shows at least
		// one pixel: progress 1 would truncate 0.56 to 0, but it is forced to 1.
		int fillH = progress <= 0 ? 0 : Math.max(1, (int) (innerH * (progress / (float) TAR_PROGRESS_MAX)));
		if (fillH > 0) {
			int fillTop = innerY + innerH - fillH;
			guiGraphics.fill(innerX, fillTop, innerX + innerW, innerY + innerH, TAR_COLOR);
			guiGraphics.hLine(innerX, innerX + innerW - 1, fillTop, 0xFF777777);
		}
	}

	private void drawFuelBar(GuiGraphics guiGraphics) {
		int fuel = this.menu.getFuelContents();
		// Forcing the maximum to at least 1 keeps the division below from dividing by zero.
		int fuelMax = Math.max(1, this.menu.getFuelMaxContents());
		int x = this.leftPos + FUEL_BAR.x;
		int y = this.topPos + FUEL_BAR.y;
		drawInsetBox(guiGraphics, x, y, FUEL_BAR.w, FUEL_BAR.h);

		int fill = 0;
		if (fuel > 0) {
			// The fill spans the 24-pixel interior (28 minus 2 on each side); fuel 50 of 200 gives
			// 6 pixels. Any positive fuel shows at least 1, and the fill never exceeds 24.
			fill = Math.max(1, Math.min(FUEL_BAR.w - 4, (int) ((FUEL_BAR.w - 4) * ((float) fuel / fuelMax))));
		}
		// With fill 0 this fill has zero width, so an empty bar draws nothing.
		guiGraphics.fill(x + 2, y + 2, x + 2 + fill, y + FUEL_BAR.h - 2, FUEL_COLOR);
	}

	private void drawAllSlotBackplates(GuiGraphics guiGraphics) {
		// The seven machine slot positions match the ones checked in renderEmptySlotTooltip for
		// slot indices 0 to 6.
		drawSlotBox(guiGraphics, 20, 37);
		drawSlotBox(guiGraphics, 20, 102);
		drawSlotBox(guiGraphics, 116, 112);
		drawSlotBox(guiGraphics, 204, 112);
		drawSlotBox(guiGraphics, 289, 112);
		drawSlotBox(guiGraphics, 349, 112);
		drawSlotBox(guiGraphics, 20, 150);
		// A 3 by 9 grid at 18-pixel spacing from y 148, ending at 202.
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 9; col++) {
				drawSlotBox(guiGraphics, 110 + col * 18, 148 + row * 18);
			}
		}
		// A separate row of nine at y 206, four pixels below the grid's end.
		for (int col = 0; col < 9; col++) {
			drawSlotBox(guiGraphics, 110 + col * 18, 206);
		}
	}

	private void drawSlotBox(GuiGraphics guiGraphics, int relX, int relY) {
		// Shifting by one pixel makes the 18 by 18 frame surround the 16 by 16 slot area at (relX,
		// relY).
		int x = this.leftPos + relX - 1;
		int y = this.topPos + relY - 1;
		guiGraphics.fill(x, y, x + 18, y + 18, SLOT_INNER);
		// Dark top and left edges with light bottom and right edges give the frame a recessed
		// look.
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
		// Two 1-pixel divider lines, 8 pixels in from each side, below the title and above the
		// inventory area.
		guiGraphics.fill(x + 8, y + 20, x + w - 8, y + 21, GUI_MID);
		guiGraphics.fill(x + 8, y + 132, x + w - 8, y + 133, GUI_MID);
	}

	private void drawInsetBox(GuiGraphics guiGraphics, int x, int y, int w, int h) {
		guiGraphics.fill(x, y, x + w, y + h, GUI_MID);
		guiGraphics.hLine(x, x + w - 1, y, GUI_DARK);
		guiGraphics.vLine(x, y, y + h - 1, GUI_DARK);
		guiGraphics.hLine(x, x + w - 1, y + h - 1, GUI_LIGHT);
		guiGraphics.vLine(x + w - 1, y, y + h - 1, GUI_LIGHT);
		// The light interior is inset by one pixel, so only the border edges remain visible around
		// it.
		guiGraphics.fill(x + 1, y + 1, x + w - 1, y + h - 1, 0xFFE1E1E1);
	}

	private void drawPipe(GuiGraphics guiGraphics, int x1, int y1, int x2, int y2, int color) {
		// Equal x values mean a vertical pipe; any other pair is drawn horizontally using only y1,
		// so horizontal callers pass the same y twice. In both cases the pipe is three pixels
		// wide: a dark edge, the fluid colour, then white.
		if (x1 == x2) {
			int minY = Math.min(y1, y2);
			int maxY = Math.max(y1, y2);
			guiGraphics.vLine(x1, minY, maxY, GUI_DARK);
			guiGraphics.vLine(x1 + 1, minY, maxY, color);
			guiGraphics.vLine(x1 + 2, minY, maxY, 0xFFFFFFFF);
		} else {
			int minX = Math.min(x1, x2);
			int maxX = Math.max(x1, x2);
			guiGraphics.hLine(minX, maxX, y1, GUI_DARK);
			guiGraphics.hLine(minX, maxX, y1 + 1, color);
			guiGraphics.hLine(minX, maxX, y1 + 2, 0xFFFFFFFF);
		}
	}

	private void drawCenteredLocal(GuiGraphics guiGraphics, String text, int centerX, int y, int color) {
		// Integer halving of the text width can leave the text one pixel left of true centre.
		guiGraphics.drawString(this.font, text, centerX - this.font.width(text) / 2, y, color, false);
	}

	private int centerX(Rect rect) {
		// Panel-local centre, truncated; the oil tank gives 50 + 15 = 65.
		return rect.x + rect.w / 2;
	}

	private String percentText(int amount, int capacity) {
		if (amount <= 0)
			return "0%";
		// Rounded and capped at 100; 333 out of 1000 gives 33.3, which shows as 33%.
		return Math.min(100, Math.round(amount * 100.0F / capacity)) + "%";
	}

	private void renderCustomTooltips(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// Empty-slot hints take priority, and the else-if chain below shows at most one area
		// tooltip per frame.
		if (renderEmptySlotTooltip(guiGraphics, mouseX, mouseY))
			return;
		if (contains(OIL_TANK, mouseX, mouseY)) {
			renderTankTooltip(guiGraphics, mouseX, mouseY, "Crude Oil Tank", this.menu.getOilContents());
		} else if (contains(ETHYLENE_TANK, mouseX, mouseY)) {
			renderTankTooltip(guiGraphics, mouseX, mouseY, "Ethylene Tank", this.menu.getEthyleneContents());
		} else if (contains(BENZENE_TANK, mouseX, mouseY)) {
			renderTankTooltip(guiGraphics, mouseX, mouseY, "Benzene Tank", this.menu.getBenzeneContents());
		} else if (contains(KEROSENE_TANK, mouseX, mouseY)) {
			renderTankTooltip(guiGraphics, mouseX, mouseY, "Kerosene Tank", this.menu.getKeroseneContents());
		} else if (contains(TAR_METER, mouseX, mouseY)) {
			renderTarTooltip(guiGraphics, mouseX, mouseY);
		} else if (contains(FUEL_BAR, mouseX, mouseY)) {
			renderFuelTooltip(guiGraphics, mouseX, mouseY);
		} else if (contains(COLUMN_BODY, mouseX, mouseY)) {
			renderProcessTooltip(guiGraphics, mouseX, mouseY);
		}
	}

	private boolean renderEmptySlotTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// Each check passes a slot index and its panel-local position, which must match the slot
		// layout the menu actually uses.
		if (emptySlot(0, 20, 37, mouseX, mouseY)) {
			renderHint(guiGraphics, mouseX, mouseY, "Crude Oil Input", "Place a crude-oil barrel here to load the tank");
			return true;
		}
		if (emptySlot(1, 20, 102, mouseX, mouseY)) {
			renderHint(guiGraphics, mouseX, mouseY, "Fuel", "Place furnace fuel here to run the distillery");
			return true;
		}
		if (emptySlot(2, 116, 112, mouseX, mouseY)) {
			renderHint(guiGraphics, mouseX, mouseY, "Ethylene Output", "Place an empty or ethylene barrel here");
			return true;
		}
		if (emptySlot(3, 204, 112, mouseX, mouseY)) {
			renderHint(guiGraphics, mouseX, mouseY, "Benzene Output", "Place an empty or benzene barrel here");
			return true;
		}
		if (emptySlot(4, 289, 112, mouseX, mouseY)) {
			renderHint(guiGraphics, mouseX, mouseY, "Kerosene Output", "Place an empty or kerosene barrel here");
			return true;
		}
		if (emptySlot(5, 349, 112, mouseX, mouseY)) {
			renderHint(guiGraphics, mouseX, mouseY, "Tar Output", "Tar is collected here automatically");
			return true;
		}
		if (emptySlot(6, 20, 150, mouseX, mouseY)) {
			renderHint(guiGraphics, mouseX, mouseY, "Take Oil", "Place an empty or crude-oil barrel here to withdraw oil");
			return true;
		}
		return false;
	}

	private boolean emptySlot(int slot, int x, int y, int mouseX, int mouseY) {
		// The hint shows only while the slot holds nothing, so a filled slot gets its normal item
		// tooltip instead.
		return this.menu.getSlot(slot).getItem().isEmpty() && containsSlot(x, y, mouseX, mouseY);
	}

	private boolean containsSlot(int x, int y, int mouseX, int mouseY) {
		int absoluteX = this.leftPos + x;
		int absoluteY = this.topPos + y;
		// The hit area is half-open and 16 pixels square, the item area inside the 18-pixel frame.
		return mouseX >= absoluteX && mouseX < absoluteX + 16 && mouseY >= absoluteY && mouseY < absoluteY + 16;
	}

	private void renderHint(GuiGraphics guiGraphics, int mouseX, int mouseY, String title, String instruction) {
		// The § codes colour the title white and the instruction gray.
		guiGraphics.renderComponentTooltip(this.font, List.of(Component.literal("§f" + title), Component.literal("§7" + instruction)), mouseX, mouseY);
	}

	private void renderTankTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY, String title, int amount) {
		List<Component> lines = new ArrayList<>();
		lines.add(Component.literal("§f" + title));
		// Zero or negative contents show "Empty" instead of a ratio and percentage.
		if (amount <= 0) {
			lines.add(Component.literal("§7Empty"));
		} else {
			lines.add(Component.literal("§7" + amount + " / " + TANK_CAPACITY + " mB"));
			lines.add(Component.literal("§8" + percentText(amount, TANK_CAPACITY)));
		}
		guiGraphics.renderComponentTooltip(this.font, lines, mouseX, mouseY);
	}

	private void renderTarTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		int progress = Math.max(0, Math.min(TAR_PROGRESS_MAX, this.menu.getTarProgress()));
		List<Component> lines = new ArrayList<>();
		lines.add(Component.literal("§fTar Residue"));
		lines.add(Component.literal("§7" + progress + " / " + TAR_PROGRESS_MAX));
		lines.add(Component.literal("§8Residual solids produced while filling product barrels."));
		guiGraphics.renderComponentTooltip(this.font, lines, mouseX, mouseY);
	}

	private void renderFuelTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		int fuel = this.menu.getFuelContents();
		int max = this.menu.getFuelMaxContents();
		List<Component> lines = new ArrayList<>();
		lines.add(Component.literal("§fFuel"));
		if (fuel <= 0) {
			lines.add(Component.literal("§7Not burning"));
		} else {
			// Only the displayed maximum is forced to at least 1; the current fuel value is shown
			// as read.
			lines.add(Component.literal("§7" + fuel + " / " + Math.max(1, max) + " ticks"));
		}
		guiGraphics.renderComponentTooltip(this.font, lines, mouseX, mouseY);
	}

	private void renderProcessTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		int cook = this.menu.getCookTime();
		List<Component> lines = new ArrayList<>();
		lines.add(Component.literal("§fDistillation Progress"));
		if (cook <= 0) {
			lines.add(Component.literal("§7Idle"));
		} else {
			// Remaining cook time is turned into ticks done: cook 25 gives 75 / 100. The result is
			// clamped to 0..100 in case cook is outside the cycle length.
			int done = Math.max(0, Math.min(PROCESS_TICKS, PROCESS_TICKS - cook));
			lines.add(Component.literal("§7" + done + " / " + PROCESS_TICKS + " ticks"));
		}
		guiGraphics.renderComponentTooltip(this.font, lines, mouseX, mouseY);
	}

	private boolean contains(Rect rect, int mouseX, int mouseY) {
		int x = this.leftPos + rect.x;
		int y = this.topPos + rect.y;
		// Half-open bounds, so a mouse on the rectangle's right or bottom edge pixel row is
		// outside it.
		return mouseX >= x && mouseX < x + rect.w && mouseY >= y && mouseY < y + rect.h;
	}
}
