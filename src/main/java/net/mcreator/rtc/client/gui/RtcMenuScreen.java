package net.mcreator.rtc.client.gui;

import net.mcreator.rtc.init.RtcModScreens;
import net.mcreator.rtc.world.inventory.RtcMachineMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;

/**
 * Shared part of the plain screens: a flat vanilla-style panel with a frame under every slot of
 * the menu, the title and inventory labels, and Escape closing the container.
 */
public abstract class RtcMenuScreen<T extends RtcMachineMenu> extends AbstractContainerScreen<T> implements RtcModScreens.ScreenAccessor {
	protected static final int TEXT = 0xFF404040;
	private static final int GUI_BG = 0xFFC6C6C6;
	private static final int GUI_DARK = 0xFF555555;
	private static final int GUI_LIGHT = 0xFFFFFFFF;
	private static final int SLOT_INNER = 0xFF8B8B8B;
	protected final Player entity;

	protected RtcMenuScreen(T container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.entity = container.entity;
		this.imageWidth = 176;
		this.imageHeight = 166;
		// Without player slots there is no inventory to label.
		if (container.slots.isEmpty())
			this.inventoryLabelY = 10000;
	}

	@Override
	public void updateMenuState(int elementType, String name, Object elementState) {
	}

	@Override
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		super.render(guiGraphics, mouseX, mouseY, partialTicks);
		this.renderTooltip(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
		int left = this.leftPos, top = this.topPos;
		guiGraphics.fill(left, top, left + this.imageWidth, top + this.imageHeight, GUI_BG);
		guiGraphics.hLine(left, left + this.imageWidth - 1, top, GUI_LIGHT);
		guiGraphics.vLine(left, top, top + this.imageHeight - 1, GUI_LIGHT);
		guiGraphics.hLine(left, left + this.imageWidth - 1, top + this.imageHeight - 1, GUI_DARK);
		guiGraphics.vLine(left + this.imageWidth - 1, top, top + this.imageHeight - 1, GUI_DARK);
		for (Slot slot : this.menu.slots) {
			// The slot position is the 16x16 item area; the frame starts one pixel outside it.
			int sx = left + slot.x - 1, sy = top + slot.y - 1;
			guiGraphics.fill(sx, sy, sx + 18, sy + 18, SLOT_INNER);
			guiGraphics.hLine(sx, sx + 17, sy, GUI_DARK);
			guiGraphics.vLine(sx, sy, sy + 17, GUI_DARK);
			guiGraphics.hLine(sx, sx + 17, sy + 17, GUI_LIGHT);
			guiGraphics.vLine(sx + 17, sy, sy + 17, GUI_LIGHT);
		}
	}

	@Override
	public boolean keyPressed(int key, int b, int c) {
		// 256 is Escape.
		if (key == 256) {
			this.minecraft.player.closeContainer();
			return true;
		}
		return super.keyPressed(key, b, c);
	}

	/**
	 * Sends a menu button click to the server-side menu's clickMenuButton.
	 */
	protected void clickButton(int id) {
		if (this.minecraft != null && this.minecraft.gameMode != null)
			this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, id);
	}
}
