/*
 * Draws a vanilla-style container screen for a block machine out of plain filled rectangles, with
 * no texture, and shows the machine's move delay, status and power cost read from the block entity
 * at the menu's stored position. renderBg paints the panel, the player inventory slots, the filter
 * slot and four button frames, then renderLabels reads the block entity's persistent data each
 * frame and draws text over them. Clicks on the four button frames are turned into ids 0 to 3 and
 * sent as inventory button clicks, so the delay is only read back here, never written. The button
 * rectangles appear in renderBg, renderLabels, renderDelayTooltip and getDelayButtonId and must be
 * kept in step.
 */
package net.mcreator.rtc.client.gui;

import net.mcreator.rtc.init.RtcModScreens;
import net.mcreator.rtc.world.inventory.GUIVulcanLoaderMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class GUIVulcanLoaderScreen extends AbstractContainerScreen<GUIVulcanLoaderMenu> implements RtcModScreens.ScreenAccessor {
	private final Level world;
	/**
	 * Block position copied from the menu; each frame it is used to look up the block entity again
	 * rather than holding a reference.
	 */
	private final int x, y, z;
	private final Player entity;
	private boolean menuStateUpdateActive = false;

	/**
	 * Keys read from the block entity's persistent data tag; a missing key reads as 0 through
	 * getInt.
	 */
	private static final String KEY_OUTPUT_DELAY = "loaderOutputDelay";
	private static final String KEY_STATUS = "loaderStatus";
	private static final String KEY_POWER_PER_ITEM = "loaderPowerPerItem";

	/**
	 * Shown when the stored delay is missing (reads as 0) or outside 1 to 60.
	 */
	private static final int DEFAULT_OUTPUT_DELAY = 8;

	private static final int TEXT = 0x404040;
	private static final int TEXT_LIGHT = 0x606060;
	private static final int VANILLA_BG = 0xFFC6C6C6;
	private static final int VANILLA_LIGHT = 0xFFFFFFFF;
	private static final int VANILLA_DARK = 0xFF555555;
	private static final int SLOT_FLAT = 0xFF8B8B8B;

	public GUIVulcanLoaderScreen(GUIVulcanLoaderMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		// The panel is 176 by 166; the base class works out leftPos and topPos from these, and
		// every drawing offset below is relative to them.
		this.imageWidth = 176;
		this.imageHeight = 166;
	}

	@Override
	public void updateMenuState(int elementType, String name, Object elementState) {
		this.menuStateUpdateActive = true;
		this.menuStateUpdateActive = false;
	}

	@Override
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		super.render(guiGraphics, mouseX, mouseY, partialTicks);
		// The custom tooltips come after super.render so they are painted over the slots and
		// labels.
		this.renderDelayTooltip(guiGraphics, mouseX, mouseY);
		this.renderTooltip(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
		drawBase(guiGraphics);

		// Takes absolute coordinates, so leftPos and topPos are added here, while drawSlotGrid and
		// drawButton add them themselves.
		drawSlot(guiGraphics, leftPos + 143, topPos + 27);

		drawButton(guiGraphics, 28, 35, 22, 14);
		drawButton(guiGraphics, 52, 35, 18, 14);
		drawButton(guiGraphics, 72, 35, 18, 14);
		drawButton(guiGraphics, 92, 35, 22, 14);
	}

	private void drawBase(GuiGraphics guiGraphics) {
		int x0 = this.leftPos;
		int y0 = this.topPos;

		guiGraphics.fill(x0, y0, x0 + this.imageWidth, y0 + this.imageHeight, VANILLA_BG);

		guiGraphics.fill(x0, y0, x0 + this.imageWidth, y0 + 1, VANILLA_LIGHT);
		guiGraphics.fill(x0, y0, x0 + 1, y0 + this.imageHeight, VANILLA_LIGHT);

		guiGraphics.fill(x0, y0 + this.imageHeight - 1, x0 + this.imageWidth, y0 + this.imageHeight, VANILLA_DARK);
		guiGraphics.fill(x0 + this.imageWidth - 1, y0, x0 + this.imageWidth, y0 + this.imageHeight, VANILLA_DARK);

		// The 9 by 3 inventory starts at y 84 and the single hotbar row at y 142, both on an 18
		// pixel pitch.
		drawSlotGrid(guiGraphics, 8, 84, 9, 3);
		drawSlotGrid(guiGraphics, 8, 142, 9, 1);
	}

	private void drawSlotGrid(GuiGraphics guiGraphics, int x, int y, int cols, int rows) {
		for (int row = 0; row < rows; row++) {
			for (int col = 0; col < cols; col++) {
				drawSlot(guiGraphics, leftPos + x + col * 18, topPos + y + row * 18);
			}
		}
	}

	private void drawSlot(GuiGraphics guiGraphics, int x, int y) {
		// x and y mark the 16 by 16 item area; the dark top-left and light bottom-right edges one
		// pixel outside it give a sunken look, and the last fill repaints the interior.
		guiGraphics.fill(x - 1, y - 1, x + 17, y + 17, SLOT_FLAT);

		guiGraphics.fill(x - 1, y - 1, x + 17, y, VANILLA_DARK);
		guiGraphics.fill(x - 1, y - 1, x, y + 17, VANILLA_DARK);

		guiGraphics.fill(x - 1, y + 16, x + 17, y + 17, VANILLA_LIGHT);
		guiGraphics.fill(x + 16, y - 1, x + 17, y + 17, VANILLA_LIGHT);

		guiGraphics.fill(x, y, x + 16, y + 16, SLOT_FLAT);
	}

	private void drawButton(GuiGraphics guiGraphics, int x, int y, int width, int height) {
		int ax = leftPos + x;
		int ay = topPos + y;

		// Three nested fills, 0, 1 and 2 pixels in, give a dark outline, a light bevel and a flat
		// face; a 22 by 14 button ends with an 18 by 10 face.
		guiGraphics.fill(ax, ay, ax + width, ay + height, VANILLA_DARK);
		guiGraphics.fill(ax + 1, ay + 1, ax + width - 1, ay + height - 1, VANILLA_LIGHT);
		guiGraphics.fill(ax + 2, ay + 2, ax + width - 2, ay + height - 2, VANILLA_BG);
	}

	@Override
	protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		CompoundTag data = this.getMachineData();

		int delay = this.getDelay(data);
		int status = data.getInt(KEY_STATUS);
		int ppi = Math.max(2, data.getInt(KEY_POWER_PER_ITEM));
		boolean filtered = this.hasFilter();

		guiGraphics.drawString(this.font, "Vulcan Loader", 7, 8, TEXT, false);
		guiGraphics.drawString(this.font, "Filter", 139, 17, TEXT, false);

		guiGraphics.drawString(this.font, "Move Delay: " + delay + "t", 7, 23, TEXT, false);

		guiGraphics.drawString(this.font, "Moves 1 item per cycle", 7, 54, TEXT_LIGHT, false);
		guiGraphics.drawString(this.font, "No item buffers", 7, 64, TEXT_LIGHT, false);

		// The power line depends only on whether the filter slot holds an item.
		String powerText = filtered ? "Power: 10 J/item filtered" : "Power: 2 J/item";
		guiGraphics.drawString(this.font, powerText, 7, 74, TEXT, false);

		guiGraphics.drawString(this.font, this.getStatusText(status), 112, 64, this.getStatusColor(status), false);

		this.drawCenteredString(guiGraphics, "-10", 28, 35, 22, 14);
		this.drawCenteredString(guiGraphics, "-1", 52, 35, 18, 14);
		this.drawCenteredString(guiGraphics, "+1", 72, 35, 18, 14);
		this.drawCenteredString(guiGraphics, "+10", 92, 35, 22, 14);
	}

	private void drawCenteredString(GuiGraphics guiGraphics, String text, int x, int y, int width, int height) {
		// Centres horizontally within the button: text 12 wide in a 22 wide button starts 5 pixels
		// in; the 3 pixel top offset is fixed for the 14 pixel height.
		int sx = x + (width - this.font.width(text)) / 2;
		int sy = y + 3;
		guiGraphics.drawString(this.font, text, sx, sy, TEXT, false);
	}

	private int getDelay(CompoundTag data) {
		int delay = data.getInt(KEY_OUTPUT_DELAY);
		// For example a missing key gives 0 and shows 8, 75 also shows 8, and 30 shows 30.
		if (delay < 1 || delay > 60) {
			return DEFAULT_OUTPUT_DELAY;
		}
		return delay;
	}

	private boolean hasFilter() {
		if (this.world == null) {
			return false;
		}

		BlockEntity be = this.world.getBlockEntity(new BlockPos(this.x, this.y, this.z));

		// The filter is slot 0 of the block entity when it is a Container with at least one slot;
		// anything else counts as unfiltered.
		if (be instanceof Container container && container.getContainerSize() > 0) {
			return !container.getItem(0).isEmpty();
		}

		return false;
	}

	private String getStatusText(int status) {
		// Only codes 2, 3 and 4 have their own text; 0, 1 and any other value show Idle.
		return switch (status) {
			case 2 -> "Moved";
			case 3 -> "No power";
			case 4 -> "Blocked";
			default -> "Idle";
		};
	}

	private int getStatusColor(int status) {
		return switch (status) {
			case 2 -> 0x207040;
			case 3 -> 0xAA3030;
			case 4 -> 0xA05020;
			default -> TEXT_LIGHT;
		};
	}

	private void renderDelayTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// The 86 pixel wide area runs from x 28 to 114, covering all four delay buttons; only one
		// tooltip is drawn per frame.
		if (this.isHoveringAbsolute(mouseX, mouseY, this.leftPos + 28, this.topPos + 35, 86, 14)) {
			guiGraphics.renderTooltip(this.font, Component.literal("Sets transfer delay from 1 to 60 ticks"), mouseX, mouseY);
			return;
		}

		// This 10 pixel tall band starting at y 70 covers the power line drawn at y 74.
		if (this.isHoveringAbsolute(mouseX, mouseY, this.leftPos + 7, this.topPos + 70, 155, 10)) {
			guiGraphics.renderTooltip(this.font, Component.literal("Loader always requires power. Filters cost more."), mouseX, mouseY);
		}
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		// Only the left button is checked against the delay buttons; other buttons go straight to
		// the base class.
		if (button == 0) {
			int id = this.getDelayButtonId(mouseX, mouseY);

			if (id >= 0) {
				if (this.minecraft != null && this.minecraft.gameMode != null) {
					this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, id);
				}

				// The click is consumed even when it cannot be sent, so it never reaches slot
				// handling.
				return true;
			}
		}

		return super.mouseClicked(mouseX, mouseY, button);
	}

	private int getDelayButtonId(double mouseX, double mouseY) {
		// Ids follow the label order at the same rectangles: 0 is -10, 1 is -1, 2 is +1 and 3 is
		// +10.
		if (this.isHoveringAbsolute(mouseX, mouseY, this.leftPos + 28, this.topPos + 35, 22, 14)) {
			return 0;
		}

		if (this.isHoveringAbsolute(mouseX, mouseY, this.leftPos + 52, this.topPos + 35, 18, 14)) {
			return 1;
		}

		if (this.isHoveringAbsolute(mouseX, mouseY, this.leftPos + 72, this.topPos + 35, 18, 14)) {
			return 2;
		}

		if (this.isHoveringAbsolute(mouseX, mouseY, this.leftPos + 92, this.topPos + 35, 22, 14)) {
			return 3;
		}

		return -1;
	}

	private boolean isHoveringAbsolute(double mouseX, double mouseY, int x, int y, int width, int height) {
		// Bounds are half-open: a button at x 28 with width 22 covers 28 up to but not including
		// 50.
		return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
	}

	private CompoundTag getMachineData() {
		// An empty tag makes every value read 0, so the screen shows the default delay and Idle.
		if (this.world == null) {
			return new CompoundTag();
		}

		BlockEntity be = this.world.getBlockEntity(new BlockPos(this.x, this.y, this.z));

		if (be == null) {
			return new CompoundTag();
		}

		return be.getPersistentData();
	}

	@Override
	public boolean keyPressed(int key, int scanCode, int modifiers) {
		// Key 256 closes the container directly instead of being handed to the base class.
		if (key == 256) {
			this.minecraft.player.closeContainer();
			return true;
		}

		return super.keyPressed(key, scanCode, modifiers);
	}

	@Override
	public void init() {
		super.init();
	}
}
