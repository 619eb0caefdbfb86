// Stand-in for the game's class net.minecraft.client.gui.screens.inventory.AbstractContainerScreen: a screen over a
// container menu, centred by its image size. Closing it closes the player's menu.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * Draws only the background, widgets and title; unlike the game's screen, it draws no slots, items
 * or carried stack and handles no slot clicks.
 */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
	protected int imageWidth = 176;
	protected int imageHeight = 166;
	protected int titleLabelX = 8;
	protected int titleLabelY = 6;
	protected int inventoryLabelY;
	protected final T menu;
	protected int leftPos;
	protected int topPos;

	public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
		super(title);
		this.menu = menu;
		this.inventoryLabelY = imageHeight - 94;
	}

	@Override
	protected void init() {
		leftPos = (width - imageWidth) / 2;
		topPos = (height - imageHeight) / 2;
	}

	protected abstract void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

	protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
		// Only the title is drawn; the game's screen also draws the inventory's title at
		// inventoryLabelY.
		graphics.drawString(font, title, titleLabelX, titleLabelY, 0x404040, false);
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		renderBg(graphics, partialTick, mouseX, mouseY);
		super.render(graphics, mouseX, mouseY, partialTick);
		graphics.pose().pushPose();
		graphics.pose().translate(leftPos, topPos, 0.0F);
		renderLabels(graphics, mouseX, mouseY);
		graphics.pose().popPose();
	}

	/**
	 * Empty here; the game's screen draws the hovered item's tooltip.
	 */
	protected void renderTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
	}

	protected boolean isHovering(int x, int y, int width, int height, double mouseX, double mouseY) {
		double relX = mouseX - leftPos;
		double relY = mouseY - topPos;
		return relX >= x - 1 && relX < x + width + 1 && relY >= y - 1 && relY < y + height + 1;
	}

	protected void containerTick() {
	}

	@Override
	public void tick() {
		containerTick();
	}

	@Override
	public boolean keyPressed(int key, int scanCode, int modifiers) {
		if (super.keyPressed(key, scanCode, modifiers))
			return true;
		if (minecraft.options.keyInventory.matches(key, scanCode)) {
			onClose();
			return true;
		}
		return false;
	}

	@Override
	public boolean isPauseScreen() {
		return false;
	}

	@Override
	public void onClose() {
		if (minecraft.player != null)
			minecraft.player.closeContainer();
		super.onClose();
	}
}
