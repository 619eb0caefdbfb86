/*
 * Screen for the neodymium barrel menu; AbstractVulcanBarrelScreen does all the drawing and input
 * handling, and this constructor only passes its arguments up.
 */
package net.mcreator.rtc.client.gui;

import net.mcreator.rtc.AbstractVulcanBarrelScreen;
import net.mcreator.rtc.world.inventory.GUINeodymiumBarrelMenu;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class GUINeodymiumBarrelScreen extends AbstractVulcanBarrelScreen<GUINeodymiumBarrelMenu> {
	public GUINeodymiumBarrelScreen(GUINeodymiumBarrelMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
	}
}
