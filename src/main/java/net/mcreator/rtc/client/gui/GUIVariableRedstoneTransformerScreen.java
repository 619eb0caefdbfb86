/*
 * Client-side configuration screen for a transformer block. It draws five input-mode tiles, a
 * 16-step strength bar, a polarity switch and three status lamps, and sends each user edit to the
 * server as one config payload. Edits land in the local fields, which drive drawing and outgoing
 * packets. Each tick, the menu's values are compared with the last observed ones and copied into
 * the local fields only when they change, so an edit not yet echoed back stays visible. Layout
 * constants are relative to the panel corner (leftPos, topPos), and insideRelative tests hits in
 * that same frame, so drawing, clicks and tooltips share one geometry.
 */
package net.mcreator.rtc.client.gui;

import java.util.List;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModScreens;
import net.mcreator.rtc.world.inventory.GUIVariableRedstoneTransformerMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

public class GUIVariableRedstoneTransformerScreen extends AbstractContainerScreen<GUIVariableRedstoneTransformerMenu> implements RtcModScreens.ScreenAccessor {
	/**
	 * Opaque ARGB colours, with alpha 0xFF in every entry.
	 */
	private static final int GUI_BG = 0xFFC6C6C6;
	private static final int GUI_LIGHT = 0xFFFFFFFF;
	private static final int GUI_MID = 0xFF8B8B8B;
	private static final int GUI_DARK = 0xFF555555;
	private static final int GUI_SHADOW = 0xFF373737;
	private static final int PANEL_INNER = 0xFFE0E0E0;
	private static final int TEXT = 0xFF404040;
	private static final int TEXT_MUTED = 0xFF666666;
	private static final int SELECTED = 0xFFF2F2F2;
	private static final int ACTIVE_GREEN = 0xFF368044;
	private static final int ACTIVE_RED = 0xFF9A403A;

	/**
	 * The input panel holds the tiles. Tile m starts at TILE_START_X + m * 53, so mode 4 spans x
	 * 232..280, inside the panel's right edge at 288.
	 */
	private static final int SOURCE_X = 12;
	private static final int SOURCE_Y = 30;
	private static final int SOURCE_W = 276;
	private static final int SOURCE_H = 88;
	private static final int TILE_Y = 51;
	private static final int TILE_W = 48;
	private static final int TILE_H = 51;
	private static final int TILE_GAP = 5;
	private static final int TILE_START_X = 20;

	/**
	 * The bar hit box is 116 px wide. Its 16 cells are 5 px wide on a 7 px pitch starting 2 px in,
	 * so cell 15 spans 107..112.
	 */
	private static final int STRENGTH_X = 24;
	private static final int STRENGTH_Y = 151;
	private static final int STRENGTH_W = 116;
	private static final int STRENGTH_H = 15;

	private static final int INVERT_X = 172;
	private static final int INVERT_Y = 146;
	private static final int INVERT_W = 98;
	private static final int INVERT_H = 24;

	/**
	 * Indexed by mode 0..4, matching the tile order and the tooltip switch.
	 */
	private static final String[] MODE_TITLES = {"REDSTONE", "GALLIUM", "HAFNIUM", "OR", "AND"};

	private final Level world;
	private final Player entity;
	private boolean menuStateUpdateActive = false;

	/**
	 * The values the screen shows and that sendConfig transmits, possibly ahead of the server.
	 */
	private int localMode;
	private int localStrength;
	private boolean localInverted;

	/**
	 * The last values read from the menu, kept only to detect a server-side change between ticks.
	 */
	private int observedMode;
	private int observedStrength;
	private boolean observedInverted;

	public GUIVariableRedstoneTransformerScreen(GUIVariableRedstoneTransformerMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.entity = container.entity;
		// A 300x216 panel. leftPos and topPos are derived from this size in super.init.
		this.imageWidth = 300;
		this.imageHeight = 216;
	}

	@Override
	public void updateMenuState(int elementType, String name, Object elementState) {
		menuStateUpdateActive = true;
		menuStateUpdateActive = false;
	}

