/*
 * Draws a machine screen for a turbine from filled rectangles and lines rather than a texture,
 * with two animated tanks, a central core, a power bar and slot backplates placed at fixed offsets
 * inside a 280x276 panel. Each frame, renderBg paints the panel and reads the water, plasma and
 * power values from the menu. render then adds the vanilla item tooltip and custom hover tooltips.
 * Every layout Rect is relative to leftPos/topPos, so drawing and hit-testing in contains share
 * one coordinate system. The tank visuals come from two simulation objects owned by this screen,
 * each sized to its tank's interior.
 */
package net.mcreator.rtc.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.rtc.client.screens.ThirstOverlayOverlay;
import net.mcreator.rtc.init.RtcModScreens;
import net.mcreator.rtc.world.inventory.GUIFusionTurbineMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class GUIFusionTurbineScreen extends AbstractContainerScreen<GUIFusionTurbineMenu> implements RtcModScreens.ScreenAccessor {
	/**
	 * Colours are 32-bit ARGB values with full alpha, passed straight to the fill and line calls.
	 */
	private static final int GUI_BG = 0xFFC6C6C6;
	private static final int GUI_DARK = 0xFF555555;
	private static final int GUI_LIGHT = 0xFFFFFFFF;
	private static final int GUI_MID = 0xFF8B8B8B;
	private static final int SLOT_INNER = 0xFF8B8B8B;
	private static final int PANEL_INNER = 0xFFE1E1E1;
	private static final int PANEL_DARK = 0xFF202529;
	private static final int TEXT_GRAY = 0xFF707070;

	private static final int WATER_COLOR = 0xFF3F9BFF;
	private static final int PLASMA_COLOR = 0xFFFF5CE5;
	private static final int ENERGY_COLOR = 0xFFFFD75A;

	/**
	 * Each Rect holds x, y, width and height relative to the panel's top-left corner; adding
	 * leftPos/topPos gives screen coordinates.
	 */
	private static final Rect WATER_TANK = new Rect(79, 45, 40, 102);
	private static final Rect PLASMA_TANK = new Rect(157, 45, 40, 102);
	private static final Rect TURBINE_CORE = new Rect(122, 57, 32, 76);
	private static final Rect POWER_BAR = new Rect(74, 156, 128, 9);
	private static final Rect PLAYER_INV = new Rect(59, 190, 162, 54);

	/**
	 * These repeat the coordinates passed to drawSlotBox in drawAllSlotBackplates, so the
	 * empty-slot tooltips only line up while both stay in sync.
	 */
	private static final Rect WATER_INPUT_SLOT = new Rect(35, 64, 18, 18);
	private static final Rect PLASMA_INPUT_SLOT = new Rect(35, 108, 18, 18);
	private static final Rect EMPTY_CAPSULE_SLOT = new Rect(225, 86, 18, 18);

	/**
	 * The simulation is sized to the tank interior, which leaves a 4px border on each side: a
	 * 40x102 tank gives 32x94.
	 */
	private final ThirstOverlayOverlay.StationaryFluidTank waterSimulation =
			new ThirstOverlayOverlay.StationaryFluidTank(WATER_TANK.w - 8, WATER_TANK.h - 8, 2, 0x0F071001);
	private final ThirstOverlayOverlay.StationaryGasTank plasmaGas =
			new ThirstOverlayOverlay.StationaryGasTank(PLASMA_TANK.w - 8, PLASMA_TANK.h - 8, 2, 0x0F071002);

	/**
	 * Copied from the menu at construction; world supplies the game time that drives the tank
	 * animation.
	 */
	private final Level world;
	private final int x;
	private final int y;
	private final int z;
	private final Player entity;

	private boolean menuStateUpdateActive = false;

	public GUIFusionTurbineScreen(GUIFusionTurbineMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		// These replace the default size, and init centres the panel from them, so they must be
		// set here in the constructor.
		this.imageWidth = 280;
		this.imageHeight = 276;
	}

	@Override
	public void updateMenuState(int elementType, String name, Object elementState) {
		menuStateUpdateActive = true;
		menuStateUpdateActive = false;
	}

	@Override
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		super.render(guiGraphics, mouseX, mouseY, partialTicks);
		renderTooltip(guiGraphics, mouseX, mouseY);
		renderCustomTooltips(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
		int left = this.leftPos;
		int top = this.topPos;

		drawVanillaPanel(guiGraphics, left, top, imageWidth, imageHeight);
		drawCentered(guiGraphics, "Vulcan Fusion Turbine", imageWidth / 2, 8, TEXT_GRAY);

		drawCentered(guiGraphics, "Water", 44, 52, TEXT_GRAY);
		drawCentered(guiGraphics, "Plasma", 44, 96, TEXT_GRAY);
		drawCentered(guiGraphics, "Empty", 234, 74, TEXT_GRAY);

		drawCentered(guiGraphics, "Cooling Water", 99, 33, TEXT_GRAY);
		drawCentered(guiGraphics, "Helium Plasma", 177, 33, TEXT_GRAY);

		drawCentered(guiGraphics, "Inventory", 140, 176, TEXT_GRAY);

		drawAllSlotBackplates(guiGraphics);
		// Game ticks plus the partial-tick fraction, so the animation moves smoothly between
		// ticks.
		double time = world.getGameTime() + partialTicks;

		// Both tanks assume a fixed 4000 mB capacity, the same value renderCustomTooltips uses.
		drawLiquidTank(guiGraphics, WATER_TANK, menu.getWaterMb(), 4000, WATER_COLOR, time);
		drawGasTank(guiGraphics, PLASMA_TANK, menu.getPlasmaMb(), 4000, PLASMA_COLOR, time);
		drawTurbineCore(guiGraphics, partialTicks);
		drawPowerBar(guiGraphics);
	}

	private void drawTurbineCore(GuiGraphics guiGraphics, float partialTicks) {
		int x = leftPos + TURBINE_CORE.x;
		int y = topPos + TURBINE_CORE.y;
		drawInsetBox(guiGraphics, x, y, TURBINE_CORE.w, TURBINE_CORE.h);

		int ix = x + 4;
		int iy = y + 4;
		int iw = TURBINE_CORE.w - 8;
		int ih = TURBINE_CORE.h - 8;
		guiGraphics.fill(ix, iy, ix + iw, iy + ih, PANEL_DARK);

		// Power is scaled against 2500 J/t, so 1250 J/t gives 0.5; the value is not clamped and
		// exceeds 1 above 2500.
		float level = (float) menu.getLastPower() / Math.max(1, 2500);
		// When the shared helper returns false, a static cross is drawn instead. Brightness is 1.0
		// while active and 0.10 when idle.
		if (!GUIFusionReactorScreen.drawMachineProcess(guiGraphics, ix, iy, iw, ih, partialTicks, 1, menu.isActive() ? 1.0F : 0.10F, level)) {
			int cx = ix + iw / 2;
			int cy = iy + ih / 2;
			guiGraphics.hLine(ix + 3, ix + iw - 4, cy, menu.isActive() ? ENERGY_COLOR : 0xFF777777);
			guiGraphics.vLine(cx, iy + 5, iy + ih - 6, menu.isActive() ? ENERGY_COLOR : 0xFF777777);
		}

		// Pipes from the tanks to the turbine core.
		drawPipe(guiGraphics, leftPos + WATER_TANK.x + WATER_TANK.w, topPos + 82, x, topPos + 82, WATER_COLOR);
		// Runs from the plasma tank's left edge (157) to the core's right edge (154); drawPipe
		// orders the endpoints itself.
		drawPipe(guiGraphics, leftPos + PLASMA_TANK.x, topPos + 108, x + TURBINE_CORE.w, topPos + 108, PLASMA_COLOR);
	}

	/**
	 * Always renders through waterSimulation, whatever rect is passed. Math.max keeps a zero
	 * capacity from dividing by zero, and 2000 of 4000 mB gives a fill of 0.5.
	 */
	private void drawLiquidTank(GuiGraphics guiGraphics, Rect rect, int amountMb, int capacityMb, int color, double time) {
		int x = leftPos + rect.x;
		int y = topPos + rect.y;
		drawInsetBox(guiGraphics, x, y, rect.w, rect.h);

		int ix = x + 4;
		int iy = y + 4;
		int iw = rect.w - 8;
		int ih = rect.h - 8;
		guiGraphics.fill(ix, iy, ix + iw, iy + ih, PANEL_DARK);

		waterSimulation.render(guiGraphics, ix, iy, (double) amountMb / Math.max(1, capacityMb), color, time);
	}

	/**
	 * Same layout as drawLiquidTank but drawn through plasmaGas, which takes an extra 1.0
	 * argument.
	 */
	private void drawGasTank(GuiGraphics guiGraphics, Rect rect, int amountMb, int capacityMb, int color, double time) {
		int x = leftPos + rect.x;
		int y = topPos + rect.y;
		drawInsetBox(guiGraphics, x, y, rect.w, rect.h);

		int ix = x + 4;
		int iy = y + 4;
		int iw = rect.w - 8;
		int ih = rect.h - 8;
		guiGraphics.fill(ix, iy, ix + iw, iy + ih, PANEL_DARK);

		plasmaGas.render(guiGraphics, ix, iy, (double) amountMb / Math.max(1, capacityMb), color, time, 1.0);
	}

	private void drawPowerBar(GuiGraphics guiGraphics) {
		int x = leftPos + POWER_BAR.x;
		int y = topPos + POWER_BAR.y;
		drawInsetBox(guiGraphics, x, y, POWER_BAR.w, POWER_BAR.h);

		// The width is clamped to 0..124, the 128px bar minus a 2px margin on each side. At 1250
		// J/t this gives 62px, and 5000 J/t clamps to 124.
		int fill = Math.max(0, Math.min(POWER_BAR.w - 4, (int) ((POWER_BAR.w - 4) * (menu.getLastPower() / 2500.0F))));
		if (fill > 0) {
			guiGraphics.fill(x + 2, y + 2, x + 2 + fill, y + POWER_BAR.h - 2, ENERGY_COLOR);
		}
		// Drawn 10px above the bar, so it sits between the tanks and the bar.
		String text = menu.isActive() ? menu.getLastPower() + " J/t" : "Idle";
		drawCentered(guiGraphics, text, POWER_BAR.x + POWER_BAR.w / 2, POWER_BAR.y - 10, TEXT_GRAY);
	}

	/**
	 * The player grid is 3 rows of 9 at an 18px pitch from (59,190). The hotbar row at 248 leaves
	 * a 4px gap below the grid, which ends at 244.
	 */
	private void drawAllSlotBackplates(GuiGraphics guiGraphics) {
		drawSlotBox(guiGraphics, 35, 64);
		drawSlotBox(guiGraphics, 35, 108);
		drawSlotBox(guiGraphics, 225, 86);

		for (int row = 0; row < 3; ++row) {
			for (int col = 0; col < 9; ++col) {
				drawSlotBox(guiGraphics, PLAYER_INV.x + col * 18, PLAYER_INV.y + row * 18);
			}
		}
		for (int col = 0; col < 9; ++col) {
			drawSlotBox(guiGraphics, PLAYER_INV.x + col * 18, 248);
		}
	}

	/**
	 * The else-if chain shows at most one tooltip. The slot hints appear only while that slot's
	 * count is zero.
	 */
	private void renderCustomTooltips(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		if (contains(WATER_TANK, mouseX, mouseY)) {
			renderTankTooltip(guiGraphics, mouseX, mouseY, "Water Tank", menu.getWaterMb(), 4000, "Water");
		} else if (contains(PLASMA_TANK, mouseX, mouseY)) {
			renderTankTooltip(guiGraphics, mouseX, mouseY, "Helium Plasma Tank", menu.getPlasmaMb(), 4000, "Helium Plasma");
		} else if (contains(POWER_BAR, mouseX, mouseY)) {
			guiGraphics.renderComponentTooltip(font, List.of(
					Component.literal("§fPower Output"),
					Component.literal("§7Current: §e" + menu.getLastPower() + " J/t"),
					Component.literal("§7Total this session: §e" + menu.getTotalPowerText())), mouseX, mouseY);
		} else if (menu.getWaterInputCount() == 0 && contains(WATER_INPUT_SLOT, mouseX, mouseY)) {
			guiGraphics.renderComponentTooltip(font, List.of(Component.literal("Insert a water pressure capsule")), mouseX, mouseY);
		} else if (menu.getPlasmaInputCount() == 0 && contains(PLASMA_INPUT_SLOT, mouseX, mouseY)) {
			guiGraphics.renderComponentTooltip(font, List.of(Component.literal("Insert a helium plasma capsule")), mouseX, mouseY);
		} else if (menu.getEmptyCount() == 0 && contains(EMPTY_CAPSULE_SLOT, mouseX, mouseY)) {
			guiGraphics.renderComponentTooltip(font, List.of(Component.literal("Insert an empty pressure capsule")), mouseX, mouseY);
		}
	}

	private void renderTankTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY, String title, int amountMb, int capacityMb, String material) {
		List<Component> lines = new ArrayList<>();
		lines.add(Component.literal("§f" + title));
		lines.add(Component.literal("§7Material: §b" + material));
		lines.add(Component.literal("§7Amount: §a" + amountMb + " mB"));
		// The percentage is rounded, so 1234 of 4000 mB gives 30.85, shown as 31%. The capacity
		// line shows 4000 mB as 4.0 B.
		lines.add(Component.literal("§7Filled: §e" + Math.round(amountMb * 100F / capacityMb) + "%"));
		lines.add(Component.literal("§8Capacity: " + capacityMb + " mB / " + String.format("%.1f B", capacityMb / 1000F)));
		guiGraphics.renderComponentTooltip(font, lines, mouseX, mouseY);
	}

	/**
	 * The ranges are half-open, so a point at exactly x + w or y + h lies outside the rect.
	 */
	private boolean contains(Rect rect, double mouseX, double mouseY) {
		int x = leftPos + rect.x;
		int y = topPos + rect.y;
		return mouseX >= x && mouseX < x + rect.w && mouseY >= y && mouseY < y + rect.h;
	}

	/**
	 * Draws a 3px pipe as dark, coloured and light stripes. Equal x values make it vertical;
	 * otherwise it is horizontal at y1, and y2 is not used.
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

	/**
	 * The 18px frame starts 1px up and left of the slot position, around the 16px item area. The
	 * dark top/left and light bottom/right edges give a sunken look, and the last fill repaints
	 * the interior inside those edges.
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
	 * A raised bevel, light on the top and left and dark on the bottom and right, with separator
	 * lines below the title (y 20) and above the inventory label (y 171).
	 */
	private void drawVanillaPanel(GuiGraphics guiGraphics, int x, int y, int w, int h) {
		guiGraphics.fill(x, y, x + w, y + h, GUI_BG);
		guiGraphics.hLine(x, x + w - 1, y, GUI_LIGHT);
		guiGraphics.vLine(x, y, y + h - 1, GUI_LIGHT);
		guiGraphics.hLine(x, x + w - 1, y + h - 1, GUI_DARK);
		guiGraphics.vLine(x + w - 1, y, y + h - 1, GUI_DARK);

		guiGraphics.fill(x + 8, y + 20, x + w - 8, y + 21, GUI_MID);
		guiGraphics.fill(x + 8, y + 171, x + w - 8, y + 172, GUI_MID);
	}

	/**
	 * The bevel is the reverse of the panel's, so the box looks recessed; the light interior fill
	 * leaves a 1px border.
	 */
	private void drawInsetBox(GuiGraphics guiGraphics, int x, int y, int w, int h) {
		guiGraphics.fill(x, y, x + w, y + h, GUI_MID);
		guiGraphics.hLine(x, x + w - 1, y, GUI_DARK);
		guiGraphics.vLine(x, y, y + h - 1, GUI_DARK);
		guiGraphics.hLine(x, x + w - 1, y + h - 1, GUI_LIGHT);
		guiGraphics.vLine(x + w - 1, y, y + h - 1, GUI_LIGHT);
		guiGraphics.fill(x + 1, y + 1, x + w - 1, y + h - 1, PANEL_INNER);
	}

	/**
	 * centerX and y are panel-relative. Integer halving of the width shifts odd-width text half a
	 * pixel left.
	 */
	private void drawCentered(GuiGraphics guiGraphics, String text, int centerX, int y, int color) {
		guiGraphics.drawString(font, text, leftPos + centerX - font.width(text) / 2, topPos + y, color, false);
	}

	@Override
	public boolean keyPressed(int key, int b, int c) {
		// 256 is the GLFW Escape key. The screen closes through the player's container close, and
		// returning true consumes the key even when no player exists.
		if (key == 256) {
			if (this.minecraft != null && this.minecraft.player != null) {
				this.minecraft.player.closeContainer();
			}
			return true;
		}
		return super.keyPressed(key, b, c);
	}

	@Override
	protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
	}

	@Override
	public void init() {
		super.init();
	}

	/**
	 * An immutable panel-relative rectangle, used both for drawing offsets and for mouse hit
	 * tests.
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
