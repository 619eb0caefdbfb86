/*
 * Nine machine slots, 0 to 8, in a grid three across and three down starting at (62, 17), with the
 * player inventory below at y 84.
 */
package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * The turret computer's nine slots as a 3x3 grid.
 */
public class GUITeslaTurretComputerMenu extends RtcMachineMenu {
	public GUITeslaTurretComputerMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_TESLA_TURRET_COMPUTER.get(), id, inv, extraData, 9);
		addSlotGrid(0, 3, 3, 62, 17);
		addPlayerInventory(inv, 8, 84);
	}
}
