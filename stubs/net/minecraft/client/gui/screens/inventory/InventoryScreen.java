// Stand-in for the game's class net.minecraft.client.gui.screens.inventory.InventoryScreen: the player's inventory.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.InventoryMenu;

public class InventoryScreen extends AbstractContainerScreen<InventoryMenu> {
	public InventoryScreen(InventoryMenu menu, Inventory inventory) {
		super(menu, inventory, Component.translatable("container.crafting"));
	}

	/**
	 * Draws nothing; the game's screen draws its texture and player.
	 */
	@Override
	protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
	}
}
