/*
 * Gives the zirconium barrel menu a screen that uses AbstractVulcanBarrelScreen's behaviour
 * unchanged; the constructor only forwards the menu, inventory and title.
 */
package net.mcreator.rtc.client.gui;

import net.mcreator.rtc.AbstractVulcanBarrelScreen;
import net.mcreator.rtc.world.inventory.GUIZirconiumBarrelMenu;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class GUIZirconiumBarrelScreen extends AbstractVulcanBarrelScreen<GUIZirconiumBarrelMenu> {
    public GUIZirconiumBarrelScreen(GUIZirconiumBarrelMenu container, Inventory inventory, Component text) {
        super(container, inventory, text);
    }
}
