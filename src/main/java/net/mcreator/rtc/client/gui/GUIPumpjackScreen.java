/*
 * Draws the pumpjack's machine screen entirely from filled rectangles and lines, with no
 * background texture, and shows the crude oil held by the block entity at the menu's position.
 * Each frame, renderBg paints the panel, slot backplates, pipe and animated tank. renderLabels
 * then adds text relative to the panel origin, and render finishes with either the oil tank
 * tooltip or an empty-slot hint. The oil amount and search status are read from the block entity's
 * persistent data on every call rather than cached.
 */
package net.mcreator.rtc.client.gui;

import java.util.List;

import net.mcreator.rtc.client.screens.ThirstOverlayOverlay;
import net.mcreator.rtc.init.RtcModScreens;
import net.mcreator.rtc.procedures.ProDepthTruePumpjackProcedure;
import net.mcreator.rtc.world.inventory.GUIPumpjackMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class GUIPumpjackScreen extends AbstractContainerScreen<GUIPumpjackMenu> implements RtcModScreens.ScreenAccessor {
	/**
	 * Raised panels use light on the top and left edges and dark on the bottom and right, and
	 * inset boxes swap the two, so these four colors give both bevels.
	 */
	private static final int GUI_BG = 0xFFC6C6C6;
	private static final int GUI_DARK = 0xFF555555;
	private static final int GUI_LIGHT = 0xFFFFFFFF;
	private static final int GUI_MID = 0xFF8B8B8B;
	private static final int TEXT_GRAY = 0xFF707070;
	private static final int OIL_COLOR = 0xFF4A3423;
	/**
	 * Upper bound for the displayed amount: getOilContents clamps to it, and the tank fill
	 * fraction divides by it.
	 */
	private static final int TANK_CAPACITY = 1000;
	/**
	 * Tank area relative to the panel origin, used for drawing, hit testing and centering the
	 * tank's labels.
	 */
	private static final Rect OIL_TANK = new Rect(48, 29, 40, 48);

	private final Level world;
	private final int x, y, z;
	private final Player entity;
	/**
	 * Sized to the tank interior, 40 - 8 by 48 - 8. drawOilTank uses the same 4-pixel inset, so
	 * the two must change together.
	 */
	private final ThirstOverlayOverlay.StationaryFluidTank oilSimulation =
			new ThirstOverlayOverlay.StationaryFluidTank(OIL_TANK.w - 8, OIL_TANK.h - 8, 2, 0x0A11CE02);
	private boolean menuStateUpdateActive = false;

	public GUIPumpjackScreen(GUIPumpjackMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		// The world and block coordinates come from the menu, and getOilContents and
		// getOilStatusText look up the block entity at x, y, z on each call.
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		this.imageWidth = 176;
		this.imageHeight = 185;
	}

	@Override public void updateMenuState(int elementType, String name, Object elementState) { menuStateUpdateActive = true; menuStateUpdateActive = false; }

	@Override
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		super.render(guiGraphics, mouseX, mouseY, partialTicks);
		renderTooltip(guiGraphics, mouseX, mouseY);
		// The oil tooltip takes precedence: while the cursor is over the tank, no slot hints are
		// checked. Tank bounds are half-open, so a 40-wide tank at x 48 covers panel columns 48 to
		// 87.
		if (contains(OIL_TANK, mouseX, mouseY)) {
			int amount = getOilContents();
			guiGraphics.renderComponentTooltip(font, List.of(
					Component.literal("§fCrude Oil Tank"),
					Component.literal("§7" + amount + " / " + TANK_CAPACITY + " mB")
			), mouseX, mouseY);
		} else {
			renderEmptyMachineSlotTooltip(guiGraphics, mouseX, mouseY);
		}
	}

	@Override
	protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
		drawVanillaPanel(guiGraphics);
		drawAllSlotBackplates(guiGraphics);
		// The pipe runs from the tank's right edge (panel x 48 + 40 = 88) to x 144 at panel height
		// 43, joining the tank to the barrel slot area.
		drawPipe(guiGraphics, this.leftPos + OIL_TANK.x + OIL_TANK.w, this.leftPos + 144, this.topPos + 43);
		drawOilTank(guiGraphics, partialTicks);
	}

	/**
	 * Rounds and clamps the stored double into 0 to 1000, and a missing block entity counts as
	 * empty. For example, 999.6 rounds to 1000, 1200.0 clamps to 1000, and -3.2 rounds to -3 and
	 * then becomes 0.
	 */
	private int getOilContents() {
		BlockEntity blockEntity = world.getBlockEntity(new BlockPos(x, y, z));
		double oilContents = blockEntity == null ? 0 : blockEntity.getPersistentData().getDouble("oilContents");
		return Math.max(0, Math.min(TANK_CAPACITY, (int) Math.round(oilContents)));
	}

	@Override
	public boolean keyPressed(int key, int scanCode, int modifiers) {
		// Key code 256 closes the container directly and returns true, so the event is reported as
		// handled.
		if (key == 256) {
			this.minecraft.player.closeContainer();
			return true;
		}
		return super.keyPressed(key, scanCode, modifiers);
	}

	@Override
	protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// Coordinates here are relative to the panel origin, unlike renderBg's helpers, which add
		// leftPos and topPos themselves.
		guiGraphics.drawString(font, "Pumpjack", 6, 6, TEXT_GRAY, false);
               guiGraphics.drawString(font, "Drills", 7, 22, TEXT_GRAY, false);
               drawCenteredNoShadow(guiGraphics, "Oil Tank", centerX(OIL_TANK), 18, TEXT_GRAY);
               guiGraphics.drawString(font, "Barrel", 137, 23, TEXT_GRAY, false);
               // Uses the same center as the "Oil Tank" heading, 48 + 40 / 2 = 68, so both texts
               // line up over the tank.
               drawCenteredNoShadow(guiGraphics, getOilContents() + " mB", centerX(OIL_TANK), 80, TEXT_GRAY);
		guiGraphics.drawString(font, getOilStatusText(), 96, 55, TEXT_GRAY, false);
		// The depth text is recomputed from the procedure on every frame.
		guiGraphics.drawString(font, "Depth: " + ProDepthTruePumpjackProcedure.execute(world, x, y, z), 96, 68, TEXT_GRAY, false);
		guiGraphics.drawString(font, "Inventory", 8, 90, TEXT_GRAY, false);
	}

	/**
	 * The interior is first filled dark as the backdrop for the oil simulation. The fill fraction
	 * is amount / 1000, so 250 mB gives 0.25. Time is game time plus partial ticks, so it advances
	 * between ticks. The final vertical line adds a translucent highlight near the left edge.
	 */
	private void drawOilTank(GuiGraphics guiGraphics, float partialTicks) {
		int tankX = this.leftPos + OIL_TANK.x;
		int tankY = this.topPos + OIL_TANK.y;
		drawInsetBox(guiGraphics, tankX, tankY, OIL_TANK.w, OIL_TANK.h);
		int innerX = tankX + 4;
		int innerY = tankY + 4;
		int innerW = OIL_TANK.w - 8;
		int innerH = OIL_TANK.h - 8;
		guiGraphics.fill(innerX, innerY, innerX + innerW, innerY + innerH, 0xFF202529);
		oilSimulation.render(guiGraphics, innerX, innerY, getOilContents() / (double) TANK_CAPACITY, OIL_COLOR, world.getGameTime() + partialTicks);
		guiGraphics.vLine(innerX + 2, innerY + 2, innerY + innerH - 3, 0x44FFFFFF);
	}

	/**
	 * Positions are the 16 by 16 item positions of the slots, and drawSlotBox widens each one by a
	 * pixel on every side. The three machine slots come first, then a 3 by 9 inventory grid at an
	 * 18-pixel pitch from y 103, then the hotbar at y 161, 4 pixels past the grid's end at 103 + 3
	 * × 18 = 157.
	 */
	private void drawAllSlotBackplates(GuiGraphics guiGraphics) {
		drawSlotBox(guiGraphics, 12, 33);
		drawSlotBox(guiGraphics, 12, 57);
		drawSlotBox(guiGraphics, 145, 35);
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 9; col++) {
				drawSlotBox(guiGraphics, 8 + col * 18, 103 + row * 18);
			}
		}
		for (int col = 0; col < 9; col++) {
			drawSlotBox(guiGraphics, 8 + col * 18, 161);
		}
	}

	/**
	 * Draws an 18 by 18 sunken frame around a slot whose item area begins at relX, relY. The last
	 * fill repaints the interior, so only a one-pixel bevel remains.
	 */
	private void drawSlotBox(GuiGraphics guiGraphics, int relX, int relY) {
		int x = this.leftPos + relX - 1;
		int y = this.topPos + relY - 1;
		guiGraphics.fill(x, y, x + 18, y + 18, GUI_MID);
		guiGraphics.hLine(x, x + 17, y, GUI_DARK);
		guiGraphics.vLine(x, y, y + 17, GUI_DARK);
		guiGraphics.hLine(x, x + 17, y + 17, GUI_LIGHT);
		guiGraphics.vLine(x + 17, y, y + 17, GUI_LIGHT);
		guiGraphics.fill(x + 1, y + 1, x + 17, y + 17, GUI_MID);
	}

	private void drawVanillaPanel(GuiGraphics guiGraphics) {
		int x = this.leftPos;
		int y = this.topPos;
		guiGraphics.fill(x, y, x + this.imageWidth, y + this.imageHeight, GUI_BG);
		guiGraphics.hLine(x, x + this.imageWidth - 1, y, GUI_LIGHT);
		guiGraphics.vLine(x, y, y + this.imageHeight - 1, GUI_LIGHT);
		guiGraphics.hLine(x, x + this.imageWidth - 1, y + this.imageHeight - 1, GUI_DARK);
		guiGraphics.vLine(x + this.imageWidth - 1, y, y + this.imageHeight - 1, GUI_DARK);
	}

	/**
	 * Slot 0 is treated as the barrel slot at (145, 35), and slots 1 and 2 as the drill slots. A
	 * hint appears only while that slot is empty and the cursor is over its 16 by 16 item area.
	 * The checks are exclusive, so at most one hint draws.
	 */
	private void renderEmptyMachineSlotTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
               if (menu.getSlot(0).getItem().isEmpty() && containsSlot(145, 35, mouseX, mouseY)) {
                       renderHint(guiGraphics, mouseX, mouseY, "Oil Barrel", "Place an empty or crude-oil barrel here to collect oil");
               } else if (menu.getSlot(1).getItem().isEmpty() && containsSlot(12, 33, mouseX, mouseY)) {
                       renderHint(guiGraphics, mouseX, mouseY, "Drill Slot", "Place a Titanium Nitride Drill here");
               } else if (menu.getSlot(2).getItem().isEmpty() && containsSlot(12, 57, mouseX, mouseY)) {
                       renderHint(guiGraphics, mouseX, mouseY, "Drill Slot", "Place a Titanium Nitride Drill here");
               }
	}

	private void renderHint(GuiGraphics guiGraphics, int mouseX, int mouseY, String title, String instruction) {
		guiGraphics.renderComponentTooltip(font, List.of(
				Component.literal("§f" + title),
				Component.literal("§7" + instruction)
		), mouseX, mouseY);
	}

	/**
	 * Half-open bounds: with x 12, the hit area covers panel columns 12 to 27.
	 */
	private boolean containsSlot(int x, int y, int mouseX, int mouseY) {
		int absoluteX = this.leftPos + x;
		int absoluteY = this.topPos + y;
		return mouseX >= absoluteX && mouseX < absoluteX + 16 && mouseY >= absoluteY && mouseY < absoluteY + 16;
	}

	/**
	 * Returns green "Oil found" when the persistent flag oilFound is set. Otherwise it returns red
	 * "Searching", including when no block entity exists.
	 */
	private String getOilStatusText() {
		BlockEntity blockEntity = world.getBlockEntity(new BlockPos(x, y, z));
		boolean found = blockEntity != null && blockEntity.getPersistentData().getBoolean("oilFound");
		return found ? "§aOil found" : "§cSearching";
	}

	@Override
	public void init() { super.init(); }

	/**
	 * Integer division puts an odd leftover on the right, so text 45 wide centered at 68 starts at
	 * 46.
	 */
	private void drawCenteredNoShadow(GuiGraphics guiGraphics, String text, int center, int y, int color) {
		guiGraphics.drawString(font, text, center - font.width(text) / 2, y, color, false);
	}

	/**
	 * Draws a sunken box: dark on the top and left, light on the bottom and right, with a light
	 * grey interior one pixel in.
	 */
	private void drawInsetBox(GuiGraphics guiGraphics, int x, int y, int w, int h) {
		guiGraphics.fill(x, y, x + w, y + h, GUI_MID);
		guiGraphics.hLine(x, x + w - 1, y, GUI_DARK);
		guiGraphics.vLine(x, y, y + h - 1, GUI_DARK);
		guiGraphics.hLine(x, x + w - 1, y + h - 1, GUI_LIGHT);
		guiGraphics.vLine(x + w - 1, y, y + h - 1, GUI_LIGHT);
		guiGraphics.fill(x + 1, y + 1, x + w - 1, y + h - 1, 0xFFE1E1E1);
	}

	private void drawPipe(GuiGraphics guiGraphics, int x1, int x2, int y) {
		guiGraphics.hLine(x1, x2, y, GUI_DARK);
		guiGraphics.hLine(x1, x2, y + 1, OIL_COLOR);
		guiGraphics.hLine(x1, x2, y + 2, GUI_LIGHT);
	}

	private boolean contains(Rect rect, int mouseX, int mouseY) {
		int x = this.leftPos + rect.x;
		int y = this.topPos + rect.y;
		return mouseX >= x && mouseX < x + rect.w && mouseY >= y && mouseY < y + rect.h;
	}

	/**
	 * Returns a panel-relative x, which suits renderLabels but needs leftPos added before drawing
	 * in renderBg.
	 */
	private int centerX(Rect rect) { return rect.x + rect.w / 2; }

	/**
	 * Immutable rectangle in panel-relative coordinates, where x, y is the top-left corner and w,
	 * h the size.
	 */
	private static final class Rect {
		final int x, y, w, h;
		Rect(int x, int y, int w, int h) { this.x = x; this.y = y; this.w = w; this.h = h; }
	}
}
