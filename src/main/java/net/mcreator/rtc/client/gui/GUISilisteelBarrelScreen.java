/*
 * Declares the screen for the silisteel barrel menu; all of its drawing and input handling come
 * from the shared vulcan barrel screen base class, and the constructor just forwards its
 * arguments.
 */
package net.mcreator.rtc.client.gui;

import net.mcreator.rtc.AbstractVulcanBarrelScreen;
import net.mcreator.rtc.world.inventory.GUISilisteelBarrelMenu;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class GUISilisteelBarrelScreen
        extends AbstractVulcanBarrelScreen<GUISilisteelBarrelMenu> {

    public GUISilisteelBarrelScreen(
            GUISilisteelBarrelMenu container,
            Inventory inventory,
            Component text) {

        super(container, inventory, text);
    }
}