	@Override
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		// super draws the background, slots and labels. The custom tooltip comes next, then the
		// vanilla tooltip for any hovered slot item.
		super.render(guiGraphics, mouseX, mouseY, partialTicks);
		renderCustomTooltips(guiGraphics, mouseX, mouseY);
		this.renderTooltip(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
		// The raised panel takes absolute coordinates. The inset panels take panel-relative ones
		// and offset them internally.
		drawRaisedPanel(guiGraphics, leftPos, topPos, imageWidth, imageHeight);
		drawInsetPanel(guiGraphics, SOURCE_X, SOURCE_Y, SOURCE_W, SOURCE_H);
		// The strength panel, the polarity panel and the lamp strip, left to right and then below.
		drawInsetPanel(guiGraphics, 12, 127, 139, 55);
		drawInsetPanel(guiGraphics, 157, 127, 131, 55);
		drawInsetPanel(guiGraphics, 12, 190, 276, 17);

		drawInputTiles(guiGraphics, mouseX, mouseY);
		drawStrengthSelector(guiGraphics);
		drawInvertSwitch(guiGraphics, mouseX, mouseY);
		drawStatusLamps(guiGraphics);
	}

	private void drawInputTiles(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		for (int mode = 0; mode < 5; mode++) {
			int x = TILE_START_X + mode * (TILE_W + TILE_GAP);
			boolean selected = localMode == mode;
			boolean hovered = insideRelative(mouseX, mouseY, x, TILE_Y, TILE_W, TILE_H);
			drawSelectorTile(guiGraphics, x, TILE_Y, TILE_W, TILE_H, selected, hovered);
			drawModeSprite(guiGraphics, mode, x, TILE_Y);
		}
	}

	private void drawModeSprite(GuiGraphics guiGraphics, int mode, int tileX, int tileY) {
		// The stacks are rebuilt on every frame for every tile.
		ItemStack redstone = new ItemStack(Items.REDSTONE);
		ItemStack gallium = new ItemStack(RtcModItems.ITEM_GALLIUM_WIRE.get());
		ItemStack hafnium = new ItemStack(RtcModItems.ITEM_HAFNIUM_WIRE.get());
		// A 16 px item offset by 16 sits centred in a 48 px tile (16 + 16 + 16).
		int centeredX = leftPos + tileX + 16;
		// Modes 0..2 draw one item at y 17, centred vertically (17 + 16 + 18 = 51). Any other mode
		// stacks gallium at y 1, the operator text at y 21 and hafnium at y 33.
		if (mode == 0) {
			guiGraphics.renderItem(redstone, centeredX, topPos + tileY + 17);
		} else if (mode == 1) {
			guiGraphics.renderItem(gallium, centeredX, topPos + tileY + 17);
		} else if (mode == 2) {
			guiGraphics.renderItem(hafnium, centeredX, topPos + tileY + 17);
		} else {
			guiGraphics.renderItem(gallium, centeredX, topPos + tileY + 1);
			// Every mode above 2 that is not 3 is labelled AND.
			String operator = mode == 3 ? "OR" : "AND";
			guiGraphics.drawString(font, operator, leftPos + tileX + (TILE_W - font.width(operator)) / 2, topPos + tileY + 21, TEXT, false);
			guiGraphics.renderItem(hafnium, centeredX, topPos + tileY + 33);
		}
	}

	private void drawStrengthSelector(GuiGraphics guiGraphics) {
		int x = leftPos + STRENGTH_X;
		int y = topPos + STRENGTH_Y;
		// A 1 px dark frame around a shadow trough.
		guiGraphics.fill(x - 1, y - 1, x + STRENGTH_W + 1, y + STRENGTH_H + 1, GUI_DARK);
		guiGraphics.fill(x, y, x + STRENGTH_W, y + STRENGTH_H, GUI_SHADOW);
		for (int strength = 0; strength <= 15; strength++) {
			int start = x + 2 + strength * 7;
			// Cells up to and including localStrength are lit, so strength 0 still lights one
			// cell, and strength 5 lights cells 0..5.
			int color = strength <= localStrength ? 0xFFE8E8E8 : 0xFF777777;
			guiGraphics.fill(start, y + 2, start + 5, y + STRENGTH_H - 2, color);
		}
	}

