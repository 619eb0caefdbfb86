/*
 * Client screen for the tesla turret computer menu; panel, slot frames, labels and Escape handling
 * all come from RtcMenuScreen unchanged.
 */
package net.mcreator.rtc.client.gui;

import net.mcreator.rtc.world.inventory.GUITeslaTurretComputerMenu;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * The turret computer's nine slots.
 */
public class GUITeslaTurretComputerScreen extends RtcMenuScreen<GUITeslaTurretComputerMenu> {
	public GUITeslaTurretComputerScreen(GUITeslaTurretComputerMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
	}
}
