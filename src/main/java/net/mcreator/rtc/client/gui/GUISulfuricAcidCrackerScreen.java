/*
 * Draws and handles input for a container screen of a machine that turns acid into water and
 * waste. It lays out a 276x232 panel with two animated fluid tanks, a reaction chamber diagram, a
 * progress bar, three machine slots and the player inventory. Each frame, renderBg draws
 * everything from values the menu reports: fluid amounts in mB, a countdown of progress ticks and
 * status bit flags. render then adds item tooltips and one custom hover tooltip, chosen by testing
 * the same rectangles. Left clicks on the two Empty buttons send button ids 0 and 1 through the
 * game mode, and all other input goes to the base screen.
 */
package net.mcreator.rtc.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.rtc.client.screens.ThirstOverlayOverlay;
import net.mcreator.rtc.init.RtcModScreens;
import net.mcreator.rtc.world.inventory.GUISulfuricAcidCrackerMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.level.Level;

public class GUISulfuricAcidCrackerScreen extends AbstractContainerScreen<GUISulfuricAcidCrackerMenu>
		implements RtcModScreens.ScreenAccessor {
	private static final int GUI_BG = 0xFFC6C6C6;
	private static final int GUI_DARK = 0xFF555555;
	private static final int GUI_LIGHT = 0xFFFFFFFF;
	private static final int GUI_MID = 0xFF8B8B8B;
	private static final int SLOT_INNER = 0xFF8B8B8B;
	private static final int PANEL_INNER = 0xFFE1E1E1;
	private static final int PANEL_DARK_INNER = 0xFF202529;
	private static final int TEXT_GRAY = 0xFF707070;

	private static final int ACID_COLOR = 0xFFC49C00;
	private static final int WATER_COLOR = 0xFF32CFFF;
	private static final int POWER_COLOR = 0xFF48C96E;

	/**
	 * The 9 columns of 18 px span 162 px, so an x of 57 leaves 57 px on each side of the 276 px
	 * panel. The three rows sit at 150, 168 and 186, and the hotbar at 208 starts 4 px below the
	 * last row.
	 */
	private static final int PLAYER_INV_X = 57;
	private static final int PLAYER_INV_Y = 150;
	private static final int HOTBAR_Y = 208;

	/**
	 * Every Rect is relative to the panel's top-left corner and is offset by leftPos/topPos only
	 * when drawing or hit-testing. Slot rects hold the 16x16 item origin, and drawSlotBox draws
	 * their frame one pixel up and left.
	 */
	private static final Rect ACID_TANK = new Rect(44, 38, 42, 62);
	private static final Rect WATER_TANK = new Rect(190, 38, 42, 62);
	private static final Rect EMPTY_ACID_BUTTON = new Rect(46, 101, 38, 13);
	private static final Rect EMPTY_WATER_BUTTON = new Rect(192, 101, 38, 13);
	private static final Rect EMPTY_CAPSULE_SLOT = new Rect(17, 61, 18, 18);
	private static final Rect WATER_OUTPUT_SLOT = new Rect(240, 61, 18, 18);
	private static final Rect WASTE_SLOT = new Rect(129, 103, 18, 18);
	private static final Rect REACTION_CHAMBER = new Rect(107, 42, 62, 46);
	private static final Rect PROGRESS_BAR = new Rect(106, 90, 64, 8);

	/**
	 * Each tank has its own simulation object, so each keeps separate state between frames. It is
	 * sized to the inner area that drawTank leaves after its 4 px inset on every side.
	 */
	private final ThirstOverlayOverlay.StationaryFluidTank acidSimulation = new ThirstOverlayOverlay.StationaryFluidTank(
			ACID_TANK.w - 8, ACID_TANK.h - 8, 2, 94490625);
	private final ThirstOverlayOverlay.StationaryFluidTank waterSimulation = new ThirstOverlayOverlay.StationaryFluidTank(
			WATER_TANK.w - 8, WATER_TANK.h - 8, 2, 94490626);

	/**
	 * Supplies the game time that drives the tank and chamber animations in renderBg.
	 */
	private final Level world;
	private final int x;
	private final int y;
	private final int z;
	private final Player entity;
	private boolean menuStateUpdateActive = false;

	public GUISulfuricAcidCrackerScreen(GUISulfuricAcidCrackerMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		this.imageWidth = 276;
		// These override the base screen's default size before init, which centres the panel
		// through leftPos/topPos.
		this.imageHeight = 232;
	}

	@Override
	public void updateMenuState(int elementType, String name, Object elementState) {
		this.menuStateUpdateActive = true;
		this.menuStateUpdateActive = false;
	}

	@Override
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		// The base render calls renderBg and then draws slots and items over it. Both tooltips
		// come afterwards so they sit on top of everything.
		super.render(guiGraphics, mouseX, mouseY, partialTicks);
		this.renderTooltip(guiGraphics, mouseX, mouseY);
		renderCustomTooltips(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
		int left = this.leftPos;
		int top = this.topPos;
		drawVanillaPanel(guiGraphics, left, top, this.imageWidth, this.imageHeight);

		drawCentered(guiGraphics, "Sulfuric Acid Cracker", this.imageWidth / 2, 8, TEXT_GRAY);
		drawCentered(guiGraphics, "Acid", 65, 25, TEXT_GRAY);
		drawCentered(guiGraphics, "Cracking Chamber", 138, 25, TEXT_GRAY);
		drawCentered(guiGraphics, "Water", 211, 25, TEXT_GRAY);
		drawCentered(guiGraphics, "Empty", 26, 82, TEXT_GRAY);
		drawCentered(guiGraphics, "Waste", 138, 122, TEXT_GRAY);
		drawCentered(guiGraphics, "Filled", 249, 82, TEXT_GRAY);
		drawCentered(guiGraphics, "Inventory", 138, HOTBAR_Y - 68, TEXT_GRAY);

		// Adding partialTicks to the tick count gives a smooth time between ticks, for example
		// 1200 + 0.5 = 1200.5.
		double time = this.world.getGameTime() + partialTicks;
		drawTank(guiGraphics, ACID_TANK, this.menu.getAcidMb(), ACID_COLOR, acidSimulation, time);
		drawTank(guiGraphics, WATER_TANK, this.menu.getWaterMb(), WATER_COLOR, waterSimulation, time);
		drawEmptyButton(guiGraphics, EMPTY_ACID_BUTTON);
		drawEmptyButton(guiGraphics, EMPTY_WATER_BUTTON);
		drawMachineDiagram(guiGraphics, partialTicks);
		drawProgress(guiGraphics);

		drawSlotBox(guiGraphics, EMPTY_CAPSULE_SLOT.x, EMPTY_CAPSULE_SLOT.y);
		drawSlotBox(guiGraphics, WATER_OUTPUT_SLOT.x, WATER_OUTPUT_SLOT.y);
		drawSlotBox(guiGraphics, WASTE_SLOT.x, WASTE_SLOT.y);
		drawInventorySlots(guiGraphics);
	}

	private void drawMachineDiagram(GuiGraphics guiGraphics, float partialTicks) {
		int left = this.leftPos;
		int top = this.topPos;
		int progress = this.menu.getProgress();
		int max = this.menu.getProgressMax();
		// Progress counts down, so a job is shown as running while ticks remain, a job length is
		// set and status bit 8, the power warning, is clear.
		boolean running = progress > 0 && max > 0 && (this.menu.getStatusFlags() & 8) == 0;
		int x = left + REACTION_CHAMBER.x;
		int y = top + REACTION_CHAMBER.y;
		drawInsetBox(guiGraphics, x, y, REACTION_CHAMBER.w, REACTION_CHAMBER.h);
		int innerX = x + 4;
		int innerY = y + 4;
		int innerW = REACTION_CHAMBER.w - 8;
		int innerH = REACTION_CHAMBER.h - 8;
		guiGraphics.fill(innerX, innerY, innerX + innerW, innerY + innerH, PANEL_DARK_INNER);
		// This is the completed fraction clamped to 0..1. For example, max 200 and progress 150
		// give 50/200 = 0.25, and a max of zero gives 0 so nothing is divided by it.
		float process = max <= 0 ? 0F : Math.max(0F, Math.min(1F, (float) (max - progress) / max));
		// If the shared chamber renderer reports that it drew nothing, a horizontal line across
		// the chamber's middle is drawn instead. The line is acid-coloured while running and grey
		// when idle.
		if (!GUIFusionReactorScreen.drawMachineProcess(guiGraphics, innerX, innerY, innerW, innerH, partialTicks, 3,
				running ? 1F : 0.1F, process)) {
			guiGraphics.hLine(innerX + 5, innerX + innerW - 6, innerY + innerH / 2,
					running ? ACID_COLOR : 0xFF505050);
		}
		// Both pipes run at a height of 64 px from the top. One joins the acid tank's right edge
		// to the chamber's left edge (86 to 107), and the other joins the chamber's right edge to
		// the water tank's left edge (169 to 190).
		drawPipe(guiGraphics, left + ACID_TANK.x + ACID_TANK.w, top + 64, x, top + 64, ACID_COLOR);
		drawPipe(guiGraphics, x + REACTION_CHAMBER.w, top + 64, left + WATER_TANK.x, top + 64, WATER_COLOR);
		if (running) {
			// Adding partialTicks lets the dots glide between ticks. With max 200, progress 150
			// and partialTicks 0.5 the phase is 50.5/200 ≈ 0.25. The floor of 1 keeps the divisor
			// positive.
			float phase = ((float) (max - progress) + partialTicks) / Math.max(1F, (float) max);
			drawMovingDot(guiGraphics, left + ACID_TANK.x + ACID_TANK.w, top + 64, x, top + 64, phase, ACID_COLOR);
			drawMovingDot(guiGraphics, x + REACTION_CHAMBER.w, top + 64, left + WATER_TANK.x, top + 64, phase,
					WATER_COLOR);
		}
	}

	private void drawTank(GuiGraphics guiGraphics, Rect rect, int amountMb, int color,
			ThirstOverlayOverlay.StationaryFluidTank simulation, double time) {
		int x = this.leftPos + rect.x;
		int y = this.topPos + rect.y;
		drawInsetBox(guiGraphics, x, y, rect.w, rect.h);
		int innerX = x + 4;
		int innerY = y + 4;
		int innerW = rect.w - 8;
		int innerH = rect.h - 8;
		guiGraphics.fill(innerX, innerY, innerX + innerW, innerY + innerH, PANEL_DARK_INNER);
		// The amount is passed as a fraction of the 2000 mB capacity, so 1000 mB becomes 0.5.
		double capacityBlocks = amountMb / 2000.0D;
		simulation.render(guiGraphics, innerX, innerY, capacityBlocks, color, time);
		// A faint translucent vertical line is drawn over the fluid, just inside the inner area's
		// left edge.
		guiGraphics.vLine(innerX + 2, innerY + 2, innerY + innerH - 3, 0x55FFFFFF);
	}

	private void drawProgress(GuiGraphics guiGraphics) {
		int x = this.leftPos + PROGRESS_BAR.x;
		int y = this.topPos + PROGRESS_BAR.y;
		drawInsetBox(guiGraphics, x, y, PROGRESS_BAR.w, PROGRESS_BAR.h);
		// The bar's inner width is 4 px less than its frame, leaving a 2 px border on each side,
		// and the fill starts at x + 2 for the same reason.
		int fill = getProgressFill(PROGRESS_BAR.w - 4);
		if (fill > 0) {
			guiGraphics.fill(x + 2, y + 2, x + 2 + fill, y + PROGRESS_BAR.h - 2, POWER_COLOR);
			guiGraphics.vLine(x + 2 + fill, y + 2, y + PROGRESS_BAR.h - 3, 0xAAFFFFFF);
		}
	}

	/**
	 * Converts the countdown into filled pixels. With width 60, max 200 and progress 150, done is
	 * 50 and the fill is 60 × 0.25 = 15. A job with only 1 of 200 ticks done would truncate to 0,
	 * but it is raised to 1 px. Zero done or a zero max returns 0, and the Math.min caps the fill
	 * at width.
	 */
	private int getProgressFill(int width) {
		int max = this.menu.getProgressMax();
		if (max <= 0) {
			return 0;
		}
		int done = Math.max(0, max - this.menu.getProgress());
		if (done <= 0) {
			return 0;
		}
		return Math.max(1, Math.min(width, (int) (width * ((float) done / (float) max))));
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

	private void drawSlotBox(GuiGraphics guiGraphics, int relX, int relY) {
		// The slot coordinates are item origins, so the 18x18 frame starts one pixel up and left
		// of them. The frame is dark on the top and left and light on the bottom and right.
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
		// These draw two horizontal separators: one under the title at y 20, and one at HOTBAR_Y -
		// 70 = 138, just above the Inventory label at 140.
		guiGraphics.fill(x + 8, y + 20, x + w - 8, y + 21, SLOT_INNER);
		guiGraphics.fill(x + 8, y + HOTBAR_Y - 70, x + w - 8, y + HOTBAR_Y - 69, SLOT_INNER);
	}

	/**
	 * The frame has the reverse bevel of drawVanillaPanel, dark on the top and left, so the box
	 * looks sunk into the panel. The last fill leaves a one pixel border.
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
	 * Only two cases exist. Equal x values make a vertical pipe and anything else a horizontal
	 * one, with the y1 row used for the whole length. Each pipe is three pixels thick: a dark
	 * edge, a line in the fluid colour and a light edge.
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
		// Only the fractional part of phase is kept, so the dot loops along the pipe. A phase of
		// 1.25 becomes 0.25, placing the dot a quarter of the way from (x1, y1).
		phase -= (float) Math.floor(phase);
		int x = (int) (x1 + (x2 - x1) * phase);
		int y = (int) (y1 + (y2 - y1) * phase);
		// The dot is a 3x3 square in the fluid colour centred on the point, with a one pixel
		// highlight at its centre.
		guiGraphics.fill(x - 1, y - 1, x + 2, y + 2, color);
		guiGraphics.fill(x, y, x + 1, y + 1, GUI_LIGHT);
	}

	/**
	 * The button has a raised bevel, light on the top and left, which sets it apart from the
	 * sunken tanks. Its label is centred by subtracting half the text width.
	 */
	private void drawEmptyButton(GuiGraphics guiGraphics, Rect rect) {
		int x = this.leftPos + rect.x;
		int y = this.topPos + rect.y;
		guiGraphics.fill(x, y, x + rect.w, y + rect.h, 0xFFE8E8E8);
		guiGraphics.hLine(x, x + rect.w - 1, y, GUI_LIGHT);
		guiGraphics.vLine(x, y, y + rect.h - 1, GUI_LIGHT);
		guiGraphics.hLine(x, x + rect.w - 1, y + rect.h - 1, GUI_DARK);
		guiGraphics.vLine(x + rect.w - 1, y, y + rect.h - 1, GUI_DARK);
		guiGraphics.drawString(this.font, "Empty", x + rect.w / 2 - this.font.width("Empty") / 2, y + 2, TEXT_GRAY,
				false);
	}

	/**
	 * Takes a centre x relative to the panel and subtracts half the rendered text width, so the
	 * text is horizontally centred on that x.
	 */
	private void drawCentered(GuiGraphics guiGraphics, String text, int centerX, int y, int color) {
		guiGraphics.drawString(this.font, text, this.leftPos + centerX - this.font.width(text) / 2, this.topPos + y,
				color, false);
	}

	/**
	 * The else-if chain shows at most one tooltip, and tanks are checked first. Slot hints appear
	 * only while the slot is empty, so they never stack with the item tooltip that renderTooltip
	 * shows for a filled slot.
	 */
	private void renderCustomTooltips(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		if (contains(ACID_TANK, mouseX, mouseY)) {
			renderTankTooltip(guiGraphics, mouseX, mouseY, "Sulfuric Acid Tank", this.menu.getAcidMb(),
					"Concentrated Sulfuric Acid");
		} else if (contains(WATER_TANK, mouseX, mouseY)) {
			renderTankTooltip(guiGraphics, mouseX, mouseY, "Reactor Water Tank", this.menu.getWaterMb(),
					"Reactor Water");
		} else if (contains(PROGRESS_BAR, mouseX, mouseY) || contains(REACTION_CHAMBER, mouseX, mouseY)) {
			renderProcessTooltip(guiGraphics, mouseX, mouseY);
		} else if (contains(EMPTY_ACID_BUTTON, mouseX, mouseY)) {
			guiGraphics.renderComponentTooltip(this.font, List.of(Component.literal("Empty sulfuric acid tank")), mouseX, mouseY);
		} else if (contains(EMPTY_WATER_BUTTON, mouseX, mouseY)) {
			guiGraphics.renderComponentTooltip(this.font, List.of(Component.literal("Empty reactor water tank")), mouseX, mouseY);
		} else if (slotEmpty(0) && contains(EMPTY_CAPSULE_SLOT, mouseX, mouseY)) {
			guiGraphics.renderComponentTooltip(this.font, List.of(Component.literal("Insert an empty pressure capsule")), mouseX, mouseY);
		} else if (slotEmpty(1) && contains(WATER_OUTPUT_SLOT, mouseX, mouseY)) {
			guiGraphics.renderComponentTooltip(this.font, List.of(Component.literal("Reactor water capsules appear here")), mouseX, mouseY);
		} else if (slotEmpty(2) && contains(WASTE_SLOT, mouseX, mouseY)) {
			guiGraphics.renderComponentTooltip(this.font, List.of(Component.literal("Polymer waste appears here")), mouseX, mouseY);
		}
	}

	private boolean slotEmpty(int machineSlot) {
		// Indices 0 to 2 are taken to be the menu's machine slots, in the order capsule, water
		// output and waste, matching the rects the hints test.
		Slot slot = this.menu.getSlots().get(machineSlot);
		return slot == null || slot.getItem().isEmpty();
	}

	private void renderTankTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY, String title, int amountMb,
			String content) {
		List<Component> lines = new ArrayList<>();
		lines.add(Component.literal("§f" + title));
		if (amountMb <= 0) {
			lines.add(Component.literal("§7Empty"));
		} else {
			// The percent is rounded against the 2000 mB capacity and capped at 100, so 1500 mB
			// shows 75%. The block line divides by 1000 instead, so 1500 mB shows 1.5 B.
			int percent = Math.min(100, Math.round(amountMb * 100f / 2000f));
			lines.add(Component.literal("§7Contains: §b" + content));
			lines.add(Component.literal("§7Amount: §a" + amountMb + " mB"));
			lines.add(Component.literal("§7Block units: §a" + String.format("%.1f", amountMb / 1000f) + " B"));
			lines.add(Component.literal("§7Filled: §e" + percent + "%"));
		}
		lines.add(Component.literal("§8Capacity: 2000 mB / 2.0 B"));
		guiGraphics.renderComponentTooltip(this.font, lines, mouseX, mouseY);
	}

	private void renderProcessTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		List<Component> lines = new ArrayList<>();
		lines.add(Component.literal("§fSulfuric Acid Cracker"));
		if (this.menu.getProgressMax() <= 0) {
			lines.add(Component.literal("§7Idle"));
		} else {
			int max = this.menu.getProgressMax();
			// Ticks done are derived from the countdown and never go below zero. Max 200 and
			// progress 150 show "50 / 200 ticks".
			int done = Math.max(0, max - this.menu.getProgress());
			lines.add(Component.literal("§7" + done + " / " + max + " ticks"));
			lines.add(Component.literal("§e12 J/t while cracking"));
		}
		// Each set bit adds its own warning line, so several problems can be listed at once.
		int status = this.menu.getStatusFlags();
		if ((status & 1) != 0)
			lines.add(Component.literal("§cNeeds 1000 mB sulfuric acid"));
		if ((status & 2) != 0)
			lines.add(Component.literal("§cWater tank full"));
		if ((status & 4) != 0)
			lines.add(Component.literal("§cSulfuric Polymer output blocked"));
		if ((status & 8) != 0)
			lines.add(Component.literal("§cInsufficient power"));
		if ((status & 16) != 0)
			lines.add(Component.literal("§cNo item handler"));
		lines.add(Component.literal("§8Recipe: 1000 mB acid -> 1000 mB water + polymer"));
		guiGraphics.renderComponentTooltip(this.font, lines, mouseX, mouseY);
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		// Only left clicks are handled here, and only when the client and its game mode exist.
		// Returning true consumes the click, so the base screen does not also treat it as a slot
		// click.
		if (button == 0 && this.minecraft != null && this.minecraft.gameMode != null) {
			if (contains(EMPTY_ACID_BUTTON, mouseX, mouseY)) {
				this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, 0);
				return true;
			}
			if (contains(EMPTY_WATER_BUTTON, mouseX, mouseY)) {
				this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, 1);
				return true;
			}
		}
		return super.mouseClicked(mouseX, mouseY, button);
	}

	/**
	 * Mouse coordinates are screen-space doubles. The ranges are half-open, so a Rect of width 38
	 * covers x through x + 37.
	 */
	private boolean contains(Rect rect, double mouseX, double mouseY) {
		int x = this.leftPos + rect.x;
		int y = this.topPos + rect.y;
		return mouseX >= x && mouseX < x + rect.w && mouseY >= y && mouseY < y + rect.h;
	}

	/**
	 * Left empty so the base screen's default title and inventory labels are not drawn, because
	 * renderBg draws its own centred labels.
	 */
	@Override
	protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
	}

	@Override
	public boolean keyPressed(int key, int scanCode, int modifiers) {
		// 256 is the GLFW escape key code. Closing through the player lets the server know the
		// container closed, and the key counts as handled even when no player is present.
		if (key == 256) {
			if (this.minecraft != null && this.minecraft.player != null) {
				this.minecraft.player.closeContainer();
			}
			return true;
		}
		return super.keyPressed(key, scanCode, modifiers);
	}

	@Override
	public void init() {
		super.init();
	}


	/**
	 * An immutable rectangle relative to the panel, used both for drawing and for hit-testing the
	 * mouse.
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