	private void drawInvertSwitch(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		boolean hovered = insideRelative(mouseX, mouseY, INVERT_X, INVERT_Y, INVERT_W, INVERT_H);
		int x = leftPos + INVERT_X;
		int y = topPos + INVERT_Y;
		guiGraphics.fill(x, y, x + INVERT_W, y + INVERT_H, GUI_DARK);
		guiGraphics.fill(x + 1, y + 1, x + INVERT_W - 1, y + INVERT_H - 1, hovered ? 0xFFD5D5D5 : GUI_BG);

		int trackX = x + 6;
		int trackY = y + 6;
		guiGraphics.fill(trackX, trackY, trackX + 34, trackY + 12, GUI_SHADOW);
		guiGraphics.fill(trackX + 1, trackY + 1, trackX + 33, trackY + 11, GUI_MID);
		// The knob sits at offset 2 when normal and 22 when inverted. A 10 px knob then leaves
		// equal margins inside the 34 px track.
		int knobX = localInverted ? trackX + 22 : trackX + 2;
		guiGraphics.fill(knobX, trackY + 2, knobX + 10, trackY + 10, GUI_LIGHT);
		guiGraphics.fill(knobX + 1, trackY + 3, knobX + 9, trackY + 9, SELECTED);
		guiGraphics.drawString(font, localInverted ? "INVERTED" : "NORMAL", x + 47, y + 8, TEXT, false);
	}

	private void drawStatusLamps(GuiGraphics guiGraphics) {
		// The lamps read the menu's live values, not the local edits. The output lamp is green
		// whenever the signal is above 0, and its label shows the number.
		drawLamp(guiGraphics, 22, 195, ((GUIVariableRedstoneTransformerMenu) this.menu).isPowered(), "POWER");
		drawLamp(guiGraphics, 103, 195, ((GUIVariableRedstoneTransformerMenu) this.menu).isTriggerActive(), "TRIGGER");
		drawLamp(guiGraphics, 197, 195, ((GUIVariableRedstoneTransformerMenu) this.menu).getOutputSignal() > 0, "OUTPUT " + ((GUIVariableRedstoneTransformerMenu) this.menu).getOutputSignal());
	}

	private void drawLamp(GuiGraphics guiGraphics, int x, int y, boolean on, String label) {
		int absoluteX = leftPos + x;
		int absoluteY = topPos + y;
		guiGraphics.fill(absoluteX, absoluteY, absoluteX + 7, absoluteY + 7, GUI_DARK);
		guiGraphics.fill(absoluteX + 1, absoluteY + 1, absoluteX + 6, absoluteY + 6, on ? ACTIVE_GREEN : ACTIVE_RED);
		guiGraphics.drawString(font, label, absoluteX + 11, absoluteY, TEXT, false);
	}

