/*
 * Draws an electrolysis station screen from filled rectangles and lines instead of a texture,
 * reading tank contents, charge and progress from the GUIElectrolysisMenu on every frame. renderBg
 * paints the panel, labels, slot backplates, the animated cell diagram, three tanks, their Empty
 * buttons and the bars. render then adds the vanilla item tooltip and the custom tank and button
 * tooltips on top. The same tank and button rectangles drive drawing, hover tests and click
 * handling, so moving one rectangle moves all three. Clicking an Empty button sends the menu a
 * button id of 0, 1 or 2.
 */
package net.mcreator.rtc.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.rtc.ElectrolysisRecipeRegistry;
import net.mcreator.rtc.init.RtcModScreens;
import net.mcreator.rtc.world.inventory.GUIElectrolysisMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class GUIElectrolysisScreen extends AbstractContainerScreen<GUIElectrolysisMenu> implements RtcModScreens.ScreenAccessor {
	private final Level world;
	private final int x, y, z;
	private final Player entity;
	private boolean menuStateUpdateActive = false;

	private static final int GUI_BG = 0xFFC6C6C6;
	private static final int GUI_DARK = 0xFF555555;
	private static final int GUI_LIGHT = 0xFFFFFFFF;
	private static final int GUI_MID = 0xFF8B8B8B;
	private static final int SLOT_INNER = 0xFF8B8B8B;
	private static final int TEXT_DARK = 0xFF404040;
	private static final int TEXT_MC_GRAY = 0xFFAAAAAA;
	private static final int TITLE_GREY = 0xFFAAAAAA;
	private static final int CYAN = 0xFF32CFFF;
	private static final int LIGHT_BLUE = 0xFF9BDFFF;
	private static final int DARK_BLUE = 0xFF2456A6;
	private static final int LIGHT_RED = 0xFFFF9A8A;
	private static final int DARK_RED = 0xFF9E3030;
	private static final int GREEN = 0xFF48C96E;

	/**
	 * Tank rectangles are relative to the panel's top-left corner. drawTank, renderCustomTooltips
	 * and contains each add leftPos/topPos themselves.
	 */
	private static final Rect INPUT_TANK = new Rect(62, 50, 44, 136);
	private static final Rect NEG_TANK = new Rect(132, 68, 44, 106);
	private static final Rect POS_TANK = new Rect(237, 68, 44, 106);

	/**
	 * Each button sits just below its tank. For example, the input tank ends at y 50+136=186 and
	 * its button starts at 192. mouseClicked maps these three buttons to ids 0, 1 and 2 in this
	 * order.
	 */
	private static final Rect INPUT_EMPTY_BUTTON = new Rect(65, 192, 38, 13);
	private static final Rect NEG_EMPTY_BUTTON = new Rect(135, 180, 38, 13);
	private static final Rect POS_EMPTY_BUTTON = new Rect(240, 180, 38, 13);

	public GUIElectrolysisScreen(GUIElectrolysisMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		// These values must be set before init runs, because AbstractContainerScreen centres the
		// panel from imageWidth/imageHeight when it computes leftPos and topPos.
		this.imageWidth = 356;
		this.imageHeight = 336;
	}

	@Override
	public void updateMenuState(int elementType, String name, Object elementState) {
		menuStateUpdateActive = true;
		menuStateUpdateActive = false;
	}

	@Override
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		// super.render draws the background through renderBg, then the slots and items; tooltips
		// follow so they appear above everything else.
		super.render(guiGraphics, mouseX, mouseY, partialTicks);
		renderTooltip(guiGraphics, mouseX, mouseY);
		renderCustomTooltips(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
		int left = this.leftPos;
		int top = this.topPos;

		// The panel is painted first because every later fill draws over it.
		drawVanillaPanel(guiGraphics, left, top, this.imageWidth, this.imageHeight);

		guiGraphics.drawCenteredString(this.font, "Electrolysis Station", left + this.imageWidth / 2, top + 8, TITLE_GREY);

		drawCentered(guiGraphics, "Input", 27, 34, TITLE_GREY);
		drawCentered(guiGraphics, "Residual", 27, 73, TITLE_GREY);
		drawCentered(guiGraphics, "Charge", 27, 146, TITLE_GREY);

		drawCentered(guiGraphics, "Rod", 155, 25, LIGHT_BLUE);
		drawCentered(guiGraphics, "NEGATIVE", 155, 35, DARK_BLUE);

		drawCentered(guiGraphics, "Rod", 259, 25, LIGHT_RED);
		drawCentered(guiGraphics, "POSITIVE", 259, 35, DARK_RED);

		drawCentered(guiGraphics, "Input Tank", 84, 28, TITLE_GREY);
		drawCentered(guiGraphics, "Return", 315, 193, TITLE_GREY);
		drawCentered(guiGraphics, "Inventory", 178, 235, TITLE_GREY);

		drawAllSlotBackplates(guiGraphics);
		drawMachineDiagram(guiGraphics, partialTicks);

		drawTank(guiGraphics, INPUT_TANK, menu.getInputTankId(), menu.getInputTankMb(), CYAN);
		drawTank(guiGraphics, NEG_TANK, menu.getNegativeTankId(), menu.getNegativeTankMb(), DARK_BLUE);
		drawTank(guiGraphics, POS_TANK, menu.getPositiveTankId(), menu.getPositiveTankMb(), DARK_RED);

		drawEmptyButton(guiGraphics, INPUT_EMPTY_BUTTON);
		drawEmptyButton(guiGraphics, NEG_EMPTY_BUTTON);
		drawEmptyButton(guiGraphics, POS_EMPTY_BUTTON);

		drawChargeBar(guiGraphics, menu.getCharge());
		drawProgressBar(guiGraphics, menu.getProgress(), menu.getProgressMax());
		drawBottleFillBars(guiGraphics);
	}

	/**
	 * Draws the cell between the tanks, with a cyan pipe from the input tank's right edge (x 106 =
	 * 62+44) into the cell and pipes from the cell out to each output tank. While the machine
	 * runs, dots move along the pipes and a white line sweeps across the cell.
	 */
	private void drawMachineDiagram(GuiGraphics guiGraphics, float partialTicks) {
		int left = this.leftPos;
		int top = this.topPos;
		int progress = menu.getProgress();
		int progressMax = menu.getProgressMax();
		// The diagram only counts as running when both progress and max are positive, so an idle
		// machine at progress 0 shows static pipes.
		boolean running = progressMax > 0 && progress > 0;

		int cellX = left + 185;
		int cellY = top + 86;
		int cellW = 44;
		int cellH = 68;

		drawInsetBox(guiGraphics, cellX, cellY, cellW, cellH);

		guiGraphics.fill(cellX + 8, cellY + 18, cellX + 13, cellY + 55, DARK_BLUE);
		guiGraphics.fill(cellX + cellW - 13, cellY + 18, cellX + cellW - 8, cellY + 55, DARK_RED);

		drawPipe(guiGraphics, left + 106, top + 110, cellX, top + 110, CYAN);
		drawPipe(guiGraphics, cellX, top + 129, left + 176, top + 129, DARK_BLUE);
		drawPipe(guiGraphics, cellX + cellW, top + 129, left + 237, top + 129, DARK_RED);
		drawPipe(guiGraphics, left + 237, top + 129, left + 237, top + 114, DARK_RED);

		guiGraphics.fill(left + 166, top + 159, left + 248, top + 162, 0xFF777777);

		if (running) {
			// Adding partialTicks smooths movement between ticks. For example, progress 50 of 200
			// with partialTicks 0.5 gives 0.2525, about a quarter of the way along each pipe.
			float phase = (progress + partialTicks) / Math.max(1.0F, progressMax);
			drawMovingDot(guiGraphics, left + 106, top + 110, cellX, top + 110, phase, CYAN);
			// The negative dot runs leftward from 5 px inside the cell to x 176, the negative
			// tank's right edge (132+44). The positive dot runs from cellX+39 to x 237, the
			// positive tank's left edge.
			drawMovingDot(guiGraphics, cellX + 5, top + 129, left + 176, top + 129, phase, DARK_BLUE);
			drawMovingDot(guiGraphics, cellX + cellW - 5, top + 129, left + 237, top + 129, phase, DARK_RED);
			// The line advances one pixel every two progress steps and wraps over cellW-16 = 28
			// px. For example, progress 60 gives 30 % 28 = 2, so x = cellX+10.
			int flickerX = cellX + 8 + ((progress / 2) % Math.max(1, cellW - 16));
			guiGraphics.vLine(flickerX, cellY + 13, cellY + 57, 0xAAFFFFFF);
		}
	}

	/**
	 * Fill height is proportional to the amount, with 6400 mB as a full tank, and the fluid rises
	 * from the bottom of the 4 px-inset interior.
	 */
	private void drawTank(GuiGraphics guiGraphics, Rect rect, String id, int amountMb, int fallbackColor) {
		int x = this.leftPos + rect.x;
		int y = this.topPos + rect.y;
		drawInsetBox(guiGraphics, x, y, rect.w, rect.h);

		int innerX = x + 4;
		int innerY = y + 4;
		int innerW = rect.w - 8;
		int innerH = rect.h - 8;
		guiGraphics.fill(innerX, innerY, innerX + innerW, innerY + innerH, 0xFF202529);

		int fillH = 0;
		if (amountMb > 0) {
			// The input tank's inner height is 136-8 = 128, so 1600 mB gives 128*0.25 = 32 px. An
			// amount of 10 mB computes to 0 and is raised to 8 so it stays visible.
			fillH = Math.max(8, (int) (innerH * (amountMb / 6400.0F)));
			// Amounts above 6400 mB are capped at the full inner height.
			fillH = Math.min(innerH, fillH);
		}
		if (fillH > 0) {
			int fillTop = innerY + innerH - fillH;
			int fluidColor = colorForChemical(id, fallbackColor);
			guiGraphics.fill(innerX, fillTop, innerX + innerW, innerY + innerH, fluidColor);
			// Masking with 0xCCFFFFFF lowers the alpha to 0xCC and keeps the RGB, so the inner
			// layer is slightly translucent over the solid outer edge.
			guiGraphics.fill(innerX + 1, fillTop + 1, innerX + innerW - 1, innerY + innerH - 1, (fluidColor & 0xCCFFFFFF));
			// A white surface line marks the fill top, and a faint vertical highlight runs near
			// the left edge.
			guiGraphics.hLine(innerX, innerX + innerW - 1, fillTop, 0xFFFFFFFF);
			guiGraphics.vLine(innerX + 2, innerY + 2, innerY + innerH - 3, 0x66FFFFFF);
		}
	}

	private void drawChargeBar(GuiGraphics guiGraphics, float charge) {
		int x = this.leftPos + 5;
		int y = this.topPos + 158;
		int w = 44;
		int h = 10;
		drawInsetBox(guiGraphics, x, y, w, h);

		// Charge is clamped to 0..1 against a full value of 1000. For example, 250 shows 25% and
		// fills 10 px of the 40 px track.
		float chargePercent = Math.max(0.0F, Math.min(1.0F, charge / 1000.0F));
		int fill = Math.max(0, Math.min(w - 4, (int) ((w - 4) * chargePercent)));
		guiGraphics.fill(x + 2, y + 2, x + 2 + fill, y + h - 2, GREEN);
		guiGraphics.drawCenteredString(this.font, Math.round(chargePercent * 100.0F) + "%", x + w / 2, y + 1, TITLE_GREY);
	}

	private void drawProgressBar(GuiGraphics guiGraphics, int progress, int max) {
		int x = this.leftPos + 178;
		int y = this.topPos + 166;
		int w = 57;
		int h = 10;
		drawInsetBox(guiGraphics, x, y, w, h);

		int fill = 0;
		if (max > 0) {
			// Progress is divided as a float: 100 of 400 fills 13 px of 53 (53*0.25=13.25,
			// truncated). A max of 0 leaves the bar empty instead of dividing by zero.
			fill = Math.max(0, Math.min(w - 4, (int) ((w - 4) * (progress / (float) max))));
		}
		guiGraphics.fill(x + 2, y + 2, x + 2 + fill, y + h - 2, 0xFF62D6FF);
	}

	private void drawBottleFillBars(GuiGraphics guiGraphics) {
		// Bottle progress is measured against a fixed maximum of 8. Each 62 px strip spans exactly
		// its row of three output slot frames (131 to 193 on the negative side).
		drawMiniFill(guiGraphics, 131, 219, menu.getNegativeBottleProgress(), 8, DARK_BLUE);
		drawMiniFill(guiGraphics, 219, 219, menu.getPositiveBottleProgress(), 8, DARK_RED);
	}

	private void drawMiniFill(GuiGraphics guiGraphics, int relX, int relY, int progress, int max, int color) {
		int x = this.leftPos + relX;
		int y = this.topPos + relY;
		int w = 62;
		int h = 3;
		guiGraphics.fill(x, y, x + w, y + h, 0xFF303030);
		if (max > 0) {
			// Progress 3 of 8 fills 23 px (62*0.375=23.25). Values above 8 are clamped to the full
			// width.
			int fill = Math.max(0, Math.min(w, (int) (w * (progress / (float) max))));
			guiGraphics.fill(x, y, x + fill, y + h, color);
		}
	}

	/**
	 * Positions are the top-left corners of 16 px item areas. drawSlotBox shifts up and left by 1
	 * px so the 18 px frame surrounds the item.
	 */
	private void drawAllSlotBackplates(GuiGraphics guiGraphics) {
		drawSlotBox(guiGraphics, 18, 49);
		drawSlotBox(guiGraphics, 18, 85);
		drawSlotBox(guiGraphics, 18, 171);

		drawSlotBox(guiGraphics, 146, 47);
		drawSlotBox(guiGraphics, 250, 47);

		drawSlotBox(guiGraphics, 132, 197);
		drawSlotBox(guiGraphics, 154, 197);
		drawSlotBox(guiGraphics, 176, 197);
		drawSlotBox(guiGraphics, 220, 197);
		drawSlotBox(guiGraphics, 242, 197);
		drawSlotBox(guiGraphics, 264, 197);

		drawSlotBox(guiGraphics, 306, 171);

		// Three 9-column rows at an 18 px pitch start at (97, 246). The hotbar row sits 58 px
		// below the first row, leaving a 4 px gap after the third row (246+54=300 against 304).
		int invX = 97;
		int invY = 246;
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 9; col++) {
				drawSlotBox(guiGraphics, invX + col * 18, invY + row * 18);
			}
		}
		for (int col = 0; col < 9; col++) {
			drawSlotBox(guiGraphics, invX + col * 18, invY + 58);
		}
	}

	private void drawSlotBox(GuiGraphics guiGraphics, int relX, int relY) {
		int x = this.leftPos + relX - 1;
		int y = this.topPos + relY - 1;
		guiGraphics.fill(x, y, x + 18, y + 18, SLOT_INNER);
		// Dark top-left edges and light bottom-right edges give the slot its recessed look. The
		// last fill repaints the interior inside the 1 px border.
		guiGraphics.hLine(x, x + 17, y, GUI_DARK);
		guiGraphics.vLine(x, y, y + 17, GUI_DARK);
		guiGraphics.hLine(x, x + 17, y + 17, GUI_LIGHT);
		guiGraphics.vLine(x + 17, y, y + 17, GUI_LIGHT);
		guiGraphics.fill(x + 1, y + 1, x + 17, y + 17, SLOT_INNER);
	}

	/**
	 * Light top-left edges and dark bottom-right edges make the panel look raised. The mid-grey
	 * rules at fixed offsets y 20 and y 227 separate the title, machine area and inventory, so
	 * they only line up with the 336 px height.
	 */
	private void drawVanillaPanel(GuiGraphics guiGraphics, int x, int y, int w, int h) {
		guiGraphics.fill(x, y, x + w, y + h, GUI_BG);
		guiGraphics.hLine(x, x + w - 1, y, GUI_LIGHT);
		guiGraphics.vLine(x, y, y + h - 1, GUI_LIGHT);
		guiGraphics.hLine(x, x + w - 1, y + h - 1, GUI_DARK);
		guiGraphics.vLine(x + w - 1, y, y + h - 1, GUI_DARK);
		guiGraphics.fill(x + 8, y + 20, x + w - 8, y + 21, GUI_MID);
		guiGraphics.fill(x + 8, y + 227, x + w - 8, y + 228, GUI_MID);
	}

	/**
	 * Inset is the reverse of the panel bevel, with a light interior, and is used behind the
	 * tanks, cell and bars.
	 */
	private void drawInsetBox(GuiGraphics guiGraphics, int x, int y, int w, int h) {
		guiGraphics.fill(x, y, x + w, y + h, GUI_MID);
		guiGraphics.hLine(x, x + w - 1, y, GUI_DARK);
		guiGraphics.vLine(x, y, y + h - 1, GUI_DARK);
		guiGraphics.hLine(x, x + w - 1, y + h - 1, GUI_LIGHT);
		guiGraphics.vLine(x + w - 1, y, y + h - 1, GUI_LIGHT);
		guiGraphics.fill(x + 1, y + 1, x + w - 1, y + h - 1, 0xFFE1E1E1);
	}

	/**
	 * Each pipe is three lines thick: a dark edge, a coloured core and a light edge. A pipe is
	 * vertical only when x1 equals x2; every other pipe is drawn horizontally at y1, and y2 is not
	 * used.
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

	private void drawMovingDot(GuiGraphics guiGraphics, int x1, int y1, int x2, int y2, float phase, int color) {
		// Only the fractional part is kept, so a phase of 1.25 becomes 0.25 and the dot loops
		// along the pipe.
		phase = phase - (float) Math.floor(phase);
		int x = (int) (x1 + (x2 - x1) * phase);
		int y = (int) (y1 + (y2 - y1) * phase);
		// The dot is a 3×3 coloured square with a white centre pixel at the interpolated point.
		guiGraphics.fill(x - 1, y - 1, x + 2, y + 2, color);
		guiGraphics.fill(x, y, x + 1, y + 1, 0xFFFFFFFF);
	}

	private void drawCentered(GuiGraphics guiGraphics, String text, int centerX, int y, int color) {
		guiGraphics.drawCenteredString(this.font, text, this.leftPos + centerX, this.topPos + y, color);
	}

	private void drawEmptyButton(GuiGraphics guiGraphics, Rect rect) {
		int x = this.leftPos + rect.x;
		int y = this.topPos + rect.y;
		guiGraphics.fill(x, y, x + rect.w, y + rect.h, 0xFFE8E8E8);
		guiGraphics.hLine(x, x + rect.w - 1, y, GUI_LIGHT);
		guiGraphics.vLine(x, y, y + rect.h - 1, GUI_LIGHT);
		guiGraphics.hLine(x, x + rect.w - 1, y + rect.h - 1, GUI_DARK);
		guiGraphics.vLine(x + rect.w - 1, y, y + rect.h - 1, GUI_DARK);
		guiGraphics.drawCenteredString(this.font, "Empty", x + rect.w / 2, y + 2, TITLE_GREY);
	}

	/**
	 * Checks run in order and only the first match shows a tooltip. The six rectangles do not
	 * overlap, so at most one can apply.
	 */
	private void renderCustomTooltips(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		if (contains(INPUT_TANK, mouseX, mouseY)) {
			renderTankTooltip(guiGraphics, mouseX, mouseY, "Input Tank", menu.getInputTankId(), menu.getInputTankMb());
		} else if (contains(NEG_TANK, mouseX, mouseY)) {
			renderTankTooltip(guiGraphics, mouseX, mouseY, "Negative Output Tank", menu.getNegativeTankId(), menu.getNegativeTankMb());
		} else if (contains(POS_TANK, mouseX, mouseY)) {
			renderTankTooltip(guiGraphics, mouseX, mouseY, "Positive Output Tank", menu.getPositiveTankId(), menu.getPositiveTankMb());
		} else if (contains(INPUT_EMPTY_BUTTON, mouseX, mouseY)) {
			guiGraphics.renderComponentTooltip(this.font, List.of(Component.literal("Empty input tank")), mouseX, mouseY);
		} else if (contains(NEG_EMPTY_BUTTON, mouseX, mouseY)) {
			guiGraphics.renderComponentTooltip(this.font, List.of(Component.literal("Empty negative output tank")), mouseX, mouseY);
		} else if (contains(POS_EMPTY_BUTTON, mouseX, mouseY)) {
			guiGraphics.renderComponentTooltip(this.font, List.of(Component.literal("Empty positive output tank")), mouseX, mouseY);
		}
	}

	private void renderTankTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY, String title, String id, int amountMb) {
		List<Component> lines = new ArrayList<>();
		// Each line begins with a Minecraft section-sign formatting code, whose next character
		// sets that text's colour.
		lines.add(Component.literal("\u00A7f" + title));
		// A tank shows as empty unless it has both a non-empty id and a positive amount, so a
		// leftover id with 0 mB still reads Empty.
		if (id != null && !id.isEmpty() && amountMb > 0) {
			float blocks = amountMb / 1000.0F;
			// For example, 1600 mB shows 1.6 B and 25%, and 8000 mB shows 100% because the
			// percentage is capped.
			int percent = Math.min(100, Math.round(amountMb * 100.0F / 6400.0F));
			lines.add(Component.literal("\u00A77Chemical: \u00A7b" + displayId(id)));
			lines.add(Component.literal("\u00A77Raw ID: \u00A78" + id));
			lines.add(Component.literal("\u00A77Amount: \u00A7a" + amountMb + " mB"));
			lines.add(Component.literal("\u00A77Block units: \u00A7a" + String.format("%.1f B", blocks)));
			lines.add(Component.literal("\u00A77Filled: \u00A7e" + percent + "%"));
			lines.add(Component.literal("\u00A78Capacity: 6400 mB / 6.4 B"));
		} else {
			lines.add(Component.literal("\u00A77Empty"));
			lines.add(Component.literal("\u00A78Capacity: 6400 mB / 6.4 B"));
		}
		guiGraphics.renderComponentTooltip(this.font, lines, mouseX, mouseY);
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		// Button ids sent to the menu: 0 = input tank, 1 = negative tank, 2 = positive tank
		if (button == 0 && this.minecraft != null && this.minecraft.gameMode != null) {
			// Only left clicks with a live game mode are handled. handleInventoryButtonClick sends
			// the container id and button id to the server-side menu. Returning true keeps the
			// click from reaching slot handling.
			if (contains(INPUT_EMPTY_BUTTON, mouseX, mouseY)) {
				this.minecraft.gameMode.handleInventoryButtonClick(menu.containerId, 0);
				return true;
			}
			if (contains(NEG_EMPTY_BUTTON, mouseX, mouseY)) {
				this.minecraft.gameMode.handleInventoryButtonClick(menu.containerId, 1);
				return true;
			}
			if (contains(POS_EMPTY_BUTTON, mouseX, mouseY)) {
				this.minecraft.gameMode.handleInventoryButtonClick(menu.containerId, 2);
				return true;
			}
		}
		// Every other click falls through to normal slot handling.
		return super.mouseClicked(mouseX, mouseY, button);
	}

	/**
	 * The right and bottom edges are excluded, which matches the pixels that fill covers for the
	 * same rectangle.
	 */
	private boolean contains(Rect rect, double mouseX, double mouseY) {
		int x = this.leftPos + rect.x;
		int y = this.topPos + rect.y;
		return mouseX >= x && mouseX < x + rect.w && mouseY >= y && mouseY < y + rect.h;
	}

	private static String formatAmount(int mb) {
		if (mb <= 0) return "0 mB";
		if (mb >= 1000) return String.format("%.1f B", mb / 1000.0F);
		return mb + " mB";
	}

	private static int colorForChemical(String id, int fallback) {
		// A null or empty id falls back to the colour passed in for that tank.
		if (id == null || id.isEmpty()) return fallback;
		// Unknown chemicals get a stable color derived from the id hash
		int hash = Math.abs(id.hashCode());
		// Each channel takes 7 bits from a different byte of the hash plus a base, giving r in
		// 80–207, g in 100–227 and b in 120–247. The masks keep these ranges even if the hash is
		// negative. The named substring checks below override this colour, in order, so an id
		// containing both oxygen and hydrogen gets the oxygen colour.
		int r = 80 + (hash & 0x7F);
		int g = 100 + ((hash >> 8) & 0x7F);
		int b = 120 + ((hash >> 16) & 0x7F);
		if (id.equals("minecraft:potion")) return 0xFF3F9BFF;
		if (id.contains("oxygen")) return 0xFF8FD8FF;
		if (id.contains("hydrogen")) return 0xFFB7F5FF;
		if (id.contains("chlorine") || id.contains("fluorine")) return 0xFFB7FF5A;
		if (id.contains("bromine")) return 0xFFC86B35;
		if (id.contains("iodine")) return 0xFF7C4AA8;
		if (id.contains("ammonia")) return 0xFF72E3D4;
		if (id.contains("sulfur")) return 0xFFFFD24A;
		return 0xFF000000 | (r << 16) | (g << 8) | b;
	}

	private static String displayId(String id) {
		// The readable name comes from the recipe registry, and the tooltip also shows the raw id
		// on its own line.
		return ElectrolysisRecipeRegistry.getDisplayChemicalName(id);
	}

	@Override
	public boolean keyPressed(int key, int scanCode, int modifiers) {
		// 256 is the GLFW Escape key code, and pressing it closes the container directly.
		if (key == 256) {
			this.minecraft.player.closeContainer();
			return true;
		}
		return super.keyPressed(key, scanCode, modifiers);
	}

	/**
	 * Left empty so the default title and inventory labels are not drawn over the custom layout;
	 * renderBg draws its own text instead.
	 */
	@Override
	protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
	}

	@Override
	public void init() {
		super.init();
	}

	/**
	 * Immutable rectangle in panel-relative coordinates, shared by the drawing, hover and click
	 * code.
	 */
	private static class Rect {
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
