/*
 * Client screen for the silisteel buffer barrel menu; it only binds that menu type to
 * AbstractVulcanBarrelScreen, passing the menu, the player inventory and the title straight
 * through.
 */
package net.mcreator.rtc.client.gui;

import net.mcreator.rtc.AbstractVulcanBarrelScreen;
import net.mcreator.rtc.world.inventory.GUISilisteelBufferBarrelMenu;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * All layout, drawing and input handling are inherited from AbstractVulcanBarrelScreen.
 */
public class GUISilisteelBufferBarrelScreen extends AbstractVulcanBarrelScreen<GUISilisteelBufferBarrelMenu> {
	public GUISilisteelBufferBarrelScreen(GUISilisteelBufferBarrelMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
	}
}