	@Override
	protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		String title = "Variable Redstone Transformer";
		// renderLabels draws in panel-relative coordinates, so centring uses imageWidth alone.
		guiGraphics.drawString(font, title, (imageWidth - font.width(title)) / 2, 8, TEXT, false);
		guiGraphics.drawString(font, "INPUT LOGIC", 20, 36, TEXT_MUTED, false);
		guiGraphics.drawString(font, "OUTPUT STRENGTH", 20, 133, TEXT_MUTED, false);
		// The value is right-aligned to end at x 132.
		guiGraphics.drawString(font, Integer.toString(localStrength), 132 - font.width(Integer.toString(localStrength)), 133, TEXT, false);
		guiGraphics.drawString(font, "LOGIC POLARITY", 165, 133, TEXT_MUTED, false);
		guiGraphics.drawString(font, "Consumes 1J/t", 34, 172, TEXT_MUTED, false);
	}

	@Override
	public void init() {
		super.init();
		// Local and observed values are seeded together, so the first containerTick sees no change
		// and keeps the local values.
		observedMode = localMode = ((GUIVariableRedstoneTransformerMenu) this.menu).getTriggerMode();
		observedStrength = localStrength = ((GUIVariableRedstoneTransformerMenu) this.menu).getSignalStrength();
		observedInverted = localInverted = ((GUIVariableRedstoneTransformerMenu) this.menu).isInverted();
	}

	@Override
	public void containerTick() {
		super.containerTick();
		int serverMode = ((GUIVariableRedstoneTransformerMenu) this.menu).getTriggerMode();
		int serverStrength = ((GUIVariableRedstoneTransformerMenu) this.menu).getSignalStrength();
		boolean serverInverted = ((GUIVariableRedstoneTransformerMenu) this.menu).isInverted();
		// The local value is replaced only when the server value moves. Example: the user clicks
		// mode 3 while the menu still reports 0. Observed stays 0 and local stays 3 until the
		// server reports 3.
		if (serverMode != observedMode) {
			observedMode = serverMode;
			localMode = serverMode;
		}
		if (serverStrength != observedStrength) {
			observedStrength = serverStrength;
			localStrength = serverStrength;
		}
		if (serverInverted != observedInverted) {
			observedInverted = serverInverted;
			localInverted = serverInverted;
		}
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		// Left button only. Tiles are checked first, then the bar, then the switch, and each hit
		// sends the full config and consumes the click.
		if (button == 0) {
			for (int mode = 0; mode < 5; mode++) {
				int x = TILE_START_X + mode * (TILE_W + TILE_GAP);
				if (insideRelative(mouseX, mouseY, x, TILE_Y, TILE_W, TILE_H)) {
					localMode = mode;
					sendConfig();
					return true;
				}
			}
			if (insideRelative(mouseX, mouseY, STRENGTH_X, STRENGTH_Y, STRENGTH_W, STRENGTH_H)) {
				setStrengthFromMouse(mouseX);
				sendConfig();
				return true;
			}
			if (insideRelative(mouseX, mouseY, INVERT_X, INVERT_Y, INVERT_W, INVERT_H)) {
				localInverted = !localInverted;
				sendConfig();
				return true;
			}
		}
		// Unhandled clicks fall through, so slot interaction still works.
		return super.mouseClicked(mouseX, mouseY, button);
	}

	@Override
	public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
		// The drag zone reaches 4 px above and below the bar, so slight vertical drift keeps
		// dragging. A packet goes out only when the value actually changes, not on every move
		// event.
		if (button == 0 && insideRelative(mouseX, mouseY, STRENGTH_X, STRENGTH_Y - 4, STRENGTH_W, STRENGTH_H + 8)) {
			int oldStrength = localStrength;
			setStrengthFromMouse(mouseX);
			if (oldStrength != localStrength)
				sendConfig();
			return true;
		}
		return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
	}

	private void setStrengthFromMouse(double mouseX) {
		// The fraction is clamped below 1 so that multiplying by 16 yields at most 15. Example: 60
		// px into the bar gives 60/116 ≈ 0.517, then 8.27, which becomes strength 8. Left of the
		// bar clamps to 0.
		double fraction = Mth.clamp((mouseX - (leftPos + STRENGTH_X)) / (double) STRENGTH_W, 0.0, 0.9999);
		localStrength = Mth.clamp((int) (fraction * 16.0), 0, 15);
	}

	@Override
	public boolean keyPressed(int key, int scanCode, int modifiers) {
		// 256 is the GLFW Escape key code. It closes the container through the local player and
		// consumes the key.
		if (key == 256) {
			this.minecraft.player.closeContainer();
			return true;
		}
		return super.keyPressed(key, scanCode, modifiers);
	}

	private void sendConfig() {
		// Each change resends block position, strength, mode and inversion together, so the server
		// always receives a complete config.
		PacketDistributor.sendToServer(new GUIVariableRedstoneTransformerMenu.TransformerConfigPayload(((GUIVariableRedstoneTransformerMenu) this.menu).getBlockPos(), localStrength, localMode, localInverted));
	}

	private void renderCustomTooltips(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// Only one custom tooltip shows: the first matching region returns.
		for (int mode = 0; mode < 5; mode++) {
			int x = TILE_START_X + mode * (TILE_W + TILE_GAP);
			if (insideRelative(mouseX, mouseY, x, TILE_Y, TILE_W, TILE_H)) {
				// Mode 0 and any out-of-range mode take the default text.
				String description = switch (mode) {
				case 1 -> "Accepts an active gallium wire signal.";
				case 2 -> "Accepts an active hafnium wire signal.";
				case 3 -> "Activates when either wire type is active.";
				case 4 -> "Requires both wire types to be active.";
				default -> "Accepts neighboring vanilla redstone power.";
				};
				// § codes colour the title white and the description grey.
				guiGraphics.renderComponentTooltip(font, List.of(Component.literal("\u00a7f" + MODE_TITLES[mode]), Component.literal("\u00a77" + description)), mouseX, mouseY);
				return;
			}
		}
		if (insideRelative(mouseX, mouseY, STRENGTH_X, STRENGTH_Y, STRENGTH_W, STRENGTH_H)) {
			// Shows the local value, which may not yet match the server.
			guiGraphics.renderTooltip(font, Component.literal("Output signal strength: " + localStrength), mouseX, mouseY);
			return;
		}
		if (insideRelative(mouseX, mouseY, INVERT_X, INVERT_Y, INVERT_W, INVERT_H)) {
			guiGraphics.renderComponentTooltip(font, List.of(Component.literal("\u00a7fLogic Polarity"), Component.literal(localInverted ? "\u00a77Output activates when the selected input is inactive." : "\u00a77Output activates when the selected input is active.")), mouseX, mouseY);
		}
	}

	private boolean insideRelative(double mouseX, double mouseY, int x, int y, int width, int height) {
		// Half-open test in panel-relative coordinates: left and top inclusive, right and bottom
		// exclusive. Example: tile 0 covers relative x 20..67.
		return mouseX >= leftPos + x && mouseX < leftPos + x + width && mouseY >= topPos + y && mouseY < topPos + y + height;
	}

	/**
	 * Absolute coordinates. Light top and left edges with dark bottom and right edges give a
	 * raised look, and the -1 terms keep the inclusive line ends inside the fill.
	 */
	private void drawRaisedPanel(GuiGraphics guiGraphics, int x, int y, int width, int height) {
		guiGraphics.fill(x, y, x + width, y + height, GUI_BG);
		guiGraphics.hLine(x, x + width - 1, y, GUI_LIGHT);
		guiGraphics.vLine(x, y, y + height - 1, GUI_LIGHT);
		guiGraphics.hLine(x, x + width - 1, y + height - 1, GUI_DARK);
		guiGraphics.vLine(x + width - 1, y, y + height - 1, GUI_DARK);
	}

	/**
	 * Three nested fills leave a 1 px dark border, then a 1 px light border, then the inner
	 * colour.
	 */
	private void drawInsetPanel(GuiGraphics guiGraphics, int x, int y, int width, int height) {
		int absoluteX = leftPos + x;
		int absoluteY = topPos + y;
		guiGraphics.fill(absoluteX, absoluteY, absoluteX + width, absoluteY + height, GUI_DARK);
		guiGraphics.fill(absoluteX + 1, absoluteY + 1, absoluteX + width - 1, absoluteY + height - 1, GUI_LIGHT);
		guiGraphics.fill(absoluteX + 2, absoluteY + 2, absoluteX + width - 2, absoluteY + height - 2, PANEL_INNER);
	}

	private void drawSelectorTile(GuiGraphics guiGraphics, int x, int y, int width, int height, boolean selected, boolean hovered) {
		int absoluteX = leftPos + x;
		int absoluteY = topPos + y;
		// Selection wins over hover.
		int inner = selected ? SELECTED : hovered ? 0xFFD6D6D6 : GUI_BG;
		// A selected tile gets a 2 px shadow border and looks sunken. An unselected tile lays
		// light, then a dark fill shifted 1 px, then the inner fill, which leaves light top and
		// left edges and dark bottom and right edges.
		if (selected) {
			guiGraphics.fill(absoluteX, absoluteY, absoluteX + width, absoluteY + height, GUI_SHADOW);
			guiGraphics.fill(absoluteX + 2, absoluteY + 2, absoluteX + width - 2, absoluteY + height - 2, inner);
		} else {
			guiGraphics.fill(absoluteX, absoluteY, absoluteX + width, absoluteY + height, GUI_LIGHT);
			guiGraphics.fill(absoluteX + 1, absoluteY + 1, absoluteX + width, absoluteY + height, GUI_DARK);
			guiGraphics.fill(absoluteX + 1, absoluteY + 1, absoluteX + width - 1, absoluteY + height - 1, inner);
		}
	}
}
